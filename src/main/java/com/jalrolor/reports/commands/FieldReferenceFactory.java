/*
 * Its one factory method returns null for any argument, so callers get no codec.
 */
package com.jalrolor.reports.commands;

public class FieldReferenceFactory
{
    public static ReportObjectCodec create(Object object)
    {
        return null;
    }
}
