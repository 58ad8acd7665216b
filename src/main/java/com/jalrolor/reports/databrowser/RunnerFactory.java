package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.reportdefinition.RenderedItem;

/**
 * Plain stand-in for the chart engine's factory of chart runners, which is not here: it makes
 * no runner, so a chart object gets none.
 */
public class RunnerFactory {
    public RenderedItem createRunner(DataEngine dataEngine, ChartGroupContext chart, DataProcessor processor) {
        return null;
    }
}
