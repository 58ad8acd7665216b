package com.dranetor.reports.formatter.formatter.lightmodel;

/**
 * The xgroup path of the report engine.
 */
public class XGroupPath
{
}
