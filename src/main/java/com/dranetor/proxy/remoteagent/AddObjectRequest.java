package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.data.Table;

public class AddObjectRequest extends RequestBase
{

    private int m_position;

    public int getPosition()
    {
        return m_position;
    }
}
