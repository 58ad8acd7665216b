package com.dranetor.sdk.occa.report.data;

import com.dranetor.reports.common.value.ValueType;

/**
 * The value type of a field. The values are those of the engine's ValueType for the scalar
 * types, so the two convert into each other by value.
 */
public enum FieldValueType
{
    int8sField(0),
    int8uField(1),
    int16sField(2),
    int16uField(3),
    int32sField(4),
    int32uField(5),
    numberField(6),
    currencyField(7),
    booleanField(8),
    dateField(9),
    timeField(10),
    stringField(11),
    transientMemoField(12),
    persistentMemoField(13),
    blobField(14),
    dateTimeField(15),
    iconField(21),
    pictureField(22),
    oleField(23),
    chartField(24),
    memberField(26),
    sameAsInputField(250),
    unknownField(255);

    private final int m_value;

    private FieldValueType(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static FieldValueType from_int(int value)
    {
        for (FieldValueType item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("FieldValueType: " + value);
    }

    /**
     * Reads the name that toString writes.
     */
    public static FieldValueType from_string(String s)
    {
        for (FieldValueType item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("FieldValueType: " + s);
    }

    /**
     * The field value type of an engine value type of the same value; a memo is a persistent
     * memo, and ranges, arrays and the other engine types are unknown.
     */
    public static FieldValueType ConvertToFieldValueType(ValueType type)
    {
        if (type == null || !type.isScalar())
            return unknownField;
        for (FieldValueType item : values())
        {
            if (item.m_value == type.value())
                return item;
        }
        return unknownField;
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
