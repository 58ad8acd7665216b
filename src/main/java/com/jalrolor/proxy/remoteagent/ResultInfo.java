package com.jalrolor.proxy.remoteagent;

import com.jalrolor.xml.serialization.IXMLSerializable;

/**
 * The answer to a server request: its result code and the object it returned.
 */
public class ResultInfo {
    private int m_ResultCode = 0;
    private IXMLSerializable m_ResultObj = null;

    public int getResultCode() {
        return m_ResultCode;
    }

    public void setResultCode(int resultCode) {
        m_ResultCode = resultCode;
    }

    public IXMLSerializable getResultObj() {
        return m_ResultObj;
    }
}
