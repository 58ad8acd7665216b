package com.dranetor.sdk.occa.report.definition;

public class SubreportObject implements ISubreportObject
{

    private boolean m_enableOnDemand;
    private int m_height;
    private int m_left;
    private Object m_name;
    private int m_top;
    private int m_width;
    private IFontColor m_fontColor;
    private String m_onDemandCaption;
    private String m_previewTabCaption;
    private SubreportLinks m_subreportLinks;
    private String m_subreportName;
    private boolean m_suppressBlankSubreport;

    public boolean getEnableOnDemand()
    {
        return m_enableOnDemand;
    }

    public int getHeight()
    {
        return m_height;
    }

    public int getLeft()
    {
        return m_left;
    }

    public Object getName()
    {
        return m_name;
    }

    public int getTop()
    {
        return m_top;
    }

    public int getWidth()
    {
        return m_width;
    }

    public void setEnableOnDemand(boolean value)
    {
        m_enableOnDemand = value;
    }

    public void setFontColor(IFontColor value)
    {
        m_fontColor = value;
    }

    public void setOnDemandCaption(String value)
    {
        m_onDemandCaption = value;
    }

    public void setPreviewTabCaption(String value)
    {
        m_previewTabCaption = value;
    }

    public void setSubreportLinks(SubreportLinks value)
    {
        m_subreportLinks = value;
    }

    public void setSubreportName(String value)
    {
        m_subreportName = value;
    }

    public void setSuppressBlankSubreport(boolean value)
    {
        m_suppressBlankSubreport = value;
    }
}
