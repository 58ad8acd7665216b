/*
 * Walks a report's data through its sections in print order: a position made of record, section,
 * column, page index and offset moves from the report header through group headers, details, group
 * footers and the report footer, and page headers and footers are inserted where recorded page
 * breaks or forced headers fall. At each step a DataEngine supplies field values and formula
 * results. Suppress, new-page and reset-page settings are read from per-section AreaState records,
 * and when paging is on only printable sections are returned. Snapshots of engine state are stored
 * every few sections, so seekTo can restore the nearest one and replay forward. Subreports and
 * grouped objects get their own child processors, cached per parent record, and shared-variable
 * results return to the parent through print states.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.DataSummary;
import com.jalrolor.reports.core.LineSpec;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.core.tree.GroupTreeBuilder;
import com.jalrolor.reports.core.tree.GroupTreeException;
import com.jalrolor.reports.formulas.FormatOptions;
import com.jalrolor.reports.formulas.FormulaEvaluationException;
import com.jalrolor.reports.formulas.FormulaException;
import com.jalrolor.reports.formulas.FormulaExpression;
import com.jalrolor.reports.grouping.CrossTabGrid;
import com.jalrolor.reports.grouping.GroupInfo;
import com.jalrolor.reports.grouping.GroupProcessingException;
import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.AreaCode2;
import com.jalrolor.reports.reportdefinition.AreaPair;
import com.jalrolor.reports.commands.BoxElement;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.reportdefinition.ChartObject;
import com.jalrolor.reports.reportdefinition.ConditionFormula;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.reportdefinition.CrossTabObject;
import com.jalrolor.reports.reportdefinition.DataContextBase;
import com.jalrolor.reports.commands.DependencyFlags;
import com.jalrolor.reports.commands.EvaluationContext;
import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.reportdefinition.FieldDefinition;
import com.jalrolor.reports.commands.FieldObject4;
import com.jalrolor.reports.commands.FieldProperties2;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.FormatProperties;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.reportdefinition.FormulaFieldList;
import com.jalrolor.reports.reportdefinition.GridObject;
import com.jalrolor.reports.reportdefinition.GroupTree;
import com.jalrolor.reports.reportdefinition.GroupedObject;
import com.jalrolor.reports.reportdefinition.LineObject;
import com.jalrolor.reports.commands.NumberFormat2;
import com.jalrolor.reports.reportdefinition.ObjectDataProvider;
import com.jalrolor.reports.reportdefinition.OlapObject;
import com.jalrolor.reports.reportdefinition.RenderedItem;
import com.jalrolor.reports.commands.ReportArea;
import com.jalrolor.reports.reportdefinition.ReportDataSource;
import com.jalrolor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.commands.ReportDocument3;
import com.jalrolor.reports.commands.ReportObject2;
import com.jalrolor.reports.commands.SectionCode2;
import com.jalrolor.reports.commands.SectionProperties2;
import com.jalrolor.reports.reportdefinition.SortDescriptor;
import com.jalrolor.reports.reportdefinition.SpecialField;
import com.jalrolor.reports.commands.SpecialFieldKind;
import com.jalrolor.reports.commands.SubreportObject2;
import com.jalrolor.reports.reportdefinition.fields.links.LinkRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Instances come from the static open methods, getChildProcessor, createRootProcessor, or
 * internally for subreports and grouped objects. Each constructor path ends by storing a first
 * snapshot at DataPosition.START and building an engine from it, so values can only be read after
 * moveNext or seekTo has positioned the processor.
 */
public class DataProcessor extends DataContextBase implements ReportProcessor, ObjectDataProvider {
    private static final int PAGE_CACHE_SIZE = 10;
    /**
     * Holds the records and group information; it comes from the SourceDefinition unless a
     * subreport data source is passed in, and construction fails with DataException when neither
     * yields one.
     */
    private final TextObject2 dataSource;
    private final SourceDefinition reportSource;
    protected final CrossTabCollection collection;
    /**
     * Print state handed down by a parent processor; it seeds the first snapshot of a subreport
     * processor and is reused when a cached processor for the same record exists. It is null for
     * processors built by open.
     */
    private final PrintStates.PrintState printState;
    /**
     * Final print state captured once, when processing finishes; a parent reads it through
     * getRootPrintState to merge this subreport's shared-variable results.
     */
    private PrintStates.PrintState rootPrintState;

    /**
     * Pairs a subreport of a section that is not on demand with whether it uses shared variables;
     * updateSharedVariables only runs entries marked required, or every entry in a saving run.
     */
    private static class ItemEntry {
        final SubreportObject2 field;
        final boolean isRequired;

        ItemEntry(SubreportObject2 field, boolean isRequired) {
            this.field = field;
            this.isRequired = isRequired;
        }
    }

    /**
     * Precomputed facts about one section, read on every step: page-break, reset and
     * suppress-blank flags merged from the section and its owning area, the processing mode, the
     * group level where the section starts, its subreport entries and, in a saving run, the charts
     * and grids to build.
     */
    protected static class AreaState {
        final AbstractSection area;
        final List entries = new ArrayList();
        /**
         * True when the section or its owning area resets page numbering after it, by flag or
         * non-empty formula; updateResetFlag returns early when false.
         */
        final boolean hasSortCond;
        /**
         * True when the section or its owning area has a new-page-before flag or formula;
         * isNewPageBefore answers false at once when this is false.
         */
        final boolean isInteractive;
        /**
         * True when the section or its owning area has a new-page-after flag or formula;
         * isNewPageAfter answers false at once when this is false.
         */
        final boolean hasDrill;
        /**
         * Only the section's own suppress-blank flag or formula sets this; isSectionPrintable
         * tests blankness only when it is true.
         */
        final boolean hasUnique;
        /**
         * Formula fields tied to this section as given by the data source's getFormulasFor;
         * applyFormulas evaluates each and stores the result in the engine.
         */
        final List sortFields;
        final ProcessingMode pageMode;
        /**
         * Group level at which the section starts; the constructor derives it from the area pair,
         * with hidden and single-page pairs overriding the area index.
         */
        final int startLevel;
        /**
         * When true, isSectionPrintable also checks finalLevel and the record limit before
         * accepting the section.
         */
        final boolean isClosed;
        /**
         * Charts and grids that a saving run builds while leaving the section: charts that are not
         * collapsible, crosstabs with a non-empty model, and OLAP grids.
         */
        final List childItems;

        AreaState(AbstractSection section, List sortFields) {
            this(section, sortFields, false);
        }

        /**
         * Every flag is derived from the report definition once; the resulting state map is passed
         * by reference through SavedState to later processors for the same subreport or grouped
         * object.
         */
        AreaState(AbstractSection section, List sortFields, boolean forSaving) {
            this.childItems = new ArrayList();
            this.area = section;
            this.sortFields = sortFields;
            AreaPair areaPair = this.area.getAreaPair();
            CrossTabCollection obj = section.getReportPart();
            SectionProperties2 format = this.area.getSectionFormat();
            SectionProperties2 parentFormat = this.area.getOwner().getFormat();
            this.hasSortCond = format.isResetPageNAfter() || parentFormat.isResetPageNAfter() || !FormatObject.isEmpty(format.getResetPageNAfterFormula()) || !FormatObject.isEmpty(parentFormat.getResetPageNAfterFormula());
            this.isInteractive = format.isNewPageBefore() || parentFormat.isNewPageBefore() || !FormatObject.isEmpty(format.getNewPageBeforeFormula()) || !FormatObject.isEmpty(parentFormat.getNewPageBeforeFormula());
            this.hasDrill = format.isNewPageAfter() || parentFormat.isNewPageAfter() || !FormatObject.isEmpty(format.getNewPageAfterFormula()) || !FormatObject.isEmpty(parentFormat.getNewPageAfterFormula());
            this.hasUnique = format.isSuppressBlankSection() || !FormatObject.isEmpty(format.getSuppressBlankSectionFormula());
            this.pageMode = DataProcessor.computeMode(section, format, parentFormat);
            // The level starts at the pair's area index; a hidden pair forces 0 and a single-page
            // pair forces one past the deepest group level, so with 3 group levels it becomes 4.
            // The single-page test runs last and wins if both apply.
            int pgLevel = areaPair.getAreaIndex();
            if (areaPair.isHidden()) {
                pgLevel = 0;
            }
            if (areaPair.isSinglePage()) {
                pgLevel = obj.getGroupLevelCount() + 1;
            }
            Assertions.check(pgLevel >= 0);
            this.startLevel = pgLevel;
            int nObjs = this.area.getSubreportCount();
            // On-demand subreports are left out; getSubreport checks them against the section
            // directly.
            for (int i = 0; i < nObjs; ++i) {
                SubreportObject2 lobj = this.area.getSubreportAt(i);
                if (!lobj.isOnDemand()) {
                    ItemEntry e = new ItemEntry(lobj, lobj.usesSharedVariables());
                    this.entries.add(e);
                }
            }
            // Only saving runs collect child items; for other runs the list stays empty.
            if (forSaving) {
                for (int nFields = this.area.getObjectCount(), i = 0; i < nFields; ++i) {
                    ReportObject2 field = this.area.getObjectAt(i);
                    if (field.isChartObject() && !((ChartGroupContext)field).isCollapsible()) {
                        this.childItems.add(field);
                    } else if (field.isGrid()) {
                        if (field.isCrossTab() && !((CrossTabObject)field).isEmptyModel()) {
                            this.childItems.add(field);
                        } else if (field.isOlapGrid()) {
                            this.childItems.add(field);
                        }
                    }
                }
            }
            // A saving run keeps any section with subreports or child items open so that their
            // work is reached; otherwise the owning area's isHidingArea decides.
            if (forSaving && (this.entries.size() > 0 || this.childItems.size() > 0)) {
                this.isClosed = false;
            } else {
                this.isClosed = parentFormat.isHidingArea();
            }
        }
    }

    /**
     * Picks how printability is decided: SKIP for a zero-height section or when the section or its
     * area is suppressed by a plain flag without a formula, DEFERRED when either has a suppress
     * formula to evaluate per record, else NORMAL. A suppressed area that also has a suppress
     * formula gives DEFERRED, because the flag alone only counts when no formula is set.
     */
    private static ProcessingMode computeMode(AbstractSection section, SectionProperties2 format, SectionProperties2 parentFormat) {
        ProcessingMode mode = ProcessingMode.NORMAL;
        if (section.getHeight() == 0) {
            mode = ProcessingMode.SKIP;
        } else {
            boolean parentHasSuppressFormula = !FormatObject.isEmpty(parentFormat.getSuppressFormula());
            boolean hasSuppressFormula = !FormatObject.isEmpty(format.getSuppressFormula());
            boolean parentSkip = parentFormat.isSuppressed() && !parentHasSuppressFormula;
            boolean skip = format.isSuppressed() && !hasSuppressFormula;
            if (parentSkip || skip) {
                mode = ProcessingMode.SKIP;
            } else if (parentHasSuppressFormula || hasSuppressFormula) {
                mode = ProcessingMode.DEFERRED;
            }
        }
        return mode;
    }

    /**
     * Used when the total page count is tracked: keeps the running page counts at which page
     * numbering was reset, plus the highest running count seen, so the length of the numbering run
     * containing a page can be answered. markDone freezes the tracker.
     */
    private static class PageTracker {
        private boolean done = false;
        /**
         * Highest running page count seen so far; starts at 1 and only grows.
         */
        private int lastKnownPage = 1;
        /**
         * Running page counts at which a reset happened, strictly increasing because addPage drops
         * values not above the last one.
         */
        private ArrayList pages = new ArrayList();

        // Binary search over the page numbers at which page numbering was reset.
        private int getPageForIndex(int n) {
            // With no resets the whole report is one run, so the answer is the last known page
            // count, plus one until markDone has been called.
            if (this.pages == null || this.pages.size() == 0) {
                return this.lastKnownPage + (this.done ? 0 : 1);
            }
            // Pages up to the first reset form the first run, whose length equals that reset
            // value.
            if (n <= (int)this.pages.get(0)) {
                return (int)this.pages.get(0);
            }
            int lowerBound = 0;
            for (int upperBound = this.pages.size(), curMidIndex = (upperBound + lowerBound) / 2; upperBound > lowerBound; curMidIndex = (upperBound + lowerBound) / 2) {
                int curMidIndex2 = (int)this.pages.get(curMidIndex);
                int nextMidIndex2 = -1;
                if (this.pages.size() > curMidIndex + 1) {
                    nextMidIndex2 = (int)this.pages.get(curMidIndex + 1);
                }
                // Past the last reset the run length is lastKnownPage minus that reset, plus one
                // if not done. Example: resets [3, 7], lastKnownPage 10 and done; n = 9 checks
                // index 1 (7), finds no later reset and returns 10 - 7 = 3.
                if (n > curMidIndex2 && nextMidIndex2 == -1) {
                    return this.lastKnownPage - curMidIndex2 + (this.done ? 0 : 1);
                }
                // Between two resets the length is their difference. Example: resets [3, 7] and n
                // = 5; index 1 (7) is not below 5 so upperBound becomes 1, then index 0 gives 3 <
                // 5 <= 7 and returns 4.
                if (n > curMidIndex2 && n <= nextMidIndex2) {
                    return nextMidIndex2 - curMidIndex2;
                }
                if (n > curMidIndex2) {
                    lowerBound = curMidIndex;
                } else {
                    upperBound = curMidIndex;
                }
            }
            return 1;
        }

        /**
         * Keeps the maximum, so replaying earlier pages after a rollback does not shrink the
         * count; once done the value is frozen.
         */
        private void updateLastKnown(int n) {
            if (this.done) {
                return;
            }
            this.lastKnownPage = Math.max(this.lastKnownPage, n);
        }

        /**
         * Accepts only values above the last stored one, which keeps the list sorted for the
         * binary search and ignores a reset seen again during a replay.
         */
        private void addPage(int n) {
            int available = this.pages.size();
            if (available > 0 && n <= (int)this.pages.get(available - 1)) {
                return;
            }
            this.pages.add(new Integer(n));
        }

        /**
         * After this, getPageForIndex stops adding one for the page still being produced and
         * updateLastKnown does nothing.
         */
        private void markDone() {
            this.done = true;
        }

        public boolean isDone() {
            return this.done;
        }

        @Override
        public String toString() {
            String allPages = new String();
            for (int i = 0; i < this.pages.size(); ++i) {
                allPages += (int)this.pages.get(i);
            }
            return "lastKnownPage = " + this.lastKnownPage + ", [" + allPages + "]";
        }
    }

    /**
     * Page-break list and page tracker of a subreport processor, keyed by the parent record it ran
     * for, so a later processor for the same parent record starts with the breaks already found
     * instead of a fresh list.
     */
    protected static class PositionState {
        private RecordPosition position;
        private PageTracker pageTracker;
        private List pageBreakList;

        @Override
        public String toString() {
            String s = "[";
            for (int i = 0; i < this.pageBreakList.size(); ++i) {
                PageBreakEntry pbe = (PageBreakEntry)this.pageBreakList.get(i);
                s = s + ", before=" + pbe.getStart().getRecordIndex() + "-after=" + pbe.getEnd().getRecordIndex();
            }
            s += "]";
            return "Pos= " + this.position + ", TPCMgr = " + this.pageTracker.toString() + ", PageBreakList = " + s;
        }
    }

    /**
     * Copy of a processor's definition-derived settings, stored per subreport field or grouped
     * object so later processors for the same key skip recomputing them. Fields map to processor
     * fields as assigned in the constructor, for example isTopLevel holds pageHeaderRequired and
     * formatSequence holds pagingGroup.
     */
    protected static class SavedState {
        final Map stateMap;
        final int groupLevel;
        final boolean noSectionsFlag;
        final int pageCount;
        final boolean isTopLevel;
        final boolean isHeaderPrint;
        final boolean hasSharedVariables;
        final boolean printOnly;
        final boolean hasDeferredSections;
        final int formatSequence;
        final List reportObjects;

        SavedState(DataProcessor processor) {
            this.stateMap = processor.stateMap;
            this.groupLevel = processor.groupLevelCount;
            this.noSectionsFlag = processor.noSections;
            this.pageCount = processor.groupCount;
            this.isTopLevel = processor.pageHeaderRequired;
            this.isHeaderPrint = processor.suppressHeader;
            this.hasSharedVariables = processor.tracksTotalPages;
            this.printOnly = processor.needsRerun;
            this.hasDeferredSections = processor.hasDeferredSections;
            this.formatSequence = processor.pagingGroup;
            this.reportObjects = processor.formatStates;
        }
    }

