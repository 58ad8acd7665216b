package com.dranetor.reports.formatter.recordformatter;

/**
 * The rfformatted box object of the report engine.
 */
public class RFFormattedBoxObject
{
}
