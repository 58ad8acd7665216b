package com.dranetor.reports.formattedcontentmodel.cellmodel;

/**
 * The cmcell model options of the report engine.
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
