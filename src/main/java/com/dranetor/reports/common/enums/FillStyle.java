package com.dranetor.reports.common.enums;

/**
 * The fill styles of shapes, by their stored codes. Any stored code has an instance;
 * the named ones are these constants.
 */
public final class FillStyle
{
    private static final java.util.Map<Integer, FillStyle> byCode = new java.util.HashMap<Integer, FillStyle>();


    private final int code;

    private FillStyle(int code)
    {
        this.code = code;
    }

    public static synchronized FillStyle fromInt(int code)
    {
        FillStyle t = byCode.get(code);
        if (t == null)
        {
            t = new FillStyle(code);
            byCode.put(code, t);
        }
        return t;
    }

    public int value()
    {
        return this.code;
    }
}
