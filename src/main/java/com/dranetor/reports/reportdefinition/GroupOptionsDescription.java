package com.dranetor.reports.reportdefinition;

public class GroupOptionsDescription
{
    private ITopNGroupInfo topNInfo;

    public void setTopNInfo(ITopNGroupInfo topN)
    {
        this.topNInfo = topN;
    }
}
