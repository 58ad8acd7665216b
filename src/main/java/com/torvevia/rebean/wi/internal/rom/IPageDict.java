package com.torvevia.rebean.wi.internal.rom;

public interface IPageDict extends IDesignElement {

    boolean getPages(); // TODO(cond)
}
