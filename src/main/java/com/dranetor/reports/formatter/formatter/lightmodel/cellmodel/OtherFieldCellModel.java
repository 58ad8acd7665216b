package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOtherFieldObject;

/**
 * The other field cell model of the report engine.
 */
public class OtherFieldCellModel extends CellModel
{
    public OtherFieldCellModel()
    {
    }

    public OtherFieldCellModel(FormattedOtherFieldObject formattedOtherFieldObject, CellModelContext cellModelContext)
    {
    }
}
