package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.common.ReportParams;

/**
 * The message resource of the data browsers.
 */
public class DataBrowserResources extends ReportParams {
    private static final DataBrowserResources INSTANCE = new DataBrowserResources();

    public static DataBrowserResources getInstance() {
        return INSTANCE;
    }
}
