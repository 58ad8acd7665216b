package com.jalrolor.reports.grouping.tree;

import com.jalrolor.reports.databrowser.ObjectKey;
import com.jalrolor.reports.grouping.Grid;

import java.util.HashMap;
import java.util.Map;

/**
 * The grids of a report's grid objects, by the key of the object's record.
 */
public class GridTree {
    private final Map grids = new HashMap();

    public Grid get(ObjectKey key) {
        return (Grid) this.grids.get(key);
    }

    /**
     * Adds the grid under the key; the record range is -1, -1 when the grid covers all records.
     */
    public void put(ObjectKey key, Grid grid, int firstRecord, int lastRecord) {
        this.grids.put(key, grid);
    }

    public void clear() {
        this.grids.clear();
    }
}
