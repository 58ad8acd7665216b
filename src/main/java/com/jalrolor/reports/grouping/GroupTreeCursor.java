package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.F.V12SummaryField;
import com.jalrolor.reports.F.V12CrossTab;
import com.jalrolor.reports.F.gB;
import com.jalrolor.reports.F.V12Field;

import java.util.Map;

/**
 * A cursor that points to a node in the tree.  Holds the global index and group path
 * of the node and fetches its data from the tree data.  Sibling and child ranges are
 * looked up lazily and cached.
 */
class GroupTreeCursor implements R, com.jalrolor.reports.B.V12GroupTreeNode {

    private final GroupTreeData treeData;
    /** the global index for this node */
    private final int index;
    /** the group path for this node */
    private final GroupPath groupPath;
    /** the level info containing the node */
    private final GroupLevelInfo levelInfo;

    private final GroupRange range;

    /**
     * These defaults stay in place on the top level, where ensureSiblingsLoaded looks nothing up.
     * With firstSibling 0 and siblingCount 1, no top-level node reports a next sibling, so
     * navigation there goes through getNextNode and getPreviousNode.
     */
    private boolean siblingsReady   = false;
    private int firstSibling        = 0;
    private int siblingCount        = 1;

    private boolean childrenReady   = false;
    private int firstChild          = 0;
    /**
     * This stays 0 when there is no deeper level.
     */
    private int childCount          = 0;

    private int ownCount = 0;

    /**
     * Constructs a new cursor for the node at the given index and path
     * @param treeData the tree data
     * @param index the global index of the group
     * @param groupPath the group path
     */
    public GroupTreeCursor(GroupTreeData treeData, int index, GroupPath groupPath) {
        this.treeData = treeData;
        this.index = index;
        this.groupPath = groupPath;
        this.levelInfo = treeData.getLevelInfo(getGroupLevel());
        GroupRange baseRange = levelInfo.getRange(index);
        this.range = new GroupRange(baseRange);
    }

    /**
     * Whether there is a level below this node's level
     * @return  <code>true</code> if there is a deeper level
     * @see #getChild
     * @see #getChildCount
     */
    public boolean hasDeeperLevel() {
        // Levels run from 0 to treeData.getNLevels() - 1.
        return getGroupLevel() + 1 < treeData.getNLevels();
    }

    /**
     * Gets the number of children of this node.
     * @return the number of children
     */
    public int getChildCount() {
        if (!childrenReady) {
            ensureChildrenLoaded();
        }
        return childCount;
    }

    /**
     * Returns the child at the specified index.
     * @param index the index of the child to get
     * @return the child node
     */
    public com.jalrolor.reports.B.V12GroupTreeNode getChild(int index) {
        // Only the upper bound is checked here.
        if (index >= getChildCount()) {
            throw new IndexOutOfBoundsException();
        }
        GroupPath childGroupPath = this.groupPath.getChildGroupPath(index);
        return new GroupTreeCursor(treeData, firstChild + index, childGroupPath);
    }

