package com.jalrolor.reports.core;

public class FontManager {
    public FontInfo getFont(String text, int value, Object object, Object object2, Object object3, Object object4, Object object5, Object object6) {
        return null;
    }
}
