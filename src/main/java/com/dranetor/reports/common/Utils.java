package com.dranetor.reports.common;

import com.dranetor.reports.common.value.ValueType;

/**
 * The sizes of values in records.
 */
public final class Utils
{
    private Utils()
    {
    }

    /**
     * The bytes that a value of the type takes in a record; 0 for the types whose size is the
     * field's (strings, memos, blobs).
     */
    public static int GetSizeForValueType(ValueType valueType)
    {
        switch (valueType.getBaseValueType())
        {
            case int8s:
            case int8u:
            case bool:
                return 1;
            case int16s:
            case int16u:
                return 2;
            case int32s:
            case int32u:
            case date:
            case time:
                return 4;
            case number:
            case currency:
            case dateTime:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * The bytes in a record of a field whose data source gives it the size, in bytes for strings
     * (two a character and two for the ending zero), as the field's own size is taken back.
     */
    public static int convertFromDFFieldSize(ValueType valueType, int dfFieldSize)
    {
        int size = GetSizeForValueType(valueType);
        return size == 0 ? dfFieldSize : size;
    }
}
