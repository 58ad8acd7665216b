package com.dranetor.reports.datafoundation.fieldmapping;

/**
 * The field ref of the report engine.
 */
public class FieldRef
{
}
