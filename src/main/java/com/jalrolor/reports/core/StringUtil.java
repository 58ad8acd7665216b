package com.jalrolor.reports.core;

public class StringUtil {
    public static String replace(String displayString, String text, String text2) {
        return null;
    }

    public boolean equalsIgnoreCase(String areaName) {
        return false;
    }
}
