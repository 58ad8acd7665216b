package com.dranetor.reports.formatter.recordformatter;

/**
 * The rfformatted line object of the report engine.
 */
public class RFFormattedLineObject
{
}
