package com.dranetor.reports.common.enums;

/**
 * Whether a summary is computed across a hierarchy, by the stored codes. Any stored code has an instance;
 * the named ones are these constants.
 */
public final class HierarchicalSummaryType
{
    private static final java.util.Map<Integer, HierarchicalSummaryType> byCode = new java.util.HashMap<Integer, HierarchicalSummaryType>();

    public static final HierarchicalSummaryType none = from_int(0);
    public static final HierarchicalSummaryType sumAcrossHierarchy = from_int(1);

    private final int code;

    private HierarchicalSummaryType(int code)
    {
        this.code = code;
    }

    public static synchronized HierarchicalSummaryType from_int(int code)
    {
        HierarchicalSummaryType t = byCode.get(code);
        if (t == null)
        {
            t = new HierarchicalSummaryType(code);
            byCode.put(code, t);
        }
        return t;
    }

    public int value()
    {
        return this.code;
    }
}
