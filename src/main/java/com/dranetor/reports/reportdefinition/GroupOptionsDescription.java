package com.dranetor.reports.reportdefinition;

public class GroupOptionsDescription
{
    ITopNGroupInfo topNInfo;

    public void setTopNInfo(ITopNGroupInfo topN)
    {
        this.topNInfo = topN;
    }
}
