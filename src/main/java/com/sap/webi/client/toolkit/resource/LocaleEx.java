package com.sap.webi.client.toolkit.resource;

import java.util.Locale;

/**
 * The locale the toolkit works in.
 */
public class LocaleEx
{
    public static Locale getDefault()
    {
        return Locale.getDefault();
    }
}
