package com.jalrolor.proxy.remoteagent;

import com.jalrolor.xml.serialization.IXMLSerializable;
import com.jalrolor.sdk.occa.report.data.IRowset;

public class ResultInfo
{
    private boolean resultCode;

    public boolean getResultCode()
    {
        return this.resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public IRowset getResultObj()
    {
        return null;
    }
}
