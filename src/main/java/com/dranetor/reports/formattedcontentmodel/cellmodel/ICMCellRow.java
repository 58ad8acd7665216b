package com.dranetor.reports.formattedcontentmodel.cellmodel;

/**
 * The icmcell row of the report engine.
 */
public interface ICMCellRow
{
}
