/*
 * An object record that also keeps a grid, which only setGrid writes.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.grouping.Grid;

public class GridObjectRecord extends ObjectRecord {
    private Grid grid;
    public void setGrid(Grid grid) {
        this.grid = grid;
    }
}
