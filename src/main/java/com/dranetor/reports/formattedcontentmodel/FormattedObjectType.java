package com.dranetor.reports.formattedcontentmodel;

/**
 * The formatted object type of the report engine.
 */
public enum FormattedObjectType
{
    grid,
    graphic
}
