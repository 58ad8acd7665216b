package com.dranetor.sdk.occa.report.document;

/**
 * The summary of a report together with its name and the version of the file it was saved as.
 */
public class SummaryInfoEx extends SummaryInfo implements ISummaryInfoEx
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
