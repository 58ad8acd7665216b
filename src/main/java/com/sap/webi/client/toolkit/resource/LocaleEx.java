package com.sap.webi.client.toolkit.resource;

import java.util.Locale;

public class LocaleEx
{
    public static Locale getDefault() { return null; }
}
