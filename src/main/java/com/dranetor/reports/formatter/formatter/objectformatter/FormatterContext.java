package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * The formatting context under the name that the object formatter's callers use; its nested
 * contexts (FormatterContext.FieldContext) are FormattingContext's.
 */
public class FormatterContext extends FormattingContext
{
}
