package com.dranetor.reports.exportinterface2.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the legacy names of export properties to their property ids.
 */
public class LegacyPropertyResolver
{
    private final Map<String, String> propertyIDsByLegacyName = new HashMap<String, String>();

    /** Maps the legacy name to the property id. */
    public void setKeyNameMapping(String legacyName, String propertyID)
    {
        this.propertyIDsByLegacyName.put(legacyName, propertyID);
    }
}
