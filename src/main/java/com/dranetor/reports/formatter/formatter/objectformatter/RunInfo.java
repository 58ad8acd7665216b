package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The run info of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class RunInfo
{
    public boolean isTabRun;

    public int elementIndex;

    public int indexInElement;

    public int charCount;

    public boolean isLeftToRight()
    {
        return false;
    }
}
