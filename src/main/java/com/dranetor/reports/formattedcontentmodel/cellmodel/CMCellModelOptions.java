package com.dranetor.reports.formattedcontentmodel.cellmodel;

/**
 * The cmcell model options of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class CMCellModelOptions
{
    public int getNColumns()
    {
        return 0;
    }

    public boolean getModelPageFooter()
    {
        return false;
    }

    public boolean getModelPageHeader()
    {
        return false;
    }

    public void setPageHeaderFinished()
    {
    }

    public void setPageFooterFinished()
    {
    }

    public int getMinObjectHeight()
    {
        return 0;
    }
}
