/*
 * Tracks how a report definition, held in the CrossTabCollection passed to the constructor, has
 * changed between checks, and keeps the RecordLayout that gives each field its slot in a record.
 * checkReportState runs a fixed chain of update steps. Each step compares a snapshot kept in this
 * object (layout items, group and crosstab snapshots, sort keys, object states, table aliases)
 * with the current collection, raises flags in the shared StateChanges, and refreshes the
 * snapshot. updateFormulas runs first because it fills changedFormulas, which most later steps
 * consult. After the flags settle, rebuildLayout hands out offsets through assignOffset into
 * offsetItems, and sort keys, two-pass need and look-ahead levels are derived from those offsets.
 * writeState and readState save and restore the same snapshots as tagged records in one matching
 * order.
 */
package com.jalrolor.reports.crosstab;

import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.AreaPair2;
import com.jalrolor.reports.commands.ChartAreaPart;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.ContainerSection2;
import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.DataDefinition;
import com.jalrolor.reports.commands.DatabaseFieldDefinition;
import com.jalrolor.reports.commands.DateSortMode;
import com.jalrolor.reports.commands.DependencyFlags;
import com.jalrolor.reports.commands.FieldDefinition;
import com.jalrolor.reports.commands.FieldFormat;
import com.jalrolor.reports.commands.FieldManager;
import com.jalrolor.reports.commands.FieldRef;
import com.jalrolor.reports.commands.FieldReportObject;
import com.jalrolor.reports.commands.FormatElement;
import com.jalrolor.reports.commands.FormulaBase;
import com.jalrolor.reports.commands.FormulaFieldDefinition;
import com.jalrolor.reports.commands.FunctionFieldDefinition;
import com.jalrolor.reports.commands.GroupSection;
import com.jalrolor.reports.commands.ObjectState;
import com.jalrolor.reports.commands.ParameterField;
import com.jalrolor.reports.commands.ReportArea;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.RunningTotalDefinition;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SortField2;
import com.jalrolor.reports.commands.SortKeyKind;
import com.jalrolor.reports.commands.SpecialFieldKind;
import com.jalrolor.reports.commands.SqlExpressionField;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.SummaryFieldSetting;
import com.jalrolor.reports.commands.ValueRangeField;
import com.jalrolor.reports.commands.data.DataInterface;
import com.jalrolor.reports.common.DataSnapshot;
import com.jalrolor.reports.common.EvaluationTime;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.archive.BinaryReader;
import com.jalrolor.reports.common.archive.BinaryWriter;
import com.jalrolor.reports.common.archive.RecordHeader;
import com.jalrolor.reports.common.diagnostics.Assertions;
import com.jalrolor.reports.engine.EngineException;
import com.jalrolor.reports.engine.EngineResources;
import com.jalrolor.reports.engine.ReportStateProvider;
import com.jalrolor.reports.engine.StateChanges;
import com.jalrolor.reports.engine.layout.DatabaseFieldOffsetItem;
import com.jalrolor.reports.engine.layout.FieldOffsetItem;
import com.jalrolor.reports.engine.layout.FormulaOffsetItem;
import com.jalrolor.reports.engine.layout.RecordLayout;
import com.jalrolor.reports.engine.layout.RunningTotalOffsetItem;
import com.jalrolor.reports.engine.layout.SectionFormulas;
import com.jalrolor.reports.engine.layout.SpecialVarOffsetItem;
import com.jalrolor.reports.engine.layout.SqlExpressionOffsetItem;
import com.jalrolor.reports.engine.layout.SummaryOffsetItem;
import com.jalrolor.reports.engine.sorting.EvaluationPlan;
import com.jalrolor.reports.engine.sorting.SortKey;
import com.jalrolor.reports.engine.sorting.SortKeyList;
import com.jalrolor.reports.formula.FunctionReference;
import com.jalrolor.reports.queryengine.QueryCapability;
import com.jalrolor.reports.groups.ReportGroups;
import com.jalrolor.reports.runtime.totals.RunningTotalState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * One tracker serves one CrossTabCollection; all of its fields are mutable snapshots that
 * checkReportState, readState and resetState overwrite, so callers should not share an instance
 * across concurrent checks.
 */
public class ReportStateTracker implements ReportStateProvider
{
    /**
     * General logger for the change-detection log lines; lines are built only when info is
     * enabled.
     */
    private static final Logger LOG;
    /**
     * Separate logger that logState writes to after each save and each load.
     */
    private static final Logger SAVE_LOG;
    /**
     * Bit values match the flags word written in writeState and tested in readState: 0x1 says a
     * record selection formula item follows the crosstab records.
     */
    private static final int FLAG_PRIMARY_FORMULA = 1;
    /**
     * 0x2 in the same flags word says a saved-data formula item follows after the record selection
     * one.
     */
    private static final int FLAG_SECONDARY_FORMULA = 2;
    private final CrossTabCollection crossTabs;
    private final RecordLayout recordLayout;
    /**
     * start and end bound the area pair indexes that hasSortChange walks, inclusive at both ends;
     * entireReport decides whether ensureReportDocument asks for a partial document.
     */
    private AreaRange areaRange;
    /**
     * Smallest group level that pages must look ahead to, from computeLookAhead; Integer.MAX_VALUE
     * means no summary or rule set a limit.
     */
    private int lookAhead;
    /**
     * Same as lookAhead but computed with placeholder summaries taken into account and paging
     * rules ignored.
     */
    private int lookAheadWithPlaceholders;
    /**
     * Value passed to the last checkReportState; refreshGroupFormulas clears it for the length of
     * its own check and then puts it back.
     */
    private boolean fullRefresh;
    /**
     * Flags collected during one check; reset by resetChangeFlags at the start of each check and
     * handed out only as a copy.
     */
    private StateChanges changes;
    /**
     * When true and the record selection or saved-data formula depends on summaries,
     * checkFormulaChanged reports that formula as changed once and then clears this flag.
     */
    private boolean resetPending;
    /**
     * Data snapshot seen at the last check or load; isDataChanged compares it by reference, not by
     * content.
     */
    private DataSnapshot lastDataSource;
    /**
     * True only during a check that found a new data snapshot; while set, volatile formulas,
     * summaries, running totals, string groups and string sorts force their change flags.
     */
    private boolean checking;
    /**
     * Set once a stored sort key has a string value type and never cleared here, so every later
     * check that runs with checking set reports sorting changed.
     */
    private boolean sortedByString;
    /**
     * Set when any group condition field is a string; it stays set and makes applyFlagsToFormulas
     * raise grouping and sorting changes.
     */
    private boolean stringGroupSeen;
    /**
     * Set by checkSummaryRefresh when a used summary is volatile; it stays set, so every later
     * check with new data rebuilds the summary fields.
     */
    private boolean hasSpecialSummary;
    /**
     * Set by hasSpecialFieldChanged when a used running total is volatile; it stays set, so every
     * later check with new data rebuilds the running totals.
     */
    private boolean specialGroupChanged;
    /**
     * Set when a group sort field has a string value type; it stays set and makes
     * applyFlagsToFormulas raise group sorting changes.
     */
    private boolean stringSortSeen;
    /**
     * Set by markEvaluationFlags for a used volatile recurring formula; when applyFlagsToFormulas
     * fires it raises the recurring formula flag.
     */
    private boolean constFormulaSeen;
    /**
     * Set by markEvaluationFlags for a used volatile constant formula; when applyFlagsToFormulas
     * fires it raises the constant formula flag.
     */
    private boolean runningTotalSeen;
    /**
     * Holds FieldDefinition objects, not strings: the database fields and then the SQL expression
     * fields of the layout, in layout order, refilled by rebuildLayout.
     */
    private List fieldNames;
    /**
     * FieldDefinition objects of the layout's recurring formula items, refilled by rebuildLayout.
     */
    private List recurringFormulaNames;
    /**
     * Offset items that addLayoutItem creates for the special fields and group name fields; they
     * exist only here and in offsetItems, not in the layout lists.
     */
    private List summaryOffsets;
    /**
     * One CrosstabGroup snapshot per report group, at the same index as
     * crossTabs.getGroupAreaPair(i); updateGroupInfo relies on that pairing when it compares them.
     */
    private List sectionObjects;
    /**
     * Group area pairs whose group options are hierarchical, in group order; served by
     * getGroupAreaCount and getGroupAreaPair.
     */
    private List groupAreaPairs;
    /**
     * Formulas that registerFormula found new or changed during the current check; emptied at the
     * start and end of each check, so it is empty between checks.
     */
    private List changedFormulas;
    /**
     * Field definition to offset item for every field that received a slot in the last
     * rebuildLayout; assignOffset refuses a field that is already a key.
     */
    private Map offsetItems;
    /**
     * Counter state for slot allocation; created on the first rebuildLayout and reset, not
     * replaced, on later ones.
     */
    private RecordLayoutBuilder recordLayoutBuilder;
    /**
     * Offset item for the record selection formula; may be null when no formula is set.
     */
    private FormulaOffsetItem primaryFormula;
    /**
     * Offset item for the saved-data formula; computeLookAhead reads its summary dependencies.
     */
    private FormulaOffsetItem secondaryFormula;
    /**
     * Despite the name, holds the distinct table aliases of the used database fields, as compared
     * and stored by updateSortFieldNames.
     */
    private List groupFieldNames;
    /**
     * Copies of the group sort fields from the last check, in crossTabs order.
     */
    private List groupSortFields;
    /**
     * Extra cached state written and read as its own record; applyFlagsToFormulas does nothing
     * while it is frozen.
     */
    private final StateCache cache;
    /**
     * CrossTab to its CrosstabInfo snapshot; replaced with a fresh map at the end of
     * updateCrossTabs.
     */
    private HashMap crossTabInfo;
    /**
     * ChartAreaPart to its ObjectStateInfo snapshot; keys read back by readState may be null.
     */
    private HashMap objectStates;
    /**
     * Sort keys from the last check, built with real offsets; checkSortChanges compares fresh keys
     * against them.
     */
    private SortKeyList sortFields;
    /**
     * Holds the group selection formula text from the last check; checkTitleChanged compares it by
     * reference.
     */
    private String reportTitle;
    /**
     * Built lazily by ensureReportDocument and dropped by clearReportDocument or resetState.
     */
    private ReportGroups reportDocument;
    /**
     * One RunningTotalState per used running total, rebuilt by updateSpecialFieldsPass.
     */
    private List sortObjects;
    /**
     * Database and SQL expression definitions gathered by rebuildFormulaLists.
     */
    private List dataFields;
    /**
     * Emptied by rebuildFormulaLists and returned live by getSortList.
     */
    private List sortedFields;
    /**
     * Result of needsSecondPass at the end of the last check.
     */
    private boolean twoPassNeeded;
    /**
     * Whether record sorting can run in the data source; set by updateServerSort and restored by
     * readState.
     */
    private boolean serverSortable;
    /**
     * Whether record selection can run in the data source; set by updateServerSelection and
     * restored by readState.
     */
    private boolean serverSelectable;
    /**
     * When true, updateServerSelection reports that selection cannot run in the data source.
     */
    private boolean serverSelectionBlocked;
    /**
     * Set by buildSortCriteria when the sort criteria cannot be passed to the data source; read by
     * updateServerSort, which must run after it.
     */
    private boolean sortBlocked;
    /**
     * When true, isRecordSelectionOnServer rebuilds the formula lists and recomputes
     * serverSelectable before answering.
     */
    private boolean selectionPending;
    /**
     * SummaryFieldSetting entries, each a field plus an ascending flag, for group conditions and
     * then record sorts, built by buildSortCriteria.
     */
    private List groupCriteria;
    /**
     * Formulas that isPrintTimeFormula treats as print time; rebuilt at the start of each check
     * before any evaluation time is asked for.
     */
    private Set printTimeFormulas;
    /**
     * True when any sort key from the last check has the ORIGINAL_ORDER kind.
     */
    private boolean originalOrderGroups;
    /**
     * Number of original-order groups at the last check; a different count forces the recurring
     * formulas to be laid out again.
     */
    private int originalGroupCount;
    /**
     * One SectionFormulas per report section, in crossTabs section order, listing that section's
     * print-time formula items.
     */
    private List sectionFormulas;
    /**
     * Record limit that writeState saves as a signed int and readState restores.
     */
    private int recordLimit;
    private List evaluatedFormulas;
    /**
     * Cached answer of isServerSelectionNeeded; null means not yet computed, and each check sets
     * it back to null.
     */
    private Boolean serverSelectionCache;
    /**
     * The four force flags are static, so setting one affects every tracker in the process from
     * its next check on.
     */
    private static boolean forceDatabaseRefresh;
    private static boolean forceGroupRefresh;
    private static boolean forceRecordRefresh;
    private static boolean forceSummaryRefresh;
    
    /**
     * Starts with empty snapshots and no layout items, so the first check sees every used field,
     * formula, group and object as new.
     */
    public ReportStateTracker(final CrossTabCollection crossTabs) {
        this.areaRange = new AreaRange();
        this.lookAhead = 0;
        this.lookAheadWithPlaceholders = 0;
        this.fullRefresh = false;
        this.changes = new StateChanges();
        this.resetPending = false;
        this.lastDataSource = null;
        this.checking = false;
        this.sortedByString = false;
        this.stringGroupSeen = false;
        this.hasSpecialSummary = false;
        this.specialGroupChanged = false;
        this.stringSortSeen = false;
        this.constFormulaSeen = false;
        this.runningTotalSeen = false;
        this.fieldNames = new ArrayList();
        this.recurringFormulaNames = new ArrayList();
        this.summaryOffsets = new ArrayList();
        this.sectionObjects = new ArrayList();
        this.groupAreaPairs = new ArrayList();
        this.changedFormulas = new ArrayList();
        this.offsetItems = new HashMap();
        this.recordLayoutBuilder = null;
        this.primaryFormula = null;
        this.secondaryFormula = null;
        this.groupFieldNames = new ArrayList();
        this.groupSortFields = new ArrayList();
        this.cache = new StateCache();
        this.crossTabInfo = new HashMap();
        this.objectStates = new HashMap();
        this.sortFields = new SortKeyList();
        this.reportDocument = null;
        this.sortObjects = new ArrayList();
        this.dataFields = new ArrayList();
        this.sortedFields = new ArrayList();
        this.twoPassNeeded = false;
        this.serverSortable = false;
        this.serverSelectable = false;
        this.serverSelectionBlocked = false;
        this.sortBlocked = false;
        this.selectionPending = false;
        this.groupCriteria = new ArrayList();
        this.printTimeFormulas = new HashSet();
        this.originalOrderGroups = false;
        this.originalGroupCount = 0;
        this.sectionFormulas = new ArrayList();
        this.recordLimit = 0;
        this.evaluatedFormulas = new ArrayList();
        this.serverSelectionCache = null;
        this.crossTabs = crossTabs;
        // The record layout is bound to the collection's field manager for the life of this
        // tracker.
        this.recordLayout = new RecordLayout(this.crossTabs.getFieldManager());
        // Storing the current snapshot means the first check does not set checking unless the
        // collection's snapshot has been replaced in between.
        this.lastDataSource = this.crossTabs.getDataSnapshot();
        final Comparator comparator = this.crossTabs.getComparator();
        this.sortFields.setComparator(comparator);
        // Remembering the current group selection text here keeps the first checkTitleChanged from
        // reporting a change while the same text object is still in place.
        final FormulaFieldDefinition groupSelection = this.crossTabs.getGroupSelectionFormula();
        if (groupSelection != null) {
            this.reportTitle = groupSelection.getFormulaText();
        }
        // The range spans the whole report: with 2 groups, start is 0 and end is 3, and
        // hasSortChange then visits indexes 0 through 3.
        this.areaRange.start = 0;
        this.areaRange.end = this.crossTabs.getGroupCount() + 1;
        this.areaRange.entireReport = true;
    }
    
    /**
     * When on, each check raises the record selection formula changed flag.
     */
    public static void setForceDatabaseRefresh(final boolean forceDatabaseRefresh2) {
        ReportStateTracker.forceDatabaseRefresh = forceDatabaseRefresh2;
    }
    
    /**
     * When on, each check raises the recurring formulas changed flag.
     */
    public static void setForceGroupRefresh(final boolean forceGroupRefresh2) {
        ReportStateTracker.forceGroupRefresh = forceGroupRefresh2;
    }
    
    /**
     * When on, each check raises the grouping changed flag.
     */
    public static void setForceRecordRefresh(final boolean forceRecordRefresh2) {
        ReportStateTracker.forceRecordRefresh = forceRecordRefresh2;
    }
    
    /**
     * When on, each check raises the summary fields changed flag.
     */
    public static void setForceSummaryRefresh(final boolean forceSummaryRefresh2) {
        ReportStateTracker.forceSummaryRefresh = forceSummaryRefresh2;
    }
    
    public RecordLayout getRecordLayout() {
        return this.recordLayout;
    }
    
    public FieldManager getFieldManager() {
        return this.crossTabs.getFieldManager();
    }
    
    public List getLayoutItems() {
        return this.recordLayout.getLayoutItems();
    }
    
    /**
     * Read-only view over the live list; its elements are FieldDefinition objects.
     */
    public List getFieldNames() {
        return Collections.unmodifiableList(this.fieldNames);
    }
    
    public List getRecurringFormulaNames() {
        return Collections.unmodifiableList(this.recurringFormulaNames);
    }
    
    /**
     * Returns the live list of RunningTotalState objects; it changes on the next check that sees a
     * running total change.
     */
    public List getSortOrders() {
        return this.sortObjects;
    }
    
