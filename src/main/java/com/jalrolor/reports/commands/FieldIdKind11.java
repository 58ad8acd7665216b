/*
 * Its static readId returns null for any reader and consumes nothing.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.InputStreamReader2;

public class FieldIdKind11
{
    public static ReportObjectCodec readId(InputStreamReader2 inputStreamReader2)
    {
        return null;
    }
}
