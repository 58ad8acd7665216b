package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The run info of the report engine.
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