    /**
     * Current place in the walk: NONE until initialized and START before the first move. Most
     * changes go through setDataPosition, which drops the cached AreaState when the section
     * changes.
     */
    protected DataPosition dataPosition;
    /**
     * Record cursor and formula state; applyState replaces it with a new instance whenever a
     * snapshot is restored, so references to an old engine must not be kept.
     */
    protected DataEngine dataEngine;
    /**
     * Field values read at the current position; clearValueCache empties it on every move.
     */
    private Map valueCache;
    /**
     * Results of owning-area suppress formulas keyed by formula; kept across sections of one area
     * and cleared when the walk leaves an area or rolls back into another area.
     */
    private Map boolCache;
    /**
     * Snapshots, the first stored at START and later ones by updateCounters; rollbackTo restores
     * from it and addPageBreak trims it.
     */
    private final StateStore stateStore;
    /**
     * Number of group levels; details sit at level groupLevelCount + 1 in group paths.
     */
    protected int groupLevelCount;
    /**
     * Column count of a multi-column detail area, 1 without a detail pair; moveToNextSection
     * repeats such an area for sub-pages 0 to groupCount - 1.
     */
    private int groupCount;
    /**
     * Group level given to the engine as a boundary. Without paging it is groupLevelCount + 1,
     * which no group header can match, so the jump from a header to its footer in
     * moveToNextSection never happens.
     */
    protected int pagingGroup;
    private boolean needsRerun;
    /**
     * Set when a print-time formula needs the total page count before it is resolved;
     * finishProcessing then replays the report once with the final count.
     */
    private boolean hasDeferredSections;
    /**
     * Whether page resets go into pageTracker and page run lengths are passed to the engine.
     */
    private boolean tracksTotalPages;
    /**
     * Level taken from the data source; sections starting above it print only if the collection
     * prints lower levels, and group-footer offsets are recorded only at or past it.
     */
    private final int finalLevel;
    /**
     * AreaState per section code, shared by reference with processors that receive a SavedState.
     */
    protected Map stateMap;
    /**
     * Sort orders from the manager, used to rebuild a FieldFormatState when a snapshot with format
     * results is restored.
     */
    private List formatStates;
    private ProcessorOptions options;
    /**
     * With no records and this flag set, the first move ends processing at once.
     */
    private boolean noSections;
    /**
     * Set when the page header or footer area is volatile; it lets advanceSection apply formulas
     * even right after a forced page footer.
     */
    private boolean suppressHeader;
    /**
     * Set when the page header area is volatile; the report header is then followed at once by a
     * forced page header instead of waiting for the first printable section.
     */
    private boolean pageHeaderRequired;
    /**
     * The document's saved-data setting; page areas print and pagination is possible only when it
     * is on.
     */
    private final boolean isPrimary;
    private final boolean canPaginate;
    /**
     * True while a page header or footer inserted outside the recorded breaks is being walked;
     * leaving it returns to forcedBreak.
     */
    private boolean inForcedArea;
    /**
     * Set after the report header to insert a page header before the next printable section;
     * moveToNextValid and moveToNextSection resolve it.
     */
    private boolean pendingCheck;
    /**
     * Makes the next moveToNextSection enter the forced page header straight away.
     */
    private boolean inSectionFlush;
    /**
     * Position to return to when a page header is left; NONE when nothing is pending.
     */
    private DataPosition forcedBreak;
    /**
     * Set by moveToNextValid when a section skipped as not printable asked for a new page;
     * snapshots store it.
     */
    private boolean lastPaged;
    /**
     * Set when a forced page header was reached but not accepted; passed to the current break's
     * printsPageFooter.
     */
    private boolean needsRestart;
    private final boolean allowCaching;
    /**
     * Number of accepted sections beyond the latest snapshot before another is stored; skipped
     * sections need ten times as many.
     */
    private int cacheThreshold;
    /**
     * Accepted sections past the latest snapshot since the last snapshot or reset.
     */
    private int sameCounter;
    /**
     * Skipped sections past the latest snapshot; at cacheThreshold * 10 (100 by default) a
     * snapshot marked suppressed is stored.
     */
    private int noChangeCounter;
    /**
     * Break whose page footer, page header or repeated headers are being walked; null between
     * breaks.
     */
    private PageBreakEntry currentPageBreak;
    /**
     * Next recorded break not yet reached, or null; reaching its start switches the walk to the
     * page footer.
     */
    private PageBreakEntry nextPageBreak;
    /**
     * Recorded breaks in page order; getPageBreak(n) returns entry n - 1. For a fresh processor
     * the first entry, added by initFresh, spans RecordPosition.END.
     */
    private List pageBreaks;
    /**
     * Page number shown on the page; restarts at 1 after a reset.
     */
    private int pageNumber;
    /**
     * Running page count that is not reset; it indexes pageTracker.
     */
    private int sectionNumber;
    /**
     * Set after a section that resets numbering; startNewPage consumes it and restarts pageNumber.
     */
    private boolean resetPageNumber;
    private PageTracker pageTracker;
    /**
     * True while group headers are being repeated at the top of a new page.
     */
    private boolean pendingPageBreak;
    /**
     * Set when a report-header section is accepted and cleared by moveNext; it decides whether a
     * skipped new-page section cancels the pending forced header.
     */
    private boolean reportHeaderSeen;
    /**
     * Deepest group level whose headers repeat on the current new page.
     */
    private int pageDepth;
    /**
     * Number of header sections of the pageDepth level that repeat; the outer levels repeat all
     * their sections.
     */
    private int pageLimit;
    /**
     * Set after a recorded break's page footer; the next move starts the new page.
     */
    private boolean footerPrinted;
    /**
     * Set when a forced break's footer has just printed; reset on every move. While set,
     * subreports are not run for shared variables.
     */
    private boolean pageFooterPrinted;
    /**
     * Processors for the current section's subreport entries, indexed like AreaState.entries;
     * dropped on every move and every restore.
     */
    private DataProcessor[] subreportProcessors;
    /**
     * SavedState per subreport field or grouped object; created lazily by findSnapshot.
     */
    private Map savedStates;
    private InstanceFactory instanceFactory;
    private boolean finished;
    /**
     * Cached group path at the current position, cleared on every move by clearValueCache.
     */
    private GroupPath cachedGroupPath;
    private String cachedPath;
    /**
     * Cached group name at the current position, cleared on every move by clearValueCache.
     */
    private String cachedGroupName;
    /**
     * Printability of the current section as computed in moveToNextValid; cleared on every move.
     */
    private boolean sectionVisible;
    /**
     * Cleared when the walk moves on from the last detail section and set when details are entered
     * from the innermost group header or a page header is left; isMovable returns it and snapshots
     * save it.
     */
    private boolean canMoveNext;
    /**
     * Per subreport field, at most ten CacheEntry records with processors built for given parent
     * records, most recently used first.
     */
    private final Map subreportCache;
    private static final int MAX_SUBREPORT_CACHE = 10;
    /**
     * Per subreport field, one PositionState per parent record, holding the page breaks found for
     * it.
     */
    private final Map subreportSnapshots;
    /**
     * AreaState of the current section, looked up lazily by getAreaState.
     */
    private AreaState cachedState;
    private static final String CHILD_INDEX_KEY = "ChildIndex";
    private static final String RECORD_NUMBER_KEY = "RecordNumber";
    /**
     * Set when formulas were already applied for a new page or a forced page header was entered;
     * the next section outside page areas then skips applyFormulas once and clears it.
     */
    private boolean needsSubreportRun;
    private static Logger LOG;
    private static final boolean TRACE_ENABLED = false;
    /**
     * Saving runs also execute every subreport, chart and grid of visited sections, not only those
     * needed for shared variables.
     */
    private boolean forSaving;

    /**
     * Same as the five-argument form with ignorePaging false.
     */
    public static ReportProcessor open(GroupRequest request, CrossTabCollection reportPart, boolean paging, boolean canPaginate) throws DataException {
        return open(request, reportPart, paging, canPaginate, false);
    }

    /**
     * Resolves the report's source, narrows it to the requested group path or custom sort when one
     * is given, refreshes the report document if parameters changed, attaches the data source and
     * returns a processor that may store snapshots. The result is not yet positioned; call
     * moveNext first.
     */
    public static ReportProcessor open(GroupRequest request, CrossTabCollection reportPart, boolean paging, boolean canPaginate, boolean ignorePaging) throws DataException {
        ProcessorOptions options = new ProcessorOptions(paging, ignorePaging);
        DataSourceManager2 dataMgr = (DataSourceManager2)reportPart.getDocument().getDataManager();
        SourceResolver resolver = dataMgr.getResolver();
        SourceDefinition source = resolver.resolve(reportPart.getDocument(), true, true);
        // A root request with no group sort keeps the full-report source.
        if (request != null && (request.getGroupPath().getGroupLevel() > 0 || request.getGroupSort() != null)) {
            source = SourceDefinition.withPath(source, request.getGroupPath(), request.getGroupSort());
        }
        source = resolver.resolveSource(source);
        ReportSource reportSource = source.getReportSource();
        if (reportSource != null && dataMgr.parametersChanged(reportSource)) {
            if (LOG.isInfoEnabled()) {
                LOG.info((Object)"Report parameters is changed");
            }
            dataMgr.setReportDocument(source);
        }
        dataMgr.attachDataSource(source.getDataSource());
        return new DataProcessor(source, canPaginate, true, null, options);
    }

    private DataProcessor(SourceDefinition source, boolean canPage, boolean allowCache, PrintStates.PrintState printState, ProcessorOptions options) throws DataException {
        this(source, canPage, allowCache, printState, null, null, null, options);
    }

    protected DataProcessor(SourceDefinition source, boolean canPage, boolean allowCache, PrintStates.PrintState printState, PositionState positionState, SavedState savedState, TextObject2 dataSource, ProcessorOptions options) throws DataException {
        this(source, canPage, allowCache, printState, positionState, savedState, dataSource, false, options);
    }

    /**
     * Defaults are set first because applyPositionState and the init steps read them; then the
     * settings are copied from savedState or derived from the definition, and only then is the
     * first snapshot stored and applied.
     */
    private DataProcessor(SourceDefinition source, boolean canPage, boolean allowCache, PrintStates.PrintState printState, PositionState positionState, SavedState savedState, TextObject2 dataSource, boolean forSaving, ProcessorOptions options) throws DataException {
        this.dataPosition = DataPosition.NONE;
        this.dataEngine = null;
        this.valueCache = new HashMap();
        this.boolCache = new HashMap();
        this.stateStore = new StateStore();
        this.groupLevelCount = 0;
        this.groupCount = 1;
        this.pagingGroup = 0;
        this.needsRerun = false;
        this.hasDeferredSections = false;
        this.tracksTotalPages = false;
        this.stateMap = new HashMap();
        this.formatStates = null;
        this.noSections = false;
        this.suppressHeader = false;
        this.pageHeaderRequired = false;
        this.inForcedArea = false;
        this.pendingCheck = false;
        this.inSectionFlush = false;
        this.forcedBreak = DataPosition.NONE;
        this.lastPaged = false;
        this.needsRestart = false;
        this.cacheThreshold = 10;
        this.sameCounter = 0;
        this.noChangeCounter = 0;
        this.currentPageBreak = null;
        this.nextPageBreak = null;
        this.pageBreaks = new ArrayList();
        this.pageNumber = 1;
        this.sectionNumber = 1;
        this.resetPageNumber = false;
        this.pageTracker = new PageTracker();
        this.pendingPageBreak = false;
        this.reportHeaderSeen = false;
        this.pageDepth = 0;
        this.pageLimit = 0;
        this.footerPrinted = false;
        this.pageFooterPrinted = false;
        this.subreportProcessors = new DataProcessor[0];
        this.instanceFactory = null;
        this.finished = false;
        this.cachedGroupPath = null;
        this.cachedPath = null;
        this.cachedGroupName = null;
        this.sectionVisible = false;
        this.canMoveNext = true;
        this.subreportCache = new HashMap();
        this.subreportSnapshots = new HashMap();
        this.cachedState = null;
        this.needsSubreportRun = false;
        this.forSaving = false;
        if (source == null) {
            throw new NullPointerException();
        }
        // A passed-in data source, used for subreports, takes priority over the one in the
        // SourceDefinition.
        if (dataSource == null) {
            this.dataSource = source.getDataSource();
            if (this.dataSource == null) {
                throw new DataException(Messages.bundle(), "FailedToCreateDataSource");
            }
        } else {
            this.dataSource = dataSource;
        }
        Assertions.check(!forSaving || !options.ignorePaging, "If forSaving is true, ignorePaging MUST be false");
        this.reportSource = source;
        this.printState = printState;
        this.collection = this.dataSource.getCollection();
        this.allowCaching = allowCache;
        this.isPrimary = this.collection.getDocument().isSavedDataEnabled();
        // Pagination needs both the caller's request and saved data enabled in the document.
        this.canPaginate = canPage && this.isPrimary;
        this.finalLevel = this.dataSource.getFinalLevel();
        this.forSaving = forSaving;
        this.options = options;
        // Order matters: page-break state first, then settings, and the snapshot last, since
        // applyState reads pagingGroup, groupLevelCount, formatStates, tracksTotalPages and
        // pageTracker.
        this.applyPositionState(positionState);
        this.restoreSavedStateOrInit(savedState);
        if (positionState != null) {
            this.initFromState();
        } else {
            this.initFresh();
        }
    }

    public ProcessorOptions getOptions() {
        return this.options;
    }

    /**
     * Reuses the list and tracker found earlier for the same parent record; with null the fresh
     * list stays and initFresh adds its end entry.
     */
    protected void applyPositionState(PositionState positionState) {
        if (positionState != null) {
            this.pageTracker = positionState.pageTracker;
            this.pageBreaks = positionState.pageBreakList;
        }
    }

    /**
     * Used when page breaks are inherited, so no end entry is added. The position held before
     * initialize (NONE during construction) is put back afterwards, so the processor stays
     * unpositioned until moveNext restores the first snapshot.
     */
    private void initFromState() throws DataException {
        Assertions.check(!this.options.ignorePaging);
        DataPosition preserve = this.getDataPosition();
        this.initialize();
        Assertions.check(this.stateStore.hasStates());
        StateSnapshot printSnapshot = this.stateStore.getFirst();
        this.setDataPosition(preserve);
        this.applyState(printSnapshot);
    }

    /**
     * Stores the START snapshot, builds the engine from it and seeds pageBreaks with one entry
     * spanning RecordPosition.END as page 1; later breaks added by addPageBreak are numbered after
     * it.
     */
    private void initFresh() throws DataException {
        this.initialize();
        Assertions.check(this.stateStore.hasStates());
        this.applyState(this.stateStore.getFirst());
        PageBreakSpan endSpan = new PageBreakSpan(RecordPosition.END, RecordPosition.END);
        PageBreakEntry entry = new PageBreakEntry(endSpan, 1);
        Assertions.check(this.pageBreaks.isEmpty());
        this.pageBreaks.add(entry);
    }

    /**
     * Each step either copies from savedState or derives from the collection. initPagingGroup must
     * come after initAreaStates because a saving run raises pagingGroup from the AreaState start
     * levels.
     */
    private void restoreSavedStateOrInit(SavedState savedState) throws DataException {
        this.initAreaStates(savedState);
        if (savedState != null) {
            this.groupLevelCount = savedState.groupLevel;
            this.noSections = savedState.noSectionsFlag;
            this.groupCount = savedState.pageCount;
        } else {
            this.groupLevelCount = this.collection.getGroupLevelCount();
            this.noSections = this.collection.hasNoSections();
            AreaPair.DetailAreaPair detailPair = this.collection.getDetailAreaPair();
            // Column count of the detail area; must be positive because moveToNextSection compares
            // sub-page indexes against groupCount - 1.
            this.groupCount = ((detailPair == null) ? 1 : detailPair.getColumnCount());
            Assertions.check(this.groupCount > 0);
        }
        this.initPageAreaFlags(savedState);
        this.initFormulaFlags(savedState);
        this.initPagingGroup(savedState);
        this.initFormatStates(savedState);
    }

    public boolean hasNoRecords() {
        return this.dataEngine.hasNoRecords();
    }

    @Override
    public String toString() {
        return "DataProcessor (dataPosition:  " + this.dataPosition + ")";
    }

    public boolean isMovable() throws DataException {
        return this.canMoveNext;
    }

    /**
     * Delegates to the engine; only valid at a positioned section.
     */
    public boolean isDuplicateValue(FieldDefinition fieldObj) throws DataException {
        if (!this.isDataValid()) {
            throw new InvalidPositionException();
        }
        return this.dataEngine.isDuplicateValue(fieldObj);
    }

