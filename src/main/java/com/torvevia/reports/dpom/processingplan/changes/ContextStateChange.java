/*
 * Records one context's ID and whether its records must be read again. Every other boolean query
 * answers true whatever the constructor was given, so callers redo all per-context work. Only the
 * refresh flag differs from one change to the next.
 */
package com.torvevia.reports.dpom.processingplan.changes;

/**
 * A context of a changed processing plan (see ProcessingStateChangeDetector): every aspect of it
 * changed; its records are read again unless only the values of the plan's constants changed.
 */
public class ContextStateChange
{
    private final int contextDefinitionID;

    /**
     * The detector passes its changed flag here. It is false when rows are added to the same plan
     * or only constant values differ.
     */
    private final boolean needsRefresh;

    public ContextStateChange(int contextDefinitionID, boolean needsRefresh)
    {
        this.contextDefinitionID = contextDefinitionID;
        this.needsRefresh = needsRefresh;
    }

    public boolean areConstantFormulaFieldsChanged() { return true; }
    public boolean areConstantValueFieldsChanged() { return true; }
    public boolean areRecordAlertsChanged() { return true; }
    public boolean areRecurringFormulaFieldsChanged() { return true; }
    public boolean doesGroupChangeNeedRefilter() { return true; }
    /**
     * This is the only query that can answer false; all the others ignore the constructor's
     * arguments.
     */
    public boolean doesGroupChangeNeedRefresh() { return needsRefresh; }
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
