package com.jalrolor.reports.core;

public class FontInfo {
    public Object getCharSet() {
        return null;
    }

    public Object getItalic() {
        return null;
    }

    public Object getPitchAndFamily() {
        return null;
    }

    public int getSize() {
        return 0;
    }

    public Object getStrikeout() {
        return null;
    }

    public Object getUnderline() {
        return null;
    }

    public Object getWeight() {
        return null;
    }
}
