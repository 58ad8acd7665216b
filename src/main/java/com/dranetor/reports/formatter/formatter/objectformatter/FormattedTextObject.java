package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted text object of the report engine.
 */
public class FormattedTextObject extends FormattedObject
{
    public int getWidth()
    {
        return 0;
    }

    public int getHeight()
    {
        return 0;
    }
}
