/*
 * Two static create overloads that yield a ReportObjectCodec: one takes seven untyped arguments,
 * the other an area pair, a Mode and six untyped arguments.
 */
package com.jalrolor.reports.commands;

public class ObjectCodecFactory
{
    public static ReportObjectCodec create(Object object, Object object2, Object object3, Object object4, Object object5, Object object6, Object object7)
    {
        return null;
    }

    public static ReportObjectCodec create(AreaPair2 areaPair2, Object object, Object object2, Object object3, Object object4, Object object5, Mode mode, Object object6)
    {
        return null;
    }
}
