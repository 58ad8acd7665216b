package com.torvevia.rebean.wi.internal.rom;

public interface IDataBlockContainer extends IReportElement {

    IDataBlock getDataBlock(); // TODO(decl)

    void setDataBlock(IDataBlock dataBlock); // TODO(stmt)
}
