package com.dranetor.reports.saveddata.offsetmanager;

import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.SpecialDatabaseField;
import java.util.Map;

/**
 * The bdpfield offset manager of the report engine.
 */
public class BDPFieldOffsetManager
{
    public int getDatabaseRecordLength()
    {
        return 0;
    }

    public FieldOffsetItem getDatabaseOffsetItem(Field field)
    {
        return null;
    }

    public FieldOffsetItem getSQLExpressionOffsetItem(Field field)
    {
        return null;
    }

    public Map<SpecialDatabaseField,FieldOffsetItem> getSpecialDatabaseOffsets()
    {
        return null;
    }
}
