package com.jalrolor.reports.commands;

import java.util.List;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class GridModel
{
    private OlapGridObject grid;
    private int headerCount;

    public static GridModel create()
    {
        return null;
    }

    public void setGrid(OlapGridObject grid)
    {
        this.grid = grid;
    }

    public int getColumnCount()
    {
        return 0;
    }

    public Object getColumn(int value)
    {
        return null;
    }

    public void setHeaderCount(int headerCount)
    {
        this.headerCount = headerCount;
    }

    public List getFieldList()
    {
        return null;
    }

    public int getFieldCount()
    {
        return 0;
    }

    public List getSummaryFieldList()
    {
        return null;
    }

    public int getSummaryCount()
    {
        return 0;
    }

    public List getCrossTabCells()
    {
        return null;
    }

    public int getCellCount()
    {
        return 0;
    }

    public SummaryFieldObject getSummaryAt(int value)
    {
        return null;
    }

    public FieldObject3 getFieldObjectAt(int value)
    {
        return null;
    }

    public int getRowGroupCount()
    {
        return 0;
    }

    public int getColumnGroupCount()
    {
        return 0;
    }

    public int getRowStart(int value)
    {
        return 0;
    }

    public int getColumnStart(int value)
    {
        return 0;
    }

    public int getRowSpan(int value)
    {
        return 0;
    }

    public int getColumnSpan(int value)
    {
        return 0;
    }

    public ObjectFormat2 getFormat()
    {
        return null;
    }

    public void addLevel(FormulaField3 formulaField3, int value)
    {
    }

    public void read(BinaryReader binaryReader, ReportDocument4 reportDocument4)
    {
    }

    public void writeBody(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
    }
}
