package com.dranetor.reports.common.enums;

/**
 * The kinds of area pairs of a report: report header and footer, page header and footer, group header and footer.
 */
public enum AreaPairKind
{
    report,
    page,
    group,
    detail;

    /** The stored code: the position in the declaration. */
    public int value()
    {
        return ordinal();
    }

    public static AreaPairKind fromInt(int code)
    {
        return values()[code];
    }
}
