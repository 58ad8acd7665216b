package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.databrowser.DataProcessor;
import com.jalrolor.reports.databrowser.DataSourceMode;
import com.jalrolor.reports.databrowser.SourceEntry;

public class DataContextBase {
    public DataProcessor create(SourceEntry sourceEntry) {
        return null;
    }

    public Object create(DataSourceMode mode, CrossTabCollection document, boolean summaryOnly, boolean clearDirty) {
        return null;
    }

    public void process() {
    }
}
