package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The cell model of the report engine.
 */
public abstract class CellModel
{
}
