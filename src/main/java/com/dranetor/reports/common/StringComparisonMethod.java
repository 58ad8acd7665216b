package com.dranetor.reports.common;

/**
 * Whether strings compare with or without regard to case.
 */
public enum StringComparisonMethod
{
    caseSensitive,
    caseInsensitive
}
