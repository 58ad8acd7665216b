package com.torvevia.reports.jdbinterface.common;

/**
 * The kind of a field of a query; value() is the code that the query engine switches on.
 */
public enum FieldKind
{
    database(1), expression(2), summary(3), parameter(4);

    private final int code;

    private FieldKind(int code)
    {
        this.code = code;
    }

    public int value()
    {
        return code;
    }
}
