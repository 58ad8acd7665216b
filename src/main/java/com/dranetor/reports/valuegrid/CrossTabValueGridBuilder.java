/*
 * Builds a cross-tab value grid from report rows. Each row goes to both a row totaller and a
 * column totaller, which are created on the first row and disposed once input ends; the grid is
 * then built from both, and rows below Others groups are dropped. ColumnTotallerProcessor must run
 * before RowTotallerProcessor, because the row walk reads the per-level node lists the column walk
 * fills, matching nested column-level nodes back to their grid columns. A second-pass entry point
 * adds server aggregates, per-cell embedded formula summaries and calculated members. Calculated
 * members are inserted by visitors that walk an updatable view of the grid and keep a running grid
 * index.
 */
package com.dranetor.reports.valuegrid;

import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.ContextNodeVisitorAdapter;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.IAdvancedSummaryField;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.IContextNodeVisitor;
import com.torvevia.reports.dpom.IDataReceiver;
import com.torvevia.reports.dpom.IGroupingConditionValue;
import com.torvevia.reports.dpom.IHandleDataRequest;
import com.torvevia.reports.dpom.IHierarchyInfo;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.torvevia.reports.dpom.processingplan.GridContextDefinitionID;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.reportdefinition.CalculatedMemberDefinition;
import com.dranetor.reports.reportdefinition.CrossTabDefinition;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.GridFormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.GridObjectDefinition;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.IRequestMoreRecords;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.ITotallerNode;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.summaries.Summary;
import com.dranetor.reports.totaller.totaller90.TotallerFactory;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The receiver takes oneMoreRecord for each row and then noMoreRecords, which builds the grid.
 * updateKey stores the group path and tells the parent factory this receiver is finished;
 * getGroupPath and fetchValueGrid then expose the results.
 */
