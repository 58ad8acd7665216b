package com.jalrolor.reports.commands;

public enum ObjectKind implements FormatType
{
    // an OLAP grid's summary reference; ReportObjectCodec.read gives null for it, as for codes 6 to 8
    summary(6);

    private final int code;

    private ObjectKind(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return this.code;
    }
}
