package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.AdornmentProperties;

/**
 * The iformatted object of the report engine.
 */
public interface IFormattedObject
{
    default AdornmentProperties getAdornment()
    {
        return null;
    }

    default int getWidth()
    {
        return 0;
    }

    default int getHeight()
    {
        return 0;
    }

    default Object getInternalFormattedObject()
    {
        return null;
    }

    /** Draws the object, in twips from its top left corner; an object with nothing to show draws nothing. */
    default void paint(java.awt.Graphics2D g)
    {
    }
}
