package com.dranetor.sdk.occa.report.document;

public class SummaryInfoEx implements ISummaryInfoEx
{

    private int m_majorVersion;
    private int m_minorVersion;
    private String m_name;

    public void setMajorVersion(int value)
    {
        m_majorVersion = value;
    }

    public void setMinorVersion(int value)
    {
        m_minorVersion = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }
}
