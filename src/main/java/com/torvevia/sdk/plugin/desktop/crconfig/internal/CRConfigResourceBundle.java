package com.torvevia.sdk.plugin.desktop.crconfig.internal;

import java.io.IOException;
import java.util.Locale;

public class CRConfigResourceBundle {

    public static IOException getString(Locale locale, String text) { return null; }
}
