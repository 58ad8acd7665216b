package com.dranetor.reports.reportdefinition;

/**
 * Identifies a field independently of its index in the field manager.
 */
public abstract class FieldID
{
}
