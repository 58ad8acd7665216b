package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.CrystalValue;

import com.dranetor.reports.common.GroupPath;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class GroupTreeData {
    /**
     * The summaries of the tree, by range.
     */
    public static class Summaries {
        public java.util.Map<com.jalrolor.reports.F.gB, CrystalValue> getSummaries(GroupRange range) {
            return null;
        }

        public CrystalValue getSummary(GroupRange range, com.jalrolor.reports.F.V12SummaryField summaryField) {
            return null;
        }
    }

    public com.jalrolor.reports.B.V12GroupTreeNode getNode(GroupPath parentGroupPath) {
        return null;
    }

    public com.jalrolor.reports.B.V12CrossTabValueGrid getSectionFor(int groupLevel, int recordIndex, com.jalrolor.reports.F.V12CrossTab crossTab) {
        return null;
    }

    public GroupLevelInfo getLevelInfo(int groupLevel) {
        return null;
    }

    public com.jalrolor.reports.B.V12GroupTreeNode getNodeForRecord(int level, int recordIndex) {
        return null;
    }

    public Summaries getSummaries() {
        return null;
    }

    public int getNLevels() {
        return 0;
    }
}
