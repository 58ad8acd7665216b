package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.commands.DataSourceManager;

/**
 * A report document as the data processing sees it: the manager of its data sources and whether
 * it keeps saved data.
 */
public interface ReportDocument {
    DataSourceManager getDataManager();

    boolean isSavedDataEnabled();
}
