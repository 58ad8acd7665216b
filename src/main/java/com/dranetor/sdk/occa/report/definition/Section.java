package com.dranetor.sdk.occa.report.definition;

public class Section implements ISection
{

    private ISectionFormat m_format;
    private int m_height;
    private AreaSectionKind m_kind;
    private String m_name;
    private ReportObjects m_reportObjects;
    private int m_width;

    public void setFormat(ISectionFormat value)
    {
        m_format = value;
    }

    public void setHeight(int value)
    {
        m_height = value;
    }

    public void setKind(AreaSectionKind value)
    {
        m_kind = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public void setReportObjects(ReportObjects value)
    {
        m_reportObjects = value;
    }

    public void setWidth(int value)
    {
        m_width = value;
    }
}
