package com.torvevia.i18n.fmtlib;

import com.torvevia.i18n.locale.BoLocale;

/**
 * Plain stand-in for the number and date formatting library, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoSettings {

    public static BoSettings createInstance(BoLocale boLocale) { return null; }
}
