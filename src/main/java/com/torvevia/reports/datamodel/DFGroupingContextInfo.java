package com.torvevia.reports.datamodel;

import java.util.List;

public class DFGroupingContextInfo
{
    public static class DFCrosstabGroupingContextInfo extends DFGroupingContextInfo {
        public List<IDFField> columnGroupingFields = null;
        public List<IDFField> groupingFields = null;
    }
    public IDFField groupingFields = null;
    public boolean isCustomGrouping = false;
    public boolean isInHierarchicalGroup = false;
}
