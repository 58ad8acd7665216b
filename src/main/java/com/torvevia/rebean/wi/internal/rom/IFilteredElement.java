/*
 * A design element that carries one replaceable data filter.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IFilteredElement extends IDesignElement {

    IDataFilter getDataFilter();

    void setDataFilter(IDataFilter dataFilter);
}
