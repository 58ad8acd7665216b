/*
 * A design element whose filter tree hangs from one replaceable root component.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDataFilter extends IDesignElement {

    IDataFilterComponent getWhere();

    void setWhere(IDataFilterComponent dataFilterComponent);
}
