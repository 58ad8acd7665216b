package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.formattedcontentmodel.cellmodel.ICMCellRow;
import java.util.List;

/**
 * The cmpage line of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class CMPageLine implements ICMCellRow
{
    private int yOffset;

    private int lineNumber;

    private boolean inserted;

    private int height;

    public CMPageLine()
    {
    }

    public List getCellObjects()
    {
        return null;
    }

    public int getYOffset()
    {
        return yOffset;
    }

    public void setLineNumber(int value)
    {
        this.lineNumber = value;
    }

    public int getCellCount()
    {
        return 0;
    }

    public boolean isInserted()
    {
        return inserted;
    }

    public void setYOffset(int value)
    {
        this.yOffset = value;
    }

    public Object getBackStyle()
    {
        return null;
    }

    public Object getBackColour()
    {
        return null;
    }

    public void setInserted(boolean inserted)
    {
        this.inserted = inserted;
    }

    public void addCellObject(CMCellObject cMCellObject)
    {
    }

    public int getHeight()
    {
        return height;
    }

    public int setHeight(int value)
    {
        return 0;
    }

    public CMPageLine(int value, int value2, int value3, Object objectValue, Object objectValue2)
    {
    }
}
