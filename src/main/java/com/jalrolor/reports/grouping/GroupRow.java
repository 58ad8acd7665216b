/*
 * A group row of one grouping level. It holds a primary and a secondary key, a totaller, and a
 * half-open record range from startRecord up to endRecord. It also overrides GroupLevel's start
 * record with its own. Rows are ordered by primary key and then by secondary key, through
 * compareKey here and through the package's comparators, which call the static compareValues.
 * SortInfo holds a row's place while a level is sorted, and subclasses report their kind through
 * isMerged and isOthersGroup.
 */
package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumericValue;
import com.jalrolor.reports.commands.EvaluationContext;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.data.collections.RowList;
import com.jalrolor.reports.data.records.ReportRecord;
import java.util.ArrayList;

public class GroupRow extends GroupLevel {
    /**
     * Where a row stands while the rows of a level are sorted: its original and output index,
     * its parent row and group keys, and the rows sorted under it.
     */
    public static class SortInfo {
        public int originalIndex;
        public int outputIndex;
        public GroupRow parentRow;
        public CrystalValue groupKey;
        public CrystalValue parentKey;
        /**
         * The field is final, so the list is never replaced, only filled. It is a raw list, and
         * GroupRow casts are left to the callers.
         */
        public final java.util.List childRows = new ArrayList();

        /**
         * Each call gives a fresh SortInfo with zero indexes, null row and keys, and an empty
         * child list.
         */
        public static SortInfo create() {
            return new SortInfo();
        }
    }

    /**
     * Leaves both keys and the totaller null and the record range and group number at zero; the
     * state is filled in through the setters and updateKey.
     */
    protected GroupRow() {
    }

    private CrystalValue key;
    private CrystalValue secondaryKey;
    /**
     * GroupSplit passes its totaller here with both keys null, and setTotaller can replace it
     * later.
     */
    private GroupTotaller groupTotaller;
    /**
     * Exclusive end of the row's records; getRecordCount subtracts startRecord from it.
     */
    private int endRecord;
    private int startRecord;
    private int groupNumber;

    /**
     * Public and null until a caller assigns it, for example a SortInfo.create result.
     */
    public SortInfo sortInfo;

    public GroupRow(CrystalValue key, CrystalValue secondaryKey, GroupTotaller groupTotaller) {
        this.key = key;
        this.secondaryKey = secondaryKey;
        this.groupTotaller = groupTotaller;
    }

    /**
     * Passes no comparator. RowOrder uses this form, while PageInfo and RowSetFactory pass their
     * own comparator through the overload below.
     */
    static int compareValues(CrystalValue v1, CrystalValue v2) {
        return CrystalValue.compare(v1, v2, null);
    }

    static int compareValues(CrystalValue v1, CrystalValue v2, java.util.Comparator comparator) {
        return CrystalValue.compare(v1, v2, comparator);
    }

    public void addRecord(EvaluationContext evalContext, RowSink output) {
    }

    public void appendTo(RowList rows, int value, boolean hasSummarySort) {
    }

    public void applySummarySort(ArrayList summarySortIndices) {
    }

    /**
     * The primary key decides unless the two compare equal. For example, keys (A, 2) against (A,
     * 5) give 0 on A, so the result is whatever compareValues gives for 2 against 5. The row's own
     * key is the left operand, so a negative result means the row sorts before the given values.
     */
    public int compareKey(CrystalValue primarySortValue, CrystalValue secondarySortValue) {
        int c = compareValues(this.key, primarySortValue);
        return c != 0 ? c : compareValues(this.secondaryKey, secondarySortValue);
    }

    public void complete(RowSink output, boolean flag) {
    }

    public void evaluateParentKey(EvaluationContext evalContext) {
    }

    public GroupLevel findGroup(int findLevel, int groupNumber, int[] index) {
        return null;
    }

    public GroupLevel findGroupByPath(GroupPath path) {
        return null;
    }

    public void finishLastRow(RowSink output) {
    }

    public void flush(RowSink output) {
    }

    public CrystalValue getKey() {
        return this.key;
    }

    /**
     * The grouping SortInfo comparator reads this to match a row against an Integer group number.
     */
    public int getGroupNumber() {
        return this.groupNumber;
    }

    /**
     * The range is half-open: with startRecord 10 and endRecord 15 this gives 5, covering records
     * 10 to 14. The result goes negative if the end is set below the start.
     */
    public int getRecordCount() {
        return this.endRecord - this.startRecord;
    }

    public CrystalValue getSecondaryKey() {
        return this.secondaryKey;
    }

    /**
     * Overrides GroupLevel, whose version returns 0, with the value given to setStartRecord.
     */
    public int getStartRecord() {
        return this.startRecord;
    }

    /**
     * False here; MergedGroupRow overrides it to return true.
     */
    public boolean isMerged() {
        return false;
    }

    /**
     * False here; GroupSplit, the row that collects what top N or a percentage leaves out,
     * overrides it to return true.
     */
    public boolean isOthersGroup() {
        return false;
    }

    public void processRange(ReportRecord rec1, ReportRecord rec2) {
    }

    public void processRows(ReportRecord rec, RowSink output) {
    }

    public void processSorted(ReportRecord rec, RowSink output) {
    }

    public void resort() {
    }

    /**
     * Pass the index just past the row's last record, since getRecordCount treats this end as
     * exclusive.
     */
    public void setEndRecord(int groupStart) {
        this.endRecord = groupStart;
    }

    public void setStartRecord(int groupStart) {
        this.startRecord = groupStart;
    }

    public void setTotaller(GroupTotaller groupTotaller) {
        this.groupTotaller = groupTotaller;
    }

    /**
     * Only the primary key is replaced; the secondary key and record range stay. A row already
     * placed in a key order may therefore sit out of order until the level is sorted again.
     */
    public void updateKey(CrystalValue primarySortValue) {
        this.key = primarySortValue;
    }

    public void visitAll(RowVisitor visitor) {
    }
}