public class CrossTabValueGridBuilder
implements IDataReceiver
{

    /**
     * Told through finishDataReceiver each time updateKey runs.
     */
    private final CrossTabTotallerFactory parent;


    private final CrossTabObject crossTab;


    private final IHierarchyProvider hierarchyProvider;


    /**
     * RowTotallerProcessor treats this totaller's levels beyond the row groups as column group
     * levels.
     */
    private final TotallerInfo rowTotallerInfo;


    /**
     * Null before the first record and again after noMoreRecords; it is created and cleared
     * together with columnTotaller.
     */
    private ITotaller rowTotaller = null;


    private final TotallerInfo columnTotallerInfo;


    private ITotaller columnTotaller = null;


    /**
     * Set only by updateKey.
     */
    private GroupPath groupPath = null;


    /**
     * Stays null until noMoreRecords builds the grid without error.
     */
    private IValueGrid valueGrid = null;


    static CrossTabValueGridBuilder Create(CrossTabObject crossTab, CrossTabTotallerFactory parent, TotallerInfo rowTotallerInfo, TotallerInfo columnTotallerInfo, IHierarchyProvider hierarchyProvider)
    {
        return new CrossTabValueGridBuilder(crossTab, parent, rowTotallerInfo, columnTotallerInfo, hierarchyProvider);
    }

    private CrossTabValueGridBuilder(CrossTabObject crossTab, CrossTabTotallerFactory parent, TotallerInfo rowTotallerInfo, TotallerInfo columnTotallerInfo, IHierarchyProvider hierarchyProvider)
    {
        super();
        this.crossTab = crossTab;
        this.parent = parent;
        this.rowTotallerInfo = rowTotallerInfo;
        this.columnTotallerInfo = columnTotallerInfo;
        this.hierarchyProvider = hierarchyProvider;
    }


    /**
     * The first row creates both totallers, and every row, the first included, goes to both of
     * them. Because noMoreRecords nulls the totallers, a record arriving after it starts a fresh
     * pair.
     */
    public void oneMoreRecord(IRow row) throws DataProcessingException
    {
        if (this.rowTotaller == null && this.columnTotaller == null)
        {
            IFetchGroupName pFetchGroupName = null;
            IRequestMoreRecords requestMoreRecordsForEnumerableData = null;
            int eCachingMechanism = 0;
            this.rowTotaller = TotallerFactory.NewTotaller(this.rowTotallerInfo, false, requestMoreRecordsForEnumerableData, pFetchGroupName, this.hierarchyProvider, null);
            this.columnTotaller = TotallerFactory.NewTotaller(this.columnTotallerInfo, false, requestMoreRecordsForEnumerableData, pFetchGroupName, this.hierarchyProvider, null);
        }
        try
        {
            this.rowTotaller.oneMoreRecord(row);
            this.columnTotaller.oneMoreRecord(row);
        }
        catch (TotallerException e)
        {
            // Totaller failures surface as DataProcessingException, with the cause kept.
            throw new DataProcessingException("", e);
        }
    }

    /**
     * Both totallers are finished before the grid is built from them. The finally block disposes
     * and clears them even when building fails, so they do not outlive this call.
     */
    public void noMoreRecords() throws DataProcessingException
    {
        try
        {
            this.rowTotaller.noMoreRecords();
            this.columnTotaller.noMoreRecords();
            this.valueGrid = CrossTabValueGridBuilder.CreateValueGrid(this.crossTab, this.rowTotaller, this.columnTotaller);
        }
        catch (CrystalException e)
        {
            throw new DataProcessingException("", e);
        }
        finally
        {
            this.rowTotaller.dispose();
            this.columnTotaller.dispose();
            this.rowTotaller = null;
            this.columnTotaller = null;
        }
    }

    public void updateKey(GroupPath groupPath) throws DataProcessingException
    {
        this.groupPath = groupPath;
        this.parent.finishDataReceiver(this);
    }

    GroupPath getGroupPath()
    {
        return this.groupPath;
    }

    IValueGrid fetchValueGrid()
    {
        return this.valueGrid;
    }







    /**
     * Walks the column totaller tree in post-order and gives each node the next column index, so
     * children come before their parent and the root gets the highest index. For every level it
     * records NodeInfo entries that RowTotallerProcessor later searches, and it writes the column
     * totals into the grid's last row.
     */
    static class ColumnTotallerProcessor extends ContextNodeVisitorAdapter
    {

        private final ITotaller columnTotaller;


        /**
         * Indexed by group level, from 0 for the root up to nColumnGroups; each list holds that
         * level's nodes in the order they were posted.
         */
        private List<NodeInfo>[] columnTotallerNodeInfo;


        private final List<IAdvancedSummaryField> summaryFields;


        /**
         * Column group levels below the root.
         */
        private int nColumnGroups;


        private final IValueGridRW valueGrid;


        /**
         * Cached so that column totals go to the last grid row.
         */
        private final int nValueGridRows;


        /**
         * Per-node record that lets the row walk find a column node's grid column and locate that
         * node's children within the next level's list.
         */
        static class NodeInfo
        {


            final IGroupingConditionValue conditionFieldValue;


            /**
             * The node's post-order position, used as its grid column index.
             */
            final int columnIndex;



            /**
             * Index of the first child in the next level's list, or -1 when the node has no
             * children. It is mutable because the hierarchical pass may rewrite it.
             */
            int firstChildNodeIndex;

            final int nChildren;



            /**
             * Set only under hierarchical grouping, where child entries are matched to parents by
             * group path.
             */
            GroupPath groupPath;


            NodeInfo(IGroupingConditionValue conditionFieldValue, int columnIndex, int firstChildNodeIndex, int nChildren)
            {
                super();
                this.conditionFieldValue = conditionFieldValue;
                this.columnIndex = columnIndex;
                this.firstChildNodeIndex = firstChildNodeIndex;
                this.nChildren = nChildren;
            }

            public String toString()
            {
                return (this.groupPath == null ? "" : this.groupPath.toString()) + " colIndex " + this.columnIndex + ", value " + this.conditionFieldValue + " nChild " + this.nChildren + ", childIndex " + this.firstChildNodeIndex;
            }
        }

        private int nodeCount = 0;

        private boolean hasHierarchicalGroups = false;

        ColumnTotallerProcessor(ITotaller columnTotaller, IValueGridRW valueGrid)
        {
            super();
            this.columnTotaller = columnTotaller;
            this.valueGrid = valueGrid;
            this.summaryFields = ValueGridUtilities.getSummaryFields(columnTotaller);
            this.nValueGridRows = valueGrid.getNRows();
            this.hasHierarchicalGroups = columnTotaller.getTotallerInfo().hasHierarchicalGrouping();
            // One is subtracted for the root level: a root plus two column groups gives 2 here,
            // and an array of three lists.
            this.nColumnGroups = columnTotaller.getTotallerInfo().getNGroupLevelsTotal() - 1;
            this.columnTotallerNodeInfo = new List[this.nColumnGroups + 1];
            for (int i = 0; i <= this.nColumnGroups; i++)
            {
                this.columnTotallerNodeInfo[i] = new ArrayList();
            }
        }

        /**
         * The whole traversal must finish before the hierarchical pass, since that pass reads
         * complete level lists.
         */
        void run() throws CrystalException
        {
            ITotallerNode columnTotallerRoot = this.columnTotaller.fetchTotallerNode(GroupPath.ROOT_GROUP_PATH);
            columnTotallerRoot.acceptEx2(this);
            if (this.hasHierarchicalGroups)
            {
                fixupColumnTotallerNodeInfo();
            }
        }

        /**
         * Recomputes firstChildNodeIndex from group paths rather than from the position rule used
         * in onNodePost. Levels are handled from the deepest down to 2, so entries at level 1
         * under the root keep their original value. For each run of siblings, the parent whose
         * path equals the child's parent path is pointed at the run's start, and j then jumps by
         * that parent's nChildren. This requires each parent's children to sit together. For
         * example, children [a1, a2, b1] under A (2 children) and B (1) give A index 0, then j
         * becomes 2, and B gets 2.
         */
        private final void fixupColumnTotallerNodeInfo()
        {
            for (int i = this.columnTotallerNodeInfo.length - 1; i > 1; i--)
            {
                List childList = this.columnTotallerNodeInfo[i];
                List parentList = this.columnTotallerNodeInfo[i - 1];
                int parentListSize = parentList.size();
                int j = 0;
                int childListSize = childList.size();
                while (j < childListSize)
                {
                    NodeInfo node = (NodeInfo)childList.get(j);
                    GroupPath parentGroupPath = node.groupPath.getParentGroupPath();
                    for (int k = 0; k < parentListSize; k++)
                    {
                        NodeInfo parentNode = (NodeInfo)parentList.get(k);
                        GroupPath groupPath = parentNode.groupPath;
                        if (groupPath.equals(parentGroupPath))
                        {
                            parentNode.firstChildNodeIndex = j;
                            j += parentNode.nChildren;
                            break;
                        }
                    }
                }
            }
        }

        List<NodeInfo>[] getColumnTotallerNodeInfo()
        {
            return this.columnTotallerNodeInfo;
        }

        /**
         * Children post before their parent, and no other node at the child level posts in
         * between. So a node's children are the last nChildren entries of the next level's list:
         * with 5 entries there and 2 children, firstChildNodeIndex is 3.
         */
        public void onNodePost(IContextNode node) throws CrystalException
        {
            assert node instanceof ITotallerNode;
            ITotallerNode totallerNode = (ITotallerNode)node;
            int groupLevel = totallerNode.fetchGroupPath().getGroupLevel();
            int iNode = this.nodeCount;
            int nChildren = totallerNode.getNChildren();
            int firstChildNodeIndex = -1;
            if (nChildren > 0)
            {
                int nodes = this.columnTotallerNodeInfo[groupLevel + 1].size();
                firstChildNodeIndex = nodes - nChildren;
            }
            IGroupingConditionValue conditionFieldValue = totallerNode.getConditionFieldValue();
            NodeInfo ni = new NodeInfo(conditionFieldValue, iNode, firstChildNodeIndex, nChildren);
            if (this.hasHierarchicalGroups)
            {
                ni.groupPath = totallerNode.fetchGroupPath();
            }
            this.columnTotallerNodeInfo[groupLevel].add(ni);
            GroupPath groupPath = totallerNode.fetchGroupPath();
            FormulaValue nodeName = totallerNode.fetchRawNodeNameValue();
            FormulaValue conditionValue = totallerNode.fetchGroupConditionValue();
            // Stores this column's group path, display name, condition value and hierarchy info;
            // false marks the hierarchy info as column data.
            this.valueGrid.setColumnGroupPath(iNode, groupPath);
            this.valueGrid.setColumnAssociatedValueAndAttribute(groupPath, nodeName, conditionValue);
            ((IValueGridRWEx)this.valueGrid).setHierarchyInfo(groupPath, totallerNode.getHierarchyInfo(), false);
            // The root is skipped, and nothing is written when the totaller saw no records. For
            // every other node, each real summary is read from the column totaller and stored in
            // the last grid row at this node's column.
            if (totallerNode.fetchGroupPath().getGroupLevel() != 0 && this.columnTotaller.getNTotalRecords() > 0)
            {
                int nValues = this.summaryFields.size();
                for (int iValue = 0; iValue < nValues; iValue++)
                {
                    IAdvancedSummaryField summaryField = this.summaryFields.get(iValue);
                    // Placeholder, no-operation and delegated summaries are not read from the
                    // totaller here.
                    if (summaryField.getSummaryOperation() != SummaryOperation.placeHolderOperation && summaryField.getSummaryOperation() != SummaryOperation.noOperation && summaryField.getSummaryOperation() != SummaryOperation.delegated)
                    {
                        CrystalValue summaryValue = this.columnTotaller.fetchSummarizedValue(totallerNode.fetchGroupPath(), summaryField);
                        this.valueGrid.setCellValue(this.nValueGridRows - 1, iNode, iValue, summaryValue);
                    }
                }
            }
            // Incremented last, so iNode above equals this node's post-order position.
            this.nodeCount++;
        }
    }

    /**
     * Walks the row totaller, whose levels above nRowGroups hold column groups nested under each
     * row node. Row-level nodes get row indexes in post-order, and their row totals go to the
     * grid's last column. Nested column-level nodes are matched on the way down to the column node
     * sharing their condition value range; that match gives the cell's column. The constructor
     * needs the level lists produced by ColumnTotallerProcessor.
     */
    static class RowTotallerProcessor
    implements IContextNodeVisitor
    {


        /**
         * Level lists from ColumnTotallerProcessor, indexed by column group level.
         */
        private final List[] columnTotallerNodeInfo;


        private final ITotaller rowTotaller;


        private List<IAdvancedSummaryField> summaryFields;


        /**
         * Row group levels below the root, found as row totaller levels minus column levels.
         */
        private int nRowGroups;


        private int nRowTotallerGroups;


        private final IValueGridRW valueGrid;


        private final int nValueGridColumns;


        /**
         * Count of row-level nodes posted so far. It equals the row index the enclosing row node
         * will get, because that node's nested column-level nodes are visited before it posts.
         */
        private int upperLevelNodeCount = 0;

        /**
         * Per column level, the list index of the column node matched most recently. Entry 0 is
         * never written and stays 0, the root's only entry at level 0.
         */
        private int[] parentColumnNodeIndexes;


        /**
         * Per column level, the list index matched for each hierarchy level. onNodePost uses it to
         * step back to the enclosing member.
         */
        private List<Integer>[] hierarchyColumnNodeIndexes;


        RowTotallerProcessor(ITotaller rowTotaller, IValueGridRW valueGrid, List[] columnTotallerNodeInfo)
        {
            super();
            this.rowTotaller = rowTotaller;
            this.valueGrid = valueGrid;
            this.nValueGridColumns = valueGrid.getNColumns();
            this.columnTotallerNodeInfo = columnTotallerNodeInfo;
            int nColumnGroups = this.columnTotallerNodeInfo.length - 1;
            int nTotalRowGroups = rowTotaller.getTotallerInfo().getNGroupLevelsTotal();
            this.nRowTotallerGroups = nTotalRowGroups - 1;
            // For example, 4 row totaller levels below the root with 2 column levels leave 2 row
            // group levels.
            this.nRowGroups = this.nRowTotallerGroups - nColumnGroups;
            this.parentColumnNodeIndexes = new int[nColumnGroups + 1];
            this.summaryFields = ValueGridUtilities.getSummaryFields(rowTotaller);
            this.hierarchyColumnNodeIndexes = new List[nColumnGroups + 1];
            for (int i = 0; i <= nColumnGroups; i++)
            {
                this.hierarchyColumnNodeIndexes[i] = new ArrayList();
            }
        }

        void run() throws CrystalException
        {
            ITotallerNode rowTotallerRoot = this.rowTotaller.fetchTotallerNode(GroupPath.ROOT_GROUP_PATH);
            rowTotallerRoot.acceptEx2(this);
        }


        /**
         * Only column-level nodes are handled on the way down. A node's match therefore sets
         * parentColumnNodeIndexes before its descendants search among its children.
         */
        public void onNodePre(IContextNode node) throws CrystalException
        {
            int iUpper = this.upperLevelNodeCount;
            int groupLevel = node.fetchGroupPath().getGroupLevel();
            if (groupLevel > this.nRowGroups)
            {
                int columnIndex = -1;
                int columnGroupLevel = groupLevel - this.nRowGroups;
                CrystalAssert.ASSERT(columnGroupLevel > 0);
                int parentColumnGroupLevel = columnGroupLevel - 1;
                // The search covers only the children of the column node matched for the parent
                // level.
                int parentIndex = this.parentColumnNodeIndexes[parentColumnGroupLevel];
                ColumnTotallerProcessor.NodeInfo parentNodeInfo = (ColumnTotallerProcessor.NodeInfo)this.columnTotallerNodeInfo[parentColumnGroupLevel].get(parentIndex);
                List<ColumnTotallerProcessor.NodeInfo> list = this.columnTotallerNodeInfo[columnGroupLevel];
                List<Integer> hierarchyNodes = this.hierarchyColumnNodeIndexes[columnGroupLevel];
                int i = parentNodeInfo.firstChildNodeIndex;
                while (i < parentNodeInfo.firstChildNodeIndex + parentNodeInfo.nChildren)
                {
                    ColumnTotallerProcessor.NodeInfo nodeInfo = list.get(i);
                    if (((ITotallerNode)node).sharesConditionFieldValueRange(nodeInfo.conditionFieldValue))
                    {
                        columnIndex = nodeInfo.columnIndex;
                        // Remembered so that the next deeper level searches among this node's
                        // children.
                        this.parentColumnNodeIndexes[columnGroupLevel] = i;
                        IHierarchyInfo info = node.getHierarchyInfo();
                        int hierarchyLevel = info != null ? info.getLevel() : -1;
                        if (hierarchyLevel > -1)
                        {
                            // The list grows by at most one entry per call, so a hierarchy level
                            // is either appended at the end or overwrites an earlier entry.
                            if (hierarchyNodes.size() <= hierarchyLevel)
                            {
                                hierarchyNodes.add(null);
                            }
                            hierarchyNodes.set(hierarchyLevel, i);
                        }
                        break;
                    }
                    i++;
                    continue;
                }
                // Each column-level node here must have a counterpart among the parent's column
                // children; otherwise the walk stops with this exception.
                if (columnIndex < 0)
                {
                    throw new IllegalStateException("Programming error, couldn't find the rowTotaller node in columnTotaller!");
                }
                if (this.rowTotaller.getNTotalRecords() > 0)
                {
                    int nValueFields = this.summaryFields.size();
                    for (int iValue = 0; iValue < nValueFields; iValue++)
                    {
                        IAdvancedSummaryField summaryField = this.summaryFields.get(iValue);
                        if (summaryField.getSummaryOperation() != SummaryOperation.placeHolderOperation && summaryField.getSummaryOperation() != SummaryOperation.noOperation && summaryField.getSummaryOperation() != SummaryOperation.delegated)
                        {
                            // With at most one row group the plain summarized value is stored;
                            // deeper row grouping stores the Summary object itself.
                            if (this.nRowGroups <= 1)
                            {
                                CrystalValue value = this.rowTotaller.fetchSummarizedValue(node.fetchGroupPath(), summaryField);
                                this.valueGrid.setCellValue(iUpper, columnIndex, iValue, value);
                            }
                            else
                            {
                                Summary value2 = this.rowTotaller.fetchSummary(node.fetchGroupPath(), summaryField);
                                this.valueGrid.setCellValue(iUpper, columnIndex, iValue, value2);
                            }
                        }
                    }
                }
            }
        }


        /**
         * Row-level nodes are handled after their subtree, so each gets the next row index in
         * post-order and the root ends in the highest row. Column-level nodes only move the search
         * parent back for hierarchical members.
         */
        public void onNodePost(IContextNode node) throws CrystalException
        {
            int iUpper = this.upperLevelNodeCount;
            int groupLevel = node.fetchGroupPath().getGroupLevel();
            if (groupLevel <= this.nRowGroups)
            {
                if (this.rowTotaller.getNTotalRecords() > 0)
                {
                    int nValueFields = this.summaryFields.size();
                    for (int iValue = 0; iValue < nValueFields; iValue++)
                    {
                        IAdvancedSummaryField summaryField = this.summaryFields.get(iValue);
                        if (summaryField.getSummaryOperation() != SummaryOperation.placeHolderOperation && summaryField.getSummaryOperation() != SummaryOperation.noOperation && summaryField.getSummaryOperation() != SummaryOperation.delegated)
                        {
                            CrystalValue value = this.rowTotaller.fetchSummarizedValue(node.fetchGroupPath(), summaryField);
                            // Row totals go to the grid's last column.
                            this.valueGrid.setCellValue(iUpper, this.nValueGridColumns - 1, iValue, value);
                        }
                    }
                }
                GroupPath groupPath = node.fetchGroupPath();
                this.valueGrid.setRowGroupPath(iUpper, groupPath);
                FormulaValue nodeName = node.fetchRawNodeNameValue();
                FormulaValue conditionValue = ((ITotallerNode)node).fetchGroupConditionValue();
                this.valueGrid.setRowAssociatedValueAndAttribute(groupPath, nodeName, conditionValue);
                ((IValueGridRWEx)this.valueGrid).setHierarchyInfo(groupPath, node.getHierarchyInfo(), true);
                // Advanced only after writing, so cells set in onNodePre for this node's
                // descendants share its row.
                this.upperLevelNodeCount++;
            }
            else
            {
                int columnGroupLevel = groupLevel - this.nRowGroups;
                List hierarchyNodes = this.hierarchyColumnNodeIndexes[columnGroupLevel];
                IHierarchyInfo info = node.getHierarchyInfo();
                int hierarchyLevel = info != null ? info.getLevel() : -1;
                // When a hierarchical member below the top hierarchy level finishes, this column
                // level's search parent returns to the index recorded for the hierarchy level
                // above it. Nodes searched next at the deeper level then look under the enclosing
                // member.
                if (hierarchyLevel > 0)
                {
                    int correspondingChildIndex = ((Integer)hierarchyNodes.get(hierarchyLevel)).intValue();
                    assert correspondingChildIndex == this.parentColumnNodeIndexes[columnGroupLevel];
                    int parentIndex = ((Integer)hierarchyNodes.get(hierarchyLevel - 1)).intValue();
                    this.parentColumnNodeIndexes[columnGroupLevel] = parentIndex;
                }
            }
        }
    }

    /**
     * Sizes the grid by the count of calculated summaries and fills it from both finished
     * totallers through ValueGridUtilities. It then attaches the cross-tab metadata and drops the
     * rows below Others groups; the cast expects a BasicValueGrid back.
     */
    private static IValueGridRW CreateValueGrid(CrossTabObject crossTab, ITotaller rowTotaller, ITotaller columnTotaller)
    throws CrystalException
    {
        GridObjectDefinition crossTabDefinition = crossTab.getDefinition();
        List summaryLists = crossTabDefinition.getAllCalculatedSummaries();
        BasicValueGrid valueGrid = (BasicValueGrid)ValueGridUtilities.CreateValueGrid(summaryLists.size(), summaryLists, crossTabDefinition.getGridStyle(), rowTotaller, columnTotaller);
        valueGrid.setValueGridMetadata(crossTab);
        RemoveChildrenOfOthersGroups(rowTotaller, valueGrid);
        return valueGrid;
    }


    /**
     * Does nothing unless the row grouping has a Top N group. Otherwise it walks the row totaller
     * and, after each Others node's subtree, removes that node's row descendants from the grid.
     */
    private static void RemoveChildrenOfOthersGroups(ITotaller rowTotaller, final BasicValueGrid valueGrid)
    throws CrystalException
    {
        TotallerInfo rowTotallerInfo = rowTotaller.getTotallerInfo();
        if (!rowTotallerInfo.hasTopNGroup())
        {
            return;
        }
        try
        {
            ITotallerNode root = rowTotaller.fetchTotallerNode(GroupPath.ROOT_GROUP_PATH);
            root.accept(new IContextNodeVisitor()
                    {
                        public void onNodePre(IContextNode node) throws CrystalException
                        {
                        }

                        public void onNodePost(IContextNode node) throws CrystalException
                        {
                            ITotallerNode totallerNode = (ITotallerNode)node;
                            if (totallerNode.isOthersGroup())
                            {
                                valueGrid.removeRowDescendantsOf(node.fetchGroupPath());
                            }
                        }


                    });
        }
        catch (CrystalException e)
        {
            // Visitor errors are rethrown as TotallerException.
            throw new TotallerException("", e);
        }
    }


    /**
     * Builds the grid as in the first pass, then runs three steps in order. The first adds server
     * aggregated values for the summary fields, keyed by the row group condition fields. The
     * second evaluates embedded formula summaries per cell, and the third inserts calculated
     * members. A formula error in these steps becomes a GeneralException with an
     * advanced-calculation resource key.
     */
    public static IValueGridRW CreateSecondPassValueGrid(final CrossTabObject crossTab, ITotaller rowTotaller, ITotaller columnTotaller, IGridDataProcessor cachedAggregateGridDataProcessor, CrystalValue[] topNorbottomNorNamedValues)
    throws CrystalException
    {
        IValueGridRW valueGrid = CreateValueGrid(crossTab, rowTotaller, columnTotaller);
        try
        {
            CrossTabDefinition crossTabDefinition = crossTab.getCrossTabDefinition();
            // Summary definitions kept in cross-tab order, so a list position matches its summary
            // index.
            List summaryFields = new ArrayList();
            for (int i = 0; i < crossTabDefinition.getNSummaries(); i++)
            {
                summaryFields.add(crossTabDefinition.getNthSummaryField(i));
            }
            List conditionFields = new ArrayList();
            int nRowGroups = crossTab.getNRowGroups();
            for (int i = 0; i < nRowGroups; i++)
            {
                conditionFields.add(crossTab.getNthRowGroupOptions(i).getConditionField());
            }
            ValueGridUtilities.addServerAggregatedValues(summaryFields, crossTab.getReportDefinition(), crossTab.getContainingGroupLevel(), conditionFields, crossTab.getGridID(), GridContextDefinitionID.Type.CROSSTAB, valueGrid, cachedAggregateGridDataProcessor, topNorbottomNorNamedValues);
            addEmbeddedSummaries(crossTab, valueGrid, cachedAggregateGridDataProcessor);
            addCalculatedMembers(crossTab, valueGrid, cachedAggregateGridDataProcessor);
            return valueGrid;
        }
        catch (FormulaException e)
        {
            throw new GeneralException("JRC00003931", "", ValueGridResources.getFactory(), "AdvancedCalculationFeatureInvalid", e);
        }
    }

    /**
     * Only summaries with no operation whose summarized field is a grid formula are evaluated; the
     * summary's index also selects the cell slot it fills.
     */
    private static void addEmbeddedSummaries(CrossTabObject crossTab, IValueGridRW valueGrid, IGridDataProcessor proc)
    throws FormulaException
    {
        CrossTabDefinition crossTabDefinition = crossTab.getCrossTabDefinition();
        for (int iSummary = 0; iSummary < crossTabDefinition.getNSummaries(); iSummary++)
        {
            FieldDefinition def = crossTabDefinition.getNthSummaryField(iSummary);
            if (def instanceof SummaryFieldDefinition && ((SummaryFieldDefinition)def).getSummaryOperation() == SummaryOperation.noOperation)
            {
                SummaryFieldDefinition sdef = (SummaryFieldDefinition)def;
                if (sdef.getSummarizedField() instanceof GridFormulaFieldDefinition)
                {
                    addEmbeddedSummary((FormulaFieldDefinition)sdef.getSummarizedField(), iSummary, crossTab, valueGrid, proc);
                }
            }
        }
    }


    /**
     * Evaluates the formula once per cell, with a fetcher bound to that row, that column and the
     * cross-tab's aggregate store, so a 3 by 4 grid means 12 evaluations. A SpecialCrystalValue
     * result is replaced with the grid's zero value for this summary before it is stored.
     */
    private static void addEmbeddedSummary(FormulaFieldDefinition def, int iSummary, CrossTabObject crossTab, IValueGridRW valueGrid, IGridDataProcessor proc)
    throws FormulaException
    {
        GridContextDefinitionID id = new GridContextDefinitionID(crossTab.getGridID(), GridContextDefinitionID.Type.CROSSTAB);
        IFetchAggregateValue aggregateStore = proc.getAggregateStore(id);
        for (int iRow = 0; iRow < valueGrid.getNRows(); iRow++)
        {
            for (int iColumn = 0; iColumn < valueGrid.getNColumns(); iColumn++)
            {
                CrystalValue value = def.evaluate(new CrossTabValueGridFetchFieldValues(valueGrid, aggregateStore, iRow, iColumn, crossTab, proc));
                if (value instanceof SpecialCrystalValue)
                {
                    value = ((BasicValueGrid)valueGrid).lookupSummaryZeroValue(def, iSummary, crossTab);
                }
                valueGrid.setCellValue(iRow, iColumn, iSummary, value);
            }
        }
    }


    /**
     * Each calculated member gets its own visitor and a fresh root over the grid on the member's
     * axis, with a new changed-node set. Members are inserted one after another, so a later member
     * walks a grid that already holds the earlier ones.
     */
    private static void addCalculatedMembers(CrossTabObject crossTab, IValueGridRW valueGrid, IHandleDataRequest proc)
    throws CrystalException
    {
        CrossTabDefinition crossTabDefinition = crossTab.getCrossTabDefinition();
        for (int iCalculatedMember = 0; iCalculatedMember < crossTabDefinition.getNCalculatedMembers(); iCalculatedMember++)
        {
            CalculatedMemberDefinition calculatedMember = crossTabDefinition.getNthCalculatedMember(iCalculatedMember);
            assert valueGrid instanceof BasicValueGrid;
            CalculatedMemberNodeVisitor calculatedMemberNodeVisitor = CalculatedMemberNodeVisitor.create(crossTabDefinition, iCalculatedMember, (BasicValueGrid)valueGrid, proc);
            UpdatableValueGridContextNode root = new UpdatableValueGridContextNode(new ValueGridInfo((BasicValueGrid)valueGrid), GroupPath.ROOT_GROUP_PATH, calculatedMember.isRow().booleanValue());
            root.acceptEx2(calculatedMemberNodeVisitor);
        }
    }




    /**
     * State shared by all nodes of one calculated-member walk: the grid itself, and the group
     * paths whose cached child counts no longer match the grid after an insertion.
     */
    private static class ValueGridInfo
    {
        private final BasicValueGrid basicValueGrid;
        private Set<GroupPath> nodesChanged;

        private ValueGridInfo(BasicValueGrid basicValueGrid)
        {
            this.nodesChanged = new HashSet();
            this.basicValueGrid = basicValueGrid;
        }
    }



    /**
     * Grid node whose cached child count is reset after an insertion marks its path.
     */
    private static class UpdatableValueGridContextNode
    extends BasicValueGrid.ValueGridContextNode
    {
        private final ValueGridInfo valueGridInfo;

        private UpdatableValueGridContextNode(ValueGridInfo valueGridInfo, GroupPath groupPath, boolean row)
        {
            valueGridInfo.basicValueGrid.super(groupPath, row);
            this.valueGridInfo = valueGridInfo;
        }

        /**
         * When this node's path is marked, the inherited cached counts are set to -1 and the mark
         * is removed before the base class answers. Each mark is therefore consumed by the first
         * query.
         */
        public int getNChildrenEx() throws CrystalException
        {
            if (this.valueGridInfo.nodesChanged.contains(fetchGroupPath()))
            {
                this.nChildren = -1;
                this.nChildrenAtTopOfNextHierarchy = -1;
                this.valueGridInfo.nodesChanged.remove(fetchGroupPath());
            }
            return super.getNChildrenEx();
        }


        /**
         * A member-level insertion adds a sibling, so the parent's child list changes; a child
         * insertion changes this node's own children. For a hierarchical node the parent path is
         * marked as well.
         */
        private void valueGridChanged(boolean isMemberLevelChanged) throws CrystalException
        {
            if (isMemberLevelChanged)
            {
                this.valueGridInfo.nodesChanged.add(getParentNodeEx().fetchGroupPath());
            }
            else
            {
                this.valueGridInfo.nodesChanged.add(fetchGroupPath());
            }
            if (CalculatedMemberNodeVisitor.isHierarchical(this))
            {
                this.valueGridInfo.nodesChanged.add(fetchGroupPath().getParentGroupPath());
            }
        }

        /**
         * Keeps every child updatable and sharing the same ValueGridInfo, which visitHelper relies
         * on when it casts the visited node.
         */
        protected BasicValueGrid.ValueGridContextNode newValueGridContextNode(GroupPath childGroupPath, boolean row)
        {
            return new UpdatableValueGridContextNode(this.valueGridInfo, childGroupPath, row);
        }
    }



    /**
     * Inserts one calculated member while walking the grid. currentIndex follows the grid row or
     * column index of the walk position, and the subclasses advance it in pre-order or post-order.
     * Members placed before a node are inserted in onNodePre and members placed after it in
     * onNodePost.
     */
    private static abstract class CalculatedMemberNodeVisitor
    implements IContextNodeVisitor
    {

        private final CalculatedMemberDefinition calculatedMember;

        private final int memberIndex;

        private final BasicValueGrid valueGrid;

        private final IHandleDataRequest gridDataProcessor;


        /**
         * Grid index of the walk position, adjusted for insertions.
         */
        private int currentIndex;

        /**
         * Path that visitHelper ignores until a later insertion replaces it, so the node at that
         * path is not handled as an insertion point.
         */
        private GroupPath groupPathToSkip;

        private static class NodeInfo
        {
            private final GroupPath groupPath;
            private final int hierarchyLevel;

            private NodeInfo(GroupPath groupPath, int hierarchyLevel)
            {
                this.groupPath = groupPath;
                this.hierarchyLevel = hierarchyLevel;
            }
        }




        private CalculatedMemberNodeVisitor(CalculatedMemberDefinition calculatedMember, int memberIndex, BasicValueGrid valueGrid, IHandleDataRequest gridDataProcessor, int initialIndex)
        {
            this.calculatedMember = calculatedMember;
            this.memberIndex = memberIndex;
            this.valueGrid = valueGrid;
            this.gridDataProcessor = gridDataProcessor;
            this.currentIndex = initialIndex;
        }

        /**
         * Chooses the pre-order visitor when row totals are on top for a row member, or column
         * totals are on the left for a column member; otherwise it chooses the post-order one.
         */
        private static CalculatedMemberNodeVisitor create(CrossTabDefinition crossTabDefinition, int memberIndex, BasicValueGrid valueGrid, IHandleDataRequest gridDataProcessor)
        {
            assert crossTabDefinition != null && valueGrid != null && gridDataProcessor != null && memberIndex >= 0;
            CalculatedMemberDefinition calculatedMember = crossTabDefinition.getNthCalculatedMember(memberIndex);
            assert calculatedMember.getGroupLevel() > 0;

            boolean placeCalculatedMember;
            if (calculatedMember.isRow().booleanValue())
            {
                placeCalculatedMember = crossTabDefinition.getGridStyle().getRowTotalsOnTop();
            }
            else
            {
                placeCalculatedMember = crossTabDefinition.getGridStyle().getColTotalsOnLeft();
            }
            if (placeCalculatedMember)
            {
                return new PreOrderCalculatedMemberNodeVisitor(calculatedMember, memberIndex, valueGrid, gridDataProcessor);
            }
            return new PostOrderCalculatedMemberNodeVisitor(calculatedMember, memberIndex, valueGrid, gridDataProcessor);
        }


        /**
         * Acts on nodes at the member's group level, which get a sibling, and on nodes one level
         * up, which get a child. The insert condition is evaluated at the node's row index for row
         * members or its column index for column members, with the other index -1. Unless the
         * result reads as true, with false as the default, the grid is left unchanged.
         */
        private void visitHelper(IContextNode node) throws CrystalException
        {
            if ((node.fetchGroupPath().getGroupLevel() == this.calculatedMember.getGroupLevel() || node.fetchGroupPath().getGroupLevel() == this.calculatedMember.getGroupLevel() - 1) && !node.fetchGroupPath().equals(this.groupPathToSkip))
            {
                int rowIndex = -1;
                if (this.calculatedMember.isRow().booleanValue())
                {
                    rowIndex = this.valueGrid.getRowIndex(node.fetchGroupPath());
                }
                int columnIndex = -1;
                if (!this.calculatedMember.isRow().booleanValue())
                {
                    columnIndex = this.valueGrid.getColumnIndex(node.fetchGroupPath());
                }
                CrossTabValueGridFetchFieldValues fetchFieldValues = new CrossTabValueGridFetchFieldValues(this.valueGrid, rowIndex, columnIndex, this.calculatedMember.getCrossTab(), this.gridDataProcessor);
                if (!BooleanValue.getAsBoolean(this.calculatedMember.getInsertConditionFormula().evaluate(fetchFieldValues), false))
                {
                    return;
                }
                boolean updateGroupInfo = node.fetchGroupPath().getGroupLevel() == this.calculatedMember.getGroupLevel();
                int insertIndex = getInsetionIndex(node, updateGroupInfo);
                NodeInfo nodeInfo = getInsertNodeInfo(node, updateGroupInfo);
                this.valueGrid.insertCalculatedMember(this.calculatedMember, this.memberIndex, nodeInfo.groupPath, nodeInfo.hierarchyLevel, insertIndex, this.gridDataProcessor);
                ((UpdatableValueGridContextNode)node).valueGridChanged(updateGroupInfo);
                // A sibling insertion skips the path after this node. A child insertion placed
                // after the children advances the index past the new entry, and one placed before
                // them skips the inserted child's path.
                if (updateGroupInfo)
                {
                    this.groupPathToSkip = getNextSiblingGroupPath(node);
                }
                else if (this.calculatedMember.getInsertAfter().booleanValue())
                {
                    // For example in post-order, with children at 0 and 1 and the parent at 2, the
                    // new child goes in at 2 and pushes the parent to 3. This step moves
                    // currentIndex to 3, so it again points at the parent.
                    incrementCurrentIndex();
                }
                else
                {
                    this.groupPathToSkip = nodeInfo.groupPath;
                }
            }
        }


        /**
         * Sibling insertions go at the current index, or one past it when inserting after; child
         * insertions use the subclass's rule.
         */
        private int getInsetionIndex(IContextNode node, boolean updateGroupInfo) throws CrystalException
        {
            if (updateGroupInfo)
            {
                return this.calculatedMember.getInsertAfter().booleanValue() ? this.currentIndex + 1 : this.currentIndex;
            }
            assert node.fetchGroupPath().getGroupLevel() == this.calculatedMember.getGroupLevel() - 1;
            return getChildInsertionIndex();
        }

        abstract int getChildInsertionIndex();

        /**
         * Chooses the group path the new member takes and its hierarchy level, which is -1 when
         * the member is not hierarchical.
         */
        private NodeInfo getInsertNodeInfo(IContextNode node, boolean updateGroupInfo) throws CrystalException
        {
            if (updateGroupInfo)
            {
                int hierarchyLevel = node.getHierarchyInfo().getLevel();
                GroupPath insertGroupPath = this.calculatedMember.getInsertAfter().booleanValue() ? getNextSiblingGroupPath(node) : node.fetchGroupPath();
                return new NodeInfo(insertGroupPath, hierarchyLevel);
            }
            assert node.fetchGroupPath().getGroupLevel() == this.calculatedMember.getGroupLevel() - 1;
            int nChildren = node.getNChildrenEx();
            // A childless node gives the first child path. A hierarchical childless node instead
            // gives its next sibling path and one hierarchy level deeper, since members below it
            // sit after it at the same group level.
            if (nChildren == 0)
            {
                int hierarchyLevel = -1;
                GroupPath insertChildGroupPath = node.fetchGroupPath().getChildGroupPath(0);
                if (isHierarchical(node))
                {
                    hierarchyLevel = node.getHierarchyInfo().getLevel() + 1;
                    insertChildGroupPath = node.fetchGroupPath().getNextSiblingGroupPath();
                }
                return new NodeInfo(insertChildGroupPath, hierarchyLevel);
            }
            int hierarchyLevel = -1;
            GroupPath childPath = null;
            IContextNode childNode = null;
            // Inserting before uses the first child's path; inserting after uses the path just
            // past the last child.
            if (!this.calculatedMember.getInsertAfter().booleanValue())
            {
                childNode = node.getNthChildNodeEx2(0);
                childPath = childNode.fetchGroupPath();
            }
            else
            {
                childNode = node.getNthChildNodeEx2(nChildren - 1);
                childPath = getNextSiblingGroupPath(childNode);
            }
            if (isHierarchical(childNode))
            {
                hierarchyLevel = node.getHierarchyInfo().getLevel() + 1;
            }
            return new NodeInfo(childPath, hierarchyLevel);
        }

        /**
         * Members placed before a node are inserted when the walk enters it.
         */
        public void onNodePre(IContextNode node) throws CrystalException
        {
            if (!this.calculatedMember.getInsertAfter().booleanValue())
            {
                visitHelper(node);
            }
        }

        /**
         * Members placed after a node are inserted when the walk leaves it.
         */
        public void onNodePost(IContextNode node) throws CrystalException
        {
            if (this.calculatedMember.getInsertAfter().booleanValue())
            {
                visitHelper(node);
            }
        }

        void incrementCurrentIndex()
        {
            this.currentIndex++;
        }

        int getCurrentIndex()
        {
            return this.currentIndex;
        }

        /**
         * A hierarchical node's descendants occupy the following indexes at its own level, so its
         * next true sibling is at index plus descendant count plus one: index 2 with 3 descendants
         * gives 6.
         */
        private static GroupPath getNextSiblingGroupPath(IContextNode node) throws CrystalException
        {
            GroupPath groupPath = node.fetchGroupPath();
            if (isHierarchical(node))
            {
                int nextSiblingGroupIndex = groupPath.getGroupIndex(groupPath.getGroupLevel()) + node.getHierarchyInfo().getNDescendants() + 1;

                return groupPath.getParentGroupPath().getChildGroupPath(nextSiblingGroupIndex);
            }
            return groupPath.getNextSiblingGroupPath();
        }

        /**
         * True only when the node has hierarchy info with a level of 0 or more.
         */
        private static boolean isHierarchical(IContextNode node) throws CrystalException
        {
            return node != null && node.getHierarchyInfo() != null && node.getHierarchyInfo().getLevel() >= 0;
        }
    }

    /**
     * Used when totals come first. The index starts at -1 and rises before each node is entered,
     * so the root gets 0. A new child goes right after the parent on entry, or one past the last
     * visited descendant on leaving.
     */
    private static class PreOrderCalculatedMemberNodeVisitor extends CalculatedMemberNodeVisitor
    {
        private PreOrderCalculatedMemberNodeVisitor(CalculatedMemberDefinition calculatedMember, int memberIndex, BasicValueGrid valueGrid, IHandleDataRequest gridDataProcessor)
        {
            super(calculatedMember, memberIndex, valueGrid, gridDataProcessor, -1);
        }

        public void onNodePre(IContextNode node) throws CrystalException
        {
            incrementCurrentIndex();
            super.onNodePre(node);
        }

        int getChildInsertionIndex()
        {
            return getCurrentIndex() + 1;
        }
    }

    /**
     * Used when totals come last. The index starts at 0 and rises after each node is left, so on
     * entry it points at the node's first descendant, and on leaving it equals the node's own
     * index, where a new child goes in ahead of it.
     */
    private static class PostOrderCalculatedMemberNodeVisitor
    extends CalculatedMemberNodeVisitor
    {
        private PostOrderCalculatedMemberNodeVisitor(CalculatedMemberDefinition calculatedMember, int memberIndex, BasicValueGrid valueGrid, IHandleDataRequest gridDataProcessor)
        {
            super(calculatedMember, memberIndex, valueGrid, gridDataProcessor, 0);
        }

        public void onNodePost(IContextNode node) throws CrystalException
        {
            super.onNodePost(node);
            incrementCurrentIndex();
        }

        int getChildInsertionIndex()
        {
            return getCurrentIndex();
        }
    }
}
