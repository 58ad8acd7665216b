package com.torvevia.i18n.fmtlib;

import com.torvevia.i18n.locale.BoLocale;

public class BoSettings {

    public static BoSettings createInstance(BoLocale boLocale) { return null; } // TODO(decl)
}
