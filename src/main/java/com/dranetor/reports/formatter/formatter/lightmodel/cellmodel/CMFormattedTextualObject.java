package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The cmformatted textual object of the report engine.
 */
public class CMFormattedTextualObject
{
}
