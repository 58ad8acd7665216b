package com.dranetor.sdk.occa.report.definition;

/**
 * A subreport placed on the report: the subreport's name, its links to the main report, its
 * captions, whether it is shown on demand, and its condition formulas.
 */
public interface ISubreportObject extends IReportObject
{
    public boolean getEnableOnDemand();

    public void setEnableOnDemand(boolean value);

    public void setFontColor(IFontColor value);

    public void setOnDemandCaption(String value);

    public void setPreviewTabCaption(String value);

    public void setSubreportLinks(SubreportLinks value);

    public void setSubreportName(String value);

    public void setSuppressBlankSubreport(boolean value);

    public void setSubreportObjectConditionFormulas(SubreportObjectConditionFormulas value);
}
