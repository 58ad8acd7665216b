package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted text definition of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedTextDefinition
{
    public int getParagraphCount()
    {
        return 0;
    }

    public FormattedParagraph getNthFormattedParagraph(int value)
    {
        return null;
    }

    public int getRotationProperty()
    {
        return 0;
    }

    public int getLineOffset(int value, boolean flag)
    {
        return 0;
    }
}
