package com.dranetor.reports.formattedlinemodel;

/**
 * Holds the enumerations of the line model.
 */
public final class LMTypes
{
    private LMTypes()
    {
    }

    /**
     * The kinds of areas of a page of lines.
     */
    public enum LMAreaType
    {
        LMReportHeader,
        LMPageHeader,
        LMPageBody,
        LMPageFooter,
        LMReportFooter
    }
}
