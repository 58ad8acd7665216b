package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted container horizontal state of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedContainerHorizontalState extends FormattedObjectState
{
    private int containerHeight;

    public void setContainerHeight(int value)
    {
        this.containerHeight = value;
    }
}
