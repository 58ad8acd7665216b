package com.dranetor.reports.formattedcontentmodel.cellmodel;

/**
 * The icmcell model of the report engine.
 */
public interface ICMCellModel
{
}
