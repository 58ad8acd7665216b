package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.CrystalValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A row standing for the rows of several totallers that have the same keys.
 */
public class MergedGroupRow extends GroupRow {
    private final List merged = new ArrayList();

    public MergedGroupRow(CrystalValue key, CrystalValue secondaryKey, GroupTotaller groupTotaller) {
        super(key, secondaryKey, groupTotaller);
    }

    public void merge(GroupRow row) {
        this.merged.add(row);
    }

    @Override
    public boolean isMerged() {
        return true;
    }
}
