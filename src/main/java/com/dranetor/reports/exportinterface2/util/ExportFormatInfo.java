package com.dranetor.reports.exportinterface2.util;

import java.util.Locale;

/**
 * The description of an export format that an exporter writes: its id, display name and property
 * specifications.
 * A plain stand-in: the PDF and export engine is not here; it keeps what it is given and makes up
 * no results.
 */
public class ExportFormatInfo
{
    public String getDisplayName(Locale locale)
    {
        return null;
    }

    public String getFormatId()
    {
        return null;
    }

    public Object getPropertySpecification(String text)
    {
        return null;
    }
}
