package com.torvevia.rebean.wi.internal.rom;

public interface IDataFilter extends IDesignElement {

    IDataFilterComponent getWhere(); // TODO(fixed)

    void setWhere(IDataFilterComponent dataFilterComponent); // TODO(stmt)
}
