package com.jalrolor.reports.grouping;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the group tree: its name, the groups below it, and the records it spans (start
 * index and count).
 */
public class GroupInfo {
    private final String name;
    private final int startIndex;
    private final int recordCount;
    private final List children = new ArrayList();

    public GroupInfo(String name, int startIndex, int recordCount) {
        this.name = name;
        this.startIndex = startIndex;
        this.recordCount = recordCount;
    }

    public String getName() {
        return this.name;
    }

    public void addChild(GroupInfo child) {
        this.children.add(child);
    }

    public GroupInfo getChild(int i) throws GroupProcessingException {
        if (i < 0 || i >= this.children.size()) {
            throw new GroupProcessingException();
        }
        return (GroupInfo) this.children.get(i);
    }

    public int getChildCount() {
        return this.children.size();
    }

    /**
     * The number of groups below this one.
     */
    public int getCount() {
        return this.children.size();
    }

    /**
     * The index of the group's first record.
     */
    public int getStartIndex(boolean flag) {
        return this.startIndex;
    }

    public int getLastIndex() {
        return this.startIndex + this.recordCount - 1;
    }

    public int getRecordCount() {
        return this.recordCount;
    }
}
