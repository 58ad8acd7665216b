package com.dranetor.reports.saveddata.offsetmanager;

import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.SpecialDatabaseField;
import java.util.Map;

/**
 * The bdpfield offset manager of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
