package com.jalrolor.sdk.occa.report.definition;

/**
 * Kinds of report areas, with the numeric values that the XML serialization writes them by.
 */
public enum AreaSectionKind {
    invalid(0),
    reportHeader(1),
    pageHeader(2),
    groupHeader(3),
    detail(4),
    groupFooter(5),
    pageFooter(7),
    reportFooter(8);

    private final int m_Value;

    private AreaSectionKind(int value) {
        m_Value = value;
    }

    public int value() {
        return m_Value;
    }
}
