package com.dranetor.reports.common.enums;

/**
 * The kinds of reports, by their stored codes. Any stored code has an instance;
 * the named ones are these constants.
 */
public final class ReportKind
{
    private static final java.util.Map<Integer, ReportKind> byCode = new java.util.HashMap<Integer, ReportKind>();

    public static final ReportKind columnar = from_int(0);

    private final int code;

    private ReportKind(int code)
    {
        this.code = code;
    }

    public static synchronized ReportKind from_int(int code)
    {
        ReportKind t = byCode.get(code);
        if (t == null)
        {
            t = new ReportKind(code);
            byCode.put(code, t);
        }
        return t;
    }

    public int value()
    {
        return this.code;
    }
}
