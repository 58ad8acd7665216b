package com.jalrolor.reports.objects;

import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.ChartGroupContext;

/**
 * A chart object made for a section: the report finds it there again as a ChartGroupContext.
 */
public class ReportChartObject extends ChartGroupContext {
    public ReportChartObject(AbstractSection section) {
        super(section);
    }
}
