/*
 * Sorts the records of one grouping level into rows kept in a sorted RowList, each GroupRow
 * holding a key pair and passing records on to its own child levels, so totallers and rows form a
 * tree linked through parent GroupLevel references. addRecord either binary-searches the list or,
 * when records arrive already ordered, compares only against the last row and finishes it once a
 * new key appears. Once collection ends, processSorted and finish apply top-N, tie or top-percent
 * selection, gathering excluded rows into one GroupSplit row, and then merge rows or write them to
 * a RowSink. resort rebuilds a parent/child order from row keys for hierarchical groups. The
 * shared ReportContext receives this level as its current level before each new row is inserted.
 */
package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.jalrolor.reports.commands.EvaluationContext;
import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.data.collections.RowList;
import com.jalrolor.reports.data.common.Assertions;
import com.jalrolor.reports.data.comparison.ValueComparator;
import com.jalrolor.reports.data.records.ReportRecord;
import com.jalrolor.reports.processing.GroupProcessingException;
import com.jalrolor.reports.groups.GroupSubtotalInfo;
import com.jalrolor.reports.groups.ReportGroups;
import com.jalrolor.reports.groups.SummaryBase;
import com.jalrolor.reports.engine.sorting.SortField2;
import com.jalrolor.reports.processing.sorting.SortFieldSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.log4j.Logger;

