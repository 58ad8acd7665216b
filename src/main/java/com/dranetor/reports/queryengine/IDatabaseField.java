package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.IDFField;

/**
 * The idatabase field of the report engine.
 */
public interface IDatabaseField extends IDFField
{
    default ITable getTable()
    {
        return null;
    }

    String getName();
}
