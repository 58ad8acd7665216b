package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.common.ReportParams;

/**
 * The message resource of the data browser's errors.
 */
public class DataBrowserMessages {
    private static final ReportParams RESOURCES = new ReportParams();

    public static ReportParams getResources() {
        return RESOURCES;
    }
}
