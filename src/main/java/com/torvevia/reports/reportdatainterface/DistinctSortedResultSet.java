package com.torvevia.reports.reportdatainterface;

import com.dranetor.reports.common.StringComparisonMethod;

public class DistinctSortedResultSet
{
    public static IResultSet createRecordSet(IResultSet iResultSet, StringComparisonMethod stringComparisonMethod, int value) { return null; }
}
