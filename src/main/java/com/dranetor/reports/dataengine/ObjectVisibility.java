package com.dranetor.reports.dataengine;

/**
 * The object visibility of the report engine.
 */
public enum ObjectVisibility
{
    alwaysVisible,
    conditionallyVisible,
    neverVisible
}
