package com.dranetor.reports.formatter.formatter.objectformatter;

/**
 * A formatted text object of the report definition: the text that formatting gave it.
 */
public class FormattedTextObject extends AbstractFormattedTextualObject
{
}
