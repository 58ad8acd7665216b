package com.jalrolor.proxy.remoteagent;

/**
 * Options of a rowset request, as the bit values the request carries.
 */
public enum RowsetRequestOptions {
    fetchOneBatch(4);

    private final int m_Value;

    private RowsetRequestOptions(int value) {
        m_Value = value;
    }

    public int value() {
        return m_Value;
    }
}
