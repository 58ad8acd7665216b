package com.torvevia.i18n.fmtlib;

import com.torvevia.i18n.locale.BoLocale;
import java.util.Locale;

/**
 * The settings that formats follow: those of a locale, or the root locale's when there is none.
 */
public class BoSettings {

    private final Locale locale;

    private BoSettings(Locale locale) {
        this.locale = locale;
    }

    public static BoSettings createInstance(BoLocale locale) {
        return new BoSettings(locale == null ? Locale.ROOT : locale.getLocale());
    }

    Locale getLocale() {
        return locale;
    }
}
