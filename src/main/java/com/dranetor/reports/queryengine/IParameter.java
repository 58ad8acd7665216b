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

    long getPrecision();

    ITable getTable();

    SortDirection getDirection();

    boolean getIsNullable();

    boolean getAllowRanges();
}
