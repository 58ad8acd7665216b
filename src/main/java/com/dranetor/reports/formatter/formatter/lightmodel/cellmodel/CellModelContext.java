package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The cell model context of the report engine.
 */
public class CellModelContext
{
}
