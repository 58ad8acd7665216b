/*
 * Source of the command message parameters; getInstance returns null, so callers receive no
 * parameters from it.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportParams;

public class CommandMessages
{
    public static ReportParams getInstance()
    {
        return null;
    }
}
