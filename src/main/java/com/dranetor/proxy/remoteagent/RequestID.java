package com.dranetor.proxy.remoteagent;

public enum RequestID
{
    deleteReportObjectRequest(0),
    importPicture(1),
    importSubreport(2),
    insertCrossTabGroupRequest(3),
    insertCrossTabSummaryRequest(4),
    mapFieldsRequest(5),
    modifyAlertRequest(6);

    private final int m_value;

    private RequestID(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
