package com.dranetor.sdk.occa.report.definition;

public class ISubreportLink
{

    private String m_linkedParameterName;
    private String m_mainReportFieldName;
    private String m_subreportFieldName;

    public void setLinkedParameterName(String value)
    {
        m_linkedParameterName = value;
    }

    public void setMainReportFieldName(String value)
    {
        m_mainReportFieldName = value;
    }

    public void setSubreportFieldName(String value)
    {
        m_subreportFieldName = value;
    }
}