    /**
     * Gets the child which contains the specified record index.
     * @param index the index of the record to look for
     * @return the group tree node, or null if there is no deeper level
     */
    public com.jalrolor.reports.B.V12GroupTreeNode getChildForRecord(int index) {
        int start = getRecordIndex(false);
        // The record must lie within this group's span. For example, start 10 with span 5 accepts
        // records 10 to 14; anything else throws.
        if (index >= start && index <= start + getSpan() - 1) {
            int level = getGroupLevel();
            if (level + 1 < treeData.getNLevels()) {
                GroupLevelInfo childLevel = treeData.getLevelInfo(level + 1);
                int childIndex = childLevel.getIndexForRecord(index);
                // The child path below is relative to firstChild, so children must be loaded
                // first.
                if (!childrenReady) {
                    ensureChildrenLoaded();
                }
                GroupPath childGroupPath = this.groupPath.getChildGroupPath(childIndex - firstChild);
                return new GroupTreeCursor(treeData, childIndex, childGroupPath);
            }
            return null;
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Whether this node has a next sibling
     * @return <code>true</code> if this node has a next sibling
     */
    public boolean hasNextSibling() {
        if (!siblingsReady) {
            ensureSiblingsLoaded();
        }
        // Siblings occupy the global indexes firstSibling through firstSibling + siblingCount - 1.
        // For example, with firstSibling 4 and siblingCount 3 they are 4, 5 and 6, so index 6 has
        // no next sibling.
        if (index + 1 < firstSibling + siblingCount) {
            return true;
        }
        return false;
    }

    /**
     * Gets the next sibling for this node.
     * @return the next sibling
     */
    public com.jalrolor.reports.B.V12GroupTreeNode getNextSibling() {
        GroupTreeCursor nextSibling = null;
        if (!siblingsReady) {
            ensureSiblingsLoaded();
        }
        if (index + 1 < firstSibling + siblingCount) {
            GroupPath nextGroupPath = this.groupPath.getNextSiblingGroupPath();
            nextSibling = new GroupTreeCursor(treeData, index + 1, nextGroupPath);
            // siblingsReady is always true here. Handing over the sibling range spares the new
            // cursor its own lookup.
            if (siblingsReady) {
                nextSibling.setSiblingRange(firstSibling, siblingCount);
            }
        }
        return nextSibling;
    }

    /**
     * Gets the previous sibling for this node.
     * @return the previous sibling
     */
    public com.jalrolor.reports.B.V12GroupTreeNode getPreviousSibling() {
        GroupTreeCursor prevSibling = null;
        if (!siblingsReady) {
            ensureSiblingsLoaded();
        }
        if (index > firstSibling) {
            int level = getGroupLevel();
            GroupPath previousGroupPath = this.groupPath.getPrevSiblingGroupPath();
            prevSibling = new GroupTreeCursor(treeData, index - 1, previousGroupPath);
            if (siblingsReady) {
                prevSibling.setSiblingRange(firstSibling, siblingCount);
            }
        }
        return prevSibling;
    }

    /**
     * Gets the next node for this node.  This means a sibling (if one exists)
     * or the next node on the same level.
     * @return the next node
     */
    public com.jalrolor.reports.B.V12GroupTreeNode getNextNode() {
        com.jalrolor.reports.B.V12GroupTreeNode next = null;
        if (!siblingsReady) {
            ensureSiblingsLoaded();
        }
        if (index + 1 < firstSibling + siblingCount) {
            next = getNextSibling();
        } else {
            int level = getGroupLevel();
            // Past the last sibling, move on to the next node of the same level unless this is the
            // last index of the level.
            if (index + 1 < this.levelInfo.getNodeCount()) {
                // This is the record just after this group. For example, getRecordIndex() 20,
                // ownCount 0 and span 5 give record 25.
                int recordIndex = getRecordIndex(true) + getSpan();
                return treeData.getNodeForRecord(level, recordIndex);
            }
        }
        return next;
    }

    /**
     * Gets the previous node for this node.  This means a sibling (if one exists)
     * or the previous node on the same level.
     * @return the previous node
     */
    public com.jalrolor.reports.B.V12GroupTreeNode getPreviousNode() {
        com.jalrolor.reports.B.V12GroupTreeNode prev = null;
        if (!siblingsReady) {
            ensureSiblingsLoaded();
        }
        if (index > firstSibling) {
            prev = getPreviousSibling();
        } else if (index > 0) {
            // The first sibling under a parent that is not the first node of its level. Look up
            // the node holding the record just before this group's start.
            return treeData.getNodeForRecord(getGroupLevel(), getRecordIndex(true) - 1);
        }
        return prev;
    }

    /**
     * Gets the parent node for this node.
     * @return the parent node, or null on the top level
     */
    public com.jalrolor.reports.B.V12GroupTreeNode getParent() {
        com.jalrolor.reports.B.V12GroupTreeNode parent = null;
        if (getGroupLevel() > 0) {
            GroupPath parentGroupPath = this.groupPath.getParentGroupPath();
            parent = treeData.getNode(parentGroupPath);
        }
        return parent;
    }

    /**
     * Gets the number of records spanned by this group
     * @return the number of spanned records
     */
    public int getSpan() {
        return this.range.getSpan();
    }

    /**
     * Gets the start index of this group
     * @return the start index of this group
     */
    public int getStartRecord() {
        // A ranged node takes its start from the range that levelInfo derives, not from its own
        // getStartIndex().
        if (this.range.hasRange()) {
            return this.levelInfo.A(range, this.range.getRecordIndex()).getStartIndex();
        } else {
            return this.range.getStartIndex();
        }
    }

    /**
     * Sets the count that getRecordIndex(true) subtracts from the record index.
     */
    public void setOwnCount(int ownCount) {
        this.ownCount = ownCount;
    }

    /**
     * Gets the record index for this node.
     * @param fromParent if true then the own count is subtracted from the index
     */
    public int getRecordIndex(boolean fromParent) {
        int index = this.range.getRecordIndex();
        // ownCount is 0 until setOwnCount is called, so both forms return the same index by
        // default.
        return fromParent ? index - ownCount : index;
    }

    /**
     * Gets the length of the node's current range.  Nodes without a range
     * have a length of one.
     * @return  the length of the current range
     */
    public int getRangeLength() {
        if (this.range.hasRange()) {
            int start = this.range.getStartIndex();
            int end = this.range.getEndIndex();
            // getStartIndex() and getEndIndex() are inclusive bounds below levelInfo.B(). For
            // example, start 3 and end 7 give a length of 5.
            com.jalrolor.reports.D.N.V12Assert.check(start < this.levelInfo.B());
            com.jalrolor.reports.D.N.V12Assert.check(end < this.levelInfo.B());
            com.jalrolor.reports.D.N.V12Assert.check(start <= end);
            return end - start + 1;
        } else {
            return 1;
        }
    }

    /**
     * Gets the index of the start of a subgroup of this node.  Only valid when
     * this node has a range.
     * @param relativeIndex the index of the subgroup relative to the start of the
     * range
     * @return the index of the start of the subgroup
     */
    public int getSubRangeStart(int relativeIndex) {
        com.jalrolor.reports.D.N.V12Assert.check(this.range.hasRange());
        int startIndex = this.range.getStartIndex();
        // relativeIndex may run from 0 to getEndIndex() - getStartIndex() inclusive. For example,
        // start 3 and end 7 allow 0 to 4. Negative values are not checked.
        com.jalrolor.reports.D.N.V12Assert.check(relativeIndex <= this.range.getEndIndex() - startIndex);
        return this.levelInfo.J(startIndex + relativeIndex).getStartIndex();
    }

    /**
     * Gets the number of records within a subgroup of this node.  Only valid when
     * this node has a range.
     * @param relativeIndex the index of the subgroup relative to the start of the
     * range
     * @return the number of records in the subgroup
     */
    public int getSubRangeCount(int relativeIndex) {
        com.jalrolor.reports.D.N.V12Assert.check(this.range.hasRange());
        int startIndex = this.range.getStartIndex();
        com.jalrolor.reports.D.N.V12Assert.check(relativeIndex <= this.range.getEndIndex() - startIndex);
        return this.levelInfo.J(startIndex + relativeIndex).getSpan();
    }

    /**
     * Gets the level of this node in the tree.
     * @return the tree level
     */
    public int getGroupLevel() {
        return this.groupPath.getGroupLevel();
    }

    /**
     * Gets the group's path
     * @return the group path
     */
    public GroupPath getGroupPath() {
        return this.groupPath;
    }

    /**
     * Whether this group is complete or not.
     * @return <code>true</code> if this group is complete
     */
    public boolean isComplete() {
        return this.range.isComplete();
    }

    /**
     * Whether this node's range spans several entries
     * @return <code>true</code> if this node has a range
     */
    public boolean hasRange() {
        return this.range.hasRange();
    }

    /**
     * Gets whether this group is collapsed or not.  Always returns <code>false</code>
     * @return <code>false</code>
     */
    public boolean isCollapsed() {
        return false;
    }

    /**
     * Gets the name of this group
     * @return the name of this group
     */
    public String getGroupName() throws com.jalrolor.reports.B.P {
        return this.levelInfo.getGroupName(this.index);
    }

    /**
     * Gets the value of this group
     * @return the value of the group represented by this node
     */
    public CrystalValue getGroupValue() throws com.jalrolor.reports.B.P {
        return this.levelInfo.getGroupValue(this.index);
    }

    /**
     * Gets the summary information for this node
     * @return a map of the summaries for this node
     */
    public Map<gB, CrystalValue> getSummaries() throws com.jalrolor.reports.B.P {
        // As in getStartRecord, a ranged node is summarised over the range derived by levelInfo
        // rather than its own range.
        if (this.range.hasRange()) {
            GroupRange summaryRange = this.levelInfo.A(this.range, this.range.getRecordIndex());
            return this.treeData.getSummaries().getSummaries(summaryRange);
        }
        return this.treeData.getSummaries().getSummaries(this.range);
    }

    /**
     * Gets the summary value for a single summary field
     * @param summaryField the field to get the summary for
     * @return the summary
     */
    public CrystalValue getSummary(V12SummaryField summaryField) throws com.jalrolor.reports.B.P {
        // Uses the same range choice as getSummaries, so single and full summaries agree.
        if (this.range.hasRange()) {
            GroupRange summaryRange = this.levelInfo.A(this.range, this.range.getRecordIndex());
            return this.treeData.getSummaries().getSummary(summaryRange, summaryField);
        }
        return this.treeData.getSummaries().getSummary(range, summaryField);
    }

    /**
     * Whether this group is visible or not.
     * @return <code>true</code>
     */
    public boolean isVisible() {
        return true;
    }

    /**
     * Gets the order index for this node
     * @return the order index for this node or -1 if it is unknown.
     */
    public int getOrderIndex() {
        GroupLevelInfo.LevelFlags levelFlags = this.levelInfo.getLevelFlags(this.index);
        // -1 here makes getTotalRecordCount count only this node's own span.
        return levelFlags != null ? levelFlags.getOrderIndex() : -1;
    }

    /**
     * Gets the level span of this node.
     * @return the level span, or 0 if unknown
     */
    public int getLevelSpan() {
        GroupLevelInfo.LevelFlags levelFlags = this.levelInfo.getLevelFlags(this.index);
        return (levelFlags != null) ? levelFlags.getLevelSpan() : 0;
    }

    /**
     * Gets the number of following groups counted along with this one.
     * @return the count, or 0 if unknown
     */
    public int getDisplayCount() {
        GroupLevelInfo.LevelFlags lfs = this.levelInfo.getLevelFlags(this.index);
        return lfs != null ? lfs.getDisplayCount() : 0;
    }

    /**
     * Gets the total number of records contained in this group along with the
     * following groups counted by getDisplayCount.
     * @return the total record count
     */
    public int getTotalRecordCount() {
        int totalRecords = getSpan();
        // Following groups are added only when the order index is known. For example, span 4 and
        // display count 2, with following spans 3 and 5, gives 12.
        if (getOrderIndex() >= 0) {
            int displayCount = getDisplayCount();
            for (int idx = 0; idx < displayCount; idx++) {
                GroupRange range = this.levelInfo.getRange(this.index + 1 + idx);
                totalRecords+=range.getSpan();
            }
        }
        return totalRecords;
    }

    /**
     * Does nothing.
     */
    public void onGroupChange(String parentValue, boolean parentCollapsed,
        boolean parentComplete) {
    }

    /**
     * Gets the end index for this group.
     * @return the end index
     */
    public int getEndIndex() {
        return this.range.getEndIndex();
    }

    /**
     * Ensures that the child nodes have been looked up.  This is done lazily.
     */
    private void ensureChildrenLoaded() {
        if (!childrenReady) {
            // The flag is set before the lookup. With no deeper level, or if the lookup throws,
            // the defaults of zero children remain and are not retried.
            childrenReady = true;
            int level = this.groupPath.getGroupLevel();
            if ((level + 1) < treeData.getNLevels()) {
                int index = getRecordIndex(false);
                GroupLevelInfo childLevel = treeData.getLevelInfo(level + 1);
                // firstChild is the global index at the child level of the node holding this
                // node's first record. childCount counts the children inside this node's span.
                this.firstChild = childLevel.getIndexForRecord(index);

                // count the children within this node's span.
                this.childCount = childLevel.countNodes(index, getSpan());
            }
        }
    }

    /**
     * Ensures that the sibling nodes have been looked up.  This is done lazily.
     */
    private void ensureSiblingsLoaded() {
        if (!siblingsReady) {
            // The flag is set first, so the top level keeps the defaults and is never looked up
            // again.
            siblingsReady = true;
            int level = this.groupPath.getGroupLevel();
            if (level > 0) {
                GroupLevelInfo parentLevel = treeData.getLevelInfo(level - 1);
                int recordIndex = getRecordIndex(false);
                // Sibling bounds are derived from the parent-level range that holds this node's
                // first record.
                GroupRange parentRange = parentLevel.getRangeForRecord(recordIndex);
                this.firstSibling = levelInfo.getIndexForRecord(parentRange.getRecordIndex());
                this.siblingCount = levelInfo.countNodes(parentRange.getRecordIndex(), parentRange.getSpan());
            }
        }
    }

    /**
     * Sets the range of siblings
     * @param start the index of the first sibling
     * @param count the number of siblings
     */
    private void setSiblingRange(int start, int count) {
        this.siblingsReady = true;
        this.firstSibling = start;
        this.siblingCount = count;
    }

    /**
     * Gets the start field related to this node.
     * @return the start field associated with this group node, or null on the top level
     */
    public V12Field getStartField() {
        if (getGroupLevel() == 0) {
            return null;
        }
        // Below the top level, levelInfo.G() is cast to com.jalrolor.reports.B.A.C. Any
        // other type throws ClassCastException.
        return ((com.jalrolor.reports.B.A.C)levelInfo.G()).getStartField();
    }

    /**
     * Gets the end field related to this node.
     * @return the end field associated with this group node, or null on the top level
     */
    public V12Field getEndField() {
        if (getGroupLevel() == 0) {
            return null;
        }
        return ((com.jalrolor.reports.B.A.C)levelInfo.G()).getEndField();
    }

    /**
     * Gets the section for this group.
     * @param crossTab the object passed on to the tree data
     * @return the section
     */
    public com.jalrolor.reports.B.V12CrossTabValueGrid getSectionFor(V12CrossTab crossTab) throws com.jalrolor.reports.B.P {
        return treeData.getSectionFor(getGroupLevel(), getRecordIndex(false), crossTab);
    }

    /**
     * Gets the label text for this node.
     * @return the label.
     */
    public String getGroupLabel() throws com.jalrolor.reports.B.P {
        return GroupLabels.getLabel(this, treeData);
    }

    /**
     * Whether this node is an empty group
     * @return <code>true</code> if this group node is empty
     */
    public boolean isEmptyGroup() {
        return this.levelInfo.isEmptyGroup();
    }

}
