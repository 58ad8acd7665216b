package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFTable;

/**
 * The idatabase field of the report engine.
 */
public interface IDatabaseField extends IDFField
{
    default IDFTable getTable()
    {
        return null;
    }

    String getName();
}
