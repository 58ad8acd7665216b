package com.jalrolor.reports.engine;

import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.ChartAreaPart;

public class StateChanges {
    private StateChanges changes;
    private boolean constantDatabaseFieldsChanged;
    private boolean constantFormulasChanged;
    private boolean databaseFieldsChanged;
    private boolean firstPassAnalysisChanged;
    private boolean groupNameFormulaChanged;
    private boolean groupSelectionChanged;
    private boolean groupSortingChanged;
    private boolean groupingChanged;
    private boolean groupingRequiresRefilter;
    private boolean groupingRequiresRefresh;
    private boolean linkingChanged;
    private boolean printTimeFormulasChanged;
    private boolean printTimeOrderChanged;
    private boolean recordSelectionChanged;
    private boolean recordSelectionFormulaChanged;
    private boolean recurringFormulasChanged;
    private boolean runningTotalsChanged;
    private boolean sortingChanged;
    private boolean summaryFieldsChanged;
    private boolean tablesChanged;
    private boolean topNChanged;
    public StateChanges(StateChanges changes) {
        this.changes = changes;
    }

    public void addChangedCrossTab(CrossTab crossTab) {
    }

    public boolean isConstantDatabaseFieldsChanged() {
        return this.constantDatabaseFieldsChanged;
    }

    public boolean isConstantFormulasChanged() {
        return this.constantFormulasChanged;
    }

    public boolean isCrossTabGroupingChanged() {
        return false;
    }

    public boolean isDatabaseFieldsChanged() {
        return this.databaseFieldsChanged;
    }

    public boolean isFirstPassAnalysisChanged() {
        return this.firstPassAnalysisChanged;
    }

    public boolean isGroupNameFormulaChanged() {
        return this.groupNameFormulaChanged;
    }

    public boolean isGroupSelectionChanged() {
        return this.groupSelectionChanged;
    }

    public boolean isGroupSortingChanged() {
        return this.groupSortingChanged;
    }

    public boolean isGroupingChanged() {
        return this.groupingChanged;
    }

    public boolean isLinkingChanged() {
        return this.linkingChanged;
    }

    public boolean isPrintTimeFormulasChanged() {
        return this.printTimeFormulasChanged;
    }

    public boolean isPrintTimeOrderChanged() {
        return this.printTimeOrderChanged;
    }

    public boolean isRecordSelectionChanged() {
        return this.recordSelectionChanged;
    }

    public boolean isRecurringFormulasChanged() {
        return this.recurringFormulasChanged;
    }

    public boolean isRefilterRequired() {
        return false;
    }

    public boolean isRefreshRequired() {
        return false;
    }

    public boolean isRunningTotalsChanged() {
        return this.runningTotalsChanged;
    }

    public boolean isSortingChanged() {
        return this.sortingChanged;
    }

    public boolean isSummaryCacheInvalid() {
        return false;
    }

    public boolean isSummaryFieldsChanged() {
        return this.summaryFieldsChanged;
    }

    public boolean isTopNChanged() {
        return this.topNChanged;
    }

    public boolean isViewTimeSelectionChanged() {
        return false;
    }

    public void reset() {
    }

    public void setConstantDatabaseFieldsChanged(boolean flag) {
        this.constantDatabaseFieldsChanged = flag;
    }

    public void setConstantFormulasChanged(boolean flag) {
        this.constantFormulasChanged = flag;
    }

    public void setDatabaseFieldsChanged(boolean flag) {
        this.databaseFieldsChanged = flag;
    }

    public void setFirstPassAnalysisChanged(boolean flag) {
        this.firstPassAnalysisChanged = flag;
    }

    public void setGroupNameFormulaChanged(boolean flag) {
        this.groupNameFormulaChanged = flag;
    }

    public void setGroupSelectionChanged(boolean changed) {
        this.groupSelectionChanged = changed;
    }

    public void setGroupSortingChanged(boolean flag) {
        this.groupSortingChanged = flag;
    }

    public void setGroupingChanged(boolean flag) {
        this.groupingChanged = flag;
    }

    public void setGroupingRequiresRefilter(boolean flag) {
        this.groupingRequiresRefilter = flag;
    }

    public void setGroupingRequiresRefresh(boolean flag) {
        this.groupingRequiresRefresh = flag;
    }

    public void setLinkingChanged(boolean flag) {
        this.linkingChanged = flag;
    }

    public void setPrintTimeFormulasChanged(boolean flag) {
        this.printTimeFormulasChanged = flag;
    }

    public void setPrintTimeOrderChanged(boolean flag) {
        this.printTimeOrderChanged = flag;
    }

    public void setRecordSelectionChanged(boolean flag) {
        this.recordSelectionChanged = flag;
    }

    public void setRecordSelectionFormulaChanged(boolean flag) {
        this.recordSelectionFormulaChanged = flag;
    }

    public void setRecurringFormulasChanged(boolean flag) {
        this.recurringFormulasChanged = flag;
    }

    public void setRunningTotalsChanged(boolean changed) {
        this.runningTotalsChanged = changed;
    }

    public void setSortingChanged(boolean flag) {
        this.sortingChanged = flag;
    }

    public void setSummaryFieldsChanged(boolean flag) {
        this.summaryFieldsChanged = flag;
    }

    public void setTablesChanged(boolean changed) {
        this.tablesChanged = changed;
    }

    public void setTopNChanged(boolean flag) {
        this.topNChanged = flag;
    }

    public StateChanges() {
    }

    public void addChangedObject(ChartAreaPart object, boolean structureChanged) {
    }
}
