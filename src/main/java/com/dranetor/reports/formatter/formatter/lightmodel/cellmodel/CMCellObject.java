package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The cmcell object of the report engine.
 */
public class CMCellObject
{
}
