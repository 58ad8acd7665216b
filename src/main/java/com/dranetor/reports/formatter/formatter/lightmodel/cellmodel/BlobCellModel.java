package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The blob cell model of the report engine.
 */
public class BlobCellModel
{
}
