package com.jalrolor.sdk.occa.report.definition;

public enum AreaSectionKind
{
    invalid,
    reportHeader,
    reportFooter,
    pageHeader,
    pageFooter,
    groupHeader,
    groupFooter,
    detail;

    public int value()
    {
        return 0;
    }
}
