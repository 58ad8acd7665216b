package com.jalrolor.reports.grouping;

/**
 * Stand-in for a class of the version 12 report engine, which is not here. It holds only
 * what the callers use.
 */
public class GroupRange {
    private GroupRange baseRange;
    public GroupRange(GroupRange baseRange) {
        this.baseRange = baseRange;
    }

    public int getStartIndex() {
        return 0;
    }

    public boolean hasRange() {
        return false;
    }

    public int getRecordIndex() {
        return 0;
    }

    public int getSpan() {
        return 0;
    }

    public boolean isComplete() {
        return false;
    }

    public int getEndIndex() {
        return 0;
    }
}
