package com.jalrolor.reports.core;

public class FontSource {
    public FontDescriptor getFont(FontDescription fontDescription) {
        return null;
    }
}
