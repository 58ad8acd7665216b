/*
 * create takes a ReportDocument4 and returns null; no instance is built.
 */
package com.jalrolor.reports.commands.parts;

import com.jalrolor.reports.commands.ReportDocument4;

public class DefinitionPart
{
    public static DefinitionPart create(ReportDocument4 reportDocument4)
    {
        return null;
    }
}
