package com.jalrolor.reports.core.grouping;

/**
 * Comparator state of a grouping level: sized by the group count of its section, and
 * set to the group condition of the level.
 */
public class ValueComparator {
    private final int groupCount;
    private int groupCondition;

    public ValueComparator(int groupCount) {
        this.groupCount = groupCount;
    }

    public int getGroupCount() {
        return this.groupCount;
    }

    public int getGroupCondition() {
        return this.groupCondition;
    }

    public void setGroupCondition(int groupCondition) {
        this.groupCondition = groupCondition;
    }
}
