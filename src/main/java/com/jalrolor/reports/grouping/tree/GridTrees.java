package com.jalrolor.reports.grouping.tree;

import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.databrowser.OlapGrid;

public class GridTrees {
    /**
     * An empty tree for the grids of the report's grid objects; the factory makes the grids.
     */
    public static GridTree create(ReportDocument4 reportDefinition, OlapGrid.Factory factory) {
        return new GridTree();
    }
}
