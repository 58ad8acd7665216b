package com.dranetor.reports.common.enums;

/**
 * Whether a summary is computed across a hierarchy.
 */
public enum HierarchicalSummaryType
{
    none,
    sumAcrossHierarchy;
}
