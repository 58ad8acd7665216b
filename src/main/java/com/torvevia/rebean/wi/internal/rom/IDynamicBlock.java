package com.torvevia.rebean.wi.internal.rom;

public interface IDynamicBlock extends IReportElement {

    public enum AxisRole {
        ROW, COL;
    }

    int countAxis();

    IAxis getAxis(int index);

    IDataBlock getDataBlock();

    void setAxis(int index, IAxis axis);

    void setDataBlock(IDataBlock dataBlock);
}
