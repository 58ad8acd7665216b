/*
 * Records the result of one report-state check as one boolean per kind of change, plus inherited
 * lists of changed cross tabs and chart parts, so a checker can set flags as it finds changes and
 * callers can later query them. Individual getters expose most flags. hasChanges ORs every flag
 * into the base answer, hasSortChanges and isSummaryCacheInvalid each combine two flags, and
 * isCrossTabGroupingChanged tests the cross-tab list. reset clears flags, lists and force refresh
 * so one instance can serve repeated checks, and the copy constructor takes a snapshot of the flag
 * values of another instance.
 */
package com.jalrolor.reports.engine;

import com.jalrolor.reports.commands.ChartAreaPart;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.savedata.ReportChanges;

/**
 * The change flags of one check of the report state, with the cross tabs and chart parts that
 * changed. A copy keeps the flags and lists of the check it was taken from.
 */
public class StateChanges extends ReportChanges {
    /**
     * Each flag is a plain field that starts false and changes only through its own setter, the
     * copy constructor or reset; no setter touches any other flag.
     */
    private boolean constantDatabaseFieldsChanged;
    private boolean constantFormulasChanged;
    private boolean databaseFieldsChanged;
    private boolean firstPassAnalysisChanged;
    private boolean groupNameFormulaChanged;
    private boolean groupSelectionChanged;
    private boolean groupSortingChanged;
    private boolean groupingChanged;
    /**
     * groupingRequiresRefilter and the field after it are read back through isRefilterRequired and
     * isRefreshRequired, not through getters named after the fields.
     */
    private boolean groupingRequiresRefilter;
    private boolean groupingRequiresRefresh;
    private boolean linkingChanged;
    private boolean printTimeFormulasChanged;
    private boolean printTimeOrderChanged;
    private boolean recordSelectionChanged;
    /**
     * recordSelectionFormulaChanged has a setter but no getter, so it is visible only through
     * hasChanges; reset clears it like the others.
     */
    private boolean recordSelectionFormulaChanged;
    private boolean recurringFormulasChanged;
    private boolean runningTotalsChanged;
    /**
     * Exposed as isViewTimeSelectionChanged while its setter is setSavedDataFormulaChanged; both
     * names refer to this one field.
     */
    private boolean savedDataFormulaChanged;
    private boolean sortingChanged;
    private boolean summaryFieldsChanged;
    /**
     * Like recordSelectionFormulaChanged, tablesChanged can be read only through hasChanges.
     */
    private boolean tablesChanged;
    private boolean topNChanged;

    /**
     * Every flag starts false; the inherited lists and the force-refresh setting start however the
     * base type sets them up.
     */
    public StateChanges() {
    }

    /**
     * Each flag value is copied, so setting a flag on either object afterwards does not change the
     * other object's flag.
     */
    public StateChanges(StateChanges changes) {
        this.constantDatabaseFieldsChanged = changes.constantDatabaseFieldsChanged;
        this.constantFormulasChanged = changes.constantFormulasChanged;
        this.databaseFieldsChanged = changes.databaseFieldsChanged;
        this.firstPassAnalysisChanged = changes.firstPassAnalysisChanged;
        this.groupNameFormulaChanged = changes.groupNameFormulaChanged;
        this.groupSelectionChanged = changes.groupSelectionChanged;
        this.groupSortingChanged = changes.groupSortingChanged;
        this.groupingChanged = changes.groupingChanged;
        this.groupingRequiresRefilter = changes.groupingRequiresRefilter;
        this.groupingRequiresRefresh = changes.groupingRequiresRefresh;
        this.linkingChanged = changes.linkingChanged;
        this.printTimeFormulasChanged = changes.printTimeFormulasChanged;
        this.printTimeOrderChanged = changes.printTimeOrderChanged;
        this.recordSelectionChanged = changes.recordSelectionChanged;
        this.recordSelectionFormulaChanged = changes.recordSelectionFormulaChanged;
        this.recurringFormulasChanged = changes.recurringFormulasChanged;
        this.runningTotalsChanged = changes.runningTotalsChanged;
        this.savedDataFormulaChanged = changes.savedDataFormulaChanged;
        this.sortingChanged = changes.sortingChanged;
        this.summaryFieldsChanged = changes.summaryFieldsChanged;
        this.tablesChanged = changes.tablesChanged;
        this.topNChanged = changes.topNChanged;
        // addAll copies element references, so the CrossTab and ChartAreaPart objects are shared
        // with the source instead of duplicated, and elements already in this instance's lists
        // stay in front of them.
        this.crossTabs.addAll(changes.crossTabs);
        this.analysisObjects.addAll(changes.analysisObjects);
        this.analysisImages.addAll(changes.analysisImages);
        // Force refresh is held by the base type, so it is copied through its getter and setter
        // instead of through a field.
        setForceRefresh(changes.isForceRefresh());
    }

    /**
     * contains relies on the cross tab's equals, so recording the same cross tab twice keeps one
     * entry; addChangedObject, by contrast, appends on every call.
     */
    public void addChangedCrossTab(CrossTab crossTab) {
        if (!this.crossTabs.contains(crossTab)) {
            this.crossTabs.add(crossTab);
        }
    }

