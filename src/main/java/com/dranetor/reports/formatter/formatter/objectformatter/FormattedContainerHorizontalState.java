package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted container horizontal state of the report engine.
 */
public class FormattedContainerHorizontalState
{
}
