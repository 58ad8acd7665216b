package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BinaryValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The dynamic graphic instances of a document, by key. The report engine that makes them at run
 * time is not here, so a document starts with none.
 */
public class DynamicInstanceManager
{
    private final Map<String, BinaryValue> instances = new LinkedHashMap<String, BinaryValue>();

    public Collection<String> getKeys()
    {
        return new ArrayList<String>(this.instances.keySet());
    }

    /**
     * The instance stored under the key; a stored instance that cannot be read throws
     * FormatException.
     */
    public BinaryValue getInstance(String text) throws com.jalrolor.reports.common.FormatException
    {
        return this.instances.get(text);
    }
}
