package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GeneralException;

/**
 * The formatted object base of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public abstract class FormattedObjectBase
{
    public FormattedObjectBase()
    {
    }

    public FormattedObjectBase(ObjectFormattingOptions objectFormattingOptions)
    {
    }

    public ObjectFormattingOptions formatOptions;

    public boolean sizeTooLarge;

    public FormattedObjectState verticalContinuedState;

    public FormattedGridObjectState horizontalContinuedState;

    protected void formatGrid() throws GeneralException
    {
    }

    protected FormattedObject getFormattedObject()
    {
        return null;
    }
}
