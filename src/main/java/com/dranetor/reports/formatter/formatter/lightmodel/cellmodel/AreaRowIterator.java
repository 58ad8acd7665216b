package com.dranetor.reports.formatter.formatter.lightmodel.cellmodel;

/**
 * The area row iterator of the report engine.
 */
public class AreaRowIterator
{
}
