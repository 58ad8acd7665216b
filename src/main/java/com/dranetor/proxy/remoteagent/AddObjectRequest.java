package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.data.Table;

public class AddObjectRequest extends RequestBase
{

    private int m_position;

    public int getPosition()
    {
        return m_position;
    }

    /**
     * Where the object goes among its kind; -1 puts it last.
     */
    public void setPosition(int value)
    {
        m_position = value;
    }
}
