/*
 * Describes a field the query engine can read, by name, kind, full type, attributes and
 * description.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.jdbinterface.common.FieldKind;
import com.torvevia.reports.jdbinterface.common.FieldInfo;

/**
 * The ifield of the report engine.
 */
public interface IField
{
    String getName();

    String getFullName();

    /**
     * Without an override, a field reports no driver description and a size and precision of zero.
     */
    default FieldInfo GetInfo()
    {
        return null;
    }

    FieldKind getFieldKind();

    ValueType getFullValueType();

    default int getFieldSize()
    {
        return 0;
    }

    int getAttributes();

    default int getPrecision()
    {
        return 0;
    }

    String getDescription();
}
