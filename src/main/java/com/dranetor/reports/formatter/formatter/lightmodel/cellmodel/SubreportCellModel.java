package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.formatter.formatter.objectformatter.FormattedInPlaceSubreportObject;

/**
 * The subreport cell model of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class SubreportCellModel extends CellModel
{
    public SubreportCellModel()
    {
    }

    public SubreportCellModel(FormattedInPlaceSubreportObject formattedInPlaceSubreportObject, CellModelContext cellModelContext)
    {
    }
}
