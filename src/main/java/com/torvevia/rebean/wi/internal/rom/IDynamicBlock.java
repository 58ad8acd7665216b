package com.torvevia.rebean.wi.internal.rom;

public interface IDynamicBlock extends IReportElement {

    public enum AxisRole {
        ROW, COL;
    }

    int countAxis(); // TODO(decl)

    IAxis getAxis(int index); // TODO(decl)

    IDataBlock getDataBlock(); // TODO(decl)

    void setAxis(int index, IAxis axis); // TODO(stmt)

    void setDataBlock(IDataBlock dataBlock); // TODO(stmt)
}
