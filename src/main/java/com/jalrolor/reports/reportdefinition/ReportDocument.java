package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.commands.DataSourceManager;

public class ReportDocument {
    public DataSourceManager getDataManager() {
        return null;
    }

    public boolean isSavedDataEnabled() {
        return false;
    }
}
