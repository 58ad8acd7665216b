package com.dranetor.reports.common.value;

/**
 * The type of a formula's value, with the code that stores it: a simple type, or a range or an
 * array of one. The codes are those of ValueType; a group instance's only tells it apart.
 */
public enum FormulaValueType
{
    unknown(255),
    number(6),
    currency(7),
    bool(8),
    date(9),
    time(10),
    dateTime(15),
    string(11),
    member(26),
    groupInstance(0x100),
    numberRange(0x1006),
    currencyRange(0x1007),
    dateRange(0x1009),
    timeRange(0x100a),
    dateTimeRange(0x100f),
    stringRange(0x100b),
    memberRange(0x101a),
    groupInstanceRange(0x1100),
    numberArray(0x2006),
    currencyArray(0x2007),
    booleanArray(0x2008),
    dateArray(0x2009),
    timeArray(0x200a),
    dateTimeArray(0x200f),
    stringArray(0x200b),
    memberArray(0x201a),
    groupInstanceArray(0x2100),
    numberRangeArray(0x3006),
    currencyRangeArray(0x3007),
    dateRangeArray(0x3009),
    timeRangeArray(0x300a),
    dateTimeRangeArray(0x300f),
    stringRangeArray(0x300b),
    memberRangeArray(0x301a),
    groupInstanceRangeArray(0x3100);

    private static final int RANGE_FLAG = 0x1000;
    private static final int ARRAY_FLAG = 0x2000;
    private static final int BASE_MASK = 0x0fff;

    private final int code;

    private FormulaValueType(int code)
    {
        this.code = code;
    }

    public int value()
    {
        return this.code;
    }

    public static FormulaValueType fromInt(int code)
    {
        for (FormulaValueType t : values())
        {
            if (t.code == code)
            {
                return t;
            }
        }
        throw new IllegalArgumentException("no formula value type " + code);
    }

    private static FormulaValueType fromIntOrNull(int code)
    {
        for (FormulaValueType t : values())
        {
            if (t.code == code)
            {
                return t;
            }
        }
        return null;
    }

    /**
     * The formula value type of a value type: the integer types compute as numbers, memos as
     * strings; a type that formulas cannot hold gives unknown.
     */
    public static FormulaValueType fromValueType(ValueType valueType)
    {
        if (valueType == null)
        {
            return unknown;
        }
        ValueType base = valueType.getBaseValueType();
        int baseCode;
        if (base.isNumber())
        {
            baseCode = number.code;
        }
        else if (base == ValueType.memo)
        {
            baseCode = string.code;
        }
        else
        {
            baseCode = base.value();
        }
        FormulaValueType t = fromIntOrNull(baseCode | (valueType.value() & (RANGE_FLAG | ARRAY_FLAG)));
        return t == null ? unknown : t;
    }

    public boolean isRange()
    {
        return this.code > BASE_MASK && (this.code & RANGE_FLAG) != 0;
    }

    public boolean isArray()
    {
        return this.code > BASE_MASK && (this.code & ARRAY_FLAG) != 0;
    }

    /** The type of the elements and range ends: number for numberRangeArray. */
    public FormulaValueType getBaseFormulaValueType()
    {
        return this.code > BASE_MASK ? fromInt(this.code & BASE_MASK) : this;
    }

    public FormulaValueType getRangeFormulaValueType()
    {
        return fromIntOrNull((this.code & (BASE_MASK | ARRAY_FLAG)) | RANGE_FLAG);
    }

    public FormulaValueType getArrayFormulaValueType()
    {
        return fromIntOrNull((this.code & (BASE_MASK | RANGE_FLAG)) | ARRAY_FLAG);
    }

    /** The type of an array's elements: numberRange for numberRangeArray. */
    public FormulaValueType getElementFormulaValueType()
    {
        return isArray() ? fromInt(this.code & ~ARRAY_FLAG) : this;
    }

    public boolean isNumeric()
    {
        FormulaValueType base = getBaseFormulaValueType();
        return base == number || base == currency;
    }

    /** The formula value type that best holds values of the value type. */
    public static FormulaValueType getMostAppropriateFormulaValueType(ValueType valueType)
    {
        return fromValueType(valueType);
    }

    /** The value type of the same values; unknown for group instances. */
    public ValueType toValueType()
    {
        return ValueType.isValidValue(this.code) ? ValueType.fromInt(this.code) : ValueType.unknown;
    }

    public FormulaValueType getRangeArrayFormulaValueType()
    {
        return fromIntOrNull((this.code & BASE_MASK) | RANGE_FLAG | ARRAY_FLAG);
    }

    /** The type without its array: numberRange for numberRangeArray. */
    public FormulaValueType getNonArrayFormulaValueType()
    {
        return getElementFormulaValueType();
    }
}
