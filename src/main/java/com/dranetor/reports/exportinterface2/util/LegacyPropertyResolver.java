package com.dranetor.reports.exportinterface2.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the legacy names of export properties to their property ids.
 */
public class LegacyPropertyResolver
{
    private final Map<String, String> propertyIDsByLegacyName = new HashMap<String, String>();

    /** Maps the legacy name (text) to the property id (text2). */
    public void setKeyNameMapping(String text, String text2)
    {
        this.propertyIDsByLegacyName.put(text, text2);
    }
}
