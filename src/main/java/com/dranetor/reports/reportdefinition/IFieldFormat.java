package com.dranetor.reports.reportdefinition;

/**
 * The formatting of a field.
 */
public interface IFieldFormat
{
}
