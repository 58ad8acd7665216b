package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The other field cell model of the report engine.
 */
public class OtherFieldCellModel
{
}
