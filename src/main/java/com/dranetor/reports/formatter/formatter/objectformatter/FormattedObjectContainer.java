package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;

/**
 * The formatted object container of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
