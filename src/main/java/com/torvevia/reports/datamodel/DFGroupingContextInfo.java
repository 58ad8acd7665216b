package com.torvevia.reports.datamodel;

/**
 * The grouping that a field is used in: the grouping fields from the outermost group in, and
 * whether that grouping is custom or hierarchical.
 */
public class DFGroupingContextInfo
{
    /**
     * The grouping inside a cross-tab: the row grouping fields, plus the column grouping fields.
     */
    public static class DFCrosstabGroupingContextInfo extends DFGroupingContextInfo
    {
        public IDFField[] columnGroupingFields = null;
    }

    public IDFField[] groupingFields = null;
    public boolean isCustomGrouping = false;
    public boolean isInHierarchicalGroup = false;
}
