package com.torvevia.i18n.locale;

public class BoLocale {

    public String[] getDefaultNumberFormats() { return null; } // TODO(decl)

    public static BoLocale getInstance(String text) { return null; } // TODO(decl)

    public static BoLocale getInstanceFromBoLanguageCode(String text) { return null; } // TODO(decl)
}
