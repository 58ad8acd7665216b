package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted container horizontal state of the report engine.
 */
public class FormattedContainerHorizontalState extends FormattedObjectState
{
    private int containerHeight;

    public void setContainerHeight(int value)
    {
        this.containerHeight = value;
    }
}
