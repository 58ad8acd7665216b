package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The cross tab grid formatter of the report engine.
 */
public class CrossTabGridFormatter
{
}
