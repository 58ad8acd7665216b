/*
 * Child list that can carry its own page width and height, which replace the inherited sizes when
 * nonzero. writeContent and readContent use the same layout: a record holding the base content and
 * both page sizes, then the children, then an empty closing record.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

class SectionSizeOptions extends ChildList
{
    /**
     * 0 means no override, so getWidth falls back to the base width.
     */
    private int pageWidth = 0;
    private int pageHeight = 0;
    
    SectionSizeOptions() {
    }
    
    SectionSizeOptions(final ObjectContainer.ObjectOwner objectOwner) {
        this(objectOwner, -1);
    }
    
    SectionSizeOptions(final ObjectContainer.ObjectOwner list, final int n) {
        super(list, n);
    }
    
    @Override
    public boolean isExportable() {
        return true;
    }
    
    @Override
    int getWidth() {
        // Example: a pageWidth of 600 gives 600, while a pageWidth of 0 gives whatever the base
        // class reports.
        if (this.pageWidth != 0) {
            return this.pageWidth;
        }
        return super.getWidth();
    }
    
    @Override
    int getHeight() {
        if (this.pageHeight != 0) {
            return this.pageHeight;
        }
        return super.getHeight();
    }
    
    int getPageWidth() {
        return this.pageWidth;
    }
    
    void setPageWidth(final int pageWidth) {
        this.pageWidth = pageWidth;
    }
    
    int getPageHeight() {
        return this.pageHeight;
    }
    
    void setPageHeight(final int pageHeight) {
        this.pageHeight = pageHeight;
    }
    
    @Override
    void writeContent(final BinaryWriter binaryWriter, final ReportDocument4 reportDocument4) throws FormatException, SerializationException2 {
        // The base content goes inside this record before the two sizes, and readContent reads
        // them in the same order, so both methods must change together.
        binaryWriter.startRecord(269, 1792, 1);
        super.writeContent(binaryWriter, reportDocument4);
        binaryWriter.writeInt(this.pageWidth);
        binaryWriter.writeInt(this.pageHeight);
        binaryWriter.endRecord();
        super.writeChildren(binaryWriter, reportDocument4);
        // An empty record marks the end of the children.
        binaryWriter.startRecord(270, 1792, 0);
        binaryWriter.endRecord();
    }
    
    @Override
    void readContent(final BinaryReader binaryReader, final ReportDocument4 reportDocument4) throws FormatException, SerializationException2 {
        binaryReader.openRecord(269, 1792, 101);
        super.readContent(binaryReader, reportDocument4);
        this.pageWidth = binaryReader.readInt();
        this.pageHeight = binaryReader.readInt();
        binaryReader.closeRecord();
        super.readChildren(binaryReader, reportDocument4);
        binaryReader.openRecord(270, 1792, 101);
        binaryReader.closeRecord();
    }
}
