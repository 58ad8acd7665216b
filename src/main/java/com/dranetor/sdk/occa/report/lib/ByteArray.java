package com.dranetor.sdk.occa.report.lib;

public class ByteArray implements IByteArray
{

    private Object m_bytes;

    public Object getBytes()
    {
        return m_bytes;
    }
}
