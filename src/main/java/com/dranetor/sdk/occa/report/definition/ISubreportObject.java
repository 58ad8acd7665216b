package com.dranetor.sdk.occa.report.definition;

public interface ISubreportObject
{

    public boolean getEnableOnDemand();

    public int getHeight();

    public int getLeft();

    public Object getName();

    public int getTop();

    public int getWidth();

    public void setEnableOnDemand(boolean value);

    public void setFontColor(IFontColor value);

    public void setOnDemandCaption(String value);

    public void setPreviewTabCaption(String value);

    public void setSubreportLinks(SubreportLinks value);

    public void setSubreportName(String value);

    public void setSuppressBlankSubreport(boolean value);
}
