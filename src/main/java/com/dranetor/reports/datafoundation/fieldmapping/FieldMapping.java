package com.dranetor.reports.datafoundation.fieldmapping;

/**
 * The field mapping of the report engine.
 */
public class FieldMapping
{
}
