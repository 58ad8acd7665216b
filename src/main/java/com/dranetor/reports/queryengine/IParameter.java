/*
 * Joins the engine's field view with the data foundation's parameter view into one parameter type.
 * It adds the default value, the base type, whether several values are allowed, whether the field
 * is a constant, and the owning table.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.jdbinterface.common.FieldKind;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.IDFParameter;

/**
 * The iparameter of the report engine.
 */
public interface IParameter extends IField, IDFParameter
{
    ValueType getFullValueType();

    int getAttributes();

    CrystalValue getDefaultValue();

    ValueType getBaseValueType();

    boolean getAllowMultipleValues();

    String getName();

    String getDescription();

    boolean isConstantField();

    /**
     * Size and precision default to zero and direction to null, as in IField; Parameter overrides
     * all three.
     */
    default int getFieldSize()
    {
        return 0;
    }

    FieldKind getFieldKind();

    String getFullName();

    default int getPrecision()
    {
        return 0;
    }

    ITable getTable();

    default DFParameterDirection getDirection()
    {
        return null;
    }

    /**
     * Without an override, a parameter reports that it takes no nulls and no ranges.
     */
    default boolean getIsNullable()
    {
        return false;
    }

    default boolean getAllowRanges()
    {
        return false;
    }
}
