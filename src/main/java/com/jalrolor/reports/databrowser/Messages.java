package com.jalrolor.reports.databrowser;

public class Messages {
    public static Object bundle() {
        return null;
    }

    public static Object getBundle() {
        return null;
    }

    /**
     * The data browser's message for the locale (see common.ReportParams).
     */
    public static String get(java.util.Locale locale, String key) {
        return DataBrowserMessages.getResources().forLocale(locale).getString(key);
    }
}
