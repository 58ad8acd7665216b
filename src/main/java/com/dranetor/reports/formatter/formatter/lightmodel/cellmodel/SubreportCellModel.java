package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The subreport cell model of the report engine.
 */
public class SubreportCellModel
{
}
