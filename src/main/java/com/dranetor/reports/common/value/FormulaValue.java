package com.dranetor.reports.common.value;

import java.util.List;

/**
 * A value that formulas compute with: the simple values, and ranges and arrays of them.
 */
public abstract class FormulaValue extends CrystalValue
{
    /**
     * A value that knows the values of its ancestors in a hierarchy.
     */
    public interface IHierarchical
    {
        List<CrystalValue> getAncestors();

    default Object getFlatValue()
    {
        return null;
    }
}

    public abstract FormulaValueType getFormulaValueType();

    /** The value type of the same values; unknown for the kinds that only formulas hold. */
    @Override
    public ValueType getValueType()
    {
        int code = getFormulaValueType().value();
        return ValueType.isValidValue(code) ? ValueType.fromInt(code) : ValueType.unknown;
    }

    /** Zero, false or empty, as a value of the given type. */
    public static FormulaValue makeZeroValue(FormulaValueType formulaValueType)
    {
        switch (formulaValueType)
        {
            case number:
                return NumberValue.zero;
            case currency:
                return CurrencyValue.zero;
            case bool:
                return BooleanValue.FALSE;
            case date:
                return DateValue.fromCRDate(DateValue.MIN_CR_DATE);
            case time:
                return TimeValue.min;
            case dateTime:
                return DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(DateValue.MIN_CR_DATE), TimeValue.min);
            case string:
                return StringValue.empty;
            default:
                if (formulaValueType.isArray())
                {
                    return ArrayValue.fromArray(new FormulaValue[0], formulaValueType.getElementFormulaValueType());
                }
                if (formulaValueType.isRange())
                {
                    FormulaValue end = makeZeroValue(formulaValueType.getBaseFormulaValueType());
                    return RangeValue.fromStartAndEndValues(end, end, true, true);
                }
                return null;
        }
    }

    /**
     * The value converted to the given type: numbers to currency and back, dates to date-times
     * and back, single values to ranges, values and ranges to arrays. A value of the type itself
     * is returned as it is; null stays null.
     */
    public static FormulaValue coerce(FormulaValue value, FormulaValueType targetType)
    {
        if (value == null || value.getFormulaValueType() == targetType)
        {
            return value;
        }
        if (targetType.isArray())
        {
            FormulaValue element = coerce(value, targetType.getElementFormulaValueType());
            return ArrayValue.fromArray(new FormulaValue[] {element}, targetType.getElementFormulaValueType());
        }
        if (targetType.isRange())
        {
            FormulaValue end = coerce(value, targetType.getBaseFormulaValueType());
            return RangeValue.fromSingleValue(end);
        }
        switch (targetType)
        {
            case number:
                if (value instanceof CurrencyValue)
                {
                    return ((CurrencyValue) value).coerceToNumber();
                }
                break;
            case currency:
                return coerceToCurrency(value);
            case dateTime:
                return coerceToDateTime(value);
            case date:
                if (value instanceof DateTimeValue)
                {
                    return ((DateTimeValue) value).coerceToDate();
                }
                break;
            default:
                break;
        }
        throw new ClassCastException("cannot convert " + value.getFormulaValueType() + " to " + targetType);
    }

    public static FormulaValue coerceToCurrency(FormulaValue value)
    {
        if (value instanceof NumberValue)
        {
            return ((NumberValue) value).coerceToCurrency();
        }
        return value;
    }

    public static FormulaValue coerceToDateTime(FormulaValue value)
    {
        if (value instanceof DateValue)
        {
            return ((DateValue) value).coerceToDateTime();
        }
        return value;
    }

    public static FormulaValue coerceToRange(FormulaValue value)
    {
        if (value == null || value instanceof RangeValue || value instanceof ArrayValue)
        {
            return value;
        }
        return RangeValue.fromSingleValue(value);
    }

    public static FormulaValue coerceToArray(FormulaValue value)
    {
        if (value == null || value instanceof ArrayValue)
        {
            return value;
        }
        return ArrayValue.fromArray(new FormulaValue[] {value}, value.getFormulaValueType());
    }
}
