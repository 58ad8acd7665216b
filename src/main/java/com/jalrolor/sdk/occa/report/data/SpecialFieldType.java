package com.jalrolor.sdk.occa.report.data;

/**
 * Kinds of special fields. The record key has the value 0, which the rowset controller tests for.
 */
public enum SpecialFieldType {
    recordKey(0);

    private final int m_Value;

    private SpecialFieldType(int value) {
        m_Value = value;
    }

    public int value() {
        return m_Value;
    }
}
