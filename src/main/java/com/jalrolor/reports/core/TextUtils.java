package com.jalrolor.reports.core;

import java.util.ArrayList;
import java.util.List;

public class TextUtils {
    /**
     * The lines of the text, each with the line feed that ends it; the last line has none unless
     * the text ends with one. Empty text is one empty line.
     */
    public static String[] splitLines(String text) {
        List<String> lines = new ArrayList<String>();
        int start = 0;
        for (int i = text.indexOf('\n'); i >= 0; i = text.indexOf('\n', start)) {
            lines.add(text.substring(start, i + 1));
            start = i + 1;
        }
        if (start < text.length() || lines.isEmpty()) {
            lines.add(text.substring(start));
        }
        return lines.toArray(new String[lines.size()]);
    }
}
