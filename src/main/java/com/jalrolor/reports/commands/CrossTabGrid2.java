package com.jalrolor.reports.commands;

import com.torvevia.rebean.wi.Cell;
import com.jalrolor.reports.common.io.RecordReader;

public class CrossTabGrid2 extends CrossTabCell
{
    private CrossTabGrid crossTabGrid;
    private ColumnHeader columnHeader;
    private RowHeader rowHeader;
    private CrossTabLayout.ArrangementType arrangementType;
    private CrossTabLayout.ArrangementType style;

    public CrossTabGrid2(CrossTabGrid crossTabGrid, ColumnHeader columnHeader, RowHeader rowHeader, CrossTabLayout.ArrangementType arrangementType)
    {
        this.crossTabGrid = crossTabGrid;
        this.columnHeader = columnHeader;
        this.rowHeader = rowHeader;
        this.arrangementType = arrangementType;
    }

    public FieldObject4 getLevelField(int value)
    {
        return null;
    }

    public void getStyle()
    {
    }

    public int getFieldCount()
    {
        return 0;
    }

    public FieldObject4 getField(int value)
    {
        return null;
    }

    public void setStyle(CrossTabLayout.ArrangementType style)
    {
        this.style = style;
    }

    public void reset()
    {
    }

    public int getSpacing()
    {
        return 0;
    }

    public Object getRowLayout()
    {
        return null;
    }

    public Cell getCell(int value)
    {
        return null;
    }

    public Object getColumnLayout()
    {
        return null;
    }

    public static CrossTabGrid2 read(RecordReader recordReader, ReportDocument4 reportDocument4, AbstractSection abstractSection, CrossTabGrid crossTabGrid)
    {
        return null;
    }
}
