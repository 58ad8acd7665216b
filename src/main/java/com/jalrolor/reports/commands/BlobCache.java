package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BinaryValue;
import com.jalrolor.reports.queryengine.FieldKey;

public class BlobCache
{
    public boolean contains(FieldKey fieldKey)
    {
        return false;
    }

    public BinaryValue get(FieldKey fieldKey)
    {
        return null;
    }

    public void put(FieldKey fieldKey, BinaryValue binaryValue)
    {
    }
}
