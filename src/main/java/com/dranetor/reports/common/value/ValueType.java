package com.dranetor.reports.common.value;

/**
 * The type of a value, with the code that stores it. A range type's code is its base type's
 * with 0x1000 added, an array type's with 0x2000, a range array type's with 0x3000.
 */
public enum ValueType
{
    int8s(0),
    int8u(1),
    int16s(2),
    int16u(3),
    int32s(4),
    int32u(5),
    number(6),
    currency(7),
    bool(8),
    date(9),
    time(10),
    string(11),
    memo(13),
    blob(14),
    dateTime(15),
    member(26),
    unknown(255),
    /** Has no stored form; its code only tells it apart. */
    pointer(0x100),
    /** Has no stored form; its code only tells it apart. */
    noValue(0x101),
    numberRange(0x1006),
    currencyRange(0x1007),
    dateRange(0x1009),
    timeRange(0x100a),
    stringRange(0x100b),
    dateTimeRange(0x100f),
    memberRange(0x101a),
    numberArray(0x2006),
    currencyArray(0x2007),
    booleanArray(0x2008),
    dateArray(0x2009),
    timeArray(0x200a),
    stringArray(0x200b),
    dateTimeArray(0x200f),
    memberArray(0x201a),
    numberRangeArray(0x3006),
    currencyRangeArray(0x3007),
    dateRangeArray(0x3009),
    timeRangeArray(0x300a),
    stringRangeArray(0x300b),
    dateTimeRangeArray(0x300f),
    memberRangeArray(0x301a);

    static final int RANGE_FLAG = 0x1000;
    static final int ARRAY_FLAG = 0x2000;
    private static final int BASE_MASK = 0x0fff;

    private final int code;

    private ValueType(int code)
    {
        this.code = code;
    }

    public int value()
    {
        return this.code;
    }

    public static ValueType fromInt(int code)
    {
        for (ValueType t : values())
        {
            if (t.code == code)
            {
                return t;
            }
        }
        throw new IllegalArgumentException("no value type " + code);
    }

    public static boolean isValidValue(int code)
    {
        for (ValueType t : values())
        {
            if (t.code == code)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The value type of a Java class's simple name: String, Double, Boolean and so on.
     */
    public static ValueType fromString(String javaTypeName)
    {
        if (javaTypeName == null)
        {
            return unknown;
        }
        if (javaTypeName.equals("String") || javaTypeName.equals("Character"))
        {
            return string;
        }
        if (javaTypeName.equals("Boolean"))
        {
            return bool;
        }
        if (javaTypeName.equals("Byte"))
        {
            return int8s;
        }
        if (javaTypeName.equals("Short"))
        {
            return int16s;
        }
        if (javaTypeName.equals("Integer") || javaTypeName.equals("Long"))
        {
            return int32s;
        }
        if (javaTypeName.equals("Float") || javaTypeName.equals("Double")
            || javaTypeName.equals("BigDecimal") || javaTypeName.equals("BigInteger"))
        {
            return number;
        }
        if (javaTypeName.equals("Date") || javaTypeName.equals("Timestamp")
            || javaTypeName.equals("Calendar") || javaTypeName.equals("GregorianCalendar"))
        {
            return dateTime;
        }
        if (javaTypeName.equals("Time"))
        {
            return time;
        }
        if (javaTypeName.equals("byte[]"))
        {
            return blob;
        }
        return unknown;
    }

    private static ValueType fromIntOrNull(int code)
    {
        for (ValueType t : values())
        {
            if (t.code == code)
            {
                return t;
            }
        }
        return null;
    }

    private boolean isComposite()
    {
        return this.code > BASE_MASK && this.code < 0x4000;
    }

    public boolean isRange()
    {
        return isComposite() && (this.code & RANGE_FLAG) != 0;
    }

    public boolean isArray()
    {
        return isComposite() && (this.code & ARRAY_FLAG) != 0;
    }

    /** A single value's type: neither a range nor an array. */
    public boolean isScalar()
    {
        return !isComposite();
    }

    /** The type of the elements and range ends: number for numberRangeArray. */
    public ValueType getBaseValueType()
    {
        return isComposite() ? fromInt(this.code & BASE_MASK) : this;
    }

    /** The range type of the same shape: numberRangeArray for numberArray. */
    public ValueType getRangeValueType()
    {
        return fromIntOrNull((this.code & (BASE_MASK | ARRAY_FLAG)) | RANGE_FLAG);
    }

    public ValueType getArrayValueType()
    {
        return fromIntOrNull((this.code & (BASE_MASK | RANGE_FLAG)) | ARRAY_FLAG);
    }

    public ValueType getRangeArrayValueType()
    {
        return fromIntOrNull(getBaseValueType().code | RANGE_FLAG | ARRAY_FLAG);
    }

    /** The integer types and number and currency. */
    public boolean isNumeric()
    {
        switch (getBaseValueType())
        {
            case int8s:
            case int8u:
            case int16s:
            case int16u:
            case int32s:
            case int32u:
            case number:
            case currency:
                return true;
            default:
                return false;
        }
    }

    /** The integer types and number, without currency. */
    public boolean isNumber()
    {
        return isNumeric() && getBaseValueType() != currency;
    }

    public boolean isDateOrTime()
    {
        ValueType base = getBaseValueType();
        return base == date || base == time || base == dateTime;
    }

    public boolean isMemo()
    {
        return this == memo;
    }

    public boolean isBlob()
    {
        return this == blob;
    }

    /**
     * The formula value type of the same values: the integer types compute as numbers, memos
     * as strings.
     */
    public FormulaValueType convertToFormulaValueType()
    {
        return FormulaValueType.fromValueType(this);
    }

    /** The type without the array: numberRange for numberRangeArray. */
    public ValueType getNonArrayValueType()
    {
        return isArray() ? fromInt(this.code & ~ARRAY_FLAG) : this;
    }

    /** The type without the range: numberArray for numberRangeArray. */
    public ValueType getNonRangeValueType()
    {
        return isRange() ? fromInt(this.code & ~RANGE_FLAG) : this;
    }

    /** The integer types compare as numbers: number for each of them, the type itself else. */
    public ValueType getUnifiedNumberValueType()
    {
        return isScalar() && isNumber() ? number : this;
    }

    public int getValue()
    {
        return this.code;
    }

    /** The formula value type of the elements and range ends. */
    public FormulaValueType getBaseFormulaValueType()
    {
        return getBaseValueType().convertToFormulaValueType();
    }
}
