package com.dranetor.reports.common.B;

/**
 * Provides the hierarchies of a data source.
 */
public interface HierarchyProvider
{
}
