package com.jalrolor.reports.databrowser;

public class DataBrowserMessages {
    public static String getResources() {
        return null;
    }
}
