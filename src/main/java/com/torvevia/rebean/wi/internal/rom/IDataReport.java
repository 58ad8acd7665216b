package com.torvevia.rebean.wi.internal.rom;

public interface IDataReport extends IDesignElement {

    IDataFilter getDataFilter(); // TODO(decl)

    Object getDrillFilterList(); // TODO(?ARG,OBJ,CHAIN:remove)

    void setDataFilter(IDataFilter dataFilter); // TODO(stmt)
}
