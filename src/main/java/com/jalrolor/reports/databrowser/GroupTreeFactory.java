/*
 * Builds a chart group tree from a data engine and a chart; createGroupTree returns null.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.reportdefinition.ChartObject;
import com.jalrolor.reports.reportdefinition.GroupTree;

public class GroupTreeFactory {
    public ChartGroupTree createGroupTree(DataEngine dataEngine, ChartObject chart) {
        return null;
    }
}
