/*
 * Declares the read-only description of a field: value type, key, size, names and formula form.
 */
package com.torvevia.reports.datainterface.fields;

import com.dranetor.reports.common.value.ValueType;

public interface IField
{
    ValueType getBaseValueType();
    FieldKey getFieldKey();
    int getFieldSize();
    String getFormulaForm();
    String getFullName();
    String getLowerFullName();
    boolean isConstantField();
    String getName();
}