    /**
     * Restarts from the first snapshot and moves to the first accepted section, so it positions at
     * the beginning of the report rather than one step on; use advance to step forward.
     */
    public boolean moveNext() throws DataException {
        this.reportHeaderSeen = false;
        return this.moveToNextValid(true);
    }

    /**
     * Steps to the next accepted section. If none remains and the position moved, the previous
     * position is sought again, so a failed advance leaves the processor where it was.
     */
    public boolean advance() throws DataException {
        if (!this.isDataValid()) {
            throw new InvalidPositionException();
        }
        DataPosition preserve = this.dataPosition;
        boolean result = this.moveToNextValid(false);
        if (!result && !this.dataPosition.equals(preserve)) {
            this.seekTo(preserve);
        }
        return result;
    }

    public DataPosition getDataPosition() {
        return this.dataPosition;
    }

    /**
     * Makes the engine state match a point from which the target can be reached: it returns at
     * once when already at the target and that section is visible, otherwise clears caches and
     * restores the snapshot that stateStore.getNearest gives for the target. It returns true in
     * every case; seekTo does the forward steps.
     */
    private boolean rollbackTo(DataPosition position) throws DataException {
        boolean visible = this.sectionVisible || !this.options.paging;
        if (position.equals(this.dataPosition) && visible) {
            return true;
        }
        this.clearValueCache();
        // Area-level suppress results are only kept while the walk stays in the same area.
        if (!position.getSection().getAreaCode().equals(this.dataPosition.getSection().getAreaCode())) {
            this.clearBoolCache();
        }
        StateSnapshot value = this.stateStore.getNearest(position);
        // Restoring is skipped when the target lies ahead and the nearest snapshot lies behind the
        // current position, because stepping forward from here reaches the target without a
        // replay. Example: at record 50 with the nearest snapshot at 40, seeking record 60 just
        // advances.
        boolean fastForward = this.dataPosition.isPositioned() && this.dataPosition.compareTo(position) < 0 && value.getPosition().compareTo(this.dataPosition) < 0;
        if (!fastForward && !this.dataPosition.equals(value.getPosition())) {
            this.restoreTo(value, true);
            if (LOG.isDebugEnabled()) {
                LOG.debug((Object)("### Rolling back to position: " + value.getPosition().toString()));
            }
        }
        return true;
    }

    /**
     * Rolls back, then advances until the position is no longer before the target; returns false
     * if the report ends first. The position reached may lie past the target when the target
     * section itself is not accepted.
     */
    public boolean seekTo(DataPosition position) throws DataException {
        this.rollbackTo(position);
        while (this.dataPosition.compareTo(position) < 0) {
            if (!this.advance()) {
                return false;
            }
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug((Object)("# Target DataPosition: " + position.toString()));
            LOG.debug((Object)("# Achieved DataPosition: " + this.dataPosition.toString()));
        }
        return true;
    }

    /**
     * Adds a detail child index to getGroupPath. With no records it builds an all-zero path at the
     * current level, plus a 0 child at details. Otherwise at details the record's offset in its
     * group becomes the last index: a group starting at record 20 with current record 23 gives
     * child 3.
     */
    public GroupPath getCurrentGroupPath() throws DataException {
        GroupPath result = this.getGroupPath();
        if (this.hasNoRecords()) {
            GroupPath path = null;
            int level = this.computeGroupLevel();
            path = ((level == 0) ? GroupPath.ROOT_GROUP_PATH : new GroupPath(new int[level]));
            if (this.dataPosition.isDetail()) {
                path = path.getChildGroupPath(0);
            }
            result = path;
        } else if (this.dataPosition.isDetail()) {
            GroupInfo info = this.dataSource.getGroupInfo(result);
            if (info != null) {
                Assertions.check(this.dataPosition.getRecordIndex() == this.dataEngine.getCurrentRecordNumber());
                int start = info.getStartIndex(this.dataSource.hasGroupPath());
                int count = info.getCount();
                int offset = this.dataPosition.getRecordIndex() - start;
                Assertions.check(offset >= 0 && offset < count);
                result = result.getChildGroupPath(offset);
            }
        }
        return result;
    }

    /**
     * Asks the engine for the path at the level of the current section and keeps it until the next
     * move.
     */
    public GroupPath getGroupPath() throws DataException {
        if (!this.isDataValid()) {
            throw new InvalidPositionException();
        }
        if (this.cachedGroupPath == null) {
            int level = this.computeGroupLevel();
            this.cachedGroupPath = this.dataEngine.getGroupPath(level);
        }
        return this.cachedGroupPath;
    }

    public DataSummary getDataSummary() throws DataException {
        if (!this.isDataValid()) {
            throw new InvalidPositionException();
        }
        return this.dataEngine.getSummary();
    }

    /**
     * Maps the section kind code to a group level: report sections (2) are level 0, a group
     * section with group number g is level g + 1, details (4) use the deepest group level. Any
     * other code, including the page-area code 1, is rejected.
     */
    private int computeGroupLevel() throws DataException {
        int level;
        switch (this.dataPosition.getSection().getKind().getCode()) {
            case 2: {
                level = 0;
                break;
            }
            case 3: {
                level = this.dataPosition.getSection().getGroupNumber() + 1;
                break;
            }
            case 4: {
                level = this.groupLevelCount;
                break;
            }
            default: {
                Assertions.check(false);
                throw new InvalidPositionException();
            }
        }
        return level;
    }

