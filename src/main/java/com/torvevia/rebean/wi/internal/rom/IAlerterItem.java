package com.torvevia.rebean.wi.internal.rom;

public interface IAlerterItem extends IDesignElement {

    Object getActionsList(); // TODO(?ARG,CHAIN:remove)

    Object getConditionsList(); // TODO(?CHAIN:remove,ARG)
}
