package com.torvevia.reports.dpom.processingplan.changes;

public class ContextStateChange
{
    public boolean areConstantFormulaFieldsChanged() { return false; }
    public boolean areConstantValueFieldsChanged() { return false; }
    public boolean areRecordAlertsChanged() { return false; }
    public boolean areRecurringFormulaFieldsChanged() { return false; }
    public boolean doesGroupChangeNeedRefilter() { return false; }
    public boolean doesGroupChangeNeedRefresh() { return false; }
    public int getContextDefinitionID() { return 0; }
    public boolean hasAnythingChanged() { return false; }
    public boolean isGroupingChanged() { return false; }
    public boolean isRecordSelectionChanged() { return false; }
    public boolean isSavedDataSelectionChanged() { return false; }
    public boolean isSelectDistinctRecordsOptionChanged() { return false; }
    public boolean isSortingChanged() { return false; }
    public boolean isTopNChanged() { return false; }
    public boolean isViewTimeRecordSelectionChanged() { return false; }
    public boolean needInvalidateTotaller() { return false; }
}
