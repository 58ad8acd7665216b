/*
 * Per-level view of a group tree. Its nodes are addressed by index for their name, group value,
 * record range and level flags. A record index can also be mapped to the range or the index of the
 * node holding it. LevelFlags carries a node's order index, display count and level span.
 */
package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class GroupLevelInfo {

    public static class LevelFlags {
        public int getOrderIndex() {
            return 0;
        }

        public int getDisplayCount() {
            return 0;
        }

        public int getLevelSpan() {
            return 0;
        }
    }

    public int B() {
        return 0;
    }

    /**
     * Both this and getIndexForRecord start from a record index, one returning the node's range
     * and the other its node index.
     */
    public GroupRange getRangeForRecord(int recordIndex) {
        return null;
    }

    /**
     * Takes a record index together with a span of records.
     */
    public int countNodes(int recordIndex, int span) {
        return 0;
    }

    public int getNodeCount() {
        return 0;
    }

    public String getGroupName(int index) {
        return null;
    }

    public boolean isEmptyGroup() {
        return false;
    }

    public Object G() {
        return null;
    }

    public CrystalValue getGroupValue(int index) {
        return null;
    }

    public GroupRange getRange(int index) {
        return null;
    }

    public GroupLevelInfo.LevelFlags getLevelFlags(int index) {
        return null;
    }

    public GroupRange J(int value) {
        return null;
    }

    public int getIndexForRecord(int recordIndex) {
        return 0;
    }

    public GroupRange A(GroupRange range, int value) {
        return null;
    }
}
