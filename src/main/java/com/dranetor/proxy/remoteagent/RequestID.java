/*
 * Numbers the kinds of request from 0 to 28 in declaration order. value gives the number, from_int
 * maps a number back to its constant, and toString gives the name with its first letter in upper
 * case.
 */
package com.dranetor.proxy.remoteagent;

public enum RequestID
{
    deleteReportObjectRequest(0),
    importPicture(1),
    importSubreport(2),
    insertCrossTabGroupRequest(3),
    insertCrossTabSummaryRequest(4),
    mapFieldsRequest(5),
    modifyAlertRequest(6),
    addParameterFieldRequest(7),
    fetchParametersRequest(8),
    addGroupRequest(9),
    insertReportObjectRequest(10),
    setRecordSelectionFormulaRequest(11),
    getRecordSelectionFilterRequest(12),
    fetchInUseFieldNamesRequest(13),
    fetchReportDocumentRequest(14),
    saveAsDataDocumentRequest(15),
    addFormulaFieldRequest(16),
    modifyReportObjectRequest(17),
    modifyParameterFieldRequest(18),
    modifyFormulaFieldRequest(19),
    modifySummaryInfoRequest(20),
    addTableRequest(21),
    modifyReportOptionsRequest(22),
    removeGroupRequest(23),
    removeFormulaFieldRequest(24),
    removeParameterFieldRequest(25),
    verifyDatabaseRequest(26),
    checkDatabaseRequest(27),
    getAuditResultRequest(28);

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
     * The request of the given number, or null for a number that names none.
     */
    public static RequestID from_int(int value)
    {
        // A linear scan over the 29 constants. No two constants share a number, so at most one can
        // match.
        for (RequestID requestID : values())
        {
            if (requestID.m_value == value)
            {
                return requestID;
            }
        }
        // Any number below 0 or above 28 ends up here, so callers of from_int must handle null.
        return null;
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        // For example, addTableRequest becomes AddTableRequest. No constant name is empty, so
        // charAt(0) cannot fail.
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
