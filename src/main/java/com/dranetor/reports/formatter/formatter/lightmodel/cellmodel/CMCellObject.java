/*
 * A cell of a cell-model grid, a CellModel subclass holding the cell's width, height, vertical
 * offset, background colour, start line and start column, line and column spans, fixed-line flag,
 * push-down number and hyperlink. Each of these is written only through its setter, and the ones
 * with getters are read back unchanged. No setter checks its value or updates another field, so
 * callers must set span and position values that agree with each other. The cell type, size, grid
 * and horizontal offset are not derived from the stored fields.
 */
package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formattedcontentmodel.cellmodel.CMCellTypeEnum;
import java.awt.Color;
import java.util.Comparator;
import java.util.List;

/**
 * The cmcell object of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class CMCellObject extends CellModel
{
    private int width;

    private int height;

    private int yOffset;

    private Color backgroundColour;

    private int startLineNumber;

    private boolean fixedLine;

    private int pushDownNumber;

    private int lineSpan;

    private int startColumnNumber;

    private int columnSpan;

    private String hyperlink;

    public CMCellObject()
    {
    }

    /**
     * The arguments are not stored, so every field keeps its Java default (0, false or null) until
     * a setter runs; for example, getWidth returns 0 on a cell built here.
     */
    public CMCellObject(CMGridObject cMGridObject, int value, int value2, CMCellTypeEnum cMCellTypeEnum)
    {
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * Width and height are set separately and neither changes the other or any offset.
     */
    public void setWidth(int value)
    {
        this.width = value;
    }

    public int getYOffset()
    {
        return yOffset;
    }

    public void setHeight(int value)
    {
        this.height = value;
    }

    public void setBackgroundColour(Color color)
    {
        this.backgroundColour = color;
    }

    public CMCellTypeEnum getCellType()
    {
        return null;
    }

    public TwipSize getSize()
    {
        return null;
    }

    public static final Comparator<CMCellObject> HORIZONTAL_ORDER = null;

    public CMGridObject getCellModel()
    {
        return null;
    }

    public int getXOffset()
    {
        return 0;
    }

    public int getStartLineNumber()
    {
        return startLineNumber;
    }

    public static final Comparator<CMCellObject> PLACEMENT_ORDER = null;

    public CMCellObject checkOverlapWithObjects(List<CMCellObject> list)
    {
        return null;
    }

    public boolean isOverlapped(List list)
    {
        return false;
    }

    /**
     * isFixedLine reads this flag back; nothing else in this class looks at it.
     */
    public void setFixedLine(boolean fixedLine)
    {
        this.fixedLine = fixedLine;
    }

    /**
     * setStartLineNumber and setLineSpan are separate calls, so a caller that moves a cell must
     * set both to keep them consistent.
     */
    public void setStartLineNumber(int value)
    {
        this.startLineNumber = value;
    }

    public void setPushDownNumber(int value)
    {
        this.pushDownNumber = value;
    }

    public boolean isFixedLine()
    {
        return fixedLine;
    }

    public void setYOffset(int value)
    {
        this.yOffset = value;
    }

    public int getLineSpan()
    {
        return lineSpan;
    }

    /**
     * The column position and the column span are also stored separately, with no range check on
     * either.
     */
    public void setStartColumnNumber(int value)
    {
        this.startColumnNumber = value;
    }

    public int getStartColumnNumber()
    {
        return startColumnNumber;
    }

    public int getColumnSpan()
    {
        return columnSpan;
    }

    public void setHyperlink(String hyperlink)
    {
        this.hyperlink = hyperlink;
    }

    public void setLineSpan(int value)
    {
        this.lineSpan = value;
    }

    /**
     * The span is stored as given; the returned value is always null, so callers get nothing from
     * it.
     */
    public Object setColumnSpan(int value)
    {
        this.columnSpan = value;
        return null;
    }
}
