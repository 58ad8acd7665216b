package com.dranetor.sdk.occa.report.data;

import com.dranetor.reports.common.value.ValueType;

/**
 * Converters between the engine's types and the report SDK's.
 */
public interface IConverter
{
    /**
     * Converts the engine's value types to field value types.
     */
    public interface IValueTypeConverter
    {
        public FieldValueType valueTypeToFieldValueType(ValueType value);
    }
}
