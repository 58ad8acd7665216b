package com.dranetor.reports.reportdefinition;

/**
 * A guideline of a ruler, to which objects can be attached.
 */
public abstract class Guideline
{
}
