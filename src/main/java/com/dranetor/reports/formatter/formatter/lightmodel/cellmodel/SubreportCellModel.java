package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.formatter.formatter.objectformatter.FormattedInPlaceSubreportObject;

/**
 * The subreport cell model of the report engine.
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
