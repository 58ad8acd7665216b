package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;

/**
 * The formatted object container of the report engine.
 */
public abstract class FormattedObjectContainer
{
    public FormattedObjectContainer()
    {
    }

    public FormattedObjectContainer(Object objectValue, Object objectValue2, int value)
    {
    }

    protected TwipPoint getRelativePosition(IFormattedObject fobj)
    {
        return null;
    }
}