    /**
     * With no records only an all-zero path down to one level below the deepest group is valid.
     * Otherwise the root is valid and any other path is checked against its parent's GroupInfo: a
     * detail index must be below getCount, a group index below getChildCount.
     */
    private boolean isValidGroupPath(GroupPath groupPath) throws DataException {
        if (groupPath == null) {
            throw new NullPointerException();
        }
        Assertions.check(this.dataEngine != null);
        Assertions.check(this.dataSource != null);
        boolean success = true;
        if (this.hasNoRecords()) {
            // With 2 group levels, paths deeper than 3 entries are rejected here.
            if (groupPath.getGroupLevel() > this.groupLevelCount + 1) {
                success = false;
            } else {
                int level = groupPath.getGroupLevel();
                while (level > 0) {
                    if (groupPath.getGroupIndex(level) > 0) {
                        success = false;
                        break;
                    }
                    --level;
                }
            }
        } else if (!groupPath.equals(GroupPath.ROOT_GROUP_PATH)) {
            GroupInfo info = this.dataSource.getGroupInfo(groupPath.getParentGroupPath());
            if (info == null) {
                success = false;
            } else {
                boolean firstLevel = this.isFirstChildLevel(groupPath);
                int topLevel = firstLevel ? info.getCount() : info.getChildCount();
                int level = groupPath.getGroupIndex(groupPath.getGroupLevel());
                if (level < 0 || level >= topLevel) {
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * True for paths that address a detail record, one level below the deepest group.
     */
    private boolean isFirstChildLevel(GroupPath groupPath) {
        return groupPath.getGroupLevel() == this.groupLevelCount + 1;
    }

    /**
     * Positions on a section of a group path: it computes a target record (group start for a
     * header, group end for a footer, start plus child index for a detail), rolls back to it and
     * advances until reaching exactly that record and section, or a section matching by level,
     * header or footer, group path and section index. Returns false only if the report ends first.
     */
    public boolean setGroupPath(GroupPath groupPath, boolean isHeader, int sectionIndex) throws DataException {
        if (!this.isValidGroupPath(groupPath)) {
            return false;
        }
        SectionCode2 code = this.createSectionCode(groupPath.getGroupLevel(), isHeader, sectionIndex);
        int base = 0;
        int NVar = -1;
        boolean firstLevel = this.isFirstChildLevel(groupPath);
        if (!this.hasNoRecords()) {
            GroupPath groupPath2 = firstLevel ? groupPath.getParentGroupPath() : groupPath;
            int count = 0;
            GroupInfo info = this.dataSource.getGroupInfo(groupPath2);
            if (info != null) {
                Assertions.check(this.dataPosition.getRecordIndex() == this.dataEngine.getCurrentRecordNumber());
                base = info.getStartIndex(true);
                count = info.getRecordCount();
            }
            // For a detail path the child index counts from the parent group's start; for a footer
            // the group's last record is used, and the offset is set to the group's last index
            // when that level has page-break-after set.
            if (firstLevel) {
                base += groupPath.getGroupIndex(this.groupLevelCount + 1);
            } else if (!isHeader) {
                base += count - 1;
                if (hasGroupSection(this.collection, groupPath.getGroupLevel() - 1)) {
                    NVar = info.getLastIndex();
                }
            }
        }
        DataPosition exactPosition = new DataPosition(new RecordPosition(base, code, 0, NVar), 1);
        if (!this.rollbackTo(exactPosition)) {
            return false;
        }
        // START is not a real section, so one step reaches the report header.
        if (this.dataPosition.equals(DataPosition.START)) {
            this.advance();
        }
        DataPosition alternate = null;
        // When the walk starts on an outer group footer, a second target at the current record
        // with the wanted section code is prepared; it is tried once if the first target is
        // passed.
        if (!isHeader && !firstLevel && this.dataPosition.isGroupFooter() && this.dataPosition.getRecord().getSection().getGroupNumber() + 1 < groupPath.getGroupLevel()) {
            alternate = new DataPosition(new RecordPosition(this.dataPosition.getRecordIndex(), code, 0, NVar), 1);
        }
        int level = groupPath.getGroupLevel();
        boolean success = true;
        boolean handled = false;
        while (true) {
            if (!this.dataPosition.isEnd()) {
                int diff = this.dataPosition.getRecord().compareTo(exactPosition.getRecord());
                // Passing the target without a match ends the search; success stays true, so the
                // caller is left on the first section after it.
                if (diff > 0) {
                    if (alternate != null) {
                        if (!this.rollbackTo(alternate)) {
                            Assertions.check(false);
                            return false;
                        }
                        alternate = null;
                        continue;
                    }
                    break;
                }
                if (diff == 0) {
                    handled = true;
                    break;
                }
                // A match by meaning rather than by record: same level, same header or footer
                // kind, same group path and same section index.
                if (!firstLevel && !this.dataPosition.isDetail()
                        && (this.dataPosition.isReportLevel() ? 0 : (this.dataPosition.getRecord().getSection().getGroupNumber() + 1)) == level
                        && (this.dataPosition.isGroupHeader() || this.dataPosition.isReportHeader()) == isHeader
                        && this.getGroupPath().compareTo(groupPath) == 0
                        && this.dataPosition.getSection().getSectionIndex() == sectionIndex) {
                    handled = true;
                    break;
                }
            }
            if (!this.advance()) {
                success = false;
                break;
            }
        }
        if (!handled && LOG.isInfoEnabled()) {
            LOG.info((Object)"setGroupPath: didn't find the perfect match");
        }
        return success;
    }

    /**
     * Level 0 gives a report header or footer, levels 1 to groupLevelCount a group section for
     * group level - 1, and groupLevelCount + 1 a detail section; deeper levels are rejected. With
     * 2 groups, level 2 as footer is the footer of group 1 and level 3 is details.
     */
    private SectionCode2 createSectionCode(int level, boolean isHeader, int sectionIndex) throws InvalidPositionException {
        SectionCode2 code;
        if (level == 0) {
            code = (isHeader ? new SectionCode2(AreaCode2.REPORT_HEADER, sectionIndex) : new SectionCode2(AreaCode2.REPORT_FOOTER, sectionIndex));
        } else if (level <= this.groupLevelCount) {
            code = new SectionCode2(SectionKind.GROUP, level - 1, isHeader, sectionIndex);
        } else {
            if (level != this.groupLevelCount + 1) {
                Assertions.check(false);
                throw new InvalidPositionException();
            }
            code = new SectionCode2(SectionKind.DETAIL, 0, true, sectionIndex);
        }
        return code;
    }

    /**
     * Accepts two syntaxes. A path starting with '/' names each level, such as
     * /Region[North]/Town[Oslo], with the detail level written as ChildIndex[n] or
     * RecordNumber[n]; otherwise it is a dash-separated list of indexes such as 0-2-5. A token
     * starting with '*' means index 0. Any mismatch returns null; an empty or "/" path is the
     * root.
     */
    public GroupPath parseGroupPath(String path) {
        boolean byRecordNumber = false;
        String remaining = path;
        int idx = -1;
        GroupPath resultPath = GroupPath.ROOT_GROUP_PATH;
        if (remaining == null || remaining.length() == 0) {
            return GroupPath.ROOT_GROUP_PATH;
        }
        if (remaining.charAt(0) == '/') {
            remaining = remaining.substring(1);
            if (remaining.length() == 0) {
                return GroupPath.ROOT_GROUP_PATH;
            }
            int topLevel = this.collection.getGroupLevelCount();
            do {
                // The next delimiter is whichever of '[' or '/' comes first; with neither, the
                // rest of the string is the last token.
                int bracketPos = remaining.indexOf(91);
                int slashPos = remaining.indexOf(47);
                if (bracketPos < 0) {
                    idx = slashPos;
                } else if (slashPos < 0) {
                    idx = bracketPos;
                } else {
                    idx = ((bracketPos < slashPos) ? bracketPos : slashPos);
                }
                String token;
                if (idx >= 0) {
                    if (remaining.charAt(idx) == '[') {
                        String groupName = remaining.substring(0, idx);
                        remaining = remaining.substring(idx + 1);
                        // At the detail level the bracket label must be RecordNumber or ChildIndex
                        // in any case; above it, it must equal the group's field name exactly.
                        if (resultPath.getGroupLevel() == topLevel) {
                            if (groupName.equalsIgnoreCase("RecordNumber")) {
                                byRecordNumber = true;
                            } else if (!groupName.equalsIgnoreCase("ChildIndex")) {
                                return null;
                            }
                        } else if (!groupName.equals(this.collection.getAreaPair(resultPath.getGroupLevel()).getGroup().getField().getFieldName())) {
                            return null;
                        }
                        int endIdx = remaining.indexOf(93);
                        Assertions.check(endIdx > 0);
                        if (endIdx <= 0) {
                            return null;
                        }
                        token = remaining.substring(0, endIdx);
                        remaining = remaining.substring(endIdx + 1);
                        // Text after the closing bracket is dropped up to the next slash; idx is
                        // recomputed so the loop continues only if a slash follows.
                        idx = remaining.indexOf(47);
                        if (idx >= 0) {
                            remaining = remaining.substring(idx + 1);
                        }
                    } else {
                        token = remaining.substring(0, idx);
                        remaining = remaining.substring(idx + 1);
                    }
                } else {
                    token = remaining;
                }
                if (token.length() == 0) {
                    return null;
                }
                int groupIndex = 0;
                if (token.charAt(0) != '*') {
                    groupIndex = -1;
                    // At the detail level the token is a number: a child index as written, or a
                    // one-based record number turned into an offset in the parent group. Example:
                    // RecordNumber[25] in a group starting at record 20 gives 25 - 1 - 20 = 4.
                    if (resultPath.getGroupLevel() == topLevel) {
                        groupIndex = Integer.parseInt(token);
                        if (byRecordNumber) {
                            groupIndex = groupIndex - 1 - this.dataSource.getGroupInfo(resultPath).getStartIndex(false);
                        }
                    } else {
                        // Above the detail level the token is a group name, searched among the
                        // children of the path built so far; the first match wins and no match
                        // returns null.
                        GroupInfo gi = this.dataSource.getGroupInfo(resultPath);
                        if (gi == null) {
                            return null;
                        }
                        int limit = gi.getChildCount();
                        for (int i = 0; i < limit; ++i) {
                            try {
                                if (gi.getChild(i).getName().equals(token)) {
                                    groupIndex = i;
                                    break;
                                }
                            } catch (GroupProcessingException e) {
                                return null;
                            }
                        }
                    }
                    if (groupIndex < 0) {
                        return null;
                    }
                }
                resultPath = resultPath.getChildGroupPath(groupIndex);
            } while (idx >= 0);
        } else {
            int pos;
            // Each dash-separated token must start with a digit or '*', else the whole path is
            // rejected.
            do {
                pos = remaining.indexOf(45);
                String token;
                if (pos >= 0) {
                    token = remaining.substring(0, pos);
                    remaining = remaining.substring(pos + 1);
                } else {
                    token = remaining;
                }
                Assertions.check(token.length() > 0);
                int groupIndex;
                if (token.charAt(0) == '*') {
                    groupIndex = 0;
                } else {
                    if (!Character.isDigit(token.charAt(0))) {
                        return null;
                    }
                    groupIndex = Integer.parseInt(token);
                }
                resultPath = resultPath.getChildGroupPath(groupIndex);
            } while (pos >= 0);
        }
        return resultPath;
    }

    public boolean wasPaged() {
        return this.lastPaged;
    }

    /**
     * For a group section it evaluates the group's name field at the current record, giving an
     * empty string for a null value; report, detail and page sections (codes 2, 4, 1) have no
     * name. The result is kept until the next move.
     */
    public String getGroupName() throws DataException {
        if (!this.isDataValid()) {
            throw new InvalidPositionException();
        }
        if (this.cachedGroupName == null) {
            switch (this.dataPosition.getSection().getKind().getCode()) {
                case 3: {
                    int level = this.dataPosition.getSection().getGroupNumber() + 1;
                    FormulaField3 field = this.collection.getAreaPair(level - 1).getGroup().getNameField();
                    try {
                        StringValue value = (StringValue)this.getFieldValue(field);
                        this.cachedGroupName = ((value != null) ? value.getString() : "");
                        break;
                    } catch (EvaluationException e) {
                        throw new DataException(e);
                    }
                }
                case 4:
                case 1:
                case 2: {
                    this.cachedGroupName = "";
                    break;
                }
                default: {
                    Assertions.check(false);
                    throw new InvalidPositionException();
                }
            }
        }
        return this.cachedGroupName;
    }

    /**
     * Returns the section behind the current position via its AreaState.
     */
    public AbstractSection getCurrentArea() throws DataException {
        if (!this.isDataValid()) {
            throw new InvalidPositionException();
        }
        AreaState state = this.getAreaState();
        return state.area;
    }

    /**
     * Records the break for the next page. Its span must not end before it starts and, once the
     * list holds more than the end entry, must not start before the previous break ends. Snapshots
     * after its start are dropped because they were taken without this break, and subreport
     * processors cached for later records are discarded.
     */
    public void addPageBreak(PageBreakSpan pbs) throws DataException {
        Assertions.check(!this.options.ignorePaging, "ignorePaging MUST be false if this method is called.");
        if (pbs.getEnd().compareTo(pbs.getStart()) < 0) {
            Assertions.check(false);
            throw new InvalidPageException();
        }
        if (this.pageBreaks.size() > 1) {
            PageBreakEntry prev = (PageBreakEntry)this.pageBreaks.get(this.pageBreaks.size() - 1);
            Assertions.check(prev != null);
            if (pbs.getStart().compareTo(prev.getEnd().getRecord()) < 0) {
                Assertions.check(false);
                throw new InvalidPageException();
            }
        }
        PageBreakEntry entry = new PageBreakEntry(pbs, this.pageBreaks.size() + 1);
        this.pageBreaks.add(entry);
        this.stateStore.truncateAfter(pbs.getStart());
        // A break at or ahead of the position becomes the next one if none is pending; a break
        // behind the position is made effective by replaying to the current position.
        if (this.nextPageBreak == null && entry.getStart().compareTo(this.dataPosition) >= 0) {
            this.nextPageBreak = entry;
        }
        if (entry.getStart().compareTo(this.dataPosition) < 0) {
            Assertions.check(this.nextPageBreak == null);
            this.restorePosition();
        }
        this.removeStaleEntries(pbs.getStart());
    }

    /**
     * Drops cached subreport processors whose parent record comes after the given one; the result
     * is always true.
     */
    private boolean removeStaleEntries(RecordPosition position) {
        for (List entries : (Collection<List>)this.subreportCache.values()) {
            Assertions.check(entries != null);
            if (entries != null) {
                for (int k = entries.size() - 1; k >= 0; --k) {
                    if (position.compareTo(((CacheEntry)entries.get(k)).position) < 0) {
                        entries.remove(k);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Values are read from the engine once per position and cached; area-level results in
     * boolCache are also returned. Throws when the processor is not positioned.
     */
    public CrystalValue getFieldValue(FieldDefinition field) throws EvaluationException {
        if (!this.isDataValid()) {
            throw new EvaluationException(new InvalidPositionException());
        }
        if (this.valueCache.containsKey(field)) {
            return (CrystalValue)this.valueCache.get(field);
        }
        if (this.boolCache.containsKey(field)) {
            return (CrystalValue)this.boolCache.get(field);
        }
        CrystalValue value = this.dataEngine.getFieldValue(field);
        this.valueCache.put(field, value);
        return value;
    }

    public CrystalValue getLinkValue(LinkRef linkRef) {
        return this.dataEngine.getLinkValue(linkRef);
    }

    public FormulaValue evaluateFormula(FormulaExpression formula) throws FormulaException {
        return this.dataEngine.evaluateFormula(formula);
    }

    public FormulaValue evaluateSummary(FormulaExpression summary) throws FormulaException {
        return this.dataEngine.evaluateSummary(summary);
    }

    public FormulaValue evaluateCondition(FormulaExpression condition) throws FormulaException {
        return this.dataEngine.evaluateCondition(condition);
    }

    public FormatOptions getFormatOptions() {
        return this.dataEngine.getFormatOptions();
    }

    public DateTimeValue getCurrentDateTime() {
        return this.dataEngine.getCurrentDateTime();
    }

    protected TextObject2 getDataSource() {
        return this.dataSource;
    }

    /**
     * Returns a processor for a subreport of the current section. An on-demand subreport must
     * belong to the section and gets a new processor that is not cached. Others, with useCache,
     * must be entries of the section; their processors are kept in subreportProcessors at the
     * entry's index until the next move. Returns null when the engine is canceled and the
     * subreport is lazy.
     */
    public ReportProcessor getSubreport(SubreportObject2 field, boolean useCache) throws DataException {
        if (!this.isDataValid()) {
            throw new InvalidPositionException();
        }
        if (field == null) {
            throw new IllegalArgumentException();
        }
        if (this.dataEngine.isCanceled() && field.isLazy()) {
            return null;
        }
        AreaState state = this.getAreaState();
        if (field.isOnDemand()) {
            boolean isMember = false;
            int count = state.area.getSubreportCount();
            for (int i = 0; i < count; ++i) {
                if (field == state.area.getSubreportAt(i)) {
                    isMember = true;
                    break;
                }
            }
            if (!isMember) {
                throw new DataException(Messages.bundle(), "UnableToFetchSubreportData", field.getName());
            }
            return this.getSubreportProcessor(field, false);
        }
        if (!useCache) {
            return this.getSubreportProcessor(field, useCache);
        }
        int idx;
        for (idx = 0; idx < state.entries.size() && ((ItemEntry)state.entries.get(idx)).field != field; ++idx) {}
        if (idx == state.entries.size()) {
            throw new DataException(Messages.bundle(), "UnableToFetchSubreportData", field.getName());
        }
        // The array is sized to the entry count on first use; each move resets it to empty.
        if (this.subreportProcessors.length == 0) {
            this.resizeSubreports(state.entries.size());
        }
        DataProcessor subreport = this.subreportProcessors[idx];
        if (subreport == null) {
            subreport = this.getSubreportProcessor(field, true);
            Assertions.check(subreport != null);
            this.subreportProcessors[idx] = subreport;
        }
        return subreport;
    }

    /**
     * Builds an independent processor over the same report narrowed to the request's group path,
     * or the root when the request is null; it shares no position or snapshots with this one.
     */
    public ReportProcessor getChildProcessor(GroupRequest request) throws DataException {
        SourceDefinition source = this.createSourceForPath((request == null) ? GroupPath.ROOT_GROUP_PATH : request.getGroupPath());
        return new DataProcessor(source, this.canPaginate, this.allowCaching, null, this.options);
    }

    /**
     * Builds the runner for a chart through the manager's runner factory, or a crosstab or OLAP
     * grid from the engine, attached to this processor. Other objects give null, as does anything
     * but an OLAP grid once the engine is canceled.
     */
    public RenderedItem createFieldRunner(ReportObject2 object) throws DataException {
        if (this.dataEngine.isCanceled() && !object.isOlapGrid()) {
            return null;
        }
        RenderedItem runner = null;
        if (object instanceof ChartObject) {
            runner = this.dataSource.getManager().getRunnerFactory().createRunner(this.dataEngine, (ChartGroupContext)object, this);
        } else if (object instanceof GridObject) {
            try {
                CrossTabGrid grid;
                if (object instanceof CrossTabObject) {
                    CrossTabObject crosstab = (CrossTabObject)object;
                    grid = this.dataEngine.createCrossTab(crosstab, this);
                } else {
                    Assertions.check(object instanceof OlapObject);
                    OlapObject olap = (OlapObject)object;
                    grid = this.dataEngine.createOlapGrid(olap);
                }
                if (grid != null) {
                    grid.attach(this);
                }
                runner = grid;
            } catch (EvaluationException e) {
                throw new DataException(e);
            }
        }
        return runner;
    }

    public GroupTree createGroupTree(ChartObject chart) throws DataException {
        if (this.dataEngine.isCanceled()) {
            return null;
        }
        GroupTreeFactory cf = this.dataSource.getManager().getGroupTreeFactory();
        return cf.createGroupTree(this.dataEngine, chart);
    }

    public DataProcessorReport getReportDocument() {
        return (SubreportContext)this.dataSource.getContext();
    }

    /**
     * Builds one AreaState per section keyed by section code, or takes the saved map as it is.
     */
    private void initAreaStates(SavedState savedState) {
        if (savedState != null) {
            this.stateMap = savedState.stateMap;
            return;
        }
        int count = this.collection.getSectionCount();
        for (int level = 0; level < count; ++level) {
            AbstractSection section = this.collection.getSectionAt(level);
            AreaState state = this.createAreaState(section);
            this.stateMap.put(section.getSectionCode(), state);
        }
    }

    /**
     * Subclasses may supply their own AreaState; it receives the formulas that the data source
     * ties to the area.
     */
    protected AreaState createAreaState(AbstractSection area) {
        return new AreaState(area, this.dataSource.getFormulasFor(area), this.forSaving);
    }

    /**
     * Looks up the current section's state once and keeps it until setDataPosition moves to
     * another section.
     */
    private AreaState getAreaState() {
        if (this.cachedState == null) {
            this.cachedState = (AreaState)this.stateMap.get(this.dataPosition.getSection());
            Assertions.check(this.cachedState != null);
        }
        return this.cachedState;
    }

    protected void setDataPosition(DataPosition position) {
        // Sections are compared by reference, so an equal but distinct section code also drops the
        // cache.
        if (this.cachedState != null && this.dataPosition.getSection() != position.getSection()) {
            this.cachedState = null;
        }
        this.dataPosition = position;
    }

    private boolean isDataValid() {
        return this.dataPosition.isPositioned();
    }

    /**
     * Steps section by section until one is accepted: when paging it must be printable, without
     * paging every section counts. On the way it notes skipped sections that asked for a new page,
     * resolves a pending forced page header, feeds the snapshot counters and records when the
     * report header is passed.
     */
    protected boolean moveToNextValid(boolean isNext) throws DataException {
        this.lastPaged = false;
        boolean result = true;
        while (true) {
            if (!this.advanceSection(isNext)) {
                result = false;
                break;
            }
            // Only the first step may restart the walk.
            isNext = false;
            this.sectionVisible = this.isSectionVisible();
            // A skipped section that asked for a new page sets lastPaged; after the report header
            // it also cancels the pending forced header.
            if (this.needsPageBreak() && !this.sectionVisible && this.options.paging) {
                this.lastPaged = true;
                if (this.reportHeaderSeen) {
                    this.pendingCheck = false;
                }
            }
            // A pending header is dropped when this section starts a new page itself after the
            // report header; otherwise, at the first printable section or at the page footer, the
            // walk steps into the forced page header first.
            if (this.pendingCheck) {
                if (this.isNewPageBefore() && this.reportHeaderSeen) {
                    this.pendingCheck = false;
                } else if (this.sectionVisible || this.dataPosition.getSection() == SectionCode2.PAGE_FOOTER) {
                    this.inSectionFlush = true;
                    if (!this.advanceSection(false)) {
                        result = false;
                        break;
                    }
                    Assertions.check(this.dataPosition.getSection() == SectionCode2.PAGE_HEADER);
                    this.sectionVisible = this.isSectionVisible();
                }
            }
            boolean accept = this.sectionVisible || !this.options.paging;
            // Every reached section, accepted or not, feeds updateCounters, so long runs of
            // skipped sections still get snapshots.
            this.updateCounters(accept);
            // A forced page header that will not print is remembered for the current break's
            // page-footer decision.
            if (this.inForcedArea && this.dataPosition.isPageHeader() && !accept) {
                this.needsRestart = true;
            }
            if (!accept) {
                continue;
            }
            if (this.dataPosition.getSection().getAreaCode() == AreaCode2.REPORT_HEADER) {
                this.reportHeaderSeen = true;
            }
            // The assertion states that while paging an accepted section cannot follow a printed
            // footer other than at the end.
            if (!this.footerPrinted || this.dataPosition.isEnd() || !this.options.paging) {
                break;
            }
            Assertions.check(false);
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug((Object)("Next VALID Section : " + this.dataPosition.toString()));
        }
        return result;
    }

    /**
     * Counts accepted and skipped sections lying beyond the latest snapshot; a position at or
     * before it resets the matching counter. With the default threshold a snapshot is stored after
     * 10 accepted or 100 skipped sections, and both counters restart.
     */
    protected void updateCounters(boolean accept) throws DataException {
        Assertions.check(this.stateStore.hasCurrent());
        StateSnapshot currentState = this.stateStore.getCurrent();
        if (accept) {
            if (this.dataPosition.compareTo(currentState.getPosition()) <= 0) {
                this.sameCounter = 0;
            } else {
                ++this.sameCounter;
            }
            this.noChangeCounter = 0;
        } else if (this.dataPosition.compareTo(currentState.getPosition()) <= 0) {
            this.noChangeCounter = 0;
        } else {
            ++this.noChangeCounter;
        }
        boolean suppressed = this.noChangeCounter >= this.cacheThreshold * 10;
        // Snapshots are stored only with caching allowed, outside page-break walks and pending
        // forced headers, away from the end and report-level sections, and only at an area's last
        // section, so a restore resumes at an area boundary.
        if (this.allowCaching && (this.sameCounter >= this.cacheThreshold || suppressed) && this.currentPageBreak == null && !this.pageFooterPrinted && !this.dataPosition.isEnd() && !this.dataPosition.isReportLevel() && !this.pendingCheck && this.dataPosition.getSection().getSectionIndex() == this.getCurrentArea().getOwner().getSectionCount() - 1) {
            Assertions.check(!this.needsSubreportRun);
            Assertions.check(!this.footerPrinted);
            this.cacheState(suppressed);
            this.sameCounter = 0;
            this.noChangeCounter = 0;
            if (LOG.isDebugEnabled()) {
                if (!suppressed) {
                    LOG.debug((Object)("### Added PrintState to cache for " + this.dataPosition.toString()));
                } else {
                    LOG.debug((Object)("### Added PrintState to cache for suppressed sections: " + this.dataPosition.toString()));
                }
            }
        }
    }

    /**
     * Returns false for a group section below finalLevel whose offset is set but not yet the end
     * of its group's range, so advanceSection moves on. Otherwise it records the offset, updates
     * the engine total and lets the engine reject the position through isSkipped.
     */
    protected boolean processPosition(DataPosition previous) throws DataException {
        boolean skip = false;
        int offset = this.dataPosition.getOffset();
        int level = this.dataPosition.getSection().getGroupNumber() + 1;
        if (level < this.finalLevel && offset >= 0 && this.dataPosition.isGroupSection() && offset != this.dataEngine.getRange(level).end) {
            skip = true;
        }
        if (!skip) {
            this.updateCachedPosition(this.dataPosition, previous);
            this.updateDataState(previous);
            skip = this.dataEngine.isSkipped();
        }
        return !skip;
    }

    /**
     * Moves until processPosition accepts a section. Then formulas are applied, except for the
     * single step after needsSubreportRun was set (page sections do not consume it), and after a
     * forced page footer unless page areas are volatile and the section is not the report header.
     */
    protected boolean advanceSection(boolean isInit) throws DataException {
        DataPosition previous;
        boolean success;
        do {
            previous = this.dataPosition;
            success = this.moveToSection(isInit);
        } while (success && !this.processPosition(previous));
        if (success) {
            if (this.needsSubreportRun && !this.dataPosition.isPageHeader() && !this.dataPosition.isPageFooter()) {
                this.needsSubreportRun = false;
            } else if (!this.pageFooterPrinted || this.suppressHeader && !this.dataPosition.isReportHeader()) {
                // When a page header follows a forced break at a group footer, that footer's
                // offset reaches the engine before the formulas run.
                if (this.dataPosition.isPageHeader() && this.forcedBreak != null && this.forcedBreak.isGroupFooter()) {
                    this.updateCachedPosition(this.forcedBreak, null);
                }
                this.applyFormulas();
            }
        }
        return success;
    }

    /**
     * On restart or from START it restores the first snapshot, or ends processing when there are
     * no records and no sections. Otherwise, before leaving the section, it evaluates the
     * reset-page flag, runs subreports that feed shared variables (and, when saving, charts and
     * grids) and drops this section's subreport processors.
     */
    protected boolean moveToSection(boolean restart) throws DataException {
        if (restart || this.dataPosition.equals(DataPosition.START)) {
            if (this.hasNoRecords() && this.noSections) {
                return this.finishProcessing();
            }
            this.restoreTo(this.stateStore.getFirst(), true);
        } else {
            // The reset flag is not read at the start of a forced break.
            if (!this.isAtPageEnd()) {
                this.updateResetFlag();
            }
            if (!this.pendingCheck && this.isLevelPrinted()) {
                this.updateSharedVariables(null);
                if (this.forSaving && !this.isAtPageEnd()) {
                    this.runObjectsForSaving();
                }
            }
            this.resizeSubreports(0);
        }
        this.clearValueCache();
        if (!this.moveToNextSection()) {
            return false;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug((Object)("Next Section : " + this.dataPosition.toString()));
        }
        // At the end, a page header or footer that the current break does not print is skipped by
        // moving once more.
        if (this.currentPageBreak != null && this.dataPosition.isEnd() && ((this.dataPosition.isPageHeader() && !this.currentPageBreak.printsPageHeader()) || (this.dataPosition.isPageFooter() && !this.currentPageBreak.printsPageFooter(this.needsRestart)))) {
            return this.moveToSection(false);
        }
        return true;
    }

    /**
     * Only primary reports with page areas examine them: pageHeaderRequired comes from the header
     * area alone, suppressHeader from either area.
     */
    protected void initPageAreaFlags(SavedState savedState) {
        if (savedState != null) {
            this.pageHeaderRequired = savedState.isTopLevel;
            this.suppressHeader = savedState.isHeaderPrint;
            return;
        }
        AreaPair.PageAreas pageAreas = this.collection.getPageAreas();
        if (this.isPrimary && pageAreas != null) {
            this.pageHeaderRequired = this.isAreaVolatile(pageAreas.getHeaderArea());
            this.suppressHeader = (this.pageHeaderRequired || this.isAreaVolatile(pageAreas.getFooterArea()));
        }
    }

    // An area is volatile when it shows print-time formulas or linked subreports that must be rerun.
    private boolean isAreaVolatile(ReportArea area) {
        if (area == null) {
            return false;
        }
        DependencyFlags flags = new DependencyFlags();
        flags.includeFormulas = true;
        Set dependencies = new HashSet();
        area.collectDependencies(dependencies, flags);
        for (FieldDefinition field : (Set<FieldDefinition>)dependencies) {
            // A formula counts only when it belongs to this collection and is marked volatile.
            if (field != null && field.isFormula() && this.collection.containsField(field) && ((FormatObject)field).isVolatile()) {
                return true;
            }
        }
        ReportDocument doc = this.collection.getDocument();
        Assertions.check(doc != null);
        // Subreports are considered only when saved data is enabled: an unsuppressed section
        // holding an unsuppressed subreport that is not on demand and uses shared variables makes
        // the area volatile.
        if (!doc.isSavedDataEnabled()) {
            return false;
        }
        for (int count = area.getSectionCount(), count2 = 0; count2 < count; ++count2) {
            AbstractSection subSection = area.getSectionAt(count2);
            Assertions.check(subSection != null);
            SectionProperties2 format = subSection.getSectionFormat();
            Assertions.check(format != null);
            if (!format.isSuppressed()) {
                for (int count3 = subSection.getSubreportCount(), count4 = 0; count4 < count3; ++count4) {
                    SubreportObject2 subreport = subSection.getSubreportAt(count4);
                    Assertions.check(subreport != null);
                    if (!subreport.isOnDemand() && subreport.usesSharedVariables() && !subreport.getFormatProperties().isSuppressed()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the page-break-after setting of the area pair at the level, false when there is no
     * pair; offset handling and record-limit checks depend on it.
     */
    public static boolean hasGroupSection(CrossTabCollection collection, int level) {
        AreaPair pair = collection.getAreaPair(level);
        if (pair != null) {
            return pair.isPageBreakAfter();
        }
        return false;
    }

    /**
     * Sums, over group levels 0 up to the current one (all levels at details), record count times
     * row limit for pairs with page-break-after set. Example: one such level with 3 records and
     * row limit 5 gives 15; report and page sections give 0.
     */
    private int computeGroupTotal() {
        int total = 0;
        int lastLevel = -1;
        if (this.dataPosition.isGroupSection()) {
            lastLevel = this.dataPosition.getSection().getGroupNumber();
        } else if (this.dataPosition.isDetail()) {
            lastLevel = this.collection.getGroupLevelCount();
        }
        for (int nVar = 0; nVar <= lastLevel; ++nVar) {
            AreaPair pair = this.collection.getAreaPair(nVar);
            if (pair != null && pair.isPageBreakAfter()) {
                int count = this.dataEngine.getGroupRecordCount(nVar + 1);
                if (count > 0) {
                    total += count * ((AreaPair.GroupAreaPair)pair).getRowLimit();
                }
            }
        }
        return total;
    }

    /**
     * Pushes computeGroupTotal to the engine, skipping the work when record, offset and section
     * are unchanged from previous.
     */
    protected void updateDataState(DataPosition previous) {
        if (this.dataEngine == null) {
            return;
        }
        if (previous != null && this.dataPosition.getRecordIndex() == previous.getRecordIndex() && this.dataPosition.getOffset() == previous.getOffset() && this.dataPosition.isSameSection(previous)) {
            return;
        }
        int total = this.computeGroupTotal();
        this.dataEngine.setTotal(total);
    }

    /**
     * Only positions with a non-negative offset, which must be group footers of a page-break-after
     * level, are recorded; the engine gets the offset for levels at or past finalLevel, once per
     * distinct position.
     */
    private void updateCachedPosition(DataPosition pos, DataPosition previous) throws DataException {
        if (pos.getOffset() < 0) {
            return;
        }
        Assertions.check(pos.isGroupFooter());
        Assertions.check(hasGroupSection(this.collection, pos.getSection().getGroupNumber()));
        if (previous != null && pos.getRecordIndex() == previous.getRecordIndex() && pos.getOffset() == previous.getOffset() && pos.isSameSection(previous)) {
            return;
        }
        int level = pos.getSection().getGroupNumber() + 1;
        if (level < this.finalLevel) {
            return;
        }
        this.dataEngine.setCachedPosition(level, pos.getOffset());
    }

    /**
     * Moves to the footer of the given group. Without page-break-after it goes to the footer's
     * first section and reports no record change; with it, a range that has a start sets the
     * offset to the range end, otherwise offset 0 is set and finishGroup continues outward.
     */
    private boolean backtrackGroup(int level) throws DataException {
        if (!hasGroupSection(this.collection, level)) {
            this.setDataPosition(this.dataPosition.withSection(new SectionCode2(SectionKind.GROUP, level, false, 0), true));
            return false;
        }
        DataEngine.Range range = this.dataEngine.getRange(level + 1);
        if (range.start >= 0) {
            this.setDataPosition(new DataPosition(this.dataPosition.getRecordIndex(), new SectionCode2(SectionKind.GROUP, level, false, 0), 0, this.dataPosition.getPageIndex(), range.end));
            return false;
        }
        this.setDataPosition(new DataPosition(this.dataPosition.getRecordIndex(), new SectionCode2(SectionKind.GROUP, level, false, 0), 0, this.dataPosition.getPageIndex(), 0));
        return this.finishGroup();
    }

    /**
     * Leaves a group footer. With a positive offset the footer repeats at decreasing offsets: for
     * range start 2 and end 5 it is walked at offsets 5, 4 and 3 before moving on. Then it goes to
     * the outer group's footer, the report footer or this group's header. Returns true when the
     * engine's record may have changed.
     */
    private boolean finishGroup() throws DataException {
        int level = this.dataPosition.getSection().getGroupNumber();
        if (this.dataPosition.getOffset() > 0) {
            Assertions.check(hasGroupSection(this.collection, level));
            DataEngine.Range range = this.dataEngine.getRange(level + 1);
            int offset = this.dataPosition.getOffset();
            Assertions.check(offset <= range.end);
            if (range.end - offset + 1 < range.start + 1) {
                this.setDataPosition(new DataPosition(this.dataPosition.getRecordIndex(), new SectionCode2(this.dataPosition.getSection().getAreaCode(), 0), 0, this.dataPosition.getPageIndex(), offset - 1));
                return false;
            }
        }
        boolean success = false;
        Assertions.check(this.dataEngine.isOpen() || this.dataEngine.isPaged());
        // Going outward is forced when the engine is open or has fewer groups than this level
        // needs.
        boolean force = this.dataEngine.isOpen() || this.dataEngine.getGroupCount() - 1 < level;
        if (level > 0 && force) {
            success = this.backtrackGroup(level - 1);
        } else if (level == 0 && this.dataEngine.isOpen()) {
            this.setDataPosition(this.dataPosition.withSection(SectionCode2.REPORT_FOOTER, true));
        } else {
            this.setDataPosition(this.dataPosition.withSection(new SectionCode2(SectionKind.GROUP, level, true, 0), true));
            success = true;
        }
        return success;
    }

    /**
     * Sets the engine's group boundary and, if the engine's record differs from the position's,
     * moves the position to that record keeping section, offset and page.
     */
    private void syncState() throws DataException {
        this.dataEngine.setBoundary(this.pagingGroup <= this.groupLevelCount, this.pagingGroup);
        if (this.dataPosition.getRecordIndex() != this.dataEngine.getCurrentRecordNumber()) {
            this.setDataPosition(new DataPosition(new RecordPosition(this.dataEngine.getCurrentRecordNumber(), this.dataPosition.getSection(), 0, this.dataPosition.getOffset()), this.dataPosition.getPageIndex()));
        }
    }

    /**
     * One step of the walk. Checks run in order: START goes to the report header; a pending flush
     * enters the forced page header; reaching the next break's start switches to its page footer;
     * then the next section of the same area, the next column of a multi-column area, or by
     * section kind the next area. Returns false when processing finishes.
     */
    protected boolean moveToNextSection() throws DataException {
        boolean backtracked = false;
        AbstractSection section = this.getCurrentArea();
        ReportArea area = section.getOwner();
        this.pageFooterPrinted = false;
        if (this.dataPosition.equals(DataPosition.START)) {
            // The first section is the report header on page 1 at the engine's current record.
            this.dataPosition = new DataPosition(new RecordPosition(this.dataEngine.getCurrentRecordNumber(), SectionCode2.REPORT_HEADER, 0), 1);
            this.nextPageBreak = this.getPageBreak(this.dataPosition.getPageIndex() + 1);
            return true;
        }
        if (this.inSectionFlush) {
            return this.enterForcedArea();
        }
        // At a recorded break: leave a page header if in one, go to the page footer and, when page
        // areas are not printed, leave it at once; a forced break also skips past the new page
        // header.
        if (this.currentPageBreak == null && this.nextPageBreak != null && !this.pendingCheck && this.dataPosition.compareTo(this.nextPageBreak.getStart()) >= 0) {
            if (this.dataPosition.isPageHeader()) {
                this.moveFromPageHeader();
            }
            this.moveToPageFooter();
            if (!this.printsPageAreas()) {
                boolean forced = this.currentPageBreak.isForced();
                if (!this.moveFromPageFooter()) {
                    return false;
                }
                if (forced) {
                    this.startNewPage();
                    this.moveFromPageHeader();
                }
            }
            return true;
        }
        // While group headers repeat on a new page, their order is handled by
        // advanceRepeatedHeader, so the plain next-section step is skipped.
        if (this.dataPosition.getSection().getSectionIndex() < area.getSectionCount() - 1 && !this.pendingPageBreak) {
            this.setDataPosition(this.dataPosition.withSection(new SectionCode2(this.dataPosition.getSection().getAreaCode(), this.dataPosition.getSection().getSectionIndex() + 1), false));
        } else if (area.isMultiColumn() && this.dataPosition.getSubPage() < this.groupCount - 1) {
            this.setDataPosition(new DataPosition(this.dataPosition.getRecordIndex(), new SectionCode2(this.dataPosition.getSection().getAreaCode(), 0), this.dataPosition.getSubPage() + 1, this.dataPosition.getPageIndex(), this.dataPosition.getOffset()));
        } else {
            if (this.dataPosition.isDetail()) {
                this.canMoveNext = false;
            }
            boolean isHeader = this.dataPosition.getSection().isHeader();
            this.clearBoolCache();
            switch (this.dataPosition.getSection().getKind().getCode()) {
                // Page areas: a header returns to forcedBreak, a footer continues the break or
                // ends a forced area.
                case 1: {
                    Assertions.check(this.currentPageBreak != null || this.inForcedArea);
                    if (isHeader) {
                        this.moveFromPageHeader();
                        break;
                    }
                    if (!this.moveFromPageFooter()) {
                        return false;
                    }
                    break;
                }
                case 2: {
                    if (isHeader) {
                        // After the report header a primary paginated report inserts a page
                        // header: at once when the header area is volatile, otherwise deferred
                        // through pendingCheck. This is skipped when a recorded break starts here
                        // or a footer was just printed.
                        boolean atNextBreak = this.nextPageBreak != null && this.dataPosition.equals(this.nextPageBreak.getStart());
                        if (this.groupLevelCount == 0) {
                            this.setDataPosition(this.dataPosition.withSection(SectionCode2.DETAILS, true));
                        } else {
                            this.setDataPosition(this.dataPosition.withSection(SectionCode2.FIRST_GROUP_HEADER, true));
                        }
                        if (this.isPrimary && this.canPaginate && !atNextBreak && !this.footerPrinted) {
                            if (this.pageHeaderRequired) {
                                this.forcedBreak = this.dataPosition;
                                this.setDataPosition(this.dataPosition.withSection(SectionCode2.PAGE_HEADER, true));
                                this.inForcedArea = true;
                                break;
                            }
                            this.pendingCheck = true;
                        }
                        break;
                    }
                    // After the report footer a paginated report still walks the page footer, or
                    // the forced header if one is pending; otherwise processing ends.
                    if (this.canPaginate) {
                        if (this.pendingCheck && this.options.paging) {
                            return this.enterForcedArea();
                        }
                        this.setDataPosition(this.dataPosition.withSection(SectionCode2.PAGE_FOOTER, true));
                        this.inForcedArea = true;
                        break;
                    }
                    return this.finishProcessing();
                }
                case 3: {
                    if (isHeader) {
                        int group = this.dataPosition.getSection().getGroupNumber();
                        // Repeating headers on a new page: step to the next one, and when none is
                        // left jump to the end of the current break and clear it.
                        if (this.pendingPageBreak) {
                            Assertions.check(this.currentPageBreak != null);
                            this.pendingPageBreak = this.advanceRepeatedHeader(section, false);
                            if (!this.pendingPageBreak) {
                                this.setDataPosition(this.currentPageBreak.getEnd());
                                this.pageFooterPrinted = this.currentPageBreak.isForced();
                                this.dataEngine.setSectionPaged(false);
                                this.currentPageBreak = null;
                            }
                            break;
                        }
                        // At the paging group level the engine is synced and the walk jumps to the
                        // group's footer instead of descending.
                        if (this.pagingGroup == group + 1) {
                            Assertions.check(!backtracked);
                            if (!this.dataEngine.isOpen() && !this.dataEngine.isPaged() || this.dataEngine.getGroupCount() > this.pagingGroup) {
                                this.syncState();
                            }
                            backtracked = this.backtrackGroup(group);
                            break;
                        }
                        // Otherwise descend to the next group's header, or to details below the
                        // innermost group.
                        if (this.dataPosition.getSection().getGroupNumber() < this.groupLevelCount - 1) {
                            this.setDataPosition(this.dataPosition.withSection(new SectionCode2(SectionKind.GROUP, group + 1, true, 0), true));
                            break;
                        }
                        this.setDataPosition(this.dataPosition.withSection(SectionCode2.DETAILS, true));
                        this.canMoveNext = true;
                        break;
                    }
                    backtracked = this.finishGroup();
                    break;
                }
                case 4: {
                    // After details: with groups, go to the innermost footer when the engine
                    // reports open or paged; without groups and an open engine, to the report
                    // footer; else return to the first detail section and let syncState pick up
                    // the engine's record.
                    if (this.groupLevelCount > 0 && (this.dataEngine.isOpen() || this.dataEngine.isPaged())) {
                        backtracked = this.backtrackGroup(this.groupLevelCount - 1);
                        break;
                    }
                    if (this.groupLevelCount == 0 && this.dataEngine.isOpen()) {
                        this.setDataPosition(this.dataPosition.withSection(SectionCode2.REPORT_FOOTER, true));
                        break;
                    }
                    if (this.dataPosition.getSection().getSectionIndex() != 0) {
                        this.setDataPosition(this.dataPosition.withSection(new SectionCode2(SectionKind.DETAIL, 0, true, 0), false));
                    }
                    backtracked = true;
                    break;
                }
                default: {
                    Assertions.check(false);
                    throw new IllegalStateException();
                }
            }
        }
        // The engine may now be on another record, so the position is aligned with it.
        if (backtracked) {
            this.syncState();
        }
        // After a break's footer, once the position reaches the break's end record on the
        // preceding page, the new page starts; without page areas its header is left at once.
        if (this.currentPageBreak != null && this.footerPrinted) {
            DataPosition pos = this.currentPageBreak.getEnd();
            if (this.dataPosition.getRecord().equals(pos.getRecord()) && this.dataPosition.getPageIndex() == pos.getPageIndex() - 1) {
                this.startNewPage();
                if (!this.printsPageAreas()) {
                    this.moveFromPageHeader();
                }
            }
        }
        return true;
    }

    /**
     * Inserts a page header at the current position, remembers where to return, and makes the next
     * content section skip applyFormulas once.
     */
    private boolean enterForcedArea() throws DataException {
        this.inSectionFlush = false;
        this.pendingCheck = false;
        this.forcedBreak = this.dataPosition;
        this.needsSubreportRun = true;
        this.setDataPosition(this.dataPosition.withSection(SectionCode2.PAGE_HEADER, true));
        this.inForcedArea = true;
        return true;
    }

    /**
     * The next recorded break becomes current and the one after it is looked up.
     */
    private void moveToPageFooter() throws DataException {
        this.setDataPosition(this.dataPosition.withSection(SectionCode2.PAGE_FOOTER, true));
        if (LOG.isDebugEnabled()) {
            LOG.debug((Object)("moveToPageFooter (setCurrentState) : " + this.dataPosition.toString()));
        }
        this.currentPageBreak = this.nextPageBreak;
        this.nextPageBreak = this.getPageBreak(this.nextPageBreak.getIndex() + 1);
    }

    /**
     * The page footer of a forced area, reached only after the report footer, ends processing.
     * Otherwise the walk returns to the break's start; a start at a page header jumps straight to
     * the break's end on the new page, else it advances one section when the break needs it.
     */
    private boolean moveFromPageFooter() throws DataException {
        if (LOG.isDebugEnabled()) {
            LOG.debug((Object)("moveFromPageFooter (betweenPageFooterAndHeader = TRUE) : " + this.dataPosition.toString()));
        }
        if (this.inForcedArea) {
            return this.finishProcessing();
        }
        this.footerPrinted = true;
        Assertions.check(this.dataPosition.getRecordIndex() == this.currentPageBreak.getStart().getRecordIndex());
        this.setDataPosition(this.currentPageBreak.getStart());
        if (this.dataPosition.isPageHeader()) {
            this.setDataPosition(new DataPosition(this.currentPageBreak.getEnd().getRecord(), this.currentPageBreak.getEndPageIndex()));
            this.startNewPage();
            return true;
        }
        if (this.currentPageBreak.needsAdvance() && !this.moveToNextSection()) {
            return false;
        }
        return true;
    }

    /**
     * Begins the next page at the current record: sets up repeated group headers, updates the page
     * counters and passes the page number and run length to the engine. For a non-forced break in
     * a primary report without volatile page areas, formulas are applied before the page header
     * and the next content section skips them.
     */
    private void startNewPage() throws DataException {
        this.footerPrinted = false;
        if (!this.dataPosition.isReportLevel()) {
            this.pendingPageBreak = this.advanceRepeatedHeader((AbstractSection)null, true);
        }
        if (this.pendingPageBreak) {
            this.dataEngine.setSectionPaged(true);
        }
        // Leaving the page header resumes at the same record on the following page.
        this.forcedBreak = new DataPosition(this.dataPosition.getRecord(), this.dataPosition.getPageIndex() + 1);
        // Example: pageNumber 4 and sectionNumber 9 give page 5 and count 10; with a pending reset
        // page 1 follows and, when totals are tracked, 9 is recorded as a reset point.
        if (this.resetPageNumber) {
            if (this.tracksTotalPages) {
                this.pageTracker.addPage(this.sectionNumber);
            }
            this.pageNumber = 1;
            this.resetPageNumber = false;
        } else {
            ++this.pageNumber;
        }
        ++this.sectionNumber;
        if (this.tracksTotalPages) {
            this.pageTracker.updateLastKnown(this.sectionNumber);
        }
        this.dataEngine.setPageNumber(this.pageNumber);
        if (this.tracksTotalPages) {
            int pageCount = this.pageTracker.getPageForIndex(this.sectionNumber);
            this.dataEngine.setPageIndex(pageCount, this.pageNumber);
        }
        if (!this.currentPageBreak.isForced() && !this.pageHeaderRequired && this.isPrimary && !this.needsSubreportRun) {
            this.updateCachedPosition(this.dataPosition, (DataPosition)null);
            this.applyFormulas();
            this.needsSubreportRun = true;
        }
        this.setDataPosition(new DataPosition(this.dataPosition.getRecord().withSection(SectionCode2.PAGE_HEADER, true), this.dataPosition.getPageIndex() + 1));
    }

    /**
     * Returns to forcedBreak. For a forced area this ends the insertion; for a recorded break the
     * break stays current only while repeated headers are pending.
     */
    private void moveFromPageHeader() {
        if (this.currentPageBreak == null) {
            Assertions.check(this.inForcedArea);
            this.setDataPosition(this.forcedBreak);
            this.forcedBreak = DataPosition.NONE;
            this.inForcedArea = false;
            this.canMoveNext = true;
            if (LOG.isDebugEnabled()) {
                LOG.debug((Object)("moveFromPageHeader (inForcedPageArea = false) : " + this.dataPosition.toString()));
            }
            return;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug((Object)("moveFromPageHeader (currentPageBreak = null) : " + this.dataPosition.toString()));
        }
        this.setDataPosition(this.forcedBreak);
        this.forcedBreak = DataPosition.NONE;
        this.pageFooterPrinted = this.currentPageBreak.isForced();
        this.canMoveNext = true;
        if (!this.pendingPageBreak) {
            this.currentPageBreak = null;
        }
    }

    // Steps through the group headers that are repeated at the top of a new page.
    private boolean advanceRepeatedHeader(AbstractSection section, boolean initialize) {
        Assertions.check(this.currentPageBreak != null);
        Assertions.check(initialize || section != null);
        if (this.groupLevelCount == 0) {
            return false;
        }
        // On a new page it chooses the depth: the current group, or the innermost at details,
        // limited to the header sections before the current one. If that leaves none or the
        // position is a footer, it goes one level out with that pair's full row count; at level 0
        // nothing repeats.
        if (initialize) {
            SectionCode2 code = this.dataPosition.getSection();
            this.pageDepth = (code.isGroupSection() ? code.getGroupNumber() : (this.groupLevelCount - 1));
            this.pageLimit = this.collection.getAreaPair(this.pageDepth).getRowCount();
            if (code.isGroupHeader()) {
                this.pageLimit = code.getSectionIndex();
            }
            if (this.pageLimit == 0 || this.dataPosition.isGroupFooter()) {
                if (this.pageDepth == 0) {
                    return false;
                }
                --this.pageDepth;
                this.pageLimit = this.collection.getAreaPair(this.pageDepth).getRowCount();
            }
        }
        // While repeating, stay in the current header area: outer levels step through all their
        // sections, the deepest level only up to pageLimit.
        if (!initialize) {
            Assertions.check(this.dataPosition.isGroupHeader());
            int count = section.getOwner().getSectionCount();
            SectionCode2 code2 = this.dataPosition.getSection();
            boolean good;
            if (code2.getGroupNumber() < this.pageDepth) {
                good = (code2.getSectionIndex() < count - 1);
            } else {
                good = (code2.getSectionIndex() < this.pageLimit - 1);
            }
            if (good) {
                this.setDataPosition(this.dataPosition.withSection(new SectionCode2(code2.getAreaCode(), code2.getSectionIndex() + 1), false));
                return true;
            }
        }
        // Then find the next level up to pageDepth whose header repeats on each page; when none is
        // left, repeating ends and the depth resets.
        for (int level = initialize ? 0 : (this.dataPosition.getSection().getGroupNumber() + 1); level <= this.pageDepth; ++level) {
            if (this.collection.getAreaPair(level).isRepeatedOnEachPage()) {
                this.setDataPosition(this.dataPosition.withSection(new SectionCode2(SectionKind.GROUP, level, true, 0), true));
                return true;
            }
        }
        this.pageDepth = 0;
        this.pageLimit = 0;
        return false;
    }

    /**
     * At the end no new page is requested.
     */
    private boolean needsPageBreak() throws DataException {
        if (this.dataPosition.isEnd()) {
            return false;
        }
        return this.isNewPageAfter() || this.isNewPageBefore();
    }

    /**
     * For a closed section, checks the record limit: at finalLevel the group may hold at most
     * limit + 1 records, or at most limit in a multi-column area; one level below a
     * page-break-after level the final level must not exceed the limit and this level must hold no
     * records. Example: limit 5 in a single-column area allows 6 records and rejects 7.
     */
    private boolean canUseCache(AreaState state) {
        ReportArea area = state.area.getOwner();
        int level;
        if (area.isMultiColumn()) {
            level = this.collection.getGroupLevelCount();
        } else {
            level = state.startLevel;
        }
        int limit = this.dataSource.getRecordLimit();
        if (limit >= 0 && this.finalLevel == level) {
            int recordCount = this.dataEngine.getGroupRecordCount(level);
            if (!area.isMultiColumn()) {
                if (recordCount > limit + 1) {
                    return false;
                }
            } else if (recordCount >= limit + 1) {
                return false;
            }
        }
        if (this.finalLevel + 1 == level && hasGroupSection(this.collection, level - 1)) {
            if (this.dataEngine.getGroupRecordCount(this.finalLevel) > limit) {
                return false;
            }
            if (this.dataEngine.getGroupRecordCount(level) > 0) {
                return false;
            }
        }
        return true;
    }

    private boolean isSectionVisible() throws DataException {
        // Without paging every section counts as visible.
        if (!this.options.paging) {
            return true;
        }
        return this.isSectionPrintable();
    }

    /**
     * Runs the checks in order: SKIP mode; DEFERRED area and section suppress formulas, with the
     * area result cached per formula; level printing; limits of closed sections; suppress-blank.
     * Evaluation errors become DataException.
     */
    public boolean isSectionPrintable() throws DataException {
        AreaState state = this.getAreaState();
        AbstractSection area = state.area;
        ReportArea ownerArea = area.getOwner();
        ownerArea.reset();
        try {
            if (state.pageMode == ProcessingMode.SKIP) {
                return false;
            }
            if (state.pageMode == ProcessingMode.DEFERRED) {
                boolean result = false;
                SectionProperties2 format = ownerArea.getFormat();
                ConditionFormula formula = format.getSuppressFormula();
                if (!FormatObject.isEmpty(formula)) {
                    if (this.boolCache.containsKey(formula)) {
                        result = ((BooleanValue)this.boolCache.get(formula)).getBoolean();
                    } else {
                        result = this.evaluateBoolean(formula, format.isSuppressed());
                        this.boolCache.put(formula, BooleanValue.fromBoolean(result));
                    }
                }
                boolean sectionInfo = false;
                SectionProperties2 info = area.getSectionFormat();
                ConditionFormula sectionFormula = info.getSuppressFormula();
                if (!FormatObject.isEmpty(sectionFormula)) {
                    sectionInfo = this.evaluateBoolean(sectionFormula, info.isSuppressed());
                }
                if (result || sectionInfo) {
                    return false;
                }
            }
            if (!this.isLevelPrinted()) {
                return false;
            }
            if (state.isClosed) {
                Assertions.check(!ownerArea.isBlankOnPrint());
                // A closed section needs a positive finalLevel and a start level no deeper than
                // finalLevel + 1.
                if (this.finalLevel == 0 || state.startLevel > this.finalLevel + 1) {
                    return false;
                }
                if (!this.canUseCache(state)) {
                    return false;
                }
            }
            if (!state.hasUnique) {
                return true;
            }
            SectionProperties2 format = area.getSectionFormat();
            ConditionFormula formula = format.getSuppressBlankSectionFormula();
            boolean result;
            if (!FormatObject.isEmpty(formula)) {
                result = this.evaluateBoolean(formula, format.isSuppressBlankSection());
            } else {
                result = format.isSuppressBlankSection();
            }
            // Suppress-blank removes the section only when it applies and the section is blank.
            if (!result || !this.isSectionBlank(area)) {
                return true;
            }
            return false;
        } catch (EvaluationException e) {
            throw new DataException(e);
        }
    }

    /**
     * Sections starting above finalLevel print only when the collection prints lower levels.
     */
    private boolean isLevelPrinted() {
        AreaState state = this.getAreaState();
        if (state.startLevel < this.finalLevel) {
            Assertions.check(!state.area.isDetailSection());
            if (!this.collection.printsLowerLevels()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The section's own flag or formula decides first; the owning area's setting applies only to
     * its first section and not at report level.
     */
    private boolean isNewPageBefore() throws DataException {
        if (this.options.ignorePaging) {
            return false;
        }
        AreaState state = this.getAreaState();
        AbstractSection area = state.area;
        ReportArea ownerArea = area.getOwner();
        try {
            if (!state.isInteractive) {
                return false;
            }
            SectionProperties2 sp = area.getSectionFormat();
            ConditionFormula formula = sp.getNewPageBeforeFormula();
            if (!FormatObject.isEmpty(formula)) {
                if (this.evaluateBoolean(formula, sp.isNewPageBefore())) {
                    return true;
                }
            } else if (sp.isNewPageBefore()) {
                return true;
            }
            if (area.getIndexInArea() != 0 || this.dataPosition.isReportLevel()) {
                return false;
            }
            SectionProperties2 topSp = ownerArea.getFormat();
            ConditionFormula topFormula = topSp.getNewPageBeforeFormula();
            if (!FormatObject.isEmpty(topFormula)) {
                return this.evaluateBoolean(topFormula, topSp.isNewPageBefore());
            }
            return topSp.isNewPageBefore();
        } catch (EvaluationException e) {
            throw new DataException(e);
        }
    }

    /**
     * The section's own flag or formula decides first; the owning area's setting applies only to
     * its last section and not at report level.
     */
    private boolean isNewPageAfter() throws DataException {
        if (this.options.ignorePaging) {
            return false;
        }
        AreaState state = this.getAreaState();
        AbstractSection area = state.area;
        ReportArea ownerArea = area.getOwner();
        try {
            if (!state.hasDrill) {
                return false;
            }
            SectionProperties2 sp = area.getSectionFormat();
            ConditionFormula formula = sp.getNewPageAfterFormula();
            if (!FormatObject.isEmpty(formula)) {
                if (this.evaluateBoolean(formula, sp.isNewPageAfter())) {
                    return true;
                }
            } else if (sp.isNewPageAfter()) {
                return true;
            }
            if (area.getIndexInArea() != ownerArea.getSectionCount() - 1 || this.dataPosition.isReportLevel()) {
                return false;
            }
            SectionProperties2 topSp = ownerArea.getFormat();
            ConditionFormula topFormula = topSp.getNewPageAfterFormula();
            if (!FormatObject.isEmpty(topFormula)) {
                return this.evaluateBoolean(topFormula, topSp.isNewPageAfter());
            }
            return topSp.isNewPageAfter();
        } catch (EvaluationException e) {
            throw new DataException(e);
        }
    }

    /**
     * A section without objects is not blank. If no printed object other than lines and boxes
     * exists it is blank; otherwise every object must be blank.
     */
    private boolean isSectionBlank(AbstractSection area) throws DataException {
        int count = area.getObjectCount();
        if (count == 0) {
            return false;
        }
        boolean hasObj = false;
        for (int i = 0; i < count; ++i) {
            ReportObject2 field = area.getObjectAt(i);
            if (this.isObjectPrinted(field) && !(field instanceof LineObject) && !(field instanceof BoxElement)) {
                hasObj = true;
                break;
            }
        }
        if (!hasObj) {
            return true;
        }
        for (int i = 0; i < count; ++i) {
            if (!this.isBlank(area.getObjectAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * An object is hidden by its suppress flag or formula. Numeric and currency fields are also
     * hidden when suppress-if-zero applies and the value is exactly 0.0; a null value keeps the
     * field visible.
     */
    public static boolean isVisible(ReportObject2 object, EvaluationContext context) throws DataException {
        FormatProperties props = object.getFormatProperties();
        ConditionFormula suppressFormula = props.getSuppressFormula();
        if (!FormatObject.isEmpty(suppressFormula)) {
            try {
                if (context.evaluateBoolean(suppressFormula, props.isSuppressed())) {
                    return false;
                }
            } catch (EvaluationException e) {
                throw new DataException(e);
            }
        } else if (props.isSuppressed()) {
            return false;
        }
        if (object instanceof FieldObject4) {
            FieldProperties2 fp = ((FieldObject4)object).getFieldFormat();
            ValueType type = object.getFieldObject().getValueType();
            NumberFormat2 format = null;
            if (type.isNumber()) {
                format = fp.getNumberProperties();
            } else if (type == ValueType.currency) {
                format = fp.getNumberProperties();
            }
            if (format != null) {
                boolean suppress;
                ConditionFormula formula = format.getSuppressIfZeroFormula();
                if (!FormatObject.isEmpty(formula)) {
                    try {
                        suppress = context.evaluateBoolean(formula, format.isSuppressIfZero());
                    } catch (EvaluationException e2) {
                        throw new DataException(e2);
                    }
                } else {
                    suppress = format.isSuppressIfZero();
                }
                if (suppress) {
                    try {
                        NumericValue value = (NumericValue)context.getFieldValue(object.getFieldObject());
                        if (value == null || value.getDouble() != 0.0) {
                            return true;
                        }
                        return false;
                    } catch (EvaluationException e3) {
                        throw new DataException(e3);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Adds duplicate suppression and, for subreports set to suppress when blank, hides them when
     * their processor is missing, has no records or cannot reach a first section. That check
     * builds and caches the subreport processor.
     */
    public boolean isObjectPrinted(ReportObject2 object) throws DataException {
        if (!DataProcessor.isVisible(object, (EvaluationContext)this)) {
            return false;
        }
        if (this.isDuplicateSuppressed(object)) {
            return false;
        }
        if (object instanceof SubreportObject2) {
            SubreportObject2 subreport = (SubreportObject2)object;
            if (subreport.getSubreportFormat().isSuppressBlank()) {
                ReportProcessor processor = this.getSubreport(subreport, true);
                if (processor == null || processor.hasNoRecords()) {
                    return false;
                }
                if (!processor.moveNext()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Applies only in detail sections while isMovable is false. A field with suppress-if-duplicate
     * is hidden when the engine reports its value as a repeat; a printable ReportDocument3 object
     * is hidden only when all its fields repeat, and an empty field set counts as all repeating.
     */
    private boolean isDuplicateSuppressed(ReportObject2 object) throws DataException {
        boolean result = false;
        AbstractSection section = object.getSection();
        if (section == null || !section.isDetailSection()) {
            return false;
        }
        if (this.isMovable()) {
            return false;
        }
        if (object instanceof FieldObject4) {
            FieldProperties2 fp = ((FieldObject4)object).getFieldFormat();
            boolean suppress = fp.isSuppressIfDuplicate();
            ConditionFormula formula = fp.getSuppressIfDuplicateFormula();
            if (!FormatObject.isEmpty(formula)) {
                try {
                    suppress = this.evaluateBoolean(formula, suppress);
                } catch (EvaluationException e) {
                    throw new DataException(e);
                }
            }
            if (suppress) {
                FieldDefinition field = object.getFieldObject();
                if (field != null) {
                    result = this.isDuplicateValue(field);
                }
            }
        } else if (object instanceof ReportDocument3) {
            ReportDocument3 rd = (ReportDocument3)object;
            if (rd.isPrintable()) {
                Set fields = new HashSet();
                rd.collectFields(fields);
                result = true;
                Iterator iterator = fields.iterator();
                while (iterator.hasNext()) {
                    if (!this.isDuplicateValue((FieldDefinition)iterator.next())) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Unprinted objects, lines and boxes count as blank, other non-field objects do not. A field
     * is blank when its value is null, a null string, or whitespace-only text without a top or
     * bottom border; record-selection-id special fields and non-string values are not blank.
     */
    private boolean isBlank(ReportObject2 object) throws DataException {
        if (!this.isObjectPrinted(object)) {
            return true;
        }
        if (object instanceof LineObject) {
            return true;
        }
        if (object instanceof BoxElement) {
            return true;
        }
        try {
            if (!(object instanceof FieldObject4)) {
                return false;
            }
            FieldDefinition field = object.getFieldObject();
            if (field instanceof SpecialField && ((SpecialField)field).getKind() == SpecialFieldKind.RECORD_SELECTION_ID) {
                return false;
            }
            CrystalValue value = this.getFieldValue(field);
            if (value == null) {
                return true;
            }
            if (!(value instanceof StringValue)) {
                return false;
            }
            String string = ((StringValue)value).getString();
            if (string == null) {
                return true;
            }
            if (string.trim().length() != 0) {
                return false;
            }
            LineSpec border = object.getBorderProperties().getBorder();
            if (border.hasTop() || border.hasBottom()) {
                return false;
            }
        } catch (EvaluationException e) {
            throw new DataException(e);
        }
        return true;
    }

    /**
     * Replays to the current position: clearing the position first means rollbackTo cannot treat
     * it as reached or step forward, so the nearest snapshot is restored.
     */
    private void restorePosition() throws DataException {
        DataPosition previous = this.dataPosition;
        this.setDataPosition(DataPosition.NONE);
        Assertions.check(this.seekTo(previous));
    }

    /**
     * Evaluates the section's formula fields against the engine and stores each result; nothing
     * happens at levels that are not printed.
     */
    protected void applyFormulas() throws DataException {
        if (!this.isLevelPrinted()) {
            return;
        }
        AreaState state = this.getAreaState();
        if (state == null) {
            Assertions.check(false);
            throw new DataException(new InvalidPositionException());
        }
        int n = 0;
        for (int count = state.sortFields.size(); n < count; ++n) {
            FormatObject field = (FormatObject)state.sortFields.get(n);
            try {
                FormulaValue value = field.evaluate(this.dataEngine);
                this.dataEngine.setFormulaValue(field, value, null);
            } catch (FormulaEvaluationException e) {
                throw new DataException(e);
            }
        }
    }

    /**
     * Drops everything tied to the current position; area-level results survive.
     */
    protected void clearValueCache() {
        this.valueCache.clear();
        this.cachedGroupPath = null;
        this.cachedGroupName = null;
        this.cachedPath = null;
        this.sectionVisible = false;
    }

    private void clearBoolCache() {
        this.boolCache.clear();
    }

    /**
     * True only when no break is current and the next recorded break is forced and starts exactly
     * here.
     */
    private boolean isAtPageEnd() {
        if (this.currentPageBreak != null) {
            return false;
        }
        if (this.nextPageBreak == null) {
            return false;
        }
        return this.nextPageBreak.isForced() && this.dataPosition.equals(this.nextPageBreak.getStart());
    }

    /**
     * Once set the flag stays set until startNewPage consumes it; otherwise the section's reset
     * flag or formula is read, then the owning area's.
     */
    private void updateResetFlag() throws DataException {
        try {
            if (this.resetPageNumber) {
                return;
            }
            AreaState state = this.getAreaState();
            if (!state.hasSortCond) {
                return;
            }
            AbstractSection area = state.area;
            ReportArea ownerArea = area.getOwner();
            SectionProperties2 format = area.getSectionFormat();
            ConditionFormula formula = format.getResetPageNAfterFormula();
            if (!FormatObject.isEmpty(formula)) {
                this.resetPageNumber = this.evaluateBoolean(formula, format.isResetPageNAfter());
            } else {
                this.resetPageNumber = format.isResetPageNAfter();
            }
            if (!this.resetPageNumber) {
                SectionProperties2 ownerFormat = ownerArea.getFormat();
                ConditionFormula ownerFormula = ownerFormat.getResetPageNAfterFormula();
                if (!FormatObject.isEmpty(ownerFormula)) {
                    this.resetPageNumber = this.evaluateBoolean(ownerFormula, ownerFormat.isResetPageNAfter());
                } else {
                    this.resetPageNumber = ownerFormat.isResetPageNAfter();
                }
            }
        } catch (EvaluationException e) {
            throw new DataException(e);
        }
    }

    private void cacheState(boolean suppressed) throws DataException {
        StateSnapshot currentState = this.createSnapshot(suppressed);
        this.stateStore.add(currentState);
    }

    /**
     * The first snapshot, taken before any engine exists, holds the format states and the parent's
     * print state; later ones hold the engine's options, current print state, format results and
     * the page counters.
     */
    private StateSnapshot createSnapshot(boolean suppressed) throws DataException {
        StateSnapshot result = new StateSnapshot();
        result.setPosition(this.dataPosition);
        result.setPaged(this.lastPaged);
        result.setSuppressed(suppressed);
        if (this.dataEngine == null) {
            Assertions.check(!this.stateStore.hasStates());
            result.setMovable(true);
            try {
                result.setFormats(this.formatStates);
            } catch (GroupProcessingException e) {
                throw new DataException(e);
            }
            result.setPrintState(this.printState);
        } else {
            Assertions.check(this.stateStore.hasStates());
            result.setEngineOptions(this.dataEngine.getEngineOptions());
            result.setPrintState(this.dataEngine.getPrintState(PrintStates.PrintState.Kind.CURRENT));
            if (this.dataEngine.getFormatState() != null) {
                ArrayList records = this.dataEngine.getFormatResults();
                try {
                    result.setRecords(records);
                } catch (GroupProcessingException e2) {
                    throw new DataException(e2);
                }
            }
            result.setMovable(this.canMoveNext);
            result.setPageNumber(this.pageNumber);
            result.setResetPage(this.resetPageNumber);
            result.setSequence(this.sectionNumber);
        }
        return result;
    }

    /**
     * Rebuilds the engine from the snapshot and resets all transient walk state, such as break
     * progress, forced areas and repeated headers, so the walk continues as if it had just reached
     * the snapshot's position.
     */
    protected void restoreTo(StateSnapshot state, boolean resetCounters) throws DataException {
        Assertions.check(!this.dataPosition.equals(state.getPosition()) || this.dataPosition.getRecord() == RecordPosition.END);
        this.resizeSubreports(0);
        this.applyState(state);
        this.setDataPosition(state.getPosition());
        this.lastPaged = state.isPaged();
        if (resetCounters) {
            this.sameCounter = 0;
            this.noChangeCounter = 0;
        }
        // The next break is looked up from the snapshot's page index.
        this.nextPageBreak = this.getPageBreak(this.dataPosition.getPageIndex() + 1);
        this.currentPageBreak = null;
        this.pageNumber = state.getPageNumber();
        this.sectionNumber = state.getSequence();
        this.resetPageNumber = state.isResetPage();
        this.canMoveNext = state.isMovable();
        this.inForcedArea = false;
        this.inSectionFlush = false;
        this.pendingCheck = false;
        this.needsSubreportRun = false;
        this.pendingPageBreak = false;
        this.pageDepth = 0;
        this.pageLimit = 0;
        this.footerPrinted = false;
        this.pageFooterPrinted = false;
        this.dataEngine.setSectionPaged(false);
    }

    /**
     * Creates a new engine, reloads saved format results, initializes it with the snapshot's
     * options (defaults when absent) and print state, rewinds when required, and sets the page
     * number and, when tracked, the run length.
     */
    private void applyState(StateSnapshot state) throws DataException {
        this.dataEngine = new DataEngine(this.dataSource);
        ArrayList records = state.getRecords();
        if (records != null && records.size() != 0) {
            FieldFormatState formatState = new FieldFormatState(this.formatStates);
            try {
                formatState.setResults(records);
            } catch (GroupProcessingException e) {
                throw new DataException(e);
            }
            this.dataEngine.setFormatState(formatState);
        }
        DataEngine.EngineOptions engineOptions = state.getEngineOptions();
        if (engineOptions == null) {
            engineOptions = new DataEngine.EngineOptions();
        }
        PrintStates.PrintState printState = state.getPrintState();
        this.dataEngine.initialize(engineOptions, printState, this.pagingGroup <= this.groupLevelCount, this.pagingGroup, false);
        if (state.needsRewind()) {
            this.dataEngine.rewind();
        }
        this.dataEngine.setPageNumber(state.getPageNumber());
        if (this.tracksTotalPages) {
            int pageCount = this.pageTracker.getPageForIndex(state.getSequence());
            this.dataEngine.setPageIndex(pageCount, state.getPageNumber());
        }
        this.updateDataState((DataPosition)null);
    }

    /**
     * Replaces the array with a new one of the given size, dropping any held processors; a no-op
     * when already empty and asked for 0.
     */
    protected void resizeSubreports(int size) {
        if (this.subreportProcessors.length == 0 && size == 0) {
            return;
        }
        this.subreportProcessors = new DataProcessor[size];
    }

    /**
     * A processor cached for this parent record is moved to its first section and returned when
     * useCache is true; otherwise its print state seeds the new one. Without one, earlier
     * subreports are run for shared variables and the engine's final print state is used. The new
     * processor inherits breaks found for this record, is moved to its first section and has its
     * settings saved.
     */
    private DataProcessor getSubreportProcessor(SubreportObject2 field, boolean useCache) throws DataException {
        DataProcessor cached = this.findCachedProcessor(field);
        PrintStates.PrintState printState = null;
        if (cached != null) {
            cached.moveNext();
            if (useCache) {
                return cached;
            }
            printState = cached.printState;
        }
        if (!this.dataSource.isAttached()) {
            this.dataSource.open(0, false);
        }
        if (printState == null) {
            this.updateSharedVariables(field);
            printState = this.getFinalPrintState();
        }
        SourceDefinition newSource = this.reportSource;
        ReportDocument document = field.getSubreportDocument();
        DataSourceManager2 dataMgr = (DataSourceManager2)document.getDataManager();
        TextObject2 subreportSource;
        // Uncached processors get a source built for the child group path; cached ones use a data
        // source found or created for the subreport context and registered with this data source.
        if (!useCache) {
            SourceDefinition subSource = this.createSubreportSource(field, GroupRequest.CHILD.getGroupPath());
            ReportSource reportSource = subSource.getReportSource();
            if (reportSource != null && dataMgr.parametersChanged(reportSource)) {
                if (LOG.isInfoEnabled()) {
                    LOG.info((Object)"Subreport parameters is changed");
                }
                dataMgr.setReportDocument(subSource);
            }
            subreportSource = subSource.getDataSource();
            newSource = subSource;
        } else {
            SubreportContext context = new SubreportContext(document, null);
            TextObject2.buildSubreportContext(this.reportSource.getReportSource(), this.dataEngine, field, context);
            newSource = this.createSubreportSource(field, null);
            ReportSource reportSource = newSource.getReportSource();
            if (reportSource != null && dataMgr.parametersChanged(reportSource)) {
                if (LOG.isInfoEnabled()) {
                    LOG.info((Object)"SubReport parameters is changed");
                }
                dataMgr.setReportDocument(newSource);
            }
            subreportSource = dataMgr.findOrCreateSource(context, true);
            this.dataSource.addSubreportDataSource((ReportDataSource)subreportSource);
        }
        dataMgr.attachDataSource(subreportSource);
        PositionState state = null;
        if (useCache) {
            state = this.findPositionState(field);
        }
        SavedState savedState = this.findSnapshot(field);
        DataProcessor result = new DataProcessor(newSource, false, this.allowCaching, printState, state, savedState, subreportSource, this.forSaving, this.options);
        result.moveNext();
        this.storeSnapshot(field, result);
        if (useCache) {
            this.cacheProcessor(field, result);
        }
        return result;
    }

    /**
     * Builds the subreport's source with a link context filled from this processor's engine and,
     * for a non-root group path, narrows it using the context's first group sort.
     */
    private SourceDefinition createSubreportSource(SubreportObject2 subreport, GroupPath groupPath) throws DataException {
        ReportDocument document = subreport.getSubreportDocument();
        SubreportContext context = new SubreportContext(document, null);
        TextObject2.buildSubreportContext(this.reportSource.getReportSource(), this.dataEngine, subreport, context);
        SourceDefinition result = SourceDefinition.forDocument(document);
        result.setContext(context);
        if (groupPath != null && groupPath.getGroupLevel() > 0) {
            SortDescriptor dsc = null;
            if (context.getGroupCount() > 0) {
                dsc = context.getGroupAt(0);
            }
            result = SourceDefinition.withPath(result, groupPath, dsc);
        }
        return ((DataSourceManager2)document.getDataManager()).getResolver().resolveSource(result);
    }

    /**
     * Narrows the report source only when the path's level differs from the current context level.
     */
    private SourceDefinition createSourceForPath(GroupPath groupPath) throws DataException {
        SourceDefinition newSource = this.reportSource;
        SubreportContext context = (SubreportContext)this.dataSource.getContext();
        if (groupPath != null && groupPath.getGroupLevel() != context.getGroupLevel()) {
            SortDescriptor dsc = null;
            if (this.dataSource.groupContext.getGroupCount() > 0) {
                dsc = this.dataSource.groupContext.getGroupAt(0);
            }
            newSource = SourceDefinition.withPath(this.reportSource, groupPath, dsc);
        }
        return this.dataSource.getManager().getResolver().resolveSource(newSource);
    }

    /**
     * Cached subreport processor with the parent record it was built for.
     */
    private static class CacheEntry {
        final DataProcessor processor;
        final RecordPosition position;

        CacheEntry(DataProcessor processor, RecordPosition position) {
            this.processor = processor;
            this.position = position;
        }
    }

    /**
     * A hit is moved to the front, so the least recently used entry sits last, where
     * cacheProcessor evicts.
     */
    private DataProcessor findCachedProcessor(SubreportObject2 field) {
        List entries = (List)this.subreportCache.get(field);
        if (entries == null) {
            return null;
        }
        RecordPosition position = this.getDataPosition().getRecord();
        int size = entries.size();
        for (int i = 0; i < size; ++i) {
            CacheEntry entry = (CacheEntry)entries.get(i);
            if (position.equals(entry.position)) {
                if (i != 0) {
                    entries.remove(i);
                    entries.add(0, entry);
                }
                return entry.processor;
            }
        }
        return null;
    }

    private PositionState findPositionState(SubreportObject2 field) {
        List states = (List)this.subreportSnapshots.get(field);
        if (states == null) {
            return null;
        }
        RecordPosition position = this.getDataPosition().getRecord();
        int size = states.size();
        for (int i = 0; i < size; ++i) {
            PositionState state = (PositionState)states.get(i);
            if (position.equals(state.position)) {
                return state;
            }
        }
        return null;
    }

    /**
     * Keeps only the first PositionState per parent record; it holds references to the processor's
     * list and tracker, so breaks added later are seen by the next processor.
     */
    private void storePositionState(SubreportObject2 field, DataProcessor processor) {
        if (this.findPositionState(field) != null) {
            return;
        }
        List states = (List)this.subreportSnapshots.get(field);
        if (states == null) {
            states = new ArrayList();
            this.subreportSnapshots.put(field, states);
        }
        RecordPosition position = this.getDataPosition().getRecord();
        PositionState state = new PositionState();
        state.position = position;
        state.pageBreakList = processor.pageBreaks;
        state.pageTracker = processor.pageTracker;
        states.add(state);
    }

    /**
     * When ten entries are held, the last one is evicted, releasing its data source's cache if it
     * is a CachingDataSource; the new entry goes to the front.
     */
    private void cacheProcessor(SubreportObject2 field, DataProcessor processor) {
        Assertions.check(this.findCachedProcessor(field) == null);
        this.storePositionState(field, processor);
        List entries = (List)this.subreportCache.get(field);
        if (entries == null) {
            entries = new ArrayList();
            this.subreportCache.put(field, entries);
        }
        if (entries.size() >= 10) {
            TextObject2 oldSource = ((CacheEntry)entries.get(entries.size() - 1)).processor.getDataSource();
            if (oldSource instanceof CachingDataSource) {
                ((CachingDataSource)oldSource).getCache().release();
            }
            entries.remove(entries.size() - 1);
        }
        RecordPosition position = this.getDataPosition().getRecord();
        entries.add(0, new CacheEntry(processor, position));
    }

    // Runs the subreports placed before the given one so that shared variables are up to date.
    protected void updateSharedVariables(SubreportObject2 field) throws DataException {
        Assertions.check(this.isDataValid());
        Assertions.check(!this.pendingCheck);
        AreaState state = this.getAreaState();
        int size = state.entries.size();
        for (int i = 0; i < size; ++i) {
            ItemEntry entry = (ItemEntry)state.entries.get(i);
            if (entry.field == field) {
                break;
            }
            // An entry runs when it uses shared variables or the run is saving, the section is
            // visible and the subreport prints.
            if ((entry.isRequired || this.forSaving) && this.isSectionVisible() && this.isObjectPrinted(entry.field)) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug((Object)("# Dataprocessor2:Updating shared variable state: " + this.dataPosition.toString()));
                }
                if (this.subreportProcessors.length == 0) {
                    this.resizeSubreports(state.entries.size());
                }
                Assertions.check(this.subreportProcessors.length == state.entries.size());
                DataProcessor subreport = this.subreportProcessors[i];
                if (subreport == null) {
                    // A canceled engine skips lazy subreports not yet built.
                    if (this.dataEngine.isCanceled() && entry.field.isLazy()) {
                        continue;
                    }
                    subreport = this.getSubreportProcessor(entry.field, true);
                    Assertions.check(subreport != null);
                    this.subreportProcessors[i] = subreport;
                }
                // The subreport runs to its end and its final print state is merged into this
                // engine; this is skipped right after a forced page footer.
                if (!this.pageFooterPrinted) {
                    if (!subreport.isFinished()) {
                        subreport.runToEnd();
                    }
                    Assertions.check(subreport.isFinished());
                    PrintStates.PrintState finalState = subreport.getRootPrintState();
                    if (finalState == null) {
                        Assertions.check(false);
                        throw new DataException(Messages.bundle(), "UnexpectedDataEngineError");
                    }
                    this.applyPrintState(finalState);
                }
            }
        }
    }

    /**
     * Builds runners for the section's collected charts and grids that are visible and printed;
     * the returned runners are not kept here.
     */
    private void runObjectsForSaving() throws DataException {
        Assertions.check(this.isDataValid());
        Assertions.check(!this.pendingCheck);
        Assertions.check(this.forSaving);
        AreaState state = this.getAreaState();
        int size = state.childItems.size();
        for (int i = 0; i < size; ++i) {
            ReportObject2 object = (ReportObject2)state.childItems.get(i);
            if (this.isSectionVisible() && this.isObjectPrinted(object)) {
                this.createFieldRunner(object);
            }
        }
    }

    /**
     * Index n gives pageBreaks[n - 1]; an index past the list gives null.
     */
    private PageBreakEntry getPageBreak(int index) {
        if (index == 0) {
            Assertions.check(false);
            return null;
        }
        if (index > this.pageBreaks.size()) {
            return null;
        }
        return (PageBreakEntry)this.pageBreaks.get(index - 1);
    }

    private PrintStates.PrintState getFinalPrintState() {
        return this.dataEngine.getPrintState(PrintStates.PrintState.Kind.FINAL);
    }

    private void applyPrintState(PrintStates.PrintState state) {
        Assertions.check(state != null);
        this.dataEngine.applyPrintState(state);
    }

    private boolean isFinished() {
        return this.finished;
    }

    /**
     * Seeks to a report-footer position past any record, so the walk continues until
     * finishProcessing; a seek that succeeds is treated as an engine error.
     */
    private void runToEnd() throws DataException {
        if (this.finished) {
            return;
        }
        if (this.seekTo(new DataPosition(2147483646, SectionCode2.REPORT_FOOTER, 0, Integer.MAX_VALUE))) {
            Assertions.check(false);
            throw new DataException(Messages.bundle(), "UnexpectedDataEngineError");
        }
        Assertions.check(this.finished);
    }

    /**
     * Captured on the first finish only.
     */
    private void storeRootPrintState() {
        if (this.rootPrintState != null) {
            Assertions.check(this.finished);
            return;
        }
        this.rootPrintState = this.getFinalPrintState();
    }

    /**
     * When totals are tracked the tracker is marked done; if page counts were unresolved, the
     * first finish also cuts the snapshot store at RecordPosition.END, clears the subreport cache
     * and replays to the current position with the final counts. Returns false so callers see the
     * end.
     */
    private boolean finishProcessing() throws DataException {
        if (this.tracksTotalPages) {
            boolean rerun = this.hasDeferredSections && !this.pageTracker.isDone();
            this.pageTracker.markDone();
            if (rerun) {
                this.stateStore.truncateAfter(RecordPosition.END);
                this.subreportCache.clear();
                this.restorePosition();
            }
        }
        this.storeRootPrintState();
        this.finished = true;
        return false;
    }

    private PrintStates.PrintState getRootPrintState() {
        return this.rootPrintState;
    }

    /**
     * Scanning stops at the first print-time formula whose page count is not resolved.
     */
    protected void initFormulaFlags(SavedState savedState) {
        if (savedState != null) {
            this.tracksTotalPages = savedState.hasSharedVariables;
            this.needsRerun = savedState.printOnly;
            this.hasDeferredSections = savedState.hasDeferredSections;
            return;
        }
        if (this.collection.hasTotalPageCount()) {
            this.tracksTotalPages = true;
        }
        FormulaFieldList formulas = this.collection.getFormulaFields();
        int count = formulas.getCount(false, true);
        for (int i = 0; i < count; ++i) {
            FormatObject formula = formulas.get(i, false, true);
            if (this.collection.containsField(formula) && formula.isPrintTimeFormula()) {
                Assertions.check(formula.usesTotalPageCount());
                if (formula.usesTotalPageCount()) {
                    this.needsRerun = true;
                    if (!formula.isPageCountResolved()) {
                        this.hasDeferredSections = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * When paging the level comes from the manager, using the context's group level + 1 for a
     * group-path source and -1 otherwise. A saving run raises it to the deepest start level of an
     * open area that has subreports or child items.
     */
    protected void initPagingGroup(SavedState savedState) {
        if (savedState != null) {
            this.pagingGroup = savedState.formatSequence;
            return;
        }
        DataSourceManager2 dataMgr = this.dataSource.getManager();
        if (this.options.paging) {
            this.pagingGroup = dataMgr.getFormatLevel(this.dataSource.hasGroupPath() ? ((SubreportContext)this.dataSource.getContext()).getGroupLevel() + 1 : -1);
        } else {
            this.pagingGroup = this.groupLevelCount + 1;
        }
        if (this.forSaving) {
            Collection states = this.stateMap.values();
            for (AreaState state : (Collection<AreaState>)states) {
                if (!state.isClosed && state.startLevel > this.pagingGroup && (state.entries.size() > 0 || state.childItems.size() > 0)) {
                    this.pagingGroup = state.startLevel;
                }
            }
        }
    }

    private void initFormatStates(SavedState savedState) {
        if (savedState != null) {
            this.formatStates = savedState.reportObjects;
            return;
        }
        Assertions.check(this.formatStates == null);
        this.formatStates = this.dataSource.getManager().getSortOrdersFor(this.dataSource);
    }

    /**
     * createSnapshot expects the store to be empty here, because no engine exists yet.
     */
    private void initialize() throws DataException {
        this.setDataPosition(DataPosition.START);
        this.cacheState(false);
        if (LOG.isDebugEnabled()) {
            LOG.debug((Object)("# Caching initial print state: " + this.dataPosition.toString()));
        }
    }

    /**
     * False for non-primary reports and for a break that ends at the report header.
     */
    private boolean printsPageAreas() {
        if (this.isPrimary) {
            if (this.currentPageBreak != null && this.currentPageBreak.getEnd().isReportHeader()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * If this processor's source is narrowed deeper than the object's group level, a child
     * processor for that level is built and sought to this position first.
     */
    public GroupedObjectProcessor getGroupedObjectProcessor(GroupedObject object, int recordNumber) throws DataException {
        int groupLevel = object.getGroupLevel();
        Assertions.check(this.dataPosition.isGroupSection() && this.dataPosition.getSection().getGroupNumber() + 1 == groupLevel || this.dataPosition.isReportLevel() && groupLevel == 0);
        DataProcessor processor = this;
        SubreportContext context = (SubreportContext)this.dataSource.getContext();
        if (context.getGroupLevel() > groupLevel) {
            GroupPath levelGroupPath = context.getGroupPath().getLevelGroupPath(groupLevel);
            processor = (DataProcessor)this.getChildProcessor(new GroupRequest(levelGroupPath));
            processor.seekTo(this.getDataPosition());
        }
        return processor.createGroupedObjectProcessor(object, recordNumber, groupLevel);
    }

    /**
     * Finds the object's group from the absolute record number, for example record 130 with offset
     * 100 gives relative record 30, starts at that group's header unless already at a header, and
     * hands the nearest snapshot, page state and a read-only view of the area states to the new
     * processor, which stops at startRecord plus the group's count.
     */
    private GroupedObjectProcessor createGroupedObjectProcessor(GroupedObject object, int recordNumber, int groupLevel) throws DataException {
        int relativeRecord = recordNumber - this.dataSource.getRecordOffset();
        GroupInfo info = this.dataSource.getGroupInfoAt(groupLevel, relativeRecord);
        int startRecord = relativeRecord;
        DataPosition position = this.dataPosition;
        if (!this.dataPosition.isReportHeader() && !this.dataPosition.isGroupHeader()) {
            startRecord = info.getStartIndex(true);
            SectionCode2 code = this.createSectionCode(groupLevel, true, 0);
            position = new DataPosition(new RecordPosition(startRecord, code, 0), 1);
        }
        StateSnapshot snapshot = this.stateStore.getNearest(position);
        int endRecord = startRecord + info.getCount();
        PositionState positionState = new PositionState();
        positionState.position = this.getDataPosition().getRecord();
        positionState.pageBreakList = this.pageBreaks;
        positionState.pageTracker = this.pageTracker;
        SavedState savedState = this.findSnapshot(object);
        if (this.instanceFactory == null) {
            this.instanceFactory = new InstanceFactory();
        }
        GroupedObjectDataProcessor processor = this.instanceFactory.create(this.reportSource, null, this.canPaginate, object, positionState, Collections.unmodifiableMap(this.stateMap), savedState, this);
        this.storeSnapshot(object, processor);
        processor.initialize(snapshot, position, this.pagingGroup, endRecord);
        return processor;
    }

    /**
     * Creates the map on first use; storeSnapshot relies on a prior call because it does not
     * create it.
     */
    private SavedState findSnapshot(Object key) {
        if (this.savedStates == null) {
            this.savedStates = new HashMap();
        }
        return (SavedState)this.savedStates.get(key);
    }

    private void storeSnapshot(Object key, DataProcessor processor) {
        if (this.savedStates.get(key) == null) {
            SavedState savedState = new SavedState(processor);
            this.savedStates.put(key, savedState);
        }
    }

    public boolean isTruncated() {
        return this.dataEngine.isTruncated();
    }

    /**
     * Adds the break only when the list does not extend past pageIndex, so repeated calls for one
     * page add it once; with 3 entries and pageIndex 3 it becomes entry 4. pageIndex 0 is ignored.
     */
    public void ensurePageBreak(PageBreakSpan pbs, int pageIndex) throws DataException {
        if (pageIndex == 0) {
            return;
        }
        Assertions.check(this.pageBreaks.size() >= pageIndex);
        if (this.pageBreaks.size() <= pageIndex) {
            this.addPageBreak(pbs);
        }
    }

    public void buildGroupTree(GroupTreeBuilder builder, GroupPath groupPath, int start, int count, int[] levels) throws GroupTreeException {
        this.dataSource.buildGroupTree(builder, groupPath, start, count, levels);
    }

    public GroupInfo getGroupInfo(GroupPath groupPath) throws DataException {
        return this.dataSource.getGroupInfo(groupPath);
    }

    public GroupInfo getGroupInfo(int level, int start, int count) throws DataException {
        return this.dataSource.getGroupInfo(level, start, count);
    }

    /**
     * Builds a saving processor with default options, pagination requested and no inherited state.
     */
    static DataProcessor createRootProcessor(SourceDefinition source) throws DataException {
        ProcessorOptions options = new ProcessorOptions();
        return new DataProcessor(source, true, true, null, null, null, null, true, options);
    }

    void checkFinished() throws DataException {
        this.runToEnd();
    }

    static {
        DataProcessor.LOG = Logger.getLogger("com.jalrolor.reports.E.XA");
    }
}
