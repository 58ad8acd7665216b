package com.torvevia.reports.dpom.processingplan.changes;

/**
 * A context of a changed processing plan (see ProcessingStateChangeDetector): every aspect of it
 * changed.
 */
public class ContextStateChange
{
    private final int contextDefinitionID;

    public ContextStateChange(int contextDefinitionID)
    {
        this.contextDefinitionID = contextDefinitionID;
    }

    public boolean areConstantFormulaFieldsChanged() { return true; }
    public boolean areConstantValueFieldsChanged() { return true; }
    public boolean areRecordAlertsChanged() { return true; }
    public boolean areRecurringFormulaFieldsChanged() { return true; }
    public boolean doesGroupChangeNeedRefilter() { return true; }
    public boolean doesGroupChangeNeedRefresh() { return true; }
    public int getContextDefinitionID() { return contextDefinitionID; }
    public boolean hasAnythingChanged() { return true; }
    public boolean isGroupingChanged() { return true; }
    public boolean isRecordSelectionChanged() { return true; }
    public boolean isSavedDataSelectionChanged() { return true; }
    public boolean isSelectDistinctRecordsOptionChanged() { return true; }
    public boolean isSortingChanged() { return true; }
    public boolean isTopNChanged() { return true; }
    public boolean isViewTimeRecordSelectionChanged() { return true; }
    public boolean needInvalidateTotaller() { return true; }
}
