package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formattedcontentmodel.FormattedObjectType;
import com.dranetor.reports.formattedcontentmodel.cellmodel.CMCellModelOptions;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedObject;
import java.util.List;

/**
 * The cell model of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public abstract class CellModel
{
    public CellModel()
    {
    }

    public TwipPoint getOffset()
    {
        return null;
    }

    public int getAvailableHeight()
    {
        return 0;
    }

    public CellModel(CellModelContext cellModelContext, int value)
    {
    }

    public CellModel(CellModelContext cellModelContext, TwipSize twipSize)
    {
    }

    public CMCellObject createCellModelObject(Object objectValue, int value, int value2)
    {
        return null;
    }

    public void addObjectsAtOffset(int value, List<CellModel> list)
    {
    }

    public Object getReportObject()
    {
        return null;
    }

    public Object getContext()
    {
        return null;
    }

    public CellModelContext context;

    FormattedObjectType getObjectType()
    {
        return null;
    }

    void buildCells(CMCellModelOptions options, int oX, int oY)
    {
    }

    protected IFormattedObject getFormattedObject()
    {
        return null;
    }
}