    /**
     * Runs one full change check and returns a copy of the flags. Throws EngineException before
     * touching any state when a group has no condition field. The step order carries data:
     * printTimeFormulas must be ready before evaluation times are asked for; changedFormulas from
     * updateFormulas feeds the later steps; slots must be assigned before sort keys read offsets.
     * localOnly keeps server sorting and selection off.
     */
    public StateChanges checkReportState(final boolean fullRefresh, final boolean localOnly) throws EngineException {
        if (ReportStateTracker.LOG.isInfoEnabled()) {
            ReportStateTracker.LOG.info((Object)"Checking for report state changes.");
        }
        // Forces isServerSelectionNeeded to recompute after this check, since formulas or page
        // areas may have changed.
        this.serverSelectionCache = null;
        for (int groupCount = this.crossTabs.getGroupCount(), i = 0; i < groupCount; ++i) {
            final AreaPair2.GroupAreaPair groupAreaPair = this.crossTabs.getGroupAreaPair(i);
            Assertions.check(groupAreaPair != null, "The group area pair is null.");
            if (groupAreaPair.getGroupOptions().getConditionField() == null) {
                throw new EngineException(EngineResources.getBundle(), "NullGroupConditionField", new String[] { groupAreaPair.getDisplayName() });
            }
        }
        // The force flags are applied after the reset; applied earlier, the reset would clear
        // them.
        this.resetChangeFlags();
        this.crossTabs.getFieldManager();
        if (ReportStateTracker.forceDatabaseRefresh) {
            this.changes.setRecordSelectionFormulaChanged(true);
        }
        if (ReportStateTracker.forceGroupRefresh) {
            this.changes.setRecurringFormulasChanged(true);
        }
        if (ReportStateTracker.forceRecordRefresh) {
            this.changes.setGroupingChanged(true);
        }
        if (ReportStateTracker.forceSummaryRefresh) {
            this.changes.setSummaryFieldsChanged(true);
        }
        this.fullRefresh = fullRefresh;
        // registerFormula adds to this list during updateFormulas, so it must start empty for each
        // check.
        this.changedFormulas.clear();
        final ReportDocument2 documentInfo = this.crossTabs.getDocumentInfo();
        // A print date is stamped only when none is set, so repeated checks keep the first one.
        if (documentInfo.getPrintDate() == null) {
            documentInfo.setPrintDate(DateTimeValue.now(), false);
        }
        // isPrintTimeFormula reads this set, and updateFormulas calls it many times, so the set is
        // cleared and rebuilt before the first such call.
        this.printTimeFormulas.clear();
        this.collectNonRequiredFormulas();
        this.checkConstantFields();
        // A new data snapshot turns on checking, which makes volatile formulas, summaries and
        // string-typed groups and sorts report themselves as changed in the steps below.
        if (this.isDataChanged()) {
            this.checking = true;
            this.lastDataSource = this.crossTabs.getDataSnapshot();
        }
        // updateFormulas fills changedFormulas; the summary, secondary formula, group, crosstab,
        // sort and object steps that follow test their items against that list.
        this.updateFormulas();
        this.collectSortOrders();
        final boolean summariesRemoved = this.updateSummaryFields();
        this.updateSecondaryFormula();
        this.updateSortFieldNames();
        this.updateGroupInfo();
        this.updateCrossTabs();
        this.checkSortChanges();
        this.updateSpecialFields();
        // When grouping needs a full refresh, recurring specified-order formulas that the field
        // manager no longer lists are removed from the layout before slots are reassigned.
        if (this.changes.isRefreshRequired()) {
            final FieldManager fieldManager = this.crossTabs.getFieldManager();
            final Iterator iterator = this.recordLayout.getRecurringFormulas().iterator();
            while (iterator.hasNext()) {
                final FormulaOffsetItem item = (FormulaOffsetItem)iterator.next();
                Assertions.check(item != null, "The formula field offset item is null.");
                final FormulaFieldDefinition formula = (FormulaFieldDefinition)item.getField();
                if (!formula.isSpecifiedOrderFormula()) {
                    continue;
                }
                boolean found = false;
                // A linear scan by equals over the manager's formulas for each such item, so the
                // cost grows with formulas times recurring items.
                for (int formulaCount = fieldManager.getFormulaCount(false, false), j = 0; j < formulaCount; ++j) {
                    final FormulaFieldDefinition candidate = fieldManager.getFormula(j, false, false);
                    Assertions.check(candidate != null, "The formula field definition is null.");
                    if (candidate.equals(formula)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    iterator.remove();
                }
            }
        }
        this.refreshSummaries(this.changes);
        // May re-collect the layout fields and reassign all slots when database fields, linking or
        // grouping need it.
        this.refreshGroups(localOnly);
        final int specialVarCount = this.crossTabs.getFieldManager().getSpecialVarCount();
        boolean offsetsRebuilt = false;
        final int layoutSpecialCount = this.recordLayout.getSpecialVarFields().size();
        // Slots are rebuilt when the layout has no special variable items yet, when constant
        // database fields changed, or when counts differ; for example 3 special variables in the
        // manager against 2 in the layout.
        if (layoutSpecialCount == 0 || this.changes.isConstantDatabaseFieldsChanged() || specialVarCount != layoutSpecialCount) {
            offsetsRebuilt = true;
            this.rebuildOffsets();
        }
        // Clears the record selection changed flag, so applyFlagsToFormulas, which runs later,
        // always reads it as false.
        this.updateSortChanges();
        this.checkTitleChanged();
        this.applyFlagsToFormulas();
        this.updateSpecialFieldsPass();
        // Slots are reassigned when any formula, summary, grouping or constant database field
        // change is flagged, when summary items were removed, or when offsets were just rebuilt.
        if (this.changes.isConstantFormulasChanged() || this.changes.isRecurringFormulasChanged() || this.changes.isPrintTimeFormulasChanged() || this.changes.isSummaryFieldsChanged() || this.changes.isConstantDatabaseFieldsChanged() || summariesRemoved || this.changes.isGroupingChanged() || offsetsRebuilt) {
            this.rebuildLayout();
        }
        // Built with offsets only now, after all slot assignment, because the keys copy offsets
        // out of offsetItems.
        this.sortFields = this.collectSortCriteria(true);
        this.originalOrderGroups = false;
        for (int i = 0; i < this.sortFields.size(); ++i) {
            if (this.sortFields.get(i).getKind() == SortKeyKind.ORIGINAL_ORDER) {
                this.originalOrderGroups = true;
                break;
            }
        }
        // Called after every change to the layout lists and slots in this check.
        this.recordLayout.finishLayout();
        this.twoPassNeeded = this.needsSecondPass();
        this.lookAhead = this.computeLookAhead(false);
        this.lookAheadWithPlaceholders = this.computeLookAhead(true);
        // Clearing here keeps this check's changed formulas and the checking state from leaking
        // into calls made between checks.
        this.changedFormulas.clear();
        this.checking = false;
        this.collectEvaluatedFormulas(this.crossTabs);
        if (ReportStateTracker.LOG.isInfoEnabled()) {
            if (this.changes.isDatabaseFieldsChanged()) {
                ReportStateTracker.LOG.info((Object)"Database fields changed");
            }
            if (this.changes.isConstantDatabaseFieldsChanged()) {
                ReportStateTracker.LOG.info((Object)"Constant DB fields changed");
            }
            if (this.changes.isSummaryFieldsChanged()) {
                ReportStateTracker.LOG.info((Object)"Summary fields changed");
            }
            if (this.changes.isRunningTotalsChanged()) {
                ReportStateTracker.LOG.info((Object)"Running total fields changed");
            }
            if (this.changes.isRecordSelectionChanged()) {
                ReportStateTracker.LOG.info((Object)"Record Selection changed");
            }
            if (this.changes.isGroupSelectionChanged()) {
                ReportStateTracker.LOG.info((Object)"Group Selection changed");
            }
            if (this.changes.isGroupingChanged()) {
                ReportStateTracker.LOG.info((Object)"Grouping changed");
            }
            if (this.changes.isRefilterRequired()) {
                ReportStateTracker.LOG.info((Object)"Grouping requires refilter");
            }
            if (this.changes.isRefreshRequired()) {
                ReportStateTracker.LOG.info((Object)"Grouping requires refresh");
            }
            if (this.changes.isCrossTabGroupingChanged()) {
                ReportStateTracker.LOG.info((Object)"CrossTabGrouping changed");
            }
            if (this.changes.isConstantFormulasChanged()) {
                ReportStateTracker.LOG.info((Object)"Constant Formula fields changed");
            }
            if (this.changes.isRecurringFormulasChanged()) {
                ReportStateTracker.LOG.info((Object)"Recurring Formula fields changed");
            }
            if (this.changes.isPrintTimeFormulasChanged()) {
                ReportStateTracker.LOG.info((Object)"Print Time Formula fields changed");
            }
            if (this.changes.isPrintTimeOrderChanged()) {
                ReportStateTracker.LOG.info((Object)"Print Time Formula order changed");
            }
            if (this.changes.isLinkingChanged()) {
                ReportStateTracker.LOG.info((Object)"Linking changed");
            }
            if (this.changes.isSortingChanged()) {
                ReportStateTracker.LOG.info((Object)"Sorting changed");
            }
            if (this.changes.isGroupSortingChanged()) {
                ReportStateTracker.LOG.info((Object)"GroupSorting changed");
            }
            if (this.changes.isTopNChanged()) {
                ReportStateTracker.LOG.info((Object)"TopN changed");
            }
            if (this.changes.isViewTimeSelectionChanged()) {
                ReportStateTracker.LOG.info((Object)"View Time Record Selection changed");
            }
            if (this.changes.isGroupNameFormulaChanged()) {
                ReportStateTracker.LOG.info((Object)"Group Name Formula changed");
            }
            if (this.changes.isFirstPassAnalysisChanged()) {
                ReportStateTracker.LOG.info((Object)"First Pass Analysis Object changed");
            }
            if (this.twoPassNeeded) {
                ReportStateTracker.LOG.info((Object)"Two passes needed");
            }
            // Integer.MAX_VALUE means no look-ahead limit, so only real levels are logged.
            if (this.lookAhead < Integer.MAX_VALUE) {
                ReportStateTracker.LOG.debug((Object)("Look ahead level: " + this.lookAhead));
            }
            if (this.lookAheadWithPlaceholders < Integer.MAX_VALUE) {
                ReportStateTracker.LOG.debug((Object)("Look ahead level with placeholders: " + this.lookAheadWithPlaceholders));
            }
            ReportStateTracker.LOG.info((Object)"Finished checking for report state changes.");
        }
        // The copy lets the caller keep the result while the next check resets and refills the
        // live flags.
        return this.snapshotChanges();
    }
    
    private StateChanges snapshotChanges() {
        return new StateChanges(this.changes);
    }
    
    /**
     * Clears the extra StateCache held by this tracker; the layout and snapshots are left as they
     * are.
     */
    public void resetCache() {
        this.cache.reset();
    }
    
    /**
     * Saves the tracked state as a sequence of records in an order readState expects exactly.
     * Deferred format element states are written last, after every other object state, and the
     * header stores both counts so readState can split the two groups. Ends by logging the saved
     * layout.
     */
    public void writeState(final BinaryWriter writer) throws FormatException {
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        writer.beginRecord(5, 1794, 2);
        this.recordLayout.writeHeader(writer, this.crossTabs.getFieldManager(), this.originalGroupCount);
        // The flag bits tell readState whether the formula items that follow the crosstab records
        // are present.
        final boolean hasPrimary = this.primaryFormula != null;
        final boolean hasSecondary = this.secondaryFormula != null;
        int flags = 0;
        if (hasPrimary) {
            flags |= 0x1;
        }
        if (hasSecondary) {
            flags |= 0x2;
        }
        writer.writeShort(flags);
        writer.writeString("");
        this.recordLayout.writeOffsets(writer);
        // Counts only non-deferred states; with 5 states of which 2 are deferred, 3 is written
        // here and 2 further down.
        int stateCount = 0;
        for (final ObjectStateInfo state : (Collection<ObjectStateInfo>)this.objectStates.values()) {
            if (state.getObject() instanceof FormatElement && ((FormatElement)state.getObject()).isDeferred()) {
                continue;
            }
            ++stateCount;
        }
        writer.writeInt(stateCount);
        writer.writeBoolean(this.serverSortable);
        writer.writeBoolean(this.serverSelectable);
        // readState reads this text but keeps none of it.
        writer.writeString(this.crossTabs.getServerSelectionFormula().getFormulaText());
        writer.writeSignedInt(this.recordLimit);
        // A zero int that readState reads and discards.
        writer.writeInt(0);
        writer.writeInt(this.objectStates.size() - stateCount);
        writer.endRecord();
        this.recordLayout.writeFields(writer, fieldManager);
        writer.beginRecord(25, 1793, 1);
        final int groupInfoCount = this.sectionObjects.size();
        writer.writeInt(groupInfoCount);
        writer.endRecord();
        // Each group snapshot writes its own record, following the count record.
        for (int i = 0; i < groupInfoCount; ++i) {
            ((CrosstabGroup)this.sectionObjects.get(i)).write(writer, this.crossTabs);
        }
        writer.beginRecord(26, 1793, 0);
        writer.endRecord();
        writer.beginRecord(30, 1793, 1);
        writer.writeInt(this.crossTabInfo.size());
        writer.endRecord();
        // Each crosstab snapshot is written after its count; readState keys them by their crosstab
        // again.
        for (final CrosstabInfo info : (Collection<CrosstabInfo>)this.crossTabInfo.values()) {
            info.writeTo(writer, this.crossTabs);
        }
        writer.beginRecord(31, 1793, 0);
        writer.endRecord();
        // Written only when the flag bit was set above, so writer and reader agree on the layout.
        if (hasPrimary) {
            RecordLayout.writeFormula(this.primaryFormula, writer, fieldManager);
        }
        if (hasSecondary) {
            RecordLayout.writeFormula(this.secondaryFormula, writer, fieldManager);
        }
        writer.beginRecord(34, 1793, 1);
        final int nameCount = this.groupFieldNames.size();
        writer.writeInt(nameCount);
        writer.endRecord();
        // Each alias goes into its own record after the count record.
        for (int i = 0; i < nameCount; ++i) {
            writer.beginRecord(35, 1793, 1);
            writer.writeString((String)this.groupFieldNames.get(i));
            writer.endRecord();
        }
        writer.beginRecord(36, 1793, 0);
        writer.endRecord();
        writer.beginRecord(37, 1793, 1);
        final int sortKeyCount = this.sortFields.size();
        writer.writeInt(sortKeyCount);
        writer.endRecord();
        for (int i = 0; i < sortKeyCount; ++i) {
            this.sortFields.get(i).write(writer, fieldManager);
        }
        writer.beginRecord(39, 1793, 0);
        writer.endRecord();
        writer.beginRecord(40, 1793, 1);
        final int groupSortCount = this.groupSortFields.size();
        writer.writeInt(groupSortCount);
        writer.endRecord();
        for (int i = 0; i < groupSortCount; ++i) {
            ((SortField2)this.groupSortFields.get(i)).writeTo(writer, this.crossTabs);
        }
        writer.beginRecord(42, 1793, 0);
        writer.endRecord();
        this.cache.write(writer);
        // Two passes over the same map put every non-deferred state before every deferred one,
        // matching the two read loops in readState.
        for (final ObjectStateInfo state : (Collection<ObjectStateInfo>)this.objectStates.values()) {
            if (state.getObject() instanceof FormatElement && ((FormatElement)state.getObject()).isDeferred()) {
                continue;
            }
            state.write(writer, this.crossTabs);
        }
        for (final ObjectStateInfo state : (Collection<ObjectStateInfo>)this.objectStates.values()) {
            if (state.getObject() instanceof FormatElement && ((FormatElement)state.getObject()).isDeferred()) {
                state.write(writer, this.crossTabs);
            }
        }
        writer.beginRecord(10, 1793, 0);
        writer.endRecord();
        this.logState(ReportStateTracker.SAVE_LOG);
    }
    
    /**
     * Restores the state that writeState saved and rebuilds the slots from it. Lists for groups,
     * aliases and sort keys are appended to, and an assertion expects no group sort fields yet, so
     * it suits a new or reset tracker. Each optional header value is read only if the record still
     * has bytes left; one that is absent keeps its default.
     */
    public void readState(final BinaryReader reader) throws FormatException {
        int stateCount = 0;
        int deferredStateCount = 0;
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        // Taking the current snapshot means the first check after loading does not treat the data
        // as changed.
        this.lastDataSource = this.crossTabs.getDataSnapshot();
        final RecordHeader header = reader.readRecordHeader(5, 1794, 2);
        // The layout header reports the original-order group count saved with it.
        this.originalGroupCount = this.recordLayout.readHeader(reader, header.version, fieldManager);
        final int flags = reader.readShort();
        final boolean hasPrimary = (flags & 0x1) != 0x0;
        final boolean hasSecondary = (flags & 0x2) != 0x0;
        reader.readString();
        if (reader.getRemaining() > 0) {
            // An int that is read and not kept.
            reader.readInt();
        }
        if (reader.getRemaining() > 0) {
            stateCount = reader.readInt();
        }
        if (reader.getRemaining() > 0) {
            this.serverSortable = reader.readBoolean();
            this.serverSelectable = reader.readBoolean();
        }
        if (reader.getRemaining() > 0) {
            reader.readString();
        }
        if (reader.getRemaining() > 0) {
            this.recordLimit = reader.readSignedInt();
        }
        if (reader.getRemaining() > 0) {
            reader.readInt();
        }
        if (reader.getRemaining() > 0) {
            deferredStateCount = reader.readInt();
        }
        reader.endRecord();
        this.recordLayout.readFields(reader, fieldManager);
        reader.readRecordHeader(25, 1793, 2);
        final int groupInfoCount = reader.readInt();
        reader.endRecord();
        for (int i = 0; i < groupInfoCount; ++i) {
            final CrosstabGroup group = CrosstabGroup.read(reader, this.crossTabs);
            this.sectionObjects.add(group);
        }
        reader.readRecordHeader(26, 1793, 2);
        reader.endRecord();
        reader.readRecordHeader(30, 1793, 2);
        final int crossTabCount = reader.readInt();
        reader.endRecord();
        for (int i = 0; i < crossTabCount; ++i) {
            final CrosstabInfo info = CrosstabInfo.readFrom(reader, this.crossTabs);
            this.crossTabInfo.put(info.getCrosstab(), info);
        }
        reader.readRecordHeader(31, 1793, 2);
        reader.endRecord();
        // A missing formula item is replaced by a fresh one bound to the current record selection
        // formula, so later checks always find an item to compare with.
        if (hasPrimary) {
            this.primaryFormula = RecordLayout.readFormula(this.recordLayout, this.crossTabs.getRecordSelectionFormula(), reader, fieldManager);
        }
        else {
            this.primaryFormula = new FormulaOffsetItem(this.recordLayout);
            this.primaryFormula.setFormula(this.crossTabs.getRecordSelectionFormula());
        }
        if (hasSecondary) {
            this.secondaryFormula = RecordLayout.readFormula(this.recordLayout, this.crossTabs.getSavedDataFormula(), reader, fieldManager);
            // Marked as loaded, so checkFormulaChanged does not take its summary-dependent
            // first-load path for this item.
            this.secondaryFormula.markLoaded();
        }
        else {
            this.secondaryFormula = new FormulaOffsetItem(this.recordLayout, this.crossTabs.getSavedDataFormula());
        }
        reader.readRecordHeader(34, 1793, 2);
        final int nameCount = reader.readInt();
        reader.endRecord();
        for (int i = 0; i < nameCount; ++i) {
            reader.readRecordHeader(35, 1793, 2);
            final String name = reader.readString();
            this.groupFieldNames.add(name);
            reader.endRecord();
        }
        reader.readRecordHeader(36, 1793, 2);
        reader.endRecord();
        reader.readRecordHeader(37, 1793, 2);
        final int sortKeyCount = reader.readInt();
        reader.endRecord();
        for (int i = 0; i < sortKeyCount; ++i) {
            final SortKey sortKey = new SortKey();
            sortKey.read(reader, fieldManager);
            this.sortFields.add(sortKey);
        }
        reader.readRecordHeader(39, 1793, 2);
        reader.endRecord();
        reader.readRecordHeader(40, 1793, 2);
        final int groupSortCount = reader.readInt();
        Assertions.check(this.groupSortFields.size() == 0, "The number of group sort fields is != 0.");
        reader.endRecord();
        for (int i = 0; i < groupSortCount; ++i) {
            final SortField2 sortField = SortField2.readFrom(reader, this.crossTabs);
            this.groupSortFields.add(sortField);
        }
        reader.readRecordHeader(42, 1793, 2);
        reader.endRecord();
        this.cache.read(reader);
        for (int i = 0; i < stateCount; ++i) {
            final ObjectStateInfo state = ObjectStateInfo.readFrom(reader, this.crossTabs);
            // Object states are keyed by their resolved object; a non-deferred state whose object
            // did not resolve is stored under a null key.
            this.objectStates.put(state.getObject(), state);
        }
        for (int i = 0; i < deferredStateCount; ++i) {
            final ObjectStateInfo state = ObjectStateInfo.readFrom(reader, this.crossTabs);
            // Deferred states whose object did not resolve are dropped.
            if (state.getObject() != null) {
                this.objectStates.put(state.getObject(), state);
            }
        }
        reader.readRecordHeader(10, 1793, 2);
        reader.endRecord();
        // Slots are reassigned from the loaded layout lists, so offsetItems and the name lists
        // match what was saved.
        this.rebuildLayout();
        // Rebuilds printTimeFormulas from the loaded print-time items so evaluation times agree
        // with the saved layout until the next check rebuilds the set.
        this.collectRequiredGroupFields();
        // Hierarchical groups are not saved; they are collected again from the current groups.
        for (int groupCount = this.crossTabs.getGroupCount(), i = 0; i < groupCount; ++i) {
            final AreaPair2.GroupAreaPair groupAreaPair = this.crossTabs.getGroupAreaPair(i);
            if (groupAreaPair.getGroupOptions().isHierarchical()) {
                this.groupAreaPairs.add(groupAreaPair);
            }
        }
        this.logState(ReportStateTracker.SAVE_LOG);
    }
    
    /**
     * Logs the header values and each layout list with its field names and offsets; nothing is
     * built unless info is enabled.
     */
    private void logState(final Logger logger) {
        if (logger.isInfoEnabled()) {
            logger.info((Object)("ReportState90, NOriginalOrderGroups: " + this.originalGroupCount + ", CanSortOnServer: " + this.serverSortable + ", CanSelectRecordsOnServer: " + this.serverSelectable));
            logger.info((Object)("NDatabaseFields: " + this.recordLayout.getDatabaseFields().size()));
            logItems(logger, this.recordLayout.getDatabaseFields());
            logger.info((Object)("NRecurringFormulas: " + this.recordLayout.getRecurringFormulas().size()));
            logItems(logger, this.recordLayout.getRecurringFormulas());
            logger.info((Object)("NConstFields: " + this.recordLayout.getConstantFormulas().size()));
            logItems(logger, this.recordLayout.getConstantFormulas());
            logger.info((Object)("NPrintTimeFields: " + this.recordLayout.getPrintTimeFormulas().size()));
            logItems(logger, this.recordLayout.getPrintTimeFormulas());
            logger.info((Object)("NSQLExpressionFields: " + this.recordLayout.getSqlExpressionFields().size()));
            logItems(logger, this.recordLayout.getSqlExpressionFields());
            logger.info((Object)("NSpecialVarFields: " + this.recordLayout.getSpecialVarFields().size()));
            logItems(logger, this.recordLayout.getSpecialVarFields());
            logger.info((Object)("NCustomFunctions: " + this.recordLayout.getConstantFormulas().size()));
            logItems(logger, this.recordLayout.getConstantFormulas());
            logger.info((Object)("NSummaryFields: " + this.recordLayout.getSummaryFields().size()));
            logItems(logger, this.recordLayout.getSummaryFields());
            logger.info((Object)("NRunningTotals: " + this.recordLayout.getRunningTotals().size()));
            logItems(logger, this.recordLayout.getRunningTotals());
        }
    }
    
    private static void logItems(final Logger logger, final Collection collection) {
        for (final FieldOffsetItem item : (Collection<FieldOffsetItem>)collection) {
            logger.info((Object)("Field: " + item.getField().getName() + ", Offset: " + item.getOffset()));
        }
    }
    
    /**
     * Looks up the entry for the section with equals and returns its formula definitions in a new
     * list. An assertion requires the entry to exist, and each formula to be print time and not
     * evaluated on demand; buildSectionFormulas must have run for this section.
     */
    public List getPrintTimeFormulas(final AbstractSection section) {
        final List list = new ArrayList();
        SectionFormulas found = null;
        for (int i = 0; i < this.sectionFormulas.size(); ++i) {
            final SectionFormulas candidate = (SectionFormulas)this.sectionFormulas.get(i);
            if (candidate.getSection().equals(section)) {
                found = candidate;
                break;
            }
        }
        Assertions.check(found != null, "The section formulas item is null.");
        final List formulas = found.getFormulas();
        for (int i = 0; i < formulas.size(); ++i) {
            final FormulaOffsetItem item = (FormulaOffsetItem)formulas.get(i);
            final FormulaFieldDefinition formula = (FormulaFieldDefinition)item.getField();
            Assertions.check(this.isPrintTimeFormula(formula), "The formula field is NOT treated as print time.");
            Assertions.check(!item.isEvaluatedOnDemand(), "The formula field offset item is evaluated on demand.");
            list.add(formula);
        }
        return list;
    }
    
    /**
     * Checks the record selection formula against the stored item and stores the item returned,
     * which is replaced when a change is found. Unlike the flag steps of a check, it raises no
     * flag and only reports the result.
     */
    public boolean refreshGroupFormulas() {
        final boolean fullRefresh = this.fullRefresh;
        this.fullRefresh = false;
        final FormulaFieldDefinition recordSelection = this.crossTabs.getRecordSelectionFormula();
        final List list = new ArrayList();
        list.add(this.primaryFormula);
        final boolean changed = this.checkFormulaChanged(recordSelection, list);
        this.primaryFormula = (FormulaOffsetItem)list.get(0);
        this.fullRefresh = fullRefresh;
        return changed;
    }
    
    public boolean canSortOnServer() {
        return this.serverSortable;
    }
    
    public boolean hasOriginalOrderGroups() {
        return this.originalOrderGroups;
    }
    
    public boolean needsTwoPasses() {
        return this.twoPassNeeded;
    }
    
    /**
     * With localOnly it answers false and leaves every field alone. Otherwise a pending
     * recomputation runs first, and then the stored answer is returned.
     */
    public boolean isRecordSelectionOnServer(final boolean localOnly) {
        if (localOnly) {
            return false;
        }
        if (this.selectionPending) {
            this.rebuildFormulaLists();
            this.updateServerSelection(localOnly);
            this.selectionPending = false;
        }
        return this.serverSelectable;
    }
    
    private boolean alwaysTrue() {
        return true;
    }
    
    /**
     * Asserts that a data interface exists, then refills the field list, empties the sorted list
     * and rebuilds the sort criteria, which also recomputes sortBlocked.
     */
    public void rebuildFormulaLists() {
        Assertions.check(this.crossTabs.getDataInterface() != null, "The data interface is null.");
        this.collectFormulaDefinitions(this.dataFields);
        this.clearList(this.sortedFields);
        this.buildSortCriteria(this.groupCriteria);
    }
    
    /**
     * A formula that is always print time counts directly. Other formulas count only when they are
     * of a format kind (see isSpecialFormula) or are formatting formulas, and are also in
     * printTimeFormulas; a format formula absent from the set is not print time.
     */
    public boolean isPrintTimeFormula(final FormulaFieldDefinition formula) {
        Assertions.check(formula != null, "The formula field definition is null.");
        if (formula.isAlwaysPrintTime()) {
            return true;
        }
        return (isSpecialFormula(formula) || formula.isFormattingFormula()) && this.printTimeFormulas.contains(formula);
    }
    
    /**
     * Only recurring formulas can be moved to print time; a constant formula keeps CONSTANT even
     * when isPrintTimeFormula is true for it, and non-formula fields keep their own time.
     */
    public EvaluationTime getEvaluationType(final FieldDefinition field) {
        Assertions.check(field != null, "The formula field definition is null.");
        EvaluationTime evaluationTime = field.getEvaluationTime();
        if (field instanceof FormulaFieldDefinition && evaluationTime == EvaluationTime.RECURRING && this.isPrintTimeFormula((FormulaFieldDefinition)field)) {
            evaluationTime = EvaluationTime.PRINT_TIME;
        }
        return evaluationTime;
    }
    
    public int getLookAheadLevel(final boolean withPlaceholders) {
        return withPlaceholders ? this.lookAheadWithPlaceholders : this.lookAhead;
    }
    
    /**
     * Compared by reference, so a new snapshot object with equal content still counts as changed
     * data.
     */
    public boolean isDataChanged() {
        return this.lastDataSource != this.crossTabs.getDataSnapshot();
    }
    
    /**
     * Gathers database fields and then SQL expression fields. For each kind, the layout's items
     * are used when the layout holds more of them than the field manager, otherwise the manager's
     * own list; for example 5 database items in the layout against 4 in the manager take the
     * layout's 5.
     */
    private void collectFormulaDefinitions(final List list) {
        list.clear();
        boolean fromLayout = false;
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        if (this.recordLayout.getDatabaseFields().size() > fieldManager.getDatabaseFieldCount()) {
            fromLayout = true;
            for (final FieldOffsetItem item : (Collection<FieldOffsetItem>)this.recordLayout.getDatabaseFields()) {
                list.add(item.getField());
            }
        }
        if (!fromLayout) {
            for (int count = fieldManager.getDatabaseFieldCount(), i = 0; i < count; ++i) {
                list.add(fieldManager.getDatabaseField(i));
            }
        }
        boolean expressionsFromLayout = false;
        final int size = this.recordLayout.getSqlExpressionFields().size();
        final int expressionCount = fieldManager.getSqlExpressionCount();
        if (size > expressionCount) {
            expressionsFromLayout = true;
            final Iterator iterator = this.recordLayout.getSqlExpressionFields().iterator();
            while (iterator.hasNext()) {
                for (int j = 0; j < size; ++j) {
                    final FieldDefinition field = ((SqlExpressionOffsetItem)iterator.next()).getField();
                    Assertions.check(field != null, "The formula field definition is null.");
                    list.add(field);
                }
            }
        }
        if (!expressionsFromLayout) {
            for (int k = 0; k < expressionCount; ++k) {
                list.add(fieldManager.getSqlExpression(k));
            }
        }
    }
    
    public List getSortList() {
        return this.sortedFields;
    }
    
    private void clearList(final List list) {
        list.clear();
    }
    
    public List getCriteriaList() {
        return this.groupCriteria;
    }
    
    /**
     * Rebuilds the criteria list from group conditions, through hasSortChange, and then from
     * record sorts, and decides sortBlocked. Record sorts stop the build early: a formula sort
     * blocks and returns, a field already in the list returns, and the first blocking field is
     * still added before returning.
     */
    private void buildSortCriteria(final List list) {
        list.clear();
        this.sortBlocked = false;
        if (!this.crossTabs.isServerSortAllowed()) {
            this.sortBlocked = true;
        }
        else {
            // Group conditions are added first, so a record sort on a group's condition field is
            // treated as a repeat below.
            this.sortBlocked = this.hasSortChange(list);
            if (!this.sortBlocked) {
                for (int sortCount = this.crossTabs.getRecordSortCount(), n = 0; n < sortCount; ++n) {
                    final SortField2 sortField = this.crossTabs.getRecordSort(n);
                    final FieldDefinition field = sortField.getField();
                    if (field instanceof FormulaFieldDefinition) {
                        this.sortBlocked = true;
                        return;
                    }
                    // A date record sort that is not the last sort blocks when dates sort as text;
                    // for sorts on a date and then a name, the date is added, sortBlocked is set
                    // and the build returns.
                    if (field.getValueType() == ValueType.date && n != sortCount - 1 && this.crossTabs.getDateSortMode() == DateSortMode.AS_TEXT) {
                        this.sortBlocked = true;
                    }
                    boolean found = false;
                    for (int size = list.size(), i = 0; i < size; ++i) {
                        final SummaryFieldSetting criterion = (SummaryFieldSetting)list.get(i);
                        Assertions.check(criterion != null, "The sort criteria is null.");
                        if (field.equals(criterion.getField())) {
                            // A repeated field blocks only when it is not the last record sort,
                            // and the build stops either way.
                            if (n != sortCount - 1) {
                                this.sortBlocked = true;
                            }
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        return;
                    }
                    list.add(new SummaryFieldSetting(field, sortField.getDirection() == SortDirection2.ASCENDING));
                    if (this.sortBlocked) {
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Adds group condition criteria to the list for the area pairs from start to end inclusive and
     * returns whether server sorting is blocked. A group sorted in specified or original order, or
     * by a formula condition, returns true at once. A repeated condition field blocks unless it
     * sits at the end index, and the walk stops after the first repeat or the first blocked
     * addition.
     */
    private boolean hasSortChange(final List list) {
        boolean blocked = false;
        for (int i = this.areaRange.start; i <= this.areaRange.end; ++i) {
            final AreaPair2 areaPair = this.crossTabs.getAreaPairAt(i);
            if (areaPair.isGroupAreaPair()) {
                Assertions.check(areaPair instanceof AreaPair2.GroupAreaPair, "The area pair is not an instance of GroupAreaPair.");
                final ValueRangeField options = ((AreaPair2.GroupAreaPair)areaPair).getGroupOptions();
                final FieldDefinition conditionField = options.getConditionField();
                Assertions.check(conditionField != null, "The condition field is null.");
                final SortDirection2 direction = options.getSortDirection();
                if (direction != SortDirection2.SPECIFIED_ORDER && direction != SortDirection2.ORIGINAL_ORDER && !(options.getConditionField() instanceof FormulaFieldDefinition)) {
                    final ValueType valueType = conditionField.getValueType();
                    // Date and time conditions need kind 0 and date-time conditions need kind 8;
                    // any other kind, or a date while dates sort as text, blocks unless this is
                    // the last group and there are no record sorts.
                    if ((valueType == ValueType.date && options.getConditionKind() != 0) || (valueType == ValueType.time && options.getConditionKind() != 0) || (valueType == ValueType.dateTime && options.getConditionKind() != 8) || (valueType == ValueType.date && this.crossTabs.getDateSortMode() == DateSortMode.AS_TEXT)) {
                        // With end at 3, the last group sits at index 2; only there, and only
                        // without record sorts, is such a condition allowed.
                        final int lastGroup = this.areaRange.end - 1;
                        if (this.crossTabs.getRecordSortCount() != 0 || i != lastGroup) {
                            blocked = true;
                        }
                    }
                    boolean found = false;
                    for (int size = list.size(), j = 0; j < size; ++j) {
                        final SummaryFieldSetting criterion = (SummaryFieldSetting)list.get(j);
                        Assertions.check(criterion != null, "The sort criteria is null.");
                        if (conditionField.equals(criterion.getField())) {
                            if (i != this.areaRange.end) {
                                blocked = true;
                            }
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        return blocked;
                    }
                    list.add(new SummaryFieldSetting(conditionField, direction == SortDirection2.ASCENDING));
                    if (blocked) {
                        return blocked;
                    }
                    continue;
                }
                return true;
            }
        }
        return blocked;
    }
    
    /**
     * Clears every flag and checking; the string, volatile and summary flags of this tracker are
     * left set.
     */
    private void resetChangeFlags() {
        this.changes.reset();
        this.checking = false;
    }
    
    /**
     * Raises the database field flags for used database fields and SQL expressions whose layout
     * item is missing or whose constant setting differs; SQL expressions also count as changed
     * when their text differs. Scanning stops once both flags are raised. An assertion marks a
     * constant field here as unexpected, though the constant flag is still raised.
     */
    private void checkConstantFields() {
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        for (int count = fieldManager.getDatabaseFieldCount(), i = 0; i < count; ++i) {
            final DatabaseFieldDefinition field = fieldManager.getDatabaseField(i);
            final DatabaseFieldOffsetItem item = this.recordLayout.findDatabaseField(field);
            if (this.crossTabs.isFieldUsed(field) && (item == null || item.isConstant() != field.isConstant())) {
                if (field.isConstant()) {
                    Assertions.check(false, "The field definition is unexpectedly a constant field.");
                    this.changes.setConstantDatabaseFieldsChanged(true);
                }
                else {
                    this.changes.setDatabaseFieldsChanged(true);
                }
            }
            if (this.changes.isConstantDatabaseFieldsChanged() && this.changes.isDatabaseFieldsChanged()) {
                break;
            }
        }
        if (this.changes.isConstantDatabaseFieldsChanged() && this.changes.isDatabaseFieldsChanged()) {
            return;
        }
        for (int count = fieldManager.getSqlExpressionCount(), j = 0; j < count; ++j) {
            final SqlExpressionField expression = fieldManager.getSqlExpression(j);
            final SqlExpressionOffsetItem item = this.recordLayout.findSqlExpression(expression);
            if (this.crossTabs.isFieldUsed(expression) && (item == null || item.isConstant() != expression.isConstant() || !item.getExpressionText().equals(expression.getExpressionText()))) {
                if (expression.isConstant()) {
                    Assertions.check(false, "The field definition is unexpectedly a constant field.");
                    this.changes.setConstantDatabaseFieldsChanged(true);
                }
                else {
                    this.changes.setDatabaseFieldsChanged(true);
                }
            }
            if (this.changes.isConstantDatabaseFieldsChanged() && this.changes.isDatabaseFieldsChanged()) {
                break;
            }
        }
    }
    
    /**
     * Brings the formula items in line with the field manager. It drops stale items, registers
     * each used formula (filling changedFormulas), then clears and re-adds only the
     * evaluation-time groups whose flag is up. For example, with only the print-time flag up, just
     * print-time formulas are re-added and the recurring items keep their place.
     */
    private void updateFormulas() {
        this.updateFormulaLists(EvaluationTime.CONSTANT, this.recordLayout.getConstantFormulas().iterator());
        this.updateFormulaLists(EvaluationTime.RECURRING, this.recordLayout.getRecurringFormulas().iterator());
        this.updateFormulaLists(EvaluationTime.PRINT_TIME, this.recordLayout.getPrintTimeFormulas().iterator());
        this.markEvaluationFlags();
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        final List reportObjects = this.collectReportObjects();
        int constantCount = 0;
        int recurringCount = 0;
        for (int formulaCount = fieldManager.getFormulaCount(false, false), i = 0; i < formulaCount; ++i) {
            final FormulaFieldDefinition formula = fieldManager.getFormula(i, false, false);
            Assertions.check(formula != null, "The formula field definition is null.");
            if (this.crossTabs.isFieldUsed(formula)) {
                this.registerFormula(formula, reportObjects);
                if (this.getEvaluationType(formula) == EvaluationTime.RECURRING) {
                    ++recurringCount;
                }
                else if (this.getEvaluationType(formula) == EvaluationTime.CONSTANT) {
                    ++constantCount;
                }
            }
        }
        // A change in the number of original-order groups forces the recurring formulas to be laid
        // out again, since getGroupPosition places the original-order slots after the recurring
        // formula bits.
        final int originalOrderCount = this.crossTabs.getOriginalOrderGroupCount();
        if (originalOrderCount != this.originalGroupCount) {
            this.changes.setRecurringFormulasChanged(true);
        }
        this.originalGroupCount = originalOrderCount;
        // The section comparison is skipped once print-time formulas are already marked changed,
        // since they are rebuilt in full below.
        if (!this.changes.isPrintTimeFormulasChanged()) {
            this.checkGroupAreas();
        }
        // When only the order of print-time formulas changed, the section lists are rebuilt while
        // no item list is touched.
        if (!this.changes.isConstantFormulasChanged() && !this.changes.isRecurringFormulasChanged() && !this.changes.isPrintTimeFormulasChanged() && this.changes.isPrintTimeOrderChanged()) {
            this.buildSectionFormulas();
        }
        if (this.changes.isConstantFormulasChanged()) {
            // Taken before the constant list is cleared: with no used constant formulas, the
            // recurring formulas are also laid out again.
            final boolean noConstants = constantCount == 0;
            this.recordLayout.setConstantFormulaCount(constantCount);
            this.recordLayout.clearConstantFormulas();
            if (!this.changes.isRecurringFormulasChanged() && (noConstants || this.checkPassDependency(PassType.BEFORE_FIRST_PASS))) {
                this.changes.setRecurringFormulasChanged(true);
            }
        }
        if (this.changes.isRecurringFormulasChanged()) {
            this.recordLayout.clearRecurringFormulas();
            this.recordLayout.prepareRecurringFormulas(fieldManager, recurringCount, this.originalGroupCount);
        }
        if (this.changes.isPrintTimeFormulasChanged()) {
            this.recordLayout.clearPrintTimeFormulas();
        }
        for (int formulaCount = fieldManager.getFormulaCount(false, false), j = 0; j < formulaCount; ++j) {
            final FormulaFieldDefinition formula = fieldManager.getFormula(j, false, false);
            Assertions.check(formula != null, "The formula field definition is null.");
            final EvaluationTime evaluationType = this.getEvaluationType(formula);
            // A formula is re-added only if it is used and its evaluation time matches a category
            // whose flag is up.
            if (this.crossTabs.isFieldUsed(formula) && ((this.changes.isConstantFormulasChanged() && evaluationType == EvaluationTime.CONSTANT) || (this.changes.isRecurringFormulasChanged() && evaluationType == EvaluationTime.RECURRING) || (this.changes.isPrintTimeFormulasChanged() && evaluationType == EvaluationTime.PRINT_TIME))) {
                this.recordLayout.addFormula(formula, this.getEvaluationType(formula));
            }
        }
        this.recordLayout.updateEvaluationFlags(this);
        // Section lists are built after the print-time items are back, because they are drawn from
        // the layout's print-time list.
        if (this.changes.isPrintTimeFormulasChanged() || this.changes.isPrintTimeOrderChanged()) {
            this.buildSectionFormulas();
        }
    }
    
    /**
     * Collects every ChartAreaPart in section order; registerFormula searches their group settings
     * for specified-order formulas.
     */
    private List collectReportObjects() {
        final List list = new ArrayList();
        for (int sectionCount = this.crossTabs.getSectionCount(), i = 0; i < sectionCount; ++i) {
            final AbstractSection section = this.crossTabs.getSection(i);
            for (int objectCount = section.getObjectCount(), j = 0; j < objectCount; ++j) {
                final ReportObject2 reportObject = section.getObject(j);
                if (reportObject instanceof ChartAreaPart) {
                    list.add(reportObject);
                }
            }
        }
        return list;
    }
    
    /**
     * Removes items whose formula is null, no longer used, or now has another evaluation time, and
     * removes their slot entries. The matching change flag is raised only when the removed formula
     * is null, has side effects or assigns variables; removing any other formula raises none.
     */
    private void updateFormulaLists(final EvaluationTime evaluationTime, final Iterator iterator) {
        while (iterator.hasNext()) {
            final FormulaFieldDefinition formula = (FormulaFieldDefinition)((FormulaOffsetItem)iterator.next()).getField();
            if (formula != null && this.crossTabs.isFieldUsed(formula) && this.getEvaluationType(formula) == evaluationTime) {
                continue;
            }
            iterator.remove();
            this.offsetItems.remove(formula);
            if (formula != null && !formula.hasSideEffects() && !formula.assignsVariables()) {
                continue;
            }
            if (evaluationTime == EvaluationTime.CONSTANT) {
                this.changes.setConstantFormulasChanged(true);
                continue;
            }
            if (evaluationTime == EvaluationTime.RECURRING) {
                this.changes.setRecurringFormulasChanged(true);
                continue;
            }
            if (evaluationTime == EvaluationTime.PRINT_TIME) {
                this.changes.setPrintTimeFormulasChanged(true);
                continue;
            }
            // Reached only for an evaluation time other than constant, recurring or print time.
            Assertions.check(false, "Invalid evaluation type for formula.");
        }
    }
    
    /**
     * For each used volatile formula that is not print time, remembers its kind in a persistent
     * flag, and while checking raises the recurring or constant formula flag to match.
     */
    private void markEvaluationFlags() {
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        for (int formulaCount = fieldManager.getFormulaCount(false, false), i = 0; i < formulaCount; ++i) {
            final FormulaFieldDefinition formula = fieldManager.getFormula(i, false, false);
            final EvaluationTime evaluationType = this.getEvaluationType(formula);
            if (this.crossTabs.isFieldUsed(formula) && evaluationType != EvaluationTime.PRINT_TIME && formula.isVolatile()) {
                if (evaluationType == EvaluationTime.RECURRING) {
                    this.constFormulaSeen = true;
                    if (this.checking) {
                        this.changes.setRecurringFormulasChanged(true);
                    }
                }
                else if (evaluationType == EvaluationTime.CONSTANT) {
                    this.runningTotalSeen = true;
                    if (this.checking) {
                        this.changes.setConstantFormulasChanged(true);
                    }
                }
            }
        }
    }
    
    /**
     * Decides whether a used formula of a tracked kind is new or changed, records it in
     * changedFormulas and raises the flag for its evaluation time. Other kinds and unused formulas
     * return at once. A changed constant formula also flags recurring and print-time formulas that
     * use it, and a changed recurring formula flags print-time ones.
     */
    private void registerFormula(final FormulaFieldDefinition formula, final List reportObjects) {
        Assertions.check(formula != null, "The formula field definition is null.");
        if ((!formula.isGroupFormula() && !formula.isSpecifiedOrderFormula() && !formula.isCrossTabFormula() && !formula.isFormattingFormula() && !formula.isSortFormula() && !formula.isConditionFormula()) || !this.crossTabs.isFieldUsed(formula)) {
            return;
        }
        // A specified-order formula counts only if some report group, crosstab group or chart
        // group names it with specified order in use; if any group naming it has that option off,
        // the method returns at once.
        if (formula.isSpecifiedOrderFormula()) {
            boolean used = false;
            for (int groupCount = this.crossTabs.getGroupCount(), i = 0; i < groupCount; ++i) {
                final ValueRangeField options = this.crossTabs.getGroupAreaPair(i).getGroupOptions();
                if (options.getSpecifiedOrderField() == formula) {
                    if (!options.isSpecifiedOrderUsed()) {
                        return;
                    }
                    used = true;
                }
            }
            for (int crossTabCount = this.crossTabs.getCrossTabCount(), j = 0; j < crossTabCount && !used; ++j) {
                final CrossTab crossTab = this.crossTabs.getCrossTab(j);
                for (int groupCount = crossTab.getGroupCount(), k = 0; k < groupCount; ++k) {
                    final ValueRangeField options = crossTab.getGroupOptions(k);
                    if (options.getSpecifiedOrderField() == formula) {
                        if (!options.isSpecifiedOrderUsed()) {
                            return;
                        }
                        used = true;
                    }
                }
            }
            for (final ChartAreaPart part : (List<ChartAreaPart>)reportObjects) {
                final DataDefinition dataDefinition = part.getDataDefinition();
                if (dataDefinition instanceof GroupSection) {
                    final GroupSection groupSection = (GroupSection)dataDefinition;
                    for (int groupCount = groupSection.getGroupCount(), n = 0; n < groupCount; ++n) {
                        final ValueRangeField options = groupSection.getGroupOptions(n);
                        if (options.getSpecifiedOrderField() == formula) {
                            if (!options.isSpecifiedOrderUsed()) {
                                return;
                            }
                            used = true;
                        }
                    }
                }
            }
            if (!used) {
                return;
            }
        }
        // A crosstab formula that is the name formula of a crosstab group is skipped.
        if (formula.isCrossTabFormula()) {
            final int crossTabCount = this.crossTabs.getCrossTabCount();
            for (int n2 = 0; n2 < crossTabCount; ++n2) {
                final CrossTab crossTab = this.crossTabs.getCrossTab(n2);
                final int groupCount = crossTab.getGroupCount();
                for (int n3 = 0; n3 < groupCount; ++n3) {
                    if (crossTab.getGroupOptions(n3).getNameFormula() == formula) {
                        return;
                    }
                }
            }
        }
        FormulaOffsetItem item = null;
        final EvaluationTime evaluationType = this.getEvaluationType(formula);
        // Codes 0, 1 and 2 select the constant, recurring and print-time item lists; any other
        // code finds no item and so counts as new.
        switch (evaluationType.getCode()) {
            case 0: {
                item = this.recordLayout.findConstantFormula(formula);
                break;
            }
            case 1: {
                item = this.recordLayout.findRecurringFormula(formula);
                break;
            }
            case 2: {
                item = this.recordLayout.findPrintTimeFormula(formula);
                break;
            }
            default: {
                break;
            }
        }
        boolean changed = false;
        if (item == null) {
            changed = true;
        }
        else {
            // A loaded item whose saved text equals the current text is taken over as it stands
            // before the change test below.
            if (formula.hasSavedText() && !item.isLoaded() && item.getSavedText().equals(formula.getFormulaText())) {
                item.markLoaded();
                item.setChanged(false);
            }
            // An uncompiled formula or one that no longer matches the item's snapshot counts as
            // changed; the item's changed mark is cleared either way.
            if (!formula.isCompiled() || isFormulaChanged(item)) {
                changed = true;
            }
            item.setChanged(false);
        }
        if (changed) {
            this.changedFormulas.add(formula);
            switch (evaluationType.getCode()) {
                case 0: {
                    this.changes.setConstantFormulasChanged(true);
                    break;
                }
                case 1: {
                    this.changes.setRecurringFormulasChanged(true);
                    break;
                }
                case 2: {
                    this.changes.setPrintTimeFormulasChanged(true);
                    break;
                }
                default: {
                    break;
                }
            }
            if (evaluationType == EvaluationTime.CONSTANT) {
                if (this.isUsedByFormula((FormulaBase)formula, EvaluationTime.RECURRING)) {
                    this.changes.setRecurringFormulasChanged(true);
                }
                if (this.isUsedByFormula((FormulaBase)formula, EvaluationTime.PRINT_TIME)) {
                    this.changes.setPrintTimeFormulasChanged(true);
                }
                if (!this.changes.isRecurringFormulasChanged() || !this.changes.isPrintTimeFormulasChanged()) {
                    // A formula that calls any function raises both the recurring and the
                    // print-time flags; only whether the list is empty matters.
                    final Iterator iterator = formula.getDependencies().getFunctions().iterator();
                    if (iterator.hasNext()) {
                        final FunctionReference function = (FunctionReference)iterator.next();
                        this.changes.setRecurringFormulasChanged(true);
                        this.changes.setPrintTimeFormulasChanged(true);
                    }
                }
            }
            else if (evaluationType == EvaluationTime.RECURRING) {
                if (this.isUsedByFormula((FormulaBase)formula, EvaluationTime.PRINT_TIME)) {
                    this.changes.setPrintTimeFormulasChanged(true);
                }
                if (!this.changes.isPrintTimeFormulasChanged()) {
                    final Iterator iterator = formula.getDependencies().getFunctions().iterator();
                    if (iterator.hasNext()) {
                        final FunctionReference function = (FunctionReference)iterator.next();
                        this.changes.setPrintTimeFormulasChanged(true);
                    }
                }
            }
        }
    }
    
    /**
     * True when this formula, or any formula it depends on at any depth, has a print-time
     * function.
     */
    private boolean hasDependentFormula(final FormulaBase formula) {
        if (formula.hasPrintTimeFunction()) {
            return true;
        }
        for (final FieldDefinition field : formula.getDependencies().getFields()) {
            if (field instanceof FormulaBase && this.hasDependentFormula((FormulaBase)field)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * True when some other used formula of the given evaluation time depends on this formula
     * directly; dependencies further away are not followed. The assertion allows constant as the
     * time only for custom functions.
     */
    private boolean isUsedByFormula(final FormulaBase formula, final EvaluationTime evaluationTime) {
        Assertions.check(formula.isCustomFunction() || evaluationTime != EvaluationTime.CONSTANT, "The formula argument is not custom OR its evaluation type is constant.");
        boolean used = false;
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        for (int formulaCount = fieldManager.getFormulaCount(false, false), i = 0; i < formulaCount && !used; ++i) {
            final FormulaFieldDefinition candidate = fieldManager.getFormula(i, false, false);
            Assertions.check(candidate != null, "The formula field definition is null.");
            if (this.getEvaluationType(candidate) == evaluationTime && this.crossTabs.isFieldUsed(candidate) && candidate != formula) {
                final Iterator iterator = candidate.getDependencies().getFields().iterator();
                while (iterator.hasNext()) {
                    if ((FieldDefinition)iterator.next() == formula) {
                        used = true;
                        break;
                    }
                }
            }
        }
        return used;
    }
    
    /**
     * Compares the stored section formula lists with the current sections. A different section
     * count marks print-time formulas as changed. Otherwise a different section, a stale entry, a
     * formula no longer print time or unused, a new tracked print-time formula, or leftover stored
     * items marks only the order as changed. Matched items are removed from the list that
     * getFormulas returns.
     */
    private void checkGroupAreas() {
        final int sectionCount = this.crossTabs.getSectionCount();
        if (sectionCount != this.sectionFormulas.size()) {
            this.changes.setPrintTimeFormulasChanged(true);
            return;
        }
        for (int i = 0; i < sectionCount; ++i) {
            final AbstractSection section = this.crossTabs.getSection(i);
            final SectionFormulas entry = (SectionFormulas)this.sectionFormulas.get(i);
            if (section != entry.getSection() || entry.isStale()) {
                this.changes.setPrintTimeOrderChanged(true);
            }
            final List formulas = entry.getFormulas();
            final int size = formulas.size();
            for (int k = 0; k < size; ++k) {
                final FormulaFieldDefinition formula = (FormulaFieldDefinition)((FormulaOffsetItem)formulas.get(k)).getField();
                if (formula == null || !this.isPrintTimeFormula(formula) || formula.isUnused()) {
                    this.changes.setPrintTimeOrderChanged(true);
                    return;
                }
            }
            final Set set = new HashSet();
            final DependencyFlags dependencyFlags = new DependencyFlags();
            dependencyFlags.followFormulas = true;
            dependencyFlags.includeFormulas = true;
            dependencyFlags.includeDatabaseFields = false;
            dependencyFlags.includeSummaries = true;
            // Area dependencies are gathered only for the first section of each area; with
            // sections 0 and 1 in one area and 2 in another, the area is read at 0 and at 2.
            if (i == 0 || section.getArea() != this.crossTabs.getSection(i - 1).getArea()) {
                section.getArea().collectDependencies(set, dependencyFlags);
            }
            section.collectDependencies(set, dependencyFlags);
            for (final FormulaFieldDefinition formula : (Set<FormulaFieldDefinition>)set) {
                if (!formula.isUnused() && this.isPrintTimeFormula(formula)) {
                    FormulaOffsetItem match = null;
                    for (final FormulaOffsetItem candidate : (List<FormulaOffsetItem>)entry.getFormulas()) {
                        if (formula.equals(candidate.getField())) {
                            match = candidate;
                            break;
                        }
                    }
                    // A current print-time formula of a tracked kind with no stored item means the
                    // order changed; other formula kinds without an item are passed over.
                    if (match == null && (formula.isGroupFormula() || formula.isSpecifiedOrderFormula() || formula.isCrossTabFormula() || formula.isFormattingFormula())) {
                        this.changes.setPrintTimeOrderChanged(true);
                        set.clear();
                        return;
                    }
                    formulas.remove(match);
                }
            }
            set.clear();
            // Any stored item not matched by a current dependency means the order changed.
            if (formulas.size() > 0) {
                this.changes.setPrintTimeOrderChanged(true);
                return;
            }
        }
    }
    
    /**
     * Rebuilds one SectionFormulas per section. The LinkedHashSet keeps dependency order, and the
     * pool of print-time items left to place restarts from the full list at the first section of
     * each area, so sections in the same area draw from one pool.
     */
    private void buildSectionFormulas() {
        this.sectionFormulas.clear();
        final int sectionCount = this.crossTabs.getSectionCount();
        ArrayList remaining = null;
        for (int i = 0; i < sectionCount; ++i) {
            final AbstractSection section = this.crossTabs.getSection(i);
            final ReportArea area = section.getArea();
            final Set set = new LinkedHashSet();
            final DependencyFlags dependencyFlags = new DependencyFlags();
            dependencyFlags.includeDatabaseFields = false;
            if (i == 0 || area != this.crossTabs.getSection(i - 1).getArea()) {
                remaining = new ArrayList(this.recordLayout.getPrintTimeFormulas());
                area.collectDependencies(set, dependencyFlags);
            }
            section.collectDependencies(set, dependencyFlags);
            final ArrayList sectionList = new ArrayList();
            for (final FieldDefinition field : (Set<FieldDefinition>)set) {
                if (field instanceof FormulaFieldDefinition) {
                    final FormulaFieldDefinition formula = (FormulaFieldDefinition)field;
                    if (this.isPrintTimeFormula(formula) && !formula.isUnused()) {
                        this.recordLayout.addSectionFormula(this, formula, remaining, sectionList);
                    }
                }
            }
            set.clear();
            final SectionFormulas entry = new SectionFormulas(section, sectionList);
            this.sectionFormulas.add(entry);
        }
    }
    
    /**
     * Drops summary items that are null or unused and reports whether any were dropped. The
     * summaries are rebuilt when the collection asks for it, when a used summary has no item, when
     * an item reports a change, or when a volatile summary has been seen and the data changed. An
     * earlier summary flag is never lowered here.
     */
    private boolean updateSummaryFields() {
        boolean removed = false;
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        final Iterator iterator = this.recordLayout.getSummaryFields().iterator();
        while (iterator.hasNext()) {
            final FieldDefinition field = ((SummaryOffsetItem)iterator.next()).getField();
            if (field != null && this.crossTabs.isFieldUsed(field)) {
                continue;
            }
            iterator.remove();
            removed = true;
        }
        boolean rebuild = this.crossTabs.isSummaryRebuildRequired();
        if (!rebuild) {
            for (int summaryCount = fieldManager.getSummaryCount(), j = 0; j < summaryCount; ++j) {
                final SummaryField2 summary = fieldManager.getSummary(j);
                Assertions.check(summary != null, "The summary field definition is null.");
                final SummaryOffsetItem item = this.recordLayout.findSummary(summary);
                if (item == null) {
                    if (this.crossTabs.isFieldUsed(summary)) {
                        rebuild = true;
                        break;
                    }
                }
                else if (item.hasChanged(summary, this.changedFormulas)) {
                    rebuild = true;
                    break;
                }
            }
        }
        if (!rebuild) {
            // Sets hasSpecialSummary when a used summary is volatile; the flag, not the return
            // value, decides the rebuild.
            this.checkSummaryRefresh();
            if (this.hasSpecialSummary && this.checking) {
                rebuild = true;
            }
        }
        if (rebuild) {
            this.rebuildSummaryFields(fieldManager);
        }
        if (!this.changes.isSummaryFieldsChanged()) {
            this.changes.setSummaryFieldsChanged(rebuild);
        }
        return removed;
    }
    
    /**
     * Clears the summary items and the collection's summaries, then adds each used summary in
     * field manager order.
     */
    private void rebuildSummaryFields(final FieldManager fieldManager) {
        this.recordLayout.getSummaryFields().clear();
        this.crossTabs.resetSummaries();
        for (int summaryCount = fieldManager.getSummaryCount(), j = 0; j < summaryCount; ++j) {
            final SummaryField2 summary = fieldManager.getSummary(j);
            if (this.crossTabs.isFieldUsed(summary)) {
                this.recordLayout.addSummary(summary);
            }
        }
    }
    
    /**
     * Reassigns every slot from scratch in a fixed order: database fields, SQL expressions,
     * constant, recurring and on-demand print-time formulas, the other print-time formulas,
     * special variables, six special fields, then group names and summaries per group level. The
     * order fixes the offsets, so changing it moves every later slot.
     */
    private void rebuildLayout() {
        this.offsetItems.clear();
        this.summaryOffsets.clear();
        this.fieldNames.clear();
        this.recurringFormulaNames.clear();
        for (final FieldOffsetItem item : (Collection<FieldOffsetItem>)this.recordLayout.getDatabaseFields()) {
            this.fieldNames.add(item.getField());
        }
        for (final FieldOffsetItem item : (Collection<FieldOffsetItem>)this.recordLayout.getSqlExpressionFields()) {
            this.fieldNames.add(item.getField());
        }
        for (final FieldOffsetItem item : (Collection<FieldOffsetItem>)this.recordLayout.getRecurringFormulas()) {
            this.recurringFormulaNames.add(item.getField());
        }
        if (this.recordLayoutBuilder == null) {
            this.recordLayoutBuilder = new RecordLayoutBuilder(this.crossTabs);
        }
        else {
            this.recordLayoutBuilder.reset(this.crossTabs);
        }
        for (final FieldOffsetItem item : (Collection<FieldOffsetItem>)this.recordLayout.getDatabaseFields()) {
            this.assignFieldOffset(item);
        }
        for (final FieldOffsetItem item : (Collection<FieldOffsetItem>)this.recordLayout.getSqlExpressionFields()) {
            this.assignFieldOffset(item);
        }
        for (final FieldOffsetItem item : (Collection<FieldOffsetItem>)this.recordLayout.getConstantFormulas()) {
            this.assignFieldOffset(item);
        }
        for (final FormulaOffsetItem item : (Collection<FormulaOffsetItem>)this.recordLayout.getRecurringFormulas()) {
            this.assignFieldOffset((FieldOffsetItem)item);
        }
        for (final FormulaOffsetItem item : (Collection<FormulaOffsetItem>)this.recordLayout.getPrintTimeFormulas()) {
            if (item.isEvaluatedOnDemand()) {
                this.assignFieldOffset((FieldOffsetItem)item);
            }
        }
        // Records how many print-time formula slots were handed out before the formulas that are
        // not evaluated on demand are placed.
        final int formulaCount = this.recordLayoutBuilder.getFormulaCount();
        this.recordLayoutBuilder.setOnDemandCount(formulaCount);
        for (final FormulaOffsetItem item : (Collection<FormulaOffsetItem>)this.recordLayout.getPrintTimeFormulas()) {
            if (!item.isEvaluatedOnDemand()) {
                this.assignFieldOffset((FieldOffsetItem)item);
            }
        }
        for (final SpecialVarOffsetItem item : (Collection<SpecialVarOffsetItem>)this.recordLayout.getSpecialVarFields()) {
            this.assignFieldOffset(item);
        }
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        this.addLayoutItem(fieldManager.getSpecialField(SpecialFieldKind.RECORD_NUMBER));
        this.addLayoutItem(fieldManager.getSpecialField(SpecialFieldKind.GROUP_NUMBER));
        this.addLayoutItem(fieldManager.getSpecialField(SpecialFieldKind.PAGE_NUMBER));
        this.addLayoutItem(fieldManager.getSpecialField(SpecialFieldKind.TOTAL_PAGE_COUNT));
        this.addLayoutItem(fieldManager.getSpecialField(SpecialFieldKind.PAGE_N_OF_M));
        this.addLayoutItem(fieldManager.getSpecialField(SpecialFieldKind.DATA_DATE));
        // Levels run from 0 to the group count inclusive; with 2 groups they are 0, 1 and 2. Level
        // 0 takes summaries not tied to a group, and level n takes group n-1's name field and the
        // summaries of group index n-1.
        for (int groupCount = this.crossTabs.getGroupCount(), level = 0; level <= groupCount; ++level) {
            final int groupStart = this.recordLayoutBuilder.getPrintTimeCount();
            int itemCount = 0;
            if (level != 0) {
                final FieldRef groupNameField = this.crossTabs.getGroupAreaPair(level - 1).getGroupOptions().getGroupNameField();
                ++itemCount;
                this.addLayoutItem(groupNameField);
            }
            for (final SummaryOffsetItem item : (Collection<SummaryOffsetItem>)this.recordLayout.getSummaryFields()) {
                final SummaryField2 summary = (SummaryField2)item.getField();
                if (summary != null) {
                    final AreaPair2 areaPair = summary.getAreaPair();
                    if (areaPair != null) {
                        int summaryLevel = 0;
                        if (areaPair.isGroupAreaPair()) {
                            Assertions.check(areaPair instanceof AreaPair2.GroupAreaPair, "The area pair is not an instance of GroupAreaPair.");
                            summaryLevel = ((AreaPair2.GroupAreaPair)areaPair).getGroupIndex() + 1;
                        }
                        if (summaryLevel == level) {
                            this.assignFieldOffset(item);
                            ++itemCount;
                        }
                    }
                }
            }
            // Each level's range starts at the print-time count taken before its items and covers
            // the name field plus its summaries.
            this.recordLayoutBuilder.setGroupRange(level, groupStart, itemCount);
        }
        this.recordLayout.updateFieldManager(this.getFieldManager());
    }
    
    /**
     * An item with no field is rejected by assertion and gets no slot.
     */
    private void assignFieldOffset(final FieldOffsetItem item) {
        Assertions.check(item != null, "The field offset item is null.");
        if (item.getField() == null) {
            Assertions.check(false, "The field offset item's field definition is null.");
            return;
        }
        this.assignOffset(item);
    }
    
    /**
     * Special fields may be absent; a null one is skipped. The new item starts at offset 0 until
     * assignOffset sets it.
     */
    private void addLayoutItem(final FieldDefinition field) {
        if (field == null) {
            return;
        }
        final FieldOffsetItem item = this.recordLayout.createItem(field, 0, 0);
        this.summaryOffsets.add(item);
        this.assignOffset(item);
    }
    
    /**
     * Gives the item its slot by the field's evaluation time and registers it in offsetItems; a
     * field already registered throws IllegalArgumentException. Constant and recurring slots are
     * numbered one by one, memo and blob fields get a blob index instead, and print-time fields
     * also get a byte offset. Any other evaluation time gets no slot and is not registered.
     */
    private void assignOffset(final FieldOffsetItem item) {
        Assertions.check(this.recordLayoutBuilder != null, "The record layout is null.");
        Assertions.check(item != null, "The field offset item argument is null.");
        final FieldDefinition field = item.getField();
        Assertions.check(field != null, "The formula field definition is null.");
        if (this.offsetItems.containsKey(field)) {
            throw new IllegalArgumentException();
        }
        switch (this.getEvaluationType(field).getCode()) {
            case 0: {
                Assertions.check(!field.isMemo() && !field.isBlob(), "The field definition is a memo or blob field.");
                final int constantCount = this.recordLayoutBuilder.getConstantCount();
                item.setOffset(constantCount);
                this.offsetItems.put(field, item);
                this.recordLayoutBuilder.setConstantCount(constantCount + 1);
                break;
            }
            case 1: {
                if (!field.isMemo() && !field.isBlob()) {
                    final int recurringCount = this.recordLayoutBuilder.getRecurringCount();
                    item.setOffset(recurringCount);
                    this.recordLayoutBuilder.setRecurringCount(recurringCount + 1);
                }
                else {
                    Assertions.check(field instanceof DatabaseFieldDefinition, "The field definition is not an instance of a DatabaseFieldDefinition.");
                    final int blobCount = this.recordLayoutBuilder.getBlobCount();
                    item.setBlobIndex(blobCount);
                    this.recordLayoutBuilder.setBlobCount(blobCount + 1);
                }
                this.offsetItems.put(field, item);
                break;
            }
            case 2: {
                Assertions.check(!field.isMemo() && !field.isBlob(), "The field definition is a memo or blob field.");
                final int printTimeCount = this.recordLayoutBuilder.getPrintTimeCount();
                this.recordLayoutBuilder.setPrintTimeCount(printTimeCount + 1);
                item.setOffset(printTimeCount);
                // A print-time summary that needs one also takes the next recurring slot.
                if (item.needsRecurringSlot()) {
                    Assertions.check(field instanceof SummaryField2, "The field definition is NOT an instance of a SummaryFieldDefinition.");
                    final int recurringCount = this.recordLayoutBuilder.getRecurringCount();
                    this.recordLayoutBuilder.setRecurringCount(recurringCount + 1);
                    ((SummaryOffsetItem)item).setRecurringOffset(recurringCount);
                }
                this.offsetItems.put(field, item);
                final int printTimeSize = this.recordLayoutBuilder.getPrintTimeSize();
                if (field instanceof SummaryField2) {
                    ((SummaryOffsetItem)item).setSummaryOffset(printTimeSize);
                }
                else {
                    item.setPrintTimeOffset(printTimeSize);
                }
                final FieldDefinition itemField = item.getField();
                Assertions.check(itemField != null, "The offset item's field definition is null.");
                // String lengths are capped at 512 bytes; with a print-time size of 100, a string
                // of length 1000 gets byte offset 100 and the size grows to 612.
                int length = itemField.getLength();
                if (itemField.getValueType() == ValueType.string && length > 512) {
                    length = 512;
                }
                this.recordLayoutBuilder.setPrintTimeSize(printTimeSize + length);
                if (itemField instanceof FormulaFieldDefinition) {
                    final int formulaCount = this.recordLayoutBuilder.getFormulaCount();
                    this.recordLayoutBuilder.setFormulaCount(formulaCount + 1);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Checks the record selection formula and raises its flag on a change, then stores the item
     * that checkFormulaChanged returns.
     */
    private void updatePrimaryFormula() {
        final List list = new ArrayList();
        list.add(this.primaryFormula);
        if (this.checkFormulaChanged(this.crossTabs.getRecordSelectionFormula(), list)) {
            this.changes.setRecordSelectionFormulaChanged(true);
        }
        this.primaryFormula = (FormulaOffsetItem)list.get(0);
    }
    
    /**
     * The one-element list is an in-out holder: it brings the stored item in and carries back the
     * item to keep. No formula with an item is a change that drops the item. A new item is made
     * only on a change, with zero offsets and the formula's own evaluation time. For example, no
     * item and empty formula text is no change, and the item stays null.
     */
    private boolean checkFormulaChanged(final FormulaFieldDefinition formula, final List list) {
        boolean changed = false;
        FormulaOffsetItem item = (FormulaOffsetItem)list.get(0);
        if (formula == null) {
            if (item != null) {
                changed = true;
                item = null;
            }
        }
        else {
            // The pending reset makes a summary-dependent formula count as changed once, and is
            // then cleared.
            if (this.resetPending && formula.isSummaryDependent()) {
                changed = true;
                this.resetPending = false;
            }
            if (!changed) {
                if (item == null) {
                    changed = (formula.getFormulaText().length() != 0);
                }
                else {
                    // A summary-dependent formula whose item is not yet marked loaded takes the
                    // item over as unchanged and returns early, skipping the dependency and
                    // volatile tests below.
                    if (formula.isSummaryDependent() && !item.isLoaded()) {
                        item.markLoaded();
                        item.setChanged(false);
                        list.set(0, item);
                        return changed;
                    }
                    if (formula != item.getField() || isFormulaChanged(item)) {
                        changed = true;
                    }
                    item.setChanged(false);
                }
            }
            // A summary-dependent formula also counts as changed when a formula or function it
            // depends on lost its slot or was modified; any other formula counts as changed when
            // it reaches a changed formula.
            if (!changed) {
                if (formula.isSummaryDependent()) {
                    changed = this.isSummaryAffected((FormulaBase)formula);
                }
                else {
                    changed = containsFormula((FormulaBase)formula, this.changedFormulas);
                }
            }
            // A volatile formula counts as changed whenever the data snapshot changed.
            if (!changed && formula.isVolatile() && this.checking) {
                changed = true;
            }
            if (changed) {
                item = new FormulaOffsetItem(this.recordLayout, formula, 0, 0, formula.getEvaluationTime());
            }
        }
        list.set(0, item);
        return changed;
    }
    
    /**
     * True when the formula no longer matches the snapshot kept in its item.
     */
    private static boolean isFormulaChanged(final FormulaOffsetItem item) {
        return !((FormulaFieldDefinition)item.getField()).matchesSnapshot(item.getSnapshot());
    }
    
    private void updateSortChanges() {
        this.changes.setRecordSelectionChanged(false);
    }
    
    /**
     * Updates the stored group selection text and sets the group selection flag, overwriting any
     * earlier value. The text is compared by reference, so a distinct String with the same
     * characters counts as changed. When the formula is gone, only a non-empty stored text counts
     * as a change, and it is replaced by an empty string.
     */
    private void checkTitleChanged() {
        boolean changed = false;
        final FormulaFieldDefinition groupSelection = this.crossTabs.getGroupSelectionFormula();
        if (groupSelection != null) {
            final String text = groupSelection.getFormulaText();
            if (text != this.reportTitle) {
                changed = true;
                this.reportTitle = text;
            }
        }
        else if (this.reportTitle != null && this.reportTitle.length() != 0) {
            changed = true;
            this.reportTitle = "";
        }
        this.changes.setGroupSelectionChanged(changed);
    }
    
    /**
     * True when the formula itself is in the list by identity, or when any formula it depends on,
     * at any depth, is. A null formula or an empty list gives false; for example, if A depends on
     * B and only B is listed, A is found through B.
     */
    public static boolean containsFormula(final FormulaBase formula, final List list) {
        boolean found = false;
        if (formula != null && list.size() != 0) {
            for (int size = list.size(), i = 0; i < size; ++i) {
                if (list.get(i) == formula) {
                    found = true;
                    break;
                }
            }
            if (found) {
                return true;
            }
            for (final FieldDefinition field : formula.getDependencies().getFields()) {
                if (!(field instanceof FormulaBase)) {
                    continue;
                }
                found = containsFormula((FormulaBase)field, list);
                if (found) {
                    break;
                }
            }
            return found;
        }
        return false;
    }
    
    /**
     * True when any formula this one depends on has no slot or a modified slot, when any function
     * field has no item or a modified one, when either kind is affected in turn, or when the
     * formula reaches a changed formula.
     */
    private boolean isSummaryAffected(final FormulaBase formula) {
        if (formula == null) {
            return false;
        }
        for (final FieldDefinition field : formula.getDependencies().getFields()) {
            if (field instanceof FormulaFieldDefinition) {
                final FieldOffsetItem item = (FieldOffsetItem)this.offsetItems.get(field);
                if (item != null && !item.isModified()) {
                    if (this.isSummaryAffected((FormulaBase)(FormulaFieldDefinition)field)) {
                        return true;
                    }
                    continue;
                }
                return true;
            }
            if (field instanceof FunctionFieldDefinition) {
                final FieldOffsetItem item = this.recordLayout.findFunctionField(field);
                if (item == null) {
                    return true;
                }
                if (item.isModified()) {
                    return true;
                }
                if (this.isSummaryAffected((FunctionFieldDefinition)field)) {
                    return true;
                }
            }
        }
        return containsFormula(formula, this.changedFormulas);
    }
    
    /**
     * The saved-data flag is set to this check's result, overwriting any earlier value.
     */
    private void updateSecondaryFormula() {
        final List list = new ArrayList();
        list.add(this.secondaryFormula);
        this.changes.setSavedDataFormulaChanged(this.checkFormulaChanged(this.crossTabs.getSavedDataFormula(), list));
        this.secondaryFormula = (FormulaOffsetItem)list.get(0);
    }
    
    /**
     * Collects the distinct table aliases of used, unfiltered database fields in field manager
     * order and compares them with the stored ones as sets. Stored [a, b] against current [b, a]
     * is no change, and the stored order is kept. The tables flag is set to the result.
     */
    private void updateSortFieldNames() {
        boolean changed = false;
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        final List list = new ArrayList();
        final CrossTabCollection.FieldFilter filter = this.crossTabs.getFieldFilter();
        for (int count = fieldManager.getDatabaseFieldCount(), i = 0; i < count; ++i) {
            final DatabaseFieldDefinition field = fieldManager.getDatabaseField(i);
            if (this.crossTabs.isFieldUsed(field) && !filter.excludes(field)) {
                final String alias = field.getTableAlias();
                if (!list.contains(alias)) {
                    list.add(alias);
                }
            }
        }
        if (list.size() != this.groupFieldNames.size()) {
            changed = true;
        }
        if (!changed) {
            for (int size = this.groupFieldNames.size(), j = 0; j < size; ++j) {
                if (!list.contains((String)this.groupFieldNames.get(j))) {
                    changed = true;
                    break;
                }
            }
        }
        if (changed) {
            this.groupFieldNames.clear();
            this.groupFieldNames.addAll(list);
        }
        this.changes.setTablesChanged(changed);
    }
    
    /**
     * Checks string conditions first, then compares each group with its stored snapshot to raise
     * the grouping, top-N or group-name flags. A grouping change is then sorted into refresh or
     * refilter, and snapshots are rebuilt when any of the three flags is up. A grouping change
     * also resets the hierarchical list and the area range to the whole report.
     */
    private void updateGroupInfo() {
        final int groupCount = this.crossTabs.getGroupCount();
        this.checkStringFormulas();
        if (!this.changes.isGroupingChanged()) {
            if (groupCount == this.sectionObjects.size()) {
                for (int i = 0; i < groupCount; ++i) {
                    final ValueRangeField options = this.crossTabs.getGroupAreaPair(i).getGroupOptions();
                    if (((CrosstabGroup)this.sectionObjects.get(i)).hasGroupChanged(options, this.changedFormulas)) {
                        this.changes.setGroupingChanged(true);
                        break;
                    }
                    // Top-N and group-name changes are tested only while grouping itself is
                    // unchanged; a top-N change hides a name change for the same group.
                    if (((CrosstabGroup)this.sectionObjects.get(i)).hasTopNChanged(options)) {
                        this.changes.setTopNChanged(true);
                    }
                    else if (((CrosstabGroup)this.sectionObjects.get(i)).hasNameChanged(options, this.changedFormulas)) {
                        this.changes.setGroupNameFormulaChanged(true);
                    }
                }
            }
            else {
                this.changes.setGroupingChanged(true);
            }
        }
        if (this.changes.isGroupingChanged()) {
            boolean refilter = false;
            boolean groupRefilter = false;
            boolean refresh = false;
            // A stored specified-order group that discards others and has no group area pair means
            // records must be filtered again.
            for (int size = this.sectionObjects.size(), j = 0; j < size; ++j) {
                final CrosstabGroup group = (CrosstabGroup)this.sectionObjects.get(j);
                if (group.isSpecifiedOrder() && group.discardsOthers() && group.getGroupAreaPair() == null) {
                    refilter = true;
                    break;
                }
            }
            if (!refresh) {
                for (int count = this.crossTabs.getGroupCount(), k = 0; k < count; ++k) {
                    final AreaPair2.GroupAreaPair groupAreaPair = this.crossTabs.getGroupAreaPair(k);
                    // Snapshots are matched to groups by area pair identity, not by index, so a
                    // reordered group still finds its own snapshot.
                    final CrosstabGroup group = findGroupEntry(this.sectionObjects, groupAreaPair);
                    final ValueRangeField options = groupAreaPair.getGroupOptions();
                    if (group != null) {
                        groupRefilter = group.needsRefilter(options, this.changedFormulas);
                        refresh = group.needsRefresh(options, this.changedFormulas);
                    }
                    else if (options.getSortFormula() != null) {
                        groupRefilter = true;
                    }
                    else if (options.getSortDirection() == SortDirection2.SPECIFIED_ORDER && options.getOthersOptions().getMode() == ValueRangeField.UnspecifiedValuesType2.DISCARD_OTHERS) {
                        groupRefilter = true;
                    }
                    if (groupRefilter) {
                        refilter = true;
                    }
                    if (refresh) {
                        break;
                    }
                }
            }
            // A refresh takes precedence; refilter is flagged only when no refresh is needed.
            if (refresh) {
                this.changes.setGroupingRequiresRefresh(true);
            }
            else if (refilter) {
                this.changes.setGroupingRequiresRefilter(true);
            }
        }
        if (this.changes.isGroupingChanged() || this.changes.isTopNChanged() || this.changes.isGroupNameFormulaChanged()) {
            this.sectionObjects.clear();
            for (int l = 0; l < groupCount; ++l) {
                final ValueRangeField options = this.crossTabs.getGroupAreaPair(l).getGroupOptions();
                final CrosstabGroup group = new CrosstabGroup(options);
                this.sectionObjects.add(group);
            }
        }
        if (this.changes.isGroupingChanged()) {
            this.groupAreaPairs.clear();
            for (int n = 0; n < groupCount; ++n) {
                final AreaPair2.GroupAreaPair groupAreaPair = this.crossTabs.getGroupAreaPair(n);
                if (groupAreaPair.getGroupOptions().isHierarchical()) {
                    this.groupAreaPairs.add(groupAreaPair);
                }
            }
            this.areaRange.start = 0;
            this.areaRange.end = this.crossTabs.getGroupCount() + 1;
            this.areaRange.entireReport = true;
        }
    }
    
    /**
     * Remembers when any group condition field is a string and, while checking, raises the
     * grouping flag.
     */
    private void checkStringFormulas() {
        for (int groupCount = this.crossTabs.getGroupCount(), i = 0; i < groupCount; ++i) {
            final FieldDefinition conditionField = this.crossTabs.getGroupAreaPair(i).getGroupOptions().getConditionField();
            if (conditionField != null && conditionField.getValueType() == ValueType.string) {
                this.stringGroupSeen = true;
                if (this.checking) {
                    this.changes.setGroupingChanged(true);
                }
            }
        }
    }
    
    /**
     * Finds the snapshot for a group by identity; null when none matches.
     */
    private static CrosstabGroup findGroupEntry(final List list, final AreaPair2.GroupAreaPair groupAreaPair) {
        for (int size = list.size(), i = 0; i < size; ++i) {
            final CrosstabGroup group = (CrosstabGroup)list.get(i);
            if (group.getGroupAreaPair() == groupAreaPair) {
                return group;
            }
        }
        return null;
    }
    
    /**
     * Compares each crosstab found in the sections with its stored snapshot. A new first-pass
     * crosstab, a modified one, or a changed first-pass setting raises the first-pass analysis
     * flag, and a modified crosstab without first-pass analysis is also recorded as changed.
     * Snapshots left unmatched belong to crosstabs that are gone. The map is then rebuilt from the
     * collection's crosstab list.
     */
    private void updateCrossTabs() {
        for (int sectionCount = this.crossTabs.getSectionCount(), i = 0; i < sectionCount; ++i) {
            final AbstractSection section = this.crossTabs.getSection(i);
            for (int objectCount = section.getObjectCount(), j = 0; j < objectCount; ++j) {
                final ReportObject2 reportObject = section.getObject(j);
                if (reportObject.isCrossTab()) {
                    final CrossTab crossTab = (CrossTab)reportObject;
                    final boolean firstPass = crossTab.isFirstPassAnalysis();
                    final CrosstabInfo info = (CrosstabInfo)this.crossTabInfo.get(crossTab);
                    if (info == null) {
                        if (firstPass) {
                            this.changes.setFirstPassAnalysisChanged(true);
                        }
                    }
                    else {
                        if (info.isModified(crossTab, this.changedFormulas)) {
                            this.changes.setFirstPassAnalysisChanged(true);
                            if (!firstPass) {
                                this.changes.addChangedCrossTab(crossTab);
                            }
                        }
                        if (info.isFirstPassAnalysis() != firstPass) {
                            this.changes.setFirstPassAnalysisChanged(true);
                        }
                        // Matched snapshots are removed so the map ends up holding only crosstabs
                        // no longer in any section.
                        this.crossTabInfo.remove(info.getCrosstab());
                    }
                }
            }
        }
        // A removed crosstab that used first-pass analysis also raises the flag.
        for (final CrosstabInfo info : (Collection<CrosstabInfo>)this.crossTabInfo.values()) {
            if (info.isFirstPassAnalysis()) {
                this.changes.setFirstPassAnalysisChanged(true);
                break;
            }
        }
        final HashMap crossTabInfo = new HashMap();
        for (int crossTabCount = this.crossTabs.getCrossTabCount(), n = 0; n < crossTabCount; ++n) {
            final CrossTab crossTab = this.crossTabs.getCrossTab(n);
            Assertions.check(crossTab != null, "The cross tab object is null.");
            final CrosstabInfo info = CrosstabInfo.create(crossTab);
            Assertions.check(info != null, "The cross tab group info item is null.");
            crossTabInfo.put(info.getCrosstab(), info);
        }
        this.crossTabInfo.clear();
        this.crossTabInfo = crossTabInfo;
    }
    
    /**
     * Compares the stored sort keys with keys built now without offsets, and raises the sorting
     * flag on a difference, on new data when string keys exist, or when a formula used as a record
     * sort changed or reaches a changed formula. A failure to build keys leaves the current keys
     * null for the comparison. Nothing is tested once the sorting flag is already up.
     */
    private void checkSortChanges() {
        SortKeyList currentKeys;
        try {
            currentKeys = this.collectSortCriteria(false);
        }
        catch (EngineException exception) {
            currentKeys = null;
        }
        if (!this.changes.isSortingChanged()) {
            for (int keyCount = this.sortFields.size(), i = 0; i < keyCount; ++i) {
                if (this.sortFields.get(i).getValueType() == ValueType.string) {
                    this.sortedByString = true;
                    break;
                }
            }
            if (!this.sortFields.equals(currentKeys)) {
                this.changes.setSortingChanged(true);
                return;
            }
            if (this.checking && this.sortedByString) {
                this.changes.setSortingChanged(true);
                return;
            }
            for (int sortCount = this.crossTabs.getRecordSortCount(), j = 0; j < sortCount; ++j) {
                final FieldDefinition field = this.crossTabs.getRecordSort(j).getField();
                if (field != null && field instanceof FormulaFieldDefinition) {
                    for (int size = this.changedFormulas.size(), k = 0; k < size; ++k) {
                        if (field.equals(this.changedFormulas.get(k))) {
                            this.changes.setSortingChanged(true);
                            break;
                        }
                    }
                    if (this.changes.isSortingChanged()) {
                        return;
                    }
                    if (containsFormula((FormulaBase)(FormulaFieldDefinition)field, this.changedFormulas)) {
                        this.changes.setSortingChanged(true);
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Gives each ChartAreaPart a state snapshot. A part seen for the first time that is on demand
     * and linked raises the linking flag. A known part with changed structure or content, or one
     * needing a refresh while checking, is recorded as changed, gets a new snapshot, and has its
     * chart invalidated when it is a ChartGroupContext.
     */
    void updateSpecialFields() {
        for (int sectionCount = this.crossTabs.getSectionCount(), i = 0; i < sectionCount; ++i) {
            final AbstractSection section = this.crossTabs.getSection(i);
            for (int objectCount = section.getObjectCount(), j = 0; j < objectCount; ++j) {
                final ReportObject2 reportObject = section.getObject(j);
                if (reportObject instanceof ChartAreaPart) {
                    final ChartAreaPart part = (ChartAreaPart)reportObject;
                    final ObjectStateInfo state = (ObjectStateInfo)this.objectStates.get(part);
                    if (state == null) {
                        final ObjectStateInfo created = ObjectStateInfo.create(part);
                        this.objectStates.put(part, created);
                        if (part.getObjectState() == ObjectState.ON_DEMAND && part.isLinked()) {
                            this.changes.setLinkingChanged(true);
                        }
                    }
                    else {
                        final boolean structureChanged = state.isStructureChanged(part, this.changedFormulas);
                        final boolean contentChanged = state.isContentChanged(part, this.changedFormulas);
                        if (structureChanged || contentChanged || (this.checking && state.isRefreshRequired())) {
                            this.changes.addChangedObject(state.getObject(), structureChanged);
                            if (part.getObjectState() == ObjectState.ON_DEMAND && part.isLinked()) {
                                this.changes.setLinkingChanged(true);
                            }
                            else if (state.getDetail().isLinked()) {
                                this.changes.setLinkingChanged(true);
                            }
                            final ObjectStateInfo created = ObjectStateInfo.create(part);
                            this.objectStates.put(part, created);
                            if (part instanceof ChartGroupContext) {
                                ((ChartGroupContext)part).getChart().invalidate();
                            }
                        }
                    }
                }
            }
        }
        if (this.hasUnevaluatedSort()) {
            this.changes.setLinkingChanged(true);
        }
    }
    
    /**
     * True when a state whose object did not resolve on load was on demand and linked.
     */
    private boolean hasUnevaluatedSort() {
        for (final ObjectStateInfo state : (Collection<ObjectStateInfo>)this.objectStates.values()) {
            final ChartAreaPart part = state.getObject();
            final ObjectStateDetail detail = state.getDetail();
            if (part == null && detail.getObjectState() == ObjectState.ON_DEMAND && detail.isLinked()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * When the cache is not frozen and sorting, grouping, recurring formulas or record selection
     * changed, or a layout change meets a volatile summary or string group sort, the persistent
     * flags widen the change set. Chart parts whose state needs a refresh are then marked out of
     * date.
     */
    private void applyFlagsToFormulas() {
        if (!this.cache.isFrozen()) {
            final boolean layoutChanged = this.changes.isSummaryFieldsChanged() || this.changes.isGroupingChanged() || this.changes.isCrossTabGroupingChanged() || this.changes.isGroupSortingChanged() || this.changes.isTopNChanged() || this.changes.isGroupNameFormulaChanged() || this.changes.isFirstPassAnalysisChanged();
            if (this.changes.isSortingChanged() || this.changes.isGroupingChanged() || this.changes.isRecurringFormulasChanged() || this.changes.isRecordSelectionChanged() || (layoutChanged && (this.hasSpecialSummary || this.stringSortSeen))) {
                if (this.sortedByString) {
                    this.changes.setSortingChanged(true);
                }
                if (this.stringGroupSeen) {
                    this.changes.setGroupingChanged(true);
                    this.changes.setSortingChanged(true);
                }
                if (this.constFormulaSeen) {
                    this.changes.setRecurringFormulasChanged(true);
                }
                if (this.runningTotalSeen) {
                    this.changes.setConstantFormulasChanged(true);
                }
                if (this.hasSpecialSummary) {
                    this.changes.setSummaryFieldsChanged(true);
                }
                if (this.stringSortSeen) {
                    this.changes.setGroupSortingChanged(true);
                }
                for (int sectionCount = this.crossTabs.getSectionCount(), i = 0; i < sectionCount; ++i) {
                    final AbstractSection section = this.crossTabs.getSection(i);
                    for (int objectCount = section.getObjectCount(), j = 0; j < objectCount; ++j) {
                        final ReportObject2 reportObject = section.getObject(j);
                        if (reportObject instanceof ChartAreaPart) {
                            final ChartAreaPart part = (ChartAreaPart)reportObject;
                            // Every ChartAreaPart has an entry here because updateSpecialFields,
                            // which runs earlier in the check, creates one for each part.
                            if (((ObjectStateInfo)this.objectStates.get(part)).isRefreshRequired()) {
                                part.setUpToDate(false);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * When the flags say summary caches are invalid, clears the cache of every summary item that
     * has one.
     */
    private void refreshSummaries(final StateChanges changes) {
        if (changes.isSummaryCacheInvalid()) {
            for (final SummaryOffsetItem item : (Collection<SummaryOffsetItem>)this.getRecordLayout().getSummaryFields()) {
                if (item.hasCache()) {
                    item.clearCache();
                }
            }
        }
    }
    
    /**
     * Runs only when database fields, constant database fields, linking or a grouping refresh
     * changed; slots are then reassigned from the refreshed field lists.
     */
    private void refreshGroups(final boolean localOnly) {
        if (!this.changes.isDatabaseFieldsChanged() && !this.changes.isConstantDatabaseFieldsChanged() && !this.changes.isLinkingChanged() && !this.changes.isRefreshRequired()) {
            return;
        }
        this.refreshLayout(localOnly);
        this.rebuildLayout();
    }
    
    /**
     * The formula lists must be rebuilt before updateServerSort, since that rebuild sets the
     * sortBlocked value the server sort decision reads.
     */
    private void refreshLayout(final boolean localOnly) {
        this.rebuildFormulaLists();
        this.recordLayout.collectFields(this.crossTabs);
        this.updateServerSort(localOnly);
        this.updateServerSelection(localOnly);
    }
    
    /**
     * Compares the group sort fields with the stored copies in order and raises the group sorting
     * flag on a count or entry difference, or on new data with a string sort field. The scan stops
     * at the first difference, so string fields after it are not looked at. On a change the stored
     * list is replaced with new SortField2 objects built from the current ones.
     */
    private void collectSortOrders() {
        final int sortCount = this.crossTabs.getGroupSortCount();
        if (sortCount == this.groupSortFields.size()) {
            for (int i = 0; i < sortCount; ++i) {
                final SortField2 sortField = this.crossTabs.getGroupSort(i);
                if (!sortField.equals(this.groupSortFields.get(i))) {
                    this.changes.setGroupSortingChanged(true);
                    break;
                }
                if (sortField.getField().getValueType() == ValueType.string) {
                    this.stringSortSeen = true;
                    if (this.checking) {
                        this.changes.setGroupSortingChanged(true);
                        break;
                    }
                }
            }
        }
        else {
            this.changes.setGroupSortingChanged(true);
        }
        if (this.changes.isGroupSortingChanged()) {
            this.groupSortFields.clear();
            for (int j = 0; j < sortCount; ++j) {
                final SortField2 sortField = this.crossTabs.getGroupSort(j);
                final SortField2 copy = new SortField2(sortField);
                this.groupSortFields.add(copy);
            }
        }
    }
    
    /**
     * The next getReportDocument builds a new document.
     */
    public void clearReportDocument() {
        this.reportDocument = null;
    }
    
    /**
     * Builds one key per group and one per recurring record sort. Original-order groups sort on a
     * 4-byte position; specified-order groups sort ascending on the specified field; with
     * group-others mode an others key on that field comes before an others-group key on the
     * condition field. Without offsets every offset is 0, which is how checkSortChanges builds its
     * comparison keys.
     */
    public SortKeyList collectSortCriteria(final boolean withOffsets) throws EngineException {
        final SortKeyList keys = new SortKeyList();
        for (int groupCount = this.crossTabs.getGroupCount(), i = 0; i < groupCount; ++i) {
            final AreaPair2.GroupAreaPair groupAreaPair = this.crossTabs.getGroupAreaPair(i);
            Assertions.check(groupAreaPair != null, "The group area pair is null.");
            final ValueRangeField options = groupAreaPair.getGroupOptions();
            final boolean originalOrder = options.getSortDirection() == SortDirection2.ORIGINAL_ORDER;
            final boolean specifiedOrder = options.getSortDirection() == SortDirection2.SPECIFIED_ORDER;
            boolean groupOthers = false;
            if (options.getOthersOptions() != null) {
                groupOthers = (options.getOthersOptions().getMode() == ValueRangeField.UnspecifiedValuesType2.GROUP_OTHERS);
            }
            if (originalOrder) {
                final FieldPosition position = this.getGroupPosition(groupAreaPair);
                keys.add(new SortKey(ValueType.int32u, SortKeyKind.ORIGINAL_ORDER, 4, position.offset, position.index, SortDirection2.ASCENDING, 0, null));
            }
            else {
                FieldDefinition field;
                int conditionKind;
                SortDirection2 direction;
                if (!specifiedOrder) {
                    field = options.getConditionField();
                    conditionKind = options.getConditionKind();
                    direction = options.getSortDirection();
                }
                else if (!groupOthers) {
                    field = options.getSpecifiedOrderField();
                    direction = SortDirection2.ASCENDING;
                    conditionKind = 0;
                }
                else {
                    final FieldDefinition orderField = options.getSpecifiedOrderField();
                    final SortDirection2 orderDirection = SortDirection2.ASCENDING;
                    final int orderConditionKind = 0;
                    // A specified-order group with no specified field throws here rather than
                    // building a key with no field.
                    if (orderField == null) {
                        throw new EngineException(EngineResources.getBundle(), "NullSortConditionField", orderDirection);
                    }
                    FieldOffsetItem orderItem = null;
                    if (withOffsets) {
                        orderItem = this.getFieldOffset(orderField);
                    }
                    final int orderOffset = (orderItem == null) ? 0 : orderItem.getOffset();
                    final int orderSecondary = (orderItem == null) ? 0 : orderItem.getSecondaryOffset();
                    final SortKey orderKey = new SortKey(orderField.getValueType(), orderField.getSortKeyKind(), orderField.getLength(), orderOffset, orderSecondary, orderDirection, orderConditionKind, orderField);
                    orderKey.setOthersKey(true);
                    keys.add(orderKey);
                    field = options.getConditionField();
                    direction = SortDirection2.ASCENDING;
                    conditionKind = 0;
                }
                if (field == null) {
                    throw new EngineException(EngineResources.getBundle(), "NullSortConditionField", direction);
                }
                FieldOffsetItem item = null;
                if (withOffsets) {
                    item = this.getFieldOffset(field);
                }
                final int offset = (item == null) ? 0 : item.getOffset();
                final int secondaryOffset = (item == null) ? 0 : item.getSecondaryOffset();
                final SortKey key = new SortKey(field.getValueType(), field.getSortKeyKind(), field.getLength(), offset, secondaryOffset, direction, conditionKind, field);
                if (specifiedOrder && groupOthers) {
                    key.setOthersGroup(true);
                }
                keys.add(key);
            }
        }
        // Record sorts on fields that are not recurring are left out; a date-time sort uses
        // condition kind 8, any other type kind 0.
        for (int sortCount = this.crossTabs.getRecordSortCount(), n = 0; n < sortCount; ++n) {
            final SortField2 sortField = this.crossTabs.getRecordSort(n);
            Assertions.check(sortField != null, "The record sort field is null.");
            final FieldDefinition field = sortField.getField();
            Assertions.check(field != null, "The field definition is null.");
            if (this.getEvaluationType(field) == EvaluationTime.RECURRING) {
                FieldOffsetItem item = null;
                if (withOffsets) {
                    item = this.getFieldOffset(field);
                }
                final int offset = (item == null) ? 0 : item.getOffset();
                final int secondaryOffset = (item == null) ? 0 : item.getSecondaryOffset();
                int conditionKind;
                if (field.getValueType() == ValueType.dateTime) {
                    conditionKind = 8;
                }
                else {
                    conditionKind = 0;
                }
                keys.add(new SortKey(field.getValueType(), field.getSortKeyKind(), field.getLength(), offset, secondaryOffset, sortField.getDirection(), conditionKind, field));
            }
        }
        keys.setComparator(this.crossTabs.getComparator());
        return keys;
    }
    
    /**
     * Returns the item registered by the last slot assignment, or null for a field that received
     * no slot.
     */
    public FieldOffsetItem getFieldOffset(final FieldDefinition field) {
        Assertions.check(field != null, "The field definition is null.");
        final FieldOffsetItem item = (FieldOffsetItem)this.offsetItems.get(field);
        if (item == null) {
            return null;
        }
        return item;
    }
    
    /**
     * The position is the group's index among original-order groups; its offset skips one bit per
     * recurring formula, rounded up to whole bytes, then 4 bytes per earlier group. With 10
     * recurring formulas and index 1: (10 + 7) / 8 = 2, plus 4, gives 6. An assertion fails and
     * null is returned when the group is not among them.
     */
    private FieldPosition getGroupPosition(final AreaPair2.GroupAreaPair groupAreaPair) {
        Assertions.check(groupAreaPair != null, "The group area pair argument is null.");
        Assertions.check(groupAreaPair.getGroupOptions().getSortDirection() == SortDirection2.ORIGINAL_ORDER, "The group area pair != original order.");
        final int originalOrderCount = this.crossTabs.getOriginalOrderGroupCount();
        final FieldPosition position = new FieldPosition();
        for (int i = 0; i < originalOrderCount; ++i) {
            if (groupAreaPair == this.crossTabs.getOriginalOrderGroup(i)) {
                position.offset = (this.recordLayout.getRecurringFormulas().size() + 7) / 8 + i * 4;
                position.index = i;
                return position;
            }
        }
        Assertions.check(false, "Failed to retrieve field position.");
        return null;
    }
    
    /**
     * Two passes are needed when there are group sorts, when any area pair needs them, or when a
     * formula has a print-time dependency.
     */
    private boolean needsSecondPass() {
        if (this.crossTabs.getGroupSortCount() > 0) {
            return true;
        }
        for (int areaPairCount = this.crossTabs.getAreaPairCount(), i = 0; i < areaPairCount; ++i) {
            if (this.crossTabs.getAreaPair(i).requiresTwoPasses()) {
                return true;
            }
        }
        if (this.hasPrintTimeDependency()) {
            return true;
        }
        return false;
    }
    
    /**
     * Finds the smallest group level that any header or footer summary, the saved-data formula or
     * a summary's level limit points to. Without placeholders, a paging rule that forbids
     * look-ahead gives 0 at once. With placeholders such rules are ignored, crosstab summaries are
     * skipped, and in areas with placeholders only listed non-string summaries count. Level 0 ends
     * the scan early.
     */
    private int computeLookAhead(final boolean withPlaceholders) {
        int level = Integer.MAX_VALUE;
        boolean blocked = false;
        for (int ruleCount = this.crossTabs.getPagingRuleCount(), i = 0; i < ruleCount; ++i) {
            if (!this.crossTabs.getPagingRule(i).allowsLookAhead()) {
                blocked = true;
                break;
            }
        }
        if (blocked && !withPlaceholders) {
            level = 0;
        }
        final Set placeholders = new HashSet();
        if (withPlaceholders) {
            this.crossTabs.collectPlaceholderSummaries(placeholders);
        }
        final Set dependencies = new HashSet();
        final DependencyFlags dependencyFlags = new DependencyFlags();
        dependencyFlags.includeSummaries = true;
        dependencyFlags.includeRunningTotals = false;
        dependencyFlags.includeDatabaseFields = true;
        dependencyFlags.includeFormulas = false;
        dependencyFlags.followFormulas = false;
        for (int areaPairCount = this.crossTabs.getAreaPairCount(), j = 0; j < areaPairCount; ++j) {
            final AreaPair2 areaPair = this.crossTabs.getAreaPair(j);
            boolean headerDone = false;
            boolean footerDone = false;
            while ((!headerDone || !footerDone) && level > 0) {
                ReportArea area;
                if (!headerDone) {
                    area = areaPair.getHeaderArea();
                    headerDone = true;
                }
                else {
                    area = areaPair.getFooterArea();
                    footerDone = true;
                }
                if (area != null) {
                    dependencies.clear();
                    area.collectDependencies(dependencies, dependencyFlags);
                    final Set areaPlaceholders = new HashSet();
                    boolean areaPlaceholdersCollected = false;
                    for (final FieldDefinition field : (Set<FieldDefinition>)dependencies) {
                        if (!(field instanceof SummaryField2)) {
                            continue;
                        }
                        final SummaryField2 summary = (SummaryField2)field;
                        if (!summary.belongsTo(area)) {
                            continue;
                        }
                        if (withPlaceholders) {
                            if (summary.getKind() == SummaryField2.SummaryKind.CROSS_TAB) {
                                continue;
                            }
                            if (area.hasPlaceholders() && field.getValueType() != ValueType.string) {
                                if (!areaPlaceholdersCollected) {
                                    this.crossTabs.collectAreaPlaceholders(area, areaPlaceholders);
                                    areaPlaceholdersCollected = true;
                                }
                                if (!placeholders.contains(summary) && !areaPlaceholders.contains(summary)) {
                                    continue;
                                }
                            }
                        }
                        // Grand totals and crosstab summaries set no group level, though the
                        // area's own look-ahead level still applies.
                        if (summary.getKind() != SummaryField2.SummaryKind.GRAND_TOTAL && summary.getKind() != SummaryField2.SummaryKind.CROSS_TAB) {
                            final int groupLevel = summary.getGroupLevel();
                            if (groupLevel < 0) {
                                Assertions.check(false, "The summary field group level is < 0.");
                                return 0;
                            }
                            if (groupLevel < level) {
                                level = groupLevel;
                            }
                        }
                        // A negative area level means none; for example a summary at level 2 in an
                        // area with level 1 lowers the result to 1.
                        final int areaLevel = area.getGroupContext().getLookAheadLevel();
                        if (areaLevel >= 0 && areaLevel < level) {
                            level = areaLevel;
                        }
                    }
                }
            }
        }
        // Summaries used by the saved-data formula count only when its item carries saved text.
        if (this.secondaryFormula != null && this.secondaryFormula.getSavedText() != null) {
            dependencies.clear();
            final FieldDefinition field = this.secondaryFormula.getField();
            if (field != null) {
                FieldDefinition.collectDependencies(field, dependencies, dependencyFlags);
                for (final FieldDefinition dependency : (Set<FieldDefinition>)dependencies) {
                    if (!(dependency instanceof SummaryField2)) {
                        continue;
                    }
                    final int groupLevel = ((SummaryField2)dependency).getGroupLevel();
                    if (groupLevel < 0) {
                        Assertions.check(false, "The summary field group level is < 0.");
                        return 0;
                    }
                    if (groupLevel < level) {
                        level = groupLevel;
                    }
                }
            }
        }
        // A summary's group level limit can lower the level further; reaching 0 returns at once.
        if (level != 0) {
            final FieldManager fieldManager = this.crossTabs.getFieldManager();
            for (int summaryCount = fieldManager.getSummaryCount(), k = 0; k < summaryCount; ++k) {
                final SummaryField2 summary = fieldManager.getSummary(k);
                if (summary.hasGroupLevelLimit()) {
                    level = Math.min(level, summary.getGroupLevelLimit());
                    if (level == 0) {
                        return level;
                    }
                }
            }
        }
        return level;
    }
    
    boolean hasPrintTimeDependency() {
        if (this.hasEarlyUse(this.crossTabs.getRecordSelectionFormula(), EvaluationTime.RECURRING)) {
            return true;
        }
        return this.checkPassDependency(PassType.BEFORE_AND_IN_FIRST_PASS);
    }
    
    /**
     * True when any used formula matches the test picked by the pass code: 0 early or late, 1
     * first-pass or early, 2 first-pass or late, 3 early, 4 late, 5 first-pass.
     */
    private boolean checkPassDependency(final PassType passType) {
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        for (int formulaCount = fieldManager.getFormulaCount(true, false), i = 0; i < formulaCount; ++i) {
            final FormulaFieldDefinition formula = fieldManager.getFormula(i, true, false);
            final EvaluationTime evaluationType = this.getEvaluationType(formula);
            boolean used = false;
            if (this.crossTabs.isFieldUsed(formula)) {
                switch (passType.getCode()) {
                    case 0: {
                        used = (this.hasEarlyUse(formula, evaluationType) || this.hasLateUse(formula, evaluationType));
                        break;
                    }
                    case 1: {
                        used = (this.hasFirstPassUse(formula, evaluationType) || this.hasEarlyUse(formula, evaluationType));
                        break;
                    }
                    case 2: {
                        used = (this.hasFirstPassUse(formula, evaluationType) || this.hasLateUse(formula, evaluationType));
                        break;
                    }
                    case 3: {
                        used = this.hasEarlyUse(formula, evaluationType);
                        break;
                    }
                    case 4: {
                        used = this.hasLateUse(formula, evaluationType);
                        break;
                    }
                    case 5: {
                        used = this.hasFirstPassUse(formula, evaluationType);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            if (used) {
                return true;
            }
        }
        return false;
    }
    
    private boolean hasEarlyUse(final FormulaFieldDefinition formula, final EvaluationTime evaluationTime) {
        if (evaluationTime == EvaluationTime.PRINT_TIME) {
            return false;
        }
        for (final FunctionReference function : formula.getDependencies().getFunctions()) {
        }
        return false;
    }
    
    private boolean hasLateUse(final FormulaFieldDefinition formula, final EvaluationTime evaluationTime) {
        if (evaluationTime == EvaluationTime.RECURRING) {
            return false;
        }
        for (final FunctionReference function : formula.getDependencies().getFunctions()) {
        }
        return false;
    }
    
    private boolean hasFirstPassUse(final FormulaFieldDefinition formula, final EvaluationTime evaluationTime) {
        if (evaluationTime == EvaluationTime.CONSTANT) {
            return false;
        }
        for (final FunctionReference function : formula.getDependencies().getFunctions()) {
        }
        return false;
    }
    
    /**
     * Sets hasSpecialSummary and returns true on the first used volatile summary; the flag stays
     * set afterwards.
     */
    private boolean checkSummaryRefresh() {
        for (final SummaryOffsetItem item : (Collection<SummaryOffsetItem>)this.recordLayout.getSummaryFields()) {
            final SummaryField2 summary = (SummaryField2)item.getField();
            if (this.crossTabs.isFieldUsed(summary) && summary.isVolatile()) {
                this.hasSpecialSummary = true;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Rebuilds the running total items and their RunningTotalState objects when the used count
     * differs from the layout, when a used total lacks an item, when an item reports a change, or
     * when a volatile total was seen and the data changed. The running totals flag is set to the
     * result, overwriting any earlier value.
     */
    private void updateSpecialFieldsPass() {
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        final int totalCount = fieldManager.getRunningTotalCount();
        int usedCount = 0;
        for (int i = 0; i < totalCount; ++i) {
            final RunningTotalDefinition runningTotal = fieldManager.getRunningTotal(i);
            if (this.crossTabs.isFieldUsed(runningTotal)) {
                ++usedCount;
            }
        }
        boolean changed = false;
        if (this.recordLayout.getRunningTotals().size() != usedCount) {
            changed = true;
        }
        else {
            for (int j = 0; j < totalCount; ++j) {
                final RunningTotalDefinition runningTotal = fieldManager.getRunningTotal(j);
                final RunningTotalOffsetItem item = this.recordLayout.findRunningTotal(runningTotal);
                if (item == null) {
                    if (this.crossTabs.isFieldUsed(runningTotal)) {
                        changed = true;
                        break;
                    }
                }
                else if (item.hasChanged(runningTotal, this.changedFormulas)) {
                    changed = true;
                    break;
                }
            }
        }
        if (!changed) {
            this.hasSpecialFieldChanged();
            if (this.specialGroupChanged && this.checking) {
                changed = true;
            }
        }
        if (changed) {
            // rebuildSortObjects appends, so the old states are cleared first to keep one state
            // per running total.
            this.sortObjects.clear();
            this.recordLayout.clearRunningTotals();
            for (int k = 0; k < totalCount; ++k) {
                final RunningTotalDefinition runningTotal = fieldManager.getRunningTotal(k);
                if (this.crossTabs.isFieldUsed(runningTotal)) {
                    this.recordLayout.addRunningTotal(runningTotal);
                }
            }
        }
        if (changed || this.sortObjects == null) {
            this.rebuildSortObjects();
        }
        this.changes.setRunningTotalsChanged(changed);
    }
    
    /**
     * Sets specialGroupChanged and returns true on the first used volatile running total; the flag
     * stays set afterwards.
     */
    private boolean hasSpecialFieldChanged() {
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        for (int totalCount = fieldManager.getRunningTotalCount(), i = 0; i < totalCount; ++i) {
            final RunningTotalDefinition runningTotal = fieldManager.getRunningTotal(i);
            if (this.crossTabs.isFieldUsed(runningTotal) && runningTotal.isVolatile()) {
                this.specialGroupChanged = true;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Appends one RunningTotalState per used running total item, in layout order, using the
     * collection's comparator.
     */
    private void rebuildSortObjects() {
        final Comparator comparator = this.crossTabs.getComparator();
        for (final RunningTotalOffsetItem item : (Collection<RunningTotalOffsetItem>)this.recordLayout.getRunningTotals()) {
            final RunningTotalDefinition runningTotal = (RunningTotalDefinition)item.getField();
            if (this.crossTabs.isFieldUsed(runningTotal)) {
                final RunningTotalState state = RunningTotalState.create(runningTotal, comparator);
                this.sortObjects.add(state);
            }
        }
    }
    
    /**
     * Re-collects the layout's field lists from the collection and reassigns all slots.
     */
    private void rebuildOffsets() {
        this.recordLayout.rebuildFields(this.crossTabs);
        this.rebuildLayout();
    }
    
    /**
     * With no record sorts and either no groups or only original-order groups, sorting can run in
     * the data source whatever sortBlocked says; for example 3 groups that are all original order.
     * Otherwise a block or a client-side sort rules it out, and the data interface's capability
     * decides.
     */
    private void updateServerSort(final boolean localOnly) {
        if (localOnly) {
            this.serverSortable = false;
            return;
        }
        if (this.crossTabs.getRecordSortCount() == 0) {
            final int groupCount = this.crossTabs.getGroupCount();
            if (groupCount == 0) {
                this.serverSortable = true;
                return;
            }
            if (groupCount == this.crossTabs.getOriginalOrderGroupCount()) {
                this.serverSortable = true;
                return;
            }
        }
        if (this.sortBlocked) {
            this.serverSortable = false;
            return;
        }
        if (this.crossTabs.hasClientSideSort()) {
            this.serverSortable = false;
            return;
        }
        this.serverSortable = this.crossTabs.getDataInterface().supports(QueryCapability.SERVER_SORT, true);
    }
    
    /**
     * localOnly turns server selection off and leaves the pending mark untouched. Otherwise the
     * pending mark is cleared; a block gives false, empty record and group selection formulas give
     * true, and in all other cases the data interface's capability decides.
     */
    private void updateServerSelection(final boolean localOnly) {
        if (localOnly) {
            this.serverSelectable = false;
            return;
        }
        this.selectionPending = false;
        if (this.serverSelectionBlocked) {
            this.serverSelectable = false;
            return;
        }
        if (FormulaFieldDefinition.isEmpty(this.crossTabs.getRecordSelectionFormula()) && FormulaFieldDefinition.isEmpty(this.crossTabs.getGroupSelectionFormula())) {
            this.serverSelectable = true;
            return;
        }
        final DataInterface dataInterface = this.crossTabs.getDataInterface();
        dataInterface.supports(QueryCapability.SERVER_SELECTION, this.serverSelectable);
        this.serverSelectable = dataInterface.supports(QueryCapability.SERVER_SELECTION, true);
    }
    
    public ReportGroups getReportDocument() {
        if (this.reportDocument == null) {
            this.ensureReportDocument();
        }
        return this.reportDocument;
    }
    
    /**
     * Maps each summary that has a cache to that cache; summaries without one are left out.
     */
    private Map getSummaryMap() {
        final Map map = new HashMap();
        for (final SummaryOffsetItem item : (Collection<SummaryOffsetItem>)this.getRecordLayout().getSummaryFields()) {
            if (item.hasCache()) {
                map.put(item.getField(), item.getCache());
            }
        }
        return map;
    }
    
    private void ensureReportDocument() {
        if (this.reportDocument != null) {
            return;
        }
        // A range narrower than the whole report builds a partial document.
        final boolean partial = !this.areaRange.entireReport;
        this.reportDocument = ReportGroups.create(this.crossTabs, partial, true, 0, this.getSummaryMap());
    }
    
    /**
     * True only for the FORMAT, CONDITIONAL_FORMAT and SECTION_FORMAT kinds.
     */
    private static boolean isSpecialFormula(final FormulaFieldDefinition formula) {
        if (formula.getKind() != FormulaBase.Message2.FORMAT && formula.getKind() != FormulaBase.Message2.CONDITIONAL_FORMAT && formula.getKind() != FormulaBase.Message2.SECTION_FORMAT) {
            return false;
        }
        return true;
    }
    
    /**
     * Gathers the formulas that cannot be left to print time. These come from groups, record
     * sorts, used summaries, crosstab, chart and container objects, the three selection formulas,
     * parameters, alerts, and active formulas that are not of a format kind or that call functions
     * or use shared variables. Dependencies are not followed here, so each step below widens the
     * set by one level. A record sort with no field throws EngineException.
     */
    private Set collectRequiredFields() throws EngineException {
        final Set required = new HashSet();
        final Set dependencies = new HashSet();
        final DependencyFlags dependencyFlags = new DependencyFlags();
        dependencyFlags.followFormulas = false;
        dependencyFlags.includeFormulas = true;
        dependencyFlags.includeSummaries = false;
        dependencyFlags.includeDatabaseFields = false;
        dependencyFlags.includeRunningTotals = false;
        dependencyFlags.includeParameters = false;
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        for (int groupCount = this.crossTabs.getGroupCount(), i = 0; i < groupCount; ++i) {
            this.crossTabs.getGroupAreaPair(i).collectDependencies(dependencies, dependencyFlags);
        }
        for (int sortCount = this.crossTabs.getRecordSortCount(), j = 0; j < sortCount; ++j) {
            final SortField2 sortField = this.crossTabs.getRecordSort(j);
            final FieldDefinition field = sortField.getField();
            if (field == null) {
                Assertions.check(field != null, "The field definition is null.");
                throw new EngineException(EngineResources.getBundle(), "NullSortConditionField", sortField.getDirection().toString());
            }
            FieldDefinition.collectDependencies(field, dependencies, dependencyFlags);
        }
        for (int summaryCount = fieldManager.getSummaryCount(), k = 0; k < summaryCount; ++k) {
            final SummaryField2 summary = fieldManager.getSummary(k);
            if (this.crossTabs.isFieldUsed(summary)) {
                FieldDefinition.collectDependencies(summary, dependencies, dependencyFlags);
            }
        }
        for (int sectionCount = this.crossTabs.getSectionCount(), l = 0; l < sectionCount; ++l) {
            final AbstractSection section = this.crossTabs.getSection(l);
            for (int m = 0; m < section.getObjectCount(); ++m) {
                final ReportObject2 reportObject = section.getObject(m);
                Assertions.check(reportObject != null, "The " + m + " section report object is null.");
                if (reportObject instanceof CrossTab || reportObject instanceof ChartGroupContext || reportObject instanceof ContainerSection2) {
                    reportObject.collectDependencies(dependencies, dependencyFlags);
                }
            }
        }
        FieldDefinition.collectDependencies(this.crossTabs.getRecordSelectionFormula(), dependencies, dependencyFlags);
        FieldDefinition.collectDependencies(this.crossTabs.getGroupSelectionFormula(), dependencies, dependencyFlags);
        FieldDefinition.collectDependencies(this.crossTabs.getServerSelectionFormula(), dependencies, dependencyFlags);
        for (final ParameterField parameter : this.crossTabs.getParameters()) {
            parameter.collectDependencies(dependencies, dependencyFlags);
        }
        final boolean includeAll = false;
        for (int alertCount = this.crossTabs.getAlertCount(includeAll), n = 0; n < alertCount; ++n) {
            this.crossTabs.getAlert(n, includeAll).collectDependencies(dependencies, dependencyFlags);
        }
        for (int formulaCount = fieldManager.getFormulaCount(false, false), n2 = 0; n2 < formulaCount; ++n2) {
            boolean collect = false;
            final FormulaFieldDefinition formula = fieldManager.getFormula(n2, false, false);
            if (this.crossTabs.isFieldUsed(formula) && formula.isActive()) {
                if (!isSpecialFormula(formula)) {
                    collect = true;
                }
                if (!collect && formula.getDependencies().getFunctions().size() > 0) {
                    collect = true;
                }
                if (!collect && formula.usesSharedVariables()) {
                    collect = true;
                }
                if (collect) {
                    FieldDefinition.collectDependencies(formula, dependencies, dependencyFlags);
                }
            }
        }
        final Set indirect = new HashSet();
        for (final FieldDefinition field : (Set<FieldDefinition>)dependencies) {
            if (field instanceof FormulaFieldDefinition && field.isActive()) {
                final FormulaFieldDefinition formula = (FormulaFieldDefinition)field;
                // Formulas that are neither crosstab nor formatting formulas are required, and
                // their own dependencies are gathered too.
                if (!formula.isCrossTabFormula() && !formula.isFormattingFormula()) {
                    required.add(formula);
                    FieldDefinition.collectDependencies(formula, indirect, dependencyFlags);
                    continue;
                }
                // A crosstab or formatting formula is required only if it assigns variables or has
                // side effects; otherwise a formatting one is marked print time.
                if (!formula.assignsVariables() && !formula.hasSideEffects()) {
                    if (formula.isFormattingFormula()) {
                        this.printTimeFormulas.add(formula);
                    }
                    continue;
                }
                required.add(formula);
                FieldDefinition.collectDependencies(formula, indirect, dependencyFlags);
            }
        }
        for (final FieldDefinition field : (Set<FieldDefinition>)indirect) {
            if (field instanceof FormulaFieldDefinition && field.isActive()) {
                required.add(field);
            }
        }
        // An always-print-time formula that needs recurring inputs pulls in each recurring formula
        // it depends on directly.
        for (int formulaCount = fieldManager.getFormulaCount(false, false), n3 = 0; n3 < formulaCount; ++n3) {
            final FormulaFieldDefinition formula = fieldManager.getFormula(n3, false, false);
            if (formula.isAlwaysPrintTime() && formula.requiresRecurringInputs()) {
                for (final FieldDefinition field : formula.getDependencies().getFields()) {
                    if (field instanceof FormulaFieldDefinition && field.getEvaluationTime() == EvaluationTime.RECURRING) {
                        final FormulaFieldDefinition dependency = (FormulaFieldDefinition)field;
                        if (!required.contains(dependency)) {
                            required.add(dependency);
                        }
                    }
                }
            }
        }
        return required;
    }
    
    /**
     * Marks every active formula of a format kind that is not required as print time, adding to
     * the formatting formulas that collectRequiredFields already marked.
     */
    public void collectNonRequiredFormulas() throws EngineException {
        final FieldManager fieldManager = this.crossTabs.getFieldManager();
        Assertions.check(fieldManager != null, "The field manager interface is null.");
        final Set required = this.collectRequiredFields();
        for (int formulaCount = fieldManager.getFormulaCount(false, false), i = 0; i < formulaCount; ++i) {
            final FormulaFieldDefinition formula = fieldManager.getFormula(i, false, false);
            if (formula.isActive() && isSpecialFormula(formula) && !required.contains(formula)) {
                this.printTimeFormulas.add(formula);
            }
        }
    }
    
    static {
        // Both loggers are looked up by fixed names; the force flags start off, so checks behave
        // normally until a setter turns one on.
        LOG = Logger.getLogger("com.jalrolor.reports.A.A.G");
        SAVE_LOG = Logger.getLogger("reportloadingsaving.com.jalrolor.reports.saveddata.reportstate90.ReportState90");
        ReportStateTracker.forceDatabaseRefresh = false;
        ReportStateTracker.forceGroupRefresh = false;
        ReportStateTracker.forceRecordRefresh = false;
        ReportStateTracker.forceSummaryRefresh = false;
    }
    
    /**
     * Result of getGroupPosition: the slot offset and the group's index among the original-order
     * groups.
     */
    private final class FieldPosition
    {
        int offset;
        int index;
        
        FieldPosition() {
            this.offset = 0;
            this.index = 0;
        }
    }
    
    /**
     * Counts only the hierarchical groups collected by updateGroupInfo or readState.
     */
    public int getGroupAreaCount() {
        return this.groupAreaPairs.size();
    }
    
    public AreaPair2.GroupAreaPair getGroupAreaPair(final int index) {
        return (AreaPair2.GroupAreaPair)this.groupAreaPairs.get(index);
    }
    
    public List getEvaluatedFormulas() {
        return this.evaluatedFormulas;
    }
    
    /**
     * Collects the print-time fields shown by field objects that have conditional formatting or a
     * formatting formula.
     */
    private void collectEvaluatedFormulas(final CrossTabCollection collection) {
        this.evaluatedFormulas.clear();
        for (int sectionCount = collection.getSectionCount(), i = 0; i < sectionCount; ++i) {
            final AbstractSection section = collection.getSection(i);
            for (int objectCount = section.getObjectCount(), j = 0; j < objectCount; ++j) {
                final ReportObject2 reportObject = section.getObject(j);
                if (reportObject instanceof FieldReportObject) {
                    final FieldReportObject fieldObject = (FieldReportObject)reportObject;
                    final FieldFormat format = fieldObject.getFieldFormat();
                    if (format.hasConditionalFormatting() || format.getFormattingFormula() != null) {
                        final FieldDefinition field = fieldObject.getField();
                        if (this.getEvaluationType(field) == EvaluationTime.PRINT_TIME) {
                            this.evaluatedFormulas.add(field);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Computed once per check and cached. True when a formula the page area pair depends on uses
     * page state, or when any used page header or page footer formula uses page state; otherwise
     * false.
     */
    public boolean isServerSelectionNeeded() {
        if (this.serverSelectionCache == null) {
            final Set set = new HashSet();
            final AreaPair2.PageAreaPair pageAreaPair = this.crossTabs.getPageAreaPair();
            final DependencyFlags dependencyFlags = new DependencyFlags();
            if (pageAreaPair != null) {
                pageAreaPair.collectDependencies(set, dependencyFlags);
            }
            for (final FieldDefinition field : (Set<FieldDefinition>)set) {
                if (field != null && field.isFormula() && ((FormulaFieldDefinition)field).usesPageState()) {
                    this.serverSelectionCache = Boolean.TRUE;
                    break;
                }
            }
            set.clear();
            if (this.serverSelectionCache != null) {
                return this.serverSelectionCache;
            }
            this.serverSelectionCache = Boolean.FALSE;
            final FieldManager fieldManager = this.crossTabs.getFieldManager();
            for (int formulaCount = fieldManager.getFormulaCount(false, true), i = 0; i < formulaCount; ++i) {
                final FormulaFieldDefinition formula = fieldManager.getFormula(i, false, true);
                if (this.crossTabs.isFieldUsed(formula) && (formula.isPageHeaderFormula() || formula.isPageFooterFormula()) && formula.usesPageState()) {
                    this.serverSelectionCache = Boolean.TRUE;
                }
            }
        }
        return this.serverSelectionCache;
    }
    
    /**
     * Clears the layout, snapshots and derived lists so the next check or readState starts empty.
     * The persistent string, volatile and summary flags, the formula items, the server flags, the
     * look-ahead levels and the last data snapshot are kept.
     */
    public void resetState() {
        this.fieldNames.clear();
        this.recurringFormulaNames.clear();
        this.recordLayout.reset(this.getFieldManager());
        this.sectionFormulas.clear();
        this.summaryOffsets.clear();
        this.sectionObjects.clear();
        this.groupAreaPairs.clear();
        this.changedFormulas.clear();
        this.offsetItems.clear();
        if (this.recordLayoutBuilder != null) {
            this.recordLayoutBuilder.reset(this.crossTabs);
        }
        this.groupFieldNames.clear();
        this.groupSortFields.clear();
        this.sortFields.clear();
        this.crossTabInfo.clear();
        this.objectStates.clear();
        this.reportDocument = null;
        this.sortObjects.clear();
        this.dataFields.clear();
        this.sortedFields.clear();
        this.groupCriteria.clear();
        this.printTimeFormulas.clear();
        this.originalGroupCount = 0;
        this.changes.reset();
    }
    
    /**
     * Rebuilds printTimeFormulas from the active fields of the layout's print-time items, so
     * evaluation times follow the loaded layout.
     */
    private void collectRequiredGroupFields() {
        this.printTimeFormulas.clear();
        for (final FieldOffsetItem item : (Collection<FieldOffsetItem>)this.recordLayout.getPrintTimeFormulas()) {
            final FieldDefinition field = item.getField();
            if (field.isActive()) {
                this.printTimeFormulas.add(field);
            }
        }
    }
    
    /**
     * Int-coded pass kinds with one shared instance per code 0 to 5; checkPassDependency switches
     * on the code.
     */
    private static final class PassType
    {
        public static final int CODE_BEFORE_FIRST_PASS = 0;
        public static final int CODE_IN_FIRST_PASS = 1;
        public static final int CODE_AFTER_FIRST_PASS = 2;
        public static final int CODE_BEFORE_AND_IN_FIRST_PASS = 3;
        public static final int CODE_BEFORE_AND_AFTER_FIRST_PASS = 4;
        public static final int CODE_IN_AND_AFTER_FIRST_PASS = 5;
        public static final PassType BEFORE_FIRST_PASS;
        public static final PassType IN_FIRST_PASS;
        public static final PassType AFTER_FIRST_PASS;
        public static final PassType BEFORE_AND_IN_FIRST_PASS;
        public static final PassType BEFORE_AND_AFTER_FIRST_PASS;
        public static final PassType IN_AND_AFTER_FIRST_PASS;
        private final int code;
        
        private PassType(final int code) {
            this.code = code;
        }
        
        /**
         * An unknown code fails verification and yields a new, unshared instance.
         */
        public static PassType fromCode(final int code) {
            switch (code) {
                case 0: {
                    return PassType.BEFORE_FIRST_PASS;
                }
                case 1: {
                    return PassType.IN_FIRST_PASS;
                }
                case 2: {
                    return PassType.AFTER_FIRST_PASS;
                }
                case 3: {
                    return PassType.BEFORE_AND_IN_FIRST_PASS;
                }
                case 4: {
                    return PassType.BEFORE_AND_AFTER_FIRST_PASS;
                }
                case 5: {
                    return PassType.IN_AND_AFTER_FIRST_PASS;
                }
                default: {
                    Assertions.verify(false);
                    return new PassType(code);
                }
            }
        }
        
        public static boolean isValidCode(final int code) {
            switch (code) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: {
                    return true;
                }
                default: {
                    return false;
                }
            }
        }
        
        public int getCode() {
            return this.code;
        }
        
        @Override
        public String toString() {
            switch (this.code) {
                case 0: {
                    return "UsedBeforeFirstPass";
                }
                case 1: {
                    return "UsedInFirstPass";
                }
                case 2: {
                    return "UsedAfterFirstPass";
                }
                case 3: {
                    return "UsedBeforeAndInFirstPass";
                }
                case 4: {
                    return "UsedBeforeAndAfterFirstPass";
                }
                case 5: {
                    return "UsedInAndAfterFirstPass";
                }
                default: {
                    Assertions.check(false, "Invalid pass type string returned.");
                    return "";
                }
            }
        }
        
        static {
            BEFORE_FIRST_PASS = new PassType(0);
            IN_FIRST_PASS = new PassType(1);
            AFTER_FIRST_PASS = new PassType(2);
            BEFORE_AND_IN_FIRST_PASS = new PassType(3);
            BEFORE_AND_AFTER_FIRST_PASS = new PassType(4);
            IN_AND_AFTER_FIRST_PASS = new PassType(5);
        }
    }
    
    public int getAreaStart() {
        return this.areaRange.start;
    }
    
    public int getAreaEnd() {
        return this.areaRange.end;
    }
    
    public int getRecordLimit() {
        return this.recordLimit;
    }
    
    /**
     * Saved by writeState and restored by readState.
     */
    public void setRecordLimit(final int recordLimit) {
        this.recordLimit = recordLimit;
    }
    
    public void resetRecordLayout() {
        this.recordLayout.resetEvaluation();
    }
    
    /**
     * Adds the field of each recurring formula item to the context's field collection, in layout
     * order.
     */
    public void collectRecurringFields(final EvaluationPlan.Context context) {
        for (final FormulaOffsetItem item : (Collection<FormulaOffsetItem>)this.recordLayout.getRecurringFormulas()) {
            final FieldDefinition field = item.getField();
            context.fields.add(field);
        }
    }
}
