package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The label element of the report engine.
 */
public interface LabelElement
{
}
