package com.jalrolor.reports.grouping;

import com.jalrolor.reports.databrowser.DataProcessor;

public class CrossTabGrid {
    public void attach(DataProcessor dataProcessor) {
    }
}
