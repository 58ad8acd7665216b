package com.dranetor.reports.datafoundation.fieldmapping;

/**
 * The target field ref of the report engine.
 */
public class TargetFieldRef
{
}
