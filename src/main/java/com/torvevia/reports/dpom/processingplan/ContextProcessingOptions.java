package com.torvevia.reports.dpom.processingplan;

import java.util.Comparator;

public class ContextProcessingOptions
{
    public ContextProcessingOptions(ContextProcessingOptions contextProcessingOptions, boolean flag) {
        this.contextProcessingOptions = contextProcessingOptions;
        this.flag = flag;
    }
    public Object getConvertDatabaseNullToDefaultOption() { return null; }
    public Object getConvertOtherNullsToDefaultOption() { return null; }
    private ContextProcessingOptions contextProcessingOptions;
    private boolean flag;
    public boolean getSelectDistinctAllRecurringRecordsOption() { return false; }
    public Comparator getStringComparator() { return null; }
    public boolean isForcingRegeneration() { return false; }
}
