package com.torvevia.priterio.viewer.core;

import java.util.Locale;

public class CoreStrings
{
    public CoreStrings(Locale locale) {
        this.locale = locale;
    }
    public Locale getReportLocale() { return null; }
    public void setLocale(Locale locale) { this.locale = locale; }
    private Locale locale;
}
