package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.formatter.formatter.objectformatter.FormattedBlobFieldObject;

/**
 * The blob cell model of the report engine.
 */
public class BlobCellModel extends CellModel
{
    public BlobCellModel()
    {
    }

    public BlobCellModel(FormattedBlobFieldObject formattedBlobFieldObject, CellModelContext cellModelContext)
    {
    }
}
