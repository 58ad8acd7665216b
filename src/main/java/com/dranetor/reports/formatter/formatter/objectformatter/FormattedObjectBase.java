package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GeneralException;

/**
 * The formatted object base of the report engine.
 */
public abstract class FormattedObjectBase
{
    public FormattedObjectBase()
    {
    }

    public FormattedObjectBase(ObjectFormattingOptions objectFormattingOptions)
    {
    }

    public Object formatOptions;

    public boolean sizeTooLarge;

    public Object verticalContinuedState;

    public FormattedGridObjectState horizontalContinuedState;

    protected void formatGrid() throws GeneralException
    {
    }

    protected FormattedObject getFormattedObject()
    {
        return null;
    }
}
