package com.dranetor.reports.formatter.formatter;

/**
 * The ixgroup path of the report engine.
 */
public interface IXGroupPath
{
}
