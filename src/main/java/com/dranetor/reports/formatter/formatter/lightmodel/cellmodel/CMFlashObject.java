package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.formatter.formatter.objectformatter.FormattedFlashObject;

/**
 * The cmflash object of the report engine.
 */
public class CMFlashObject extends CellModel
{
    public CMFlashObject()
    {
    }

    public CMFlashObject(FormattedFlashObject formattedFlashObject, CellModelContext cellModelContext)
    {
    }
}
