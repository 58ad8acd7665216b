package com.jalrolor.reports.core;

public class TextUtils {
    public static String[] splitLines(String text) {
        return null;
    }
}
