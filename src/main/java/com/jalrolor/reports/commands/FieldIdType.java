package com.jalrolor.reports.commands;

public enum FieldIdType implements FormatType
{
    // the type code that ReportObjectCodec.read dispatches on (a formula's id reads back as none)
    FORMULA_FIELD(1),
    SPECIAL_VAR_FIELD(3);

    private final int code;

    private FieldIdType(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return this.code;
    }
}
