package com.torvevia.rebean.wi.internal.rom;

import java.util.Set;

public interface ITable extends IDynamicBlock {

    public static class Zone {
    }

    void addElement(IReportElement reportElement, com.torvevia.rebean.wi.model.reportspec.Zone zone); // TODO(stmt)

    int getAxisIndexByRole(Object value); // TODO(decl)

    IDataSpec getDataSpec(); // TODO(name)

    IReportElement getElement(com.torvevia.rebean.wi.model.reportspec.Zone zone); // TODO(decl)

    ITable.Zone getZoneOfElement(IReportElement reportElement); // TODO(decl)

    void removeAxis(int index); // TODO(stmt)

    Object removeElement(Object value); // TODO(?ARG)

    void replaceBy(ITable table, Set<String> set); // TODO(stmt)
}
