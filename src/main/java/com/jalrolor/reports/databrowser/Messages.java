package com.jalrolor.reports.databrowser;

public class Messages {
    public static Object bundle() {
        return null;
    }

    public static Object getBundle() {
        return null;
    }
}
