package com.dranetor.sdk.occa.report.data;

public class FieldMappingInfo implements IFieldMappingInfo
{

    private String m_reportName;

    public void setReportName(String value)
    {
        m_reportName = value;
    }

    private boolean m_isUnmapped;
    private Object m_sourceField;
    private Object m_targetField;
    private boolean m_allowConversion;

    public boolean getIsUnmapped()
    {
        return m_isUnmapped;
    }

    public boolean getReportName()
    {
        return m_reportName;
    }

    public Object getSourceField()
    {
        return m_sourceField;
    }

    public Object getTargetField()
    {
        return m_targetField;
    }

    public boolean isAllowConversion()
    {
        return m_allowConversion;
    }
}
