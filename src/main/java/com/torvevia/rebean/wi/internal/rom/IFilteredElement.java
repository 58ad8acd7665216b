package com.torvevia.rebean.wi.internal.rom;

public interface IFilteredElement extends IDesignElement {

    IDataFilter getDataFilter(); // TODO(decl)

    void setDataFilter(IDataFilter dataFilter); // TODO(stmt)
}
