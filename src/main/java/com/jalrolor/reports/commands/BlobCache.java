package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BinaryValue;
import com.jalrolor.reports.queryengine.FieldKey;

/**
 * The blob values of a document by the field they were read for, so that the blob fields of one
 * field share a value.
 */
public class BlobCache
{
    private final java.util.Map<FieldKey, BinaryValue> values = new java.util.LinkedHashMap<FieldKey, BinaryValue>();

    public boolean contains(FieldKey fieldKey)
    {
        return this.values.containsKey(fieldKey);
    }

    public BinaryValue get(FieldKey fieldKey)
    {
        return this.values.get(fieldKey);
    }

    public void put(FieldKey fieldKey, BinaryValue binaryValue)
    {
        this.values.put(fieldKey, binaryValue);
    }

    /**
     * The value kept for the field of that name, or null when none is kept.
     */
    public BinaryValue fetch(String fieldName)
    {
        for (java.util.Map.Entry<FieldKey, BinaryValue> entry : this.values.entrySet())
        {
            if (entry.getKey() instanceof FormulaField3
                && fieldName != null && fieldName.equals(((FormulaField3) entry.getKey()).getName()))
            {
                return entry.getValue();
            }
        }
        return null;
    }
}
