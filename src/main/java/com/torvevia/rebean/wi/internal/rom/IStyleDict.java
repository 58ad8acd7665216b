package com.torvevia.rebean.wi.internal.rom;

public interface IStyleDict extends IDesignElement {

    boolean getStyles(); // TODO(cond)
}
