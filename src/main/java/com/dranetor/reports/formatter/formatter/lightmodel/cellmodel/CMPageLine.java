package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The cmpage line of the report engine.
 */
public class CMPageLine
{
}
