package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted grid object of the report engine.
 */
public abstract class FormattedGridObject
{
    /**
     * What cutting a grid at a page edge left.
     */
    public static class CutResult
    {
    }
}
