package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.formattedcontentmodel.cellmodel.CMCellModelOptions;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedSection;
import java.util.List;

/**
 * The cell model context of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class CellModelContext
{
    public boolean isPageFooter()
    {
        return false;
    }

    public boolean isPageHeader()
    {
        return false;
    }

    public void addToLines(List<CMPageLine> list, CMCellModelOptions cMCellModelOptions, boolean flag, int value)
    {
    }

    public TwipSize getSize()
    {
        return null;
    }

    public IFormattedSection getFormattedObject()
    {
        return null;
    }
}
