package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.AdornmentProperties;

/**
 * The iformatted object of the report engine.
 */
public interface IFormattedObject
{
    AdornmentProperties getAdornment();

    int getWidth();

    int getHeight();

    default Object getInternalFormattedObject()
    {
        return null;
    }
}
