package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.torvevia.reports.datamodel.IDFParameter;

/**
 * The iparameter of the report engine.
 */
public interface IParameter extends IField, IDFParameter
{
    ValueType getFullValueType();

    long getAttributes();

    CrystalValue getDefaultValue();

    ValueType getBaseValueType();

    boolean getAllowMultipleValues();

    String getName();

    String getDescription();

    boolean isConstantField();

    long getFieldSize();

    FieldKind getFieldKind();

    String getFullName();

    default long getPrecision()
    {
        return 0;
    }

    ITable getTable();

    default SortDirection getDirection()
    {
        return null;
    }

    default boolean getIsNullable()
    {
        return false;
    }

    default boolean getAllowRanges()
    {
        return false;
    }
}
