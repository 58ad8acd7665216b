package com.jalrolor.reports.core;

public class ReportFont {
    public static Object FontKind;

    public static Object FontMode;

    public Object getBaseFont() {
        return null;
    }

    public FontDescriptor getDescriptor() {
        return null;
    }

    public String getName() {
        return null;
    }

    public Object getPrimaryFlag() {
        return null;
    }

    public Object getSecondaryFlag() {
        return null;
    }

    public int getSize() {
        return 0;
    }

    public int getWeight() {
        return 0;
    }

    public boolean isItalic() {
        return false;
    }

    public boolean isStrikeOut() {
        return false;
    }

    public boolean isUnderline() {
        return false;
    }
}
