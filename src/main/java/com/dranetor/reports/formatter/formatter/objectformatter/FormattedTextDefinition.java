package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatted text definition of the report engine.
 */
public class FormattedTextDefinition
{
}
