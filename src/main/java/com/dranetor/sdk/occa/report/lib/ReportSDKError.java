package com.dranetor.sdk.occa.report.lib;

/**
 * An error code of the report SDK: an HRESULT, such as 0x80004005 (-2147467259) for a general
 * failure. Its text form is the code in hexadecimal.
 */
public final class ReportSDKError
{
    private final int m_value;

    private ReportSDKError(int value)
    {
        m_value = value;
    }

    public static ReportSDKError from_int(int value)
    {
        return new ReportSDKError(value);
    }

    public int value()
    {
        return m_value;
    }

    public boolean equals(Object obj)
    {
        return obj instanceof ReportSDKError && ((ReportSDKError) obj).m_value == m_value;
    }

    public int hashCode()
    {
        return m_value;
    }

    public String toString()
    {
        return "0x" + Integer.toHexString(m_value).toUpperCase();
    }
}
