package com.jalrolor.reports.core;

public class StringUtil {
    /**
     * The text with every occurrence of the target replaced, scanning left to right; the target
     * is matched literally.
     */
    public static String replace(String displayString, String text, String text2) {
        if (displayString == null || text == null || text.isEmpty()) {
            return displayString;
        }
        return displayString.replace(text, text2);
    }
}
