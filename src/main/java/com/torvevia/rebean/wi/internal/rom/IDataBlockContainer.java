/*
 * A report element that holds one replaceable data block.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDataBlockContainer extends IReportElement {

    IDataBlock getDataBlock();

    void setDataBlock(IDataBlock dataBlock);
}
