package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The icmcolumn info of the report engine.
 */
public interface ICMColumnInfo
{
}
