/*
 * Holds what came back for one request: a result object, a result code, and an error exception and
 * message. It has setters for all four, but getters only for the result object and the error
 * exception.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

public class ResultInfo
{

    private IXMLSerializable m_resultObj;
    private ReportSDKException m_errorException;
    private String m_errorMsg;
    /**
     * Stored through setResultCode; this class reads the code nowhere and places no range on it.
     */
    private int m_resultCode;

    public IXMLSerializable getResultObj()
    {
        return m_resultObj;
    }

    /**
     * The error the server reported for the request, or null when it succeeded.
     */
    public ReportSDKException getErrorException()
    {
        return m_errorException;
    }

    public void setErrorException(ReportSDKException value)
    {
        m_errorException = value;
    }

    public void setErrorMsg(String value)
    {
        m_errorMsg = value;
    }

    public void setResultCode(int value)
    {
        m_resultCode = value;
    }

    public void setResultObj(IXMLSerializable value)
    {
        m_resultObj = value;
    }
}
