package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.formatter.formatter.objectformatter.AbstractFormattedTextualObject;

/**
 * The cmformatted textual object of the report engine.
 */
public class CMFormattedTextualObject extends CellModel
{
    public CMFormattedTextualObject()
    {
    }

    public CMFormattedTextualObject(AbstractFormattedTextualObject abstractFormattedTextualObject, CellModelContext cellModelContext)
    {
    }
}