    /**
     * A part whose structure changed is rebuilt; any other changed part only needs a new image.
     */
    public void addChangedObject(ChartAreaPart object, boolean structureChanged) {
        (structureChanged ? this.analysisObjects : this.analysisImages).add(object);
    }

    /**
     * No flag backs this result: it is true once one cross tab has been recorded and false again
     * after reset empties the list.
     */
    public boolean isCrossTabGroupingChanged() {
        return !this.crossTabs.isEmpty();
    }

    /**
     * True when summary fields or grouping changed; for example, a check with only grouping set
     * gives true, and a check with only sorting set gives false.
     */
    public boolean isSummaryCacheInvalid() {
        return this.summaryFieldsChanged || this.groupingChanged;
    }

    public boolean isConstantDatabaseFieldsChanged() {
        return this.constantDatabaseFieldsChanged;
    }

    public boolean isConstantFormulasChanged() {
        return this.constantFormulasChanged;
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

    public boolean isRefilterRequired() {
        return this.groupingRequiresRefilter;
    }

    public boolean isRefreshRequired() {
        return this.groupingRequiresRefresh;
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

    public boolean isRunningTotalsChanged() {
        return this.runningTotalsChanged;
    }

    /**
     * Reads savedDataFormulaChanged, which only setSavedDataFormulaChanged and the copy
     * constructor write.
     */
    public boolean isViewTimeSelectionChanged() {
        return this.savedDataFormulaChanged;
    }

    public boolean isSortingChanged() {
        return this.sortingChanged;
    }

    public boolean isSummaryFieldsChanged() {
        return this.summaryFieldsChanged;
    }

    public boolean isTopNChanged() {
        return this.topNChanged;
    }

    /**
     * The setters store their argument and nothing else, so combined answers such as
     * isSummaryCacheInvalid and hasSortChanges are computed on each call from the current flags.
     */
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

    public void setGroupSelectionChanged(boolean flag) {
        this.groupSelectionChanged = flag;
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

    public void setRunningTotalsChanged(boolean flag) {
        this.runningTotalsChanged = flag;
    }

    public void setSavedDataFormulaChanged(boolean flag) {
        this.savedDataFormulaChanged = flag;
    }

    public void setSortingChanged(boolean flag) {
        this.sortingChanged = flag;
    }

    public void setSummaryFieldsChanged(boolean flag) {
        this.summaryFieldsChanged = flag;
    }

    public void setTablesChanged(boolean flag) {
        this.tablesChanged = flag;
    }

    public void setTopNChanged(boolean flag) {
        this.topNChanged = flag;
    }

    /**
     * Starts from the base type's answer and ORs in all twenty-two flags, including the two that
     * have no getter; the || chain stops at the first true value.
     */
    @Override
    public boolean hasChanges() {
        // This override does not examine the cross-tab or chart-part lists itself;
        // isCrossTabGroupingChanged is the test for the cross-tab list.
        return super.hasChanges() || this.constantDatabaseFieldsChanged
            || this.constantFormulasChanged
            || this.databaseFieldsChanged
            || this.firstPassAnalysisChanged
            || this.groupNameFormulaChanged
            || this.groupSelectionChanged
            || this.groupSortingChanged
            || this.groupingChanged
            || this.groupingRequiresRefilter
            || this.groupingRequiresRefresh
            || this.linkingChanged
            || this.printTimeFormulasChanged
            || this.printTimeOrderChanged
            || this.recordSelectionChanged
            || this.recordSelectionFormulaChanged
            || this.recurringFormulasChanged
            || this.runningTotalsChanged
            || this.savedDataFormulaChanged
            || this.sortingChanged
            || this.summaryFieldsChanged
            || this.tablesChanged
            || this.topNChanged;
    }

    /**
     * Considers only the two sorting flags and not the base answer, so a check where only
     * groupingChanged is set gives false here but true from hasChanges.
     */
    @Override
    public boolean hasSortChanges() {
        return this.sortingChanged || this.groupSortingChanged;
    }

    /**
     * Clears the object for reuse in another check: every flag becomes false, all three lists are
     * emptied and force refresh is turned off.
     */
    public void reset() {
        this.constantDatabaseFieldsChanged = false;
        this.constantFormulasChanged = false;
        this.databaseFieldsChanged = false;
        this.firstPassAnalysisChanged = false;
        this.groupNameFormulaChanged = false;
        this.groupSelectionChanged = false;
        this.groupSortingChanged = false;
        this.groupingChanged = false;
        this.groupingRequiresRefilter = false;
        this.groupingRequiresRefresh = false;
        this.linkingChanged = false;
        this.printTimeFormulasChanged = false;
        this.printTimeOrderChanged = false;
        this.recordSelectionChanged = false;
        this.recordSelectionFormulaChanged = false;
        this.recurringFormulasChanged = false;
        this.runningTotalsChanged = false;
        this.savedDataFormulaChanged = false;
        this.sortingChanged = false;
        this.summaryFieldsChanged = false;
        this.tablesChanged = false;
        this.topNChanged = false;
        // Emptying crossTabs also makes isCrossTabGroupingChanged return false again.
        this.crossTabs.clear();
        this.analysisObjects.clear();
        this.analysisImages.clear();
        // Force refresh is cleared through the base setter, the same way the copy constructor
        // transfers it.
        setForceRefresh(false);
    }
}