class GroupTotaller
    implements GroupNode
{

    /**
     * Only the two keys and this totaller as owner are given to the new row; the groupName
     * argument is not stored by this method.
     */
    GroupRow createRow(CrystalValue key, CrystalValue secondaryKey, CrystalValue groupName)
    {
        return new GroupRow(key, secondaryKey, this);
    }

    public ReportContext getContext()
    {
        return context;
    }

    public ReportGroups getOptions()
    {
        return context.getReportGroups();
    }

    public SummaryBase getGroup()
    {
        return group;
    }

    public int getLevel()
    {
        return group.getLevel();
    }

    public SortFieldSet getFields()
    {
        return context.getSortFields();
    }

    GroupLevel getParent()
    {
        return parent;
    }

    int getRowCount()
    {
        return rows.size();
    }

    /**
     * Uses the list's sorted lookup, so the result depends on the rows still being in their sort
     * order.
     */
    int indexOf(GroupLevel row)
    {
        return rows.indexOfSorted(row);
    }

    GroupRow getRow(int index)
    {
        return rows.get(index);
    }

    /**
     * Binary-searches this level's rows for the group number using the sort-info comparator and
     * returns null on a miss. When an index array is supplied, the row position is stored at slot
     * level-1 (level 0 stores nothing), then the search recurses into the row until findLevel is
     * reached. Example: at level 2, a match at row 5 sets index[1]=5 before descending.
     */
    public GroupLevel findGroup(int findLevel, int groupNumber, int index[])
    {
        Integer groupKey = new Integer(groupNumber);
        int rowIndex = rows.binarySearch(groupKey, getOptions().getSortInfo());
        if (rowIndex == -1)
            return null;
        int thisLevel = getLevel();
        if (index != null && thisLevel != 0)
            index[thisLevel - 1] = rowIndex;
        GroupRow row = getRow(rowIndex);
        if (findLevel == thisLevel)
            return row;
        else
            return row.findGroup(findLevel, groupNumber, index);
    }

    /**
     * The path supplies a positional index for each level rather than a key; a position past the
     * end of the list returns null, otherwise the search stops at the path's own level or descends
     * into the chosen row.
     */
    public GroupLevel findGroupByPath(GroupPath path)
    {
        int level = getGroup().getLevel();
        int index = path.getGroupIndex(level);
        if (index >= rows.size())
            return null;
        GroupRow row = getRow(index);
        if (path.getGroupLevel() == level)
            return row;
        else
            return row.findGroupByPath(path);
    }

    public void addRecord(EvaluationContext evalContext, RowSink output)
        throws GroupProcessingException
    {
        ReportGroups options = getOptions();
        group.hasSecondaryCondition();
        getLevel();
        // In re-sorting mode records arrive in key order, so a new key can only follow the last
        // row, and the branch below never searches the whole list.
        boolean isReSortingMode = group.needsSort(getContext().getSortState());
        CrystalValue secondarySortValue = null;
        StringValue groupName = null;
        CrystalValue key;
        try
        {
            key = evalContext.evaluate(group.getPrimaryCondition());
            // The secondary condition is evaluated only when the primary value is numeric and its
            // integer value is 2; in every other case secondarySortValue stays null.
            if (group.hasSecondaryCondition() && group.isOrderedByFormula())
            {
                Assertions.check(key.getValueType().isNumber());
                int iFlag = ((NumericValue)key).getInt();
                if (iFlag == 2)
                    secondarySortValue = evalContext.evaluate(group.getSecondaryCondition());
            }
            if (group.getGroupNameField() != null)
                groupName = evaluateGroupName(evalContext);
        }
        catch(EvaluationException ee)
        {
            // Evaluation failures are wrapped so callers see a single exception type from record
            // processing.
            throw new GroupProcessingException(ee);
        }
        CrystalValue primarySortValue = key;
        int nRows = getRowCount();
        GroupRow grpRow = null;
        int rowIndex = 0;
        // Normal mode: the totals factory builds a search key and comparator, and a miss (-1) is
        // turned into the insertion point so a new row keeps the list sorted.
        if (!isReSortingMode)
        {
            RowSetFactory factory = options.getTotalsInfo();
            RowSetFactory.Key factoryKey = factory.createKey(key, secondarySortValue);
            rowIndex = rows.binarySearch(factoryKey, factory);
            if (rowIndex == -1)
                rowIndex = rows.getInsertionPoint();
            else
            if (rowIndex != -1)
                grpRow = getRow(rowIndex);
        } else
        if (nRows > 0)
        {
            GroupRow lastRow = getRow(nRows - 1);
            // A different key means the last row will receive no more records, so the new row goes
            // at the end and the old last row is finished first, but only when there is output or
            // a totals/subtotals flag to serve.
            if (lastRow.compareKey(primarySortValue, secondarySortValue) != 0)
            {
                rowIndex = nRows;
                if (output != null || options.hasTotalsFlag() || options.hasSubTotalsFlag())
                    finishLastRow(output);
            } else
            {
                rowIndex = nRows - 1;
                grpRow = lastRow;
                // Same key as the last row: the record joins that row, whose stored key may be
                // refreshed with the latest value.
                if (group.isKeyUpdatedOnMatch())
                    lastRow.updateKey(primarySortValue);
            }
        }
        // grpRow is still null after a search miss, a key change, or an empty list in re-sorting
        // mode (rowIndex stays 0), so the row is created and inserted before the record reaches
        // it.
        if (grpRow == null)
        {
            grpRow = createRow(primarySortValue, secondarySortValue, groupName);
            try
            {
                insertRow(grpRow, evalContext, rowIndex);
            }
            catch(EvaluationException ee)
            {
                throw new GroupProcessingException(ee);
            }
        }
        // Every record ends up in exactly one row of this level, which forwards it to deeper
        // levels.
        grpRow.addRecord(evalContext, output);
    }

    /**
     * Builds a debug line from the primary and, if non-null, secondary values; any exception is
     * logged rather than thrown, so logging never stops processing.
     */
    void logRecord(EvaluationContext evalContext)
    {
        try
        {
            CrystalValue sortValue = evalContext.evaluate(group.getPrimaryCondition());
            CrystalValue secondarySortValue = evalContext.evaluate(group.getSecondaryCondition());
            String msg = "Totaller updating with record.  {" + (sortValue == null ? "null" : sortValue.toString());
            msg = msg + (secondarySortValue == null ? "" : ", " + secondarySortValue.toString());
            msg = msg + "}";
            getOptions().getLogger().debug(msg);
            return;
        }
        catch(Exception ex)
        {
            log.error("[JLin]", ex);
        }
    }

    /**
     * Sets this level as the context's current level first, so the parent-key evaluation below
     * runs at the right level.
     */
    private void insertRow(GroupRow groupRow, EvaluationContext evalContext, int iRow)
        throws EvaluationException
    {
        syncLevel();
        boolean isReSortingMode = group.needsSort(getContext().getSortState());
        // In re-sorting mode each new row's record range begins where the last peer's ends (start
        // plus count), or at the parent's start for the first row; start equal to end means an
        // empty range. Example: last peer start 10, count 4 gives start and end 14.
        if (isReSortingMode)
        {
            int groupStart = 0;
            int nPeers = getRowCount();
            int lastRowEnd = 0;
            if (nPeers > 0)
            {
                GroupRow previousPeer = getRow(nPeers - 1);
                lastRowEnd = previousPeer.getStartRecord() + previousPeer.getRecordCount();
            } else
            {
                Assertions.check(parent != null);
                lastRowEnd = parent.getStartRecord();
            }
            groupStart = lastRowEnd;
            groupRow.setStartRecord(groupStart);
            groupRow.setEndRecord(groupStart);
        }
        // The parent key is evaluated while evalContext still holds the record that created the
        // row.
        if (group.isHierarchical())
            groupRow.evaluateParentKey(evalContext);
        rows.insertAt(iRow, groupRow);
    }

    /**
     * This implementation yields null, so rows get no group name unless a subclass overrides this
     * hook.
     */
    protected StringValue evaluateGroupName(EvaluationContext evalContext)
        throws GroupProcessingException
    {
        return null;
    }

    /**
     * Called before a row is inserted so evaluation sees this totaller's level as current.
     */
    protected void syncLevel()
    {
        context.setCurrentLevel(getLevel());
    }

    public void processRows(ReportRecord rec, RowSink output)
        throws GroupProcessingException
    {
        int n = rows.size();
        for (int i = 0; i < n; i++)
            getRow(i).processRows(rec, output);

    }

    /**
     * A trailing others row is removed before the loop when the group discards others, so it never
     * receives the range and the loop count reflects the shorter list.
     */
    public void processRange(ReportRecord rec1, ReportRecord rec2)
        throws GroupProcessingException
    {
        int nRows = getRowCount();
        if (getRow(nRows - 1).isOthersGroup() && group.isDiscardOthers())
            rows.remove(nRows - 1);
        int n = rows.size();
        for (int i = 0; i < n; i++)
            getRow(i).processRange(rec1, rec2);

    }

    /**
     * Only the last row can still be open in ordered input, so finishing it is enough; an empty
     * list is a no-op.
     */
    public void finishLastRow(RowSink output)
        throws GroupProcessingException
    {
        int nRows = rows.size();
        if (nRows == 0)
        {
            return;
        } else
        {
            GroupRow row = getRow(nRows - 1);
            row.finishLastRow(output);
            return;
        }
    }

    /**
     * Child levels are processed first so their summaries are final before this level ranks its
     * own rows; rows are completed only after top-N selection has fixed the list.
     */
    public void processSorted(ReportRecord rec, RowSink output)
        throws GroupProcessingException
    {
        int n = rows.size();
        for (int i = 0; i < n; i++)
            getRow(i).processSorted(rec, output);

        if (getOptions().isDebugEnabled() && getLevel() == 1)
            getContext().dumpRows(null, "Before group sorting level 1");
        applyTopN(output);
        if (getOptions().isDebugEnabled() && getLevel() == 1)
            getContext().dumpRows(null, "After group sorting level 1");
        n = rows.size();
        for (int i = 0; i < n; i++)
            getRow(i).complete(output, false);

    }

    // Keeps the top N (or top percent) rows and moves the rest into a single split row.
    private void applyTopN(RowSink output)
        throws GroupProcessingException
    {
        if (!group.isTopN())
            return;
        ReportGroups options = getOptions();
        boolean isTopPercent = group.hasTopPercentage();
        group.getTopPercentage();
        boolean showTies = group.hasTopNTies();
        int nRows = getRowCount();
        int topN = group.getTopNCount();
        // When there is no limit, the limit exceeds the row count, or ties or percentages are
        // wanted, every row is kept in the ranking pass and the later extract step decides the
        // cut. Example: 10 rows with top 3 keeps 3; with ties all 10 stay sorted for extractRest.
        if (topN == 0 || topN >= nRows || showTies || isTopPercent)
            topN = nRows;
        GroupSplit groupSplitter = new GroupSplit(this);
        boolean isModified = false;
        SummaryField2 summaryField = null;
        int nMissingValues = 0;
        double sum = 0.0D;
        // Starts high so the first summary value found lowers it.
        double minValue = 0x7fffffff;
        if (isTopPercent)
        {
            Assertions.check(group.getSubtotalCount() == 1);
            summaryField = (SummaryField2)group.getSubtotal(0).getField();
            Assertions.check(summaryField.isNumeric());
        }
        RowOrder order = options.getExtraInfo();
        RowList sortedRows = new RowList(order);
        sortedRows.reserve(topN + 1);
        // Each row's slot in the old list is cleared as the row moves to sortedRows or the
        // splitter, so a row is held by only one list.
        for (int i = 0; i < nRows; i++)
        {
            GroupRow row = getRow(i);
            rows.replace(i, null);
            GroupRow toDiscard = null;
            // Rank is found in the RowOrder from the extra info; a rank at or past topN goes
            // straight to the splitter, and inserting a better row pushes the row at position topN
            // out. Example: topN=2, sorted [A,B], new C ranks first gives [C,A,B] and B is
            // discarded.
            int insertAt = sortedRows.indexOfSorted(row);
            if (insertAt == -1)
                insertAt = sortedRows.getInsertionPoint();
            if (insertAt < topN)
            {
                sortedRows.insertAt(insertAt, row);
                if (sortedRows.size() > topN)
                {
                    toDiscard = sortedRows.get(topN);
                    sortedRows.remove(topN);
                }
                // Sum and minimum are gathered only for kept rows; in percent mode that is every
                // row, and rows lacking a value are counted separately.
                if (isTopPercent)
                {
                    NumericValue summaryValue = row.getSummaryValue(summaryField);
                    if (summaryValue != null)
                    {
                        double d = summaryValue.getDouble();
                        sum += d;
                        if (d < minValue)
                            minValue = d;
                    } else
                    {
                        nMissingValues++;
                    }
                }
            } else
            {
                toDiscard = row;
            }
            if (toDiscard != null)
            {
                isModified = true;
                groupSplitter.ensureRowCapacity(nRows - topN);
                groupSplitter.addRow(toDiscard);
            }
        }

        // Percent and tie selection cut sortedRows after ranking and report whether rows were
        // moved.
        if (isTopPercent)
            isModified = extractPercent(sortedRows, groupSplitter, sum, minValue, nMissingValues);
        else
        if (showTies)
            isModified = extractRest(sortedRows, groupSplitter);
        if (isModified)
        {
            // The splitter is flushed without output when output is deferred, then appended as the
            // last row, and the ranked list replaces the old one.
            groupSplitter.flush(options.isOutputDeferred() ? null : output);
            sortedRows.add(groupSplitter);
        }
        rows = sortedRows;
    }

    /**
     * If the last row is the split from an earlier top-N pass, it is removed and its rows merged
     * back so top-N can run again over the full set.
     */
    void finish(RowSink output)
        throws GroupProcessingException
    {
        ReportGroups options = getOptions();
        int groupRowIndex = getRowCount() - 1;
        if (getRow(groupRowIndex).isOthersGroup())
        {
            GroupSplit splitRow = (GroupSplit)getRow(groupRowIndex);
            rows.remove(groupRowIndex);
            mergeRows(splitRow.getRows(), rows);
        }
        // Rows are flushed only when summaries exist at a level deeper than this one.
        if (options.getLastSummaryLevel() > getLevel())
        {
            int n = rows.size();
            for (int i = 0; i < n; i++)
                getRow(i).flush(output);

        }
        if (group.isTopN())
            applyTopN(output);
        // Rows are written only when an output is given and this level is within the last output
        // level; a discarded others row is skipped.
        if (output != null && options.getLastLevel() >= getLevel())
        {
            int n = rows.size();
            for (int i = 0; i < n; i++)
            {
                GroupRow row = getRow(i);
                if (row.isOthersGroup() && group.isDiscardOthers())
                    continue;
                output.write(row);
            }

        }
    }

    /**
     * Merging a totaller into itself is rejected; the other totaller's rows are added to this one
     * by key.
     */
    void mergeFrom(GroupTotaller totaller)
        throws GroupProcessingException
    {
        Assertions.check(totaller != this);
        mergeRows(totaller.rows, rows);
    }

    void mergeRows(RowList mergeFrom, RowList mergeTo)
        throws GroupProcessingException
    {
        // Capacity for the worst case, where no incoming row matches an existing key.
        mergeTo.reserve(mergeTo.size() + mergeFrom.size());
        int addCount = mergeFrom.size();
        for (int i = 0; i < addCount; i++)
        {
            GroupRow row = mergeFrom.get(i);
            addRow(row, mergeTo);
        }

    }

    void addRow(GroupRow row, RowList mergeTo)
        throws GroupProcessingException
    {
        Assertions.check(row != null);
        // Rows are matched with the page-info comparator; a miss inserts the row at its sorted
        // place and makes this totaller its owner.
        int mergeAt = mergeTo.binarySearch(row, getOptions().getPageInfo());
        if (mergeAt == -1)
        {
            mergeAt = mergeTo.getInsertionPoint();
            row.setTotaller(this);
            mergeTo.insertAt(mergeAt, row);
            return;
        }
        GroupRow myRow = mergeTo.get(mergeAt);
        MergedGroupRow mergedRow = null;
        // On the first match the existing row is wrapped in a MergedGroupRow with the same keys
        // and replaced in the list; later matches reuse that wrapper, and the incoming row is
        // merged either way.
        if (!myRow.isMerged())
        {
            Assertions.check(!row.isOthersGroup());
            mergedRow = new MergedGroupRow(myRow.getKey(), myRow.getSecondaryKey(), this);
            mergedRow.merge(myRow);
            mergeTo.replace(mergeAt, mergedRow);
        } else
        {
            Assertions.check(myRow instanceof MergedGroupRow);
            mergedRow = (MergedGroupRow)myRow;
        }
        mergedRow.merge(row);
    }

    private boolean extractRest(RowList sortedRows, GroupSplit groupSplitter)
        throws GroupProcessingException
    {
        Assertions.check(group.hasTopNTies());
        Assertions.check(!group.hasTopPercentage());
        boolean isModified = false;
        int topN = group.getTopNCount();
        // Works on the already ranked list; with no limit or too few rows nothing is cut, and the
        // early return happens before tie checking is enabled.
        int nRows = sortedRows.size();
        if (topN == 0 || topN >= nRows)
            return isModified;
        ReportGroups options = getOptions();
        RowOrder order = options.getExtraInfo();
        order.setTieCheck(true);
        GroupRow previousRow = sortedRows.get(topN - 1);
        int lastTopRowIndex;
        // Walks past the limit while each row ties with the one before it; lastTopRowIndex ends as
        // the last kept row. Example: topN=3, 5 rows, row 3 ties row 2 but row 4 does not: the
        // loop stops at 4, steps back to 3, and one row is moved. If every row ties, the index
        // ends at nRows and nothing moves.
        for (lastTopRowIndex = topN; lastTopRowIndex < nRows; lastTopRowIndex++)
        {
            GroupRow nextRow = sortedRows.get(lastTopRowIndex);
            boolean tie = order.compare(nextRow, previousRow) == 0;
            if (!tie)
            {
                lastTopRowIndex--;
                break;
            }
            previousRow = nextRow;
        }

        if (lastTopRowIndex + 1 < nRows)
        {
            Assertions.check(groupSplitter != null);
            groupSplitter.ensureRowCapacity(nRows - lastTopRowIndex);
            isModified = true;
            for (int i = lastTopRowIndex + 1; i < nRows; i++)
                groupSplitter.addRow(sortedRows.get(i));

            sortedRows.truncate(lastTopRowIndex + 1);
        }
        // Tie checking is switched off again so later uses of the shared order compare normally.
        order.setTieCheck(false);
        return isModified;
    }

    private boolean extractPercent(RowList sortedRows, GroupSplit groupSplitter, double sum, double minValue, int nMissingValues)
        throws GroupProcessingException
    {
        Assertions.check(group.hasTopPercentage());
        double percentagePoint = group.getTopPercentage();
        boolean isModified = false;
        NumericValue numericValue = null;
        double runningTotal = 0.0D;
        double currentValue = 0.0D;
        // A zero percentage leaves the list unchanged.
        if (percentagePoint != 0.0D)
        {
            int nRows = sortedRows.size();
            if (minValue < 0.0D)
            {
                // Shift all values so the smallest one counts as zero.
                int nPositiveValues = nRows - nMissingValues;
                // Each row with a value is counted as value minus the minimum. Example: values 5,
                // -1, -4 give min -4, sum 0, shifted sum 12, shifted values 9, 3, 0.
                sum -= minValue * (double)nPositiveValues;
            }
            // A zero total would make the percentage undefined, so nothing is cut.
            if (sum == 0.0D)
                return false;
            Assertions.check(group.getSubtotalCount() == 1);
            SummaryField2 summaryField = (SummaryField2)group.getSubtotal(0).getField();
            Assertions.check(summaryField.isNumeric());
            int i;
            // Rows are kept until the running total reaches the percentage; i is advanced on break
            // so it counts kept rows. Continuing the example at 50 percent: 9/12 is 75 percent
            // after the first row, so i becomes 1. If the threshold is never reached, i ends at
            // nRows and nothing is cut.
            for (i = 0; i < nRows; i++)
            {
                GroupLevel candidate = (GroupLevel)sortedRows.get(i);
                numericValue = candidate.getSummaryValue(summaryField);
                if (numericValue != null)
                {
                    currentValue = numericValue.getDouble();
                    runningTotal += minValue >= 0.0D ? currentValue : currentValue - minValue;
                    if (runningTotal / sum * 100D >= percentagePoint)
                    {
                        i++;
                        break;
                    }
                }
            }

            // With ties, kept rows extend while the following rows have the same value as the last
            // counted row; a missing value ends the run.
            if (group.hasTopNTies())
            {
                for (; i < nRows; i++)
                {
                    GroupLevel tiedRow = (GroupLevel)sortedRows.get(i);
                    numericValue = tiedRow.getSummaryValue(summaryField);
                    if (numericValue == null || numericValue.getDouble() != currentValue)
                        break;
                }

            }
            // All rows from i onward move to the splitter and the ranked list is cut to i rows.
            if (i < nRows)
            {
                Assertions.check(groupSplitter != null);
                groupSplitter.ensureRowCapacity(nRows - i);
                isModified = true;
                for (int k = i; k < nRows; k++)
                    groupSplitter.addRow(sortedRows.get(k));

                sortedRows.truncate(i);
            }
        }
        return isModified;
    }


    /**
     * Rows start empty; parent supplies the start record for the first row in re-sorting mode.
     */
    GroupTotaller(ReportContext context, GroupSubtotalInfo group, GroupLevel parent)
    {
        this.context = context;
        this.group = group;
        this.parent = parent;
    }

    public void visitAll(RowVisitor visitor)
        throws GroupProcessingException
    {
        int n = rows.size();
        for (int i = 0; i < n; i++)
            getRow(i).visitAll(visitor);

    }

    // Rebuilds the row order as a parent/child hierarchy when the group is hierarchical.
    public void resort()
        throws GroupProcessingException
    {
        // Child levels are resorted first, so each row's children are already in order before this
        // level is rebuilt.
        int nRows = getRowCount();
        for (int i = 0; i < nRows; i++)
            getRow(i).resort();

        // Only hierarchical groups with two distinct parent and instance fields are rebuilt;
        // otherwise the existing order stays.
        if (!group.isHierarchical() || group.getParentField() == null || group.getInstanceField() == null || group.getParentField() == group.getInstanceField())
            return;
        // originalIndex records the current position, which orders roots in insertSorted;
        // outputIndex -1 marks a row not yet placed in the rebuilt list.
        for (int i = 0; i < nRows; i++)
        {
            GroupRow row = getRow(i);
            if (row.sortInfo == null)
                row.sortInfo = GroupRow.SortInfo.create();
            row.sortInfo.originalIndex = i;
            row.sortInfo.outputIndex = -1;
        }

        int sortType = 0;
        // The parent field's value type selects the ValueComparator mode; types not listed use
        // mode 0.
        switch (group.getParentField().getValueType().value())
        {
        case 9:
        default:
            sortType = 0;
            break;

        case 8:
            sortType = 1;
            break;

        case 15:
            sortType = 8;
            break;

        case 10:
            sortType = 0;
            break;
        }
        Comparator stringComparator = getOptions().getComparator();
        ValueComparator valueComparator = new ValueComparator(stringComparator, sortType);
        RowComparator rowComparator = new RowComparator(valueComparator);
        // Rows are sorted by groupKey so groupEqualRows can binary-search for a parent key.
        ArrayList sortedRows = sortedRows(rowComparator);
        // Each row claims as children all rows whose groupKey equals its parentKey and which have
        // no parent yet, so the first claimer in key order wins.
        for (int i = 0; i < nRows; i++)
        {
            GroupRow row = (GroupRow)sortedRows.get(i);
            groupEqualRows(row, sortedRows, valueComparator);
        }

        // Rows without a parent, or that claimed themselves because their parent key equals their
        // own key, become roots in their original order.
        ArrayList root = new ArrayList();
        for (int i = 0; i < nRows; i++)
        {
            GroupRow row = (GroupRow)sortedRows.get(i);
            if (row.sortInfo.parentRow == null || row.sortInfo.parentRow == row)
                insertSorted(root, row);
        }

        GroupSubtotalInfo group = this.group;
        int sortCount = group.getSummaryCount();
        if (sortCount > 0)
        {
            ArrayList summarySortIndices = new ArrayList();
            ArrayList originalSortDirections = new ArrayList();
            ArrayList originalSortOrders = new ArrayList();
            // Hierarchy summary sort fields are given no direction and a sort index equal to their
            // position, so applySummarySort sees only these indices; the original values are kept
            // for restoring below.
            for (int i = 0; i < sortCount; i++)
            {
                SortField2 sortField = group.getSummary(i);
                if (sortField.getSummaryField().getSummaryInfo().isHierarchySummary())
                {
                    summarySortIndices.add(new Integer(i));
                    originalSortDirections.add(sortField.getDirection());
                    sortField.setDirection(SortField2.SortDirection2.NONE);
                    originalSortOrders.add(new Integer(sortField.getSortIndex()));
                    sortField.setSortIndex(i);
                }
            }

            if (summarySortIndices.size() > 0)
            {
                for (int i = 0; i < root.size(); i++)
                {
                    GroupRow row = (GroupRow)root.get(i);
                    row.applySummarySort(summarySortIndices);
                }

            }
            // Restore the sort fields changed above.
            int nSummarySort = summarySortIndices.size();
            for (int i = 0; i < nSummarySort; i++)
            {
                SortField2 sortField = group.getSummary(((Integer)summarySortIndices.get(i)).intValue());
                Assertions.check(sortField.getSummaryField().getSummaryInfo().isHierarchySummary());
                sortField.setDirection((SortField2.SortDirection2)originalSortDirections.get(i));
                sortField.setSortIndex((Integer)originalSortOrders.get(i));
            }

        }
        // The list is rebuilt from the roots through appendTo; roots are sorted by the RowOrder
        // only when a subtotal is a hierarchy summary.
        rows.clear();
        boolean hasSummarySort = hasSummarySort(group);
        if (hasSummarySort)
        {
            ReportGroups options = getOptions();
            RowOrder order = options.getExtraInfo();
            Collections.sort(root, order);
        }
        int nRoot = root.size();
        for (int i = 0; i < nRoot; i++)
        {
            GroupRow row = (GroupRow)root.get(i);
            row.appendTo(rows, 0, hasSummarySort);
        }

        // Rows not yet placed are detached from their parent and appended as roots.
        while (rows.size() != sortedRows.size()) 
        {
            // A row whose parent chain never reaches a root, such as two rows naming each other as
            // parent, keeps outputIndex -1; one such row per pass is detached and appended as a
            // root until the counts match.
            for (int i = 0; i < sortedRows.size(); i++)
            {
                GroupRow row = (GroupRow)sortedRows.get(i);
                if (row.sortInfo.outputIndex >= 0)
                    continue;
                row = (GroupRow)sortedRows.get(i);
                Assertions.check(row.sortInfo.parentRow != null);
                row.sortInfo.parentRow.sortInfo.childRows.remove(row);
                row.sortInfo.parentRow = null;
                row.appendTo(rows, 0, hasSummarySort);
                break;
            }

        }
    }

    /**
     * True as soon as any subtotal field is a hierarchy summary; zero subtotals yield false.
     */
    static boolean hasSummarySort(GroupSubtotalInfo group)
    {
        int nSubTotals = group.getSubtotalCount();
        if (nSubTotals > 0)
        {
            for (int j = 0; j < nSubTotals; j++)
            {
                SummaryField2 summaryField = (SummaryField2)group.getSubtotal(j).getField();
                if (summaryField.getSummaryInfo().isHierarchySummary())
                    return true;
            }

        }
        return false;
    }

    /**
     * Binary search on originalIndex where equal keys move right, so the node goes after any equal
     * entries. Example: indices [1,4,7] with key 5 insert at position 2.
     */
    static void insertSorted(ArrayList sortedRows, GroupRow node)
    {
        if (sortedRows.size() == 0)
        {
            sortedRows.add(node);
            return;
        }
        int key = node.sortInfo.originalIndex;
        int imin = 0;
        int imax = sortedRows.size() - 1;
        for (; imin <= imax;)
        {
            int imed = (imin + imax) / 2;
            int keyAtimed = ((GroupRow)sortedRows.get(imed)).sortInfo.originalIndex;
            if (key < keyAtimed)
                imax = imed - 1;
            else
                imin = imed + 1;
        }

        sortedRows.add(imin, node);
    }

    // Attaches every row whose key equals this row's parent key as a child of this row.
    protected void groupEqualRows(GroupRow row, ArrayList list, ValueComparator cc)
    {
        // Binary search finds any row whose groupKey equals this row's parentKey; rindex is that
        // match and nothing happens when none exists.
        CrystalValue value = row.sortInfo.parentKey;
        int imin = 0;
        int imax = list.size() - 1;
        int rindex = 0;
        boolean found = false;
        while (imin <= imax) 
        {
            int imed = (imin + imax) / 2;
            CrystalValue value2 = ((GroupRow)list.get(imed)).sortInfo.groupKey;
            int comp = cc.compare(value, value2);
            if (comp == 0)
            {
                found = true;
                rindex = imin = imed;
                break;
            }
            if (comp < 0)
                imax = imed - 1;
            else
                imin = imed + 1;
        }
        if (!found)
            return;
        int ilow;
        // Widens from the match down and up to cover the whole run of equal keys in the sorted
        // list.
        for (ilow = rindex; ilow > 0; ilow--)
        {
            GroupRow candidate = (GroupRow)list.get(ilow - 1);
            if (cc.compare(value, candidate.sortInfo.groupKey) != 0)
                break;
        }

        int ihigh;
        for (ihigh = rindex; ihigh < list.size() - 1; ihigh++)
        {
            GroupRow candidate = (GroupRow)list.get(ihigh + 1);
            if (cc.compare(value, candidate.sortInfo.groupKey) != 0)
                break;
        }

        // Rows that already have a parent are left alone, so each row gets at most one parent.
        for (int i = ilow; i <= ihigh; i++)
        {
            GroupRow candidate = (GroupRow)list.get(i);
            if (candidate.sortInfo.parentRow == null)
            {
                candidate.sortInfo.parentRow = row;
                row.sortInfo.childRows.add(candidate);
            }
        }

    }

    /**
     * Copies the rows into a new list and sorts it; Collections.sort is stable, so rows with equal
     * keys keep their current relative order.
     */
    protected ArrayList sortedRows(RowComparator rowComparator)
    {
        ArrayList sortedRows = new ArrayList();
        sortedRows.ensureCapacity(getRowCount());
        int nRows = getRowCount();
        for (int i = 0; i < nRows; i++)
            sortedRows.add(getRow(i));

        Collections.sort(sortedRows, rowComparator);
        return sortedRows;
    }

    ReportContext context = null;
    GroupSubtotalInfo group = null;
    GroupLevel parent = null;
    /**
     * Owned list of this level's rows; applyTopN and resort replace or rebuild it.
     */
    RowList rows = new RowList();
    RowList spareRows = null;
    private static final Logger log = Logger.getLogger(GroupTotaller.class);

    /**
     * Orders rows by their sortInfo groupKey through the wrapped comparator, so rows must have
     * sortInfo set first.
     */
    static class RowComparator
        implements Comparator
    {

        public int compare(Object o1, Object o2)
        {
            CrystalValue v1 = ((GroupRow)o1).sortInfo.groupKey;
            CrystalValue v2 = ((GroupRow)o2).sortInfo.groupKey;
            return comparator.compare(v1, v2);
        }

        private Comparator comparator = null;

        public RowComparator(Comparator cc)
        {
            comparator = cc;
        }

    }

}
