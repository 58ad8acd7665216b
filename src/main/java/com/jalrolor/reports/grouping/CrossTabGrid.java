package com.jalrolor.reports.grouping;

import com.jalrolor.reports.databrowser.DataProcessor;
import com.jalrolor.reports.reportdefinition.RenderedItem;

/**
 * The grid of a cross tab or OLAP grid, rendered from the records of the processor it is
 * attached to.
 */
public class CrossTabGrid extends RenderedItem {
    private DataProcessor processor;

    public void attach(DataProcessor dataProcessor) {
        this.processor = dataProcessor;
    }

    public DataProcessor getProcessor() {
        return this.processor;
    }
}
