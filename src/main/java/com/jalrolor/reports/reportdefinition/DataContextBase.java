package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.databrowser.DataProcessor;
import com.jalrolor.reports.databrowser.DataSourceException;
import com.jalrolor.reports.databrowser.DataSourceMode;
import com.jalrolor.reports.databrowser.RecordProcessor;
import com.jalrolor.reports.databrowser.SourceEntry;

/**
 * The base of the data engine's processors: an evaluation context. Its factories are plain
 * stand-ins for the data engine, which is not here: they make no processor.
 */
public class DataContextBase extends com.jalrolor.reports.commands.EvaluationContext {
    public static DataProcessor create(SourceEntry sourceEntry) throws DataSourceException {
        return null;
    }

    public static RecordProcessor create(DataSourceMode mode, CrossTabCollection document, boolean summaryOnly, boolean clearDirty) {
        return null;
    }

    public void process() throws DataSourceException {
    }
}
