package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GeneralException;

/**
 * The base of the formatters of grid objects: it keeps the options that an object is formatted
 * with, and formats the grid into the formatted object.
 */
public abstract class FormattedObjectBase
{
    public FormattedObjectBase()
    {
    }

    public FormattedObjectBase(ObjectFormattingOptions objectFormattingOptions)
    {
        this.formatOptions = objectFormattingOptions;
    }

    /** Formats the grid; gives the formatted object. */
    FormattedObject format() throws GeneralException
    {
        formatGrid();
        return getFormattedObject();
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
