package com.dranetor.reports.common.value;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Comparisons of formula values, and conversions between them and Java objects.
 */
public final class FormulaValueUtil
{
    /**
     * The comparisons of a value with a range.
     */
    public enum ComparisonOp
    {
        in,
        lessThan,
        greaterThan,
        notLessThan,
        notGreaterThan
    }

    private FormulaValueUtil()
    {
    }

    public static boolean equalValues(FormulaValue left, FormulaValue right, Comparator stringComparator)
    {
        return CrystalValue.compare(left, right, comparator(stringComparator)) == 0;
    }

    public static boolean isValueLessThan(FormulaValue left, FormulaValue right, Comparator stringComparator)
    {
        return CrystalValue.compare(left, right, comparator(stringComparator)) < 0;
    }

    public static boolean isValueGreaterThan(FormulaValue left, FormulaValue right, Comparator stringComparator)
    {
        return CrystalValue.compare(left, right, comparator(stringComparator)) > 0;
    }

    public static boolean isValueNotLessThan(FormulaValue left, FormulaValue right, Comparator stringComparator)
    {
        return !isValueLessThan(left, right, stringComparator);
    }

    public static boolean isValueNotGreaterThan(FormulaValue left, FormulaValue right, Comparator stringComparator)
    {
        return !isValueGreaterThan(left, right, stringComparator);
    }

    /** True when the value lies in the range; an open end holds every value on its side. */
    public static boolean valueInRange(FormulaValue value, RangeValue range, Comparator stringComparator)
    {
        return compareValueToRange(ComparisonOp.in, value, range, stringComparator);
    }

    /** True when the value equals an element of the array or lies in one of its ranges. */
    public static boolean valueInArray(FormulaValue value, ArrayValue array, Comparator stringComparator)
    {
        for (FormulaValue element : array)
        {
            if (element instanceof RangeValue ? valueInRange(value, (RangeValue) element, stringComparator)
                                              : equalValues(value, element, stringComparator))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares a value with a range: in it, below it (less than every value of it), above it,
     * not below it, not above it.
     */
    public static boolean compareValueToRange(ComparisonOp op, FormulaValue value, RangeValue range, Comparator stringComparator)
    {
        boolean aboveStart = isAboveStart(value, range, stringComparator);
        boolean belowEnd = isBelowEnd(value, range, stringComparator);
        switch (op)
        {
            case in:
                return aboveStart && belowEnd;
            case lessThan:
                return !aboveStart;
            case greaterThan:
                return !belowEnd;
            case notLessThan:
                return aboveStart;
            case notGreaterThan:
                return belowEnd;
            default:
                return false;
        }
    }

    private static boolean isAboveStart(FormulaValue value, RangeValue range, Comparator stringComparator)
    {
        if (range.getStartValue() == null)
        {
            return true;
        }
        int c = CrystalValue.compare(value, range.getStartValue(), comparator(stringComparator));
        return range.getIncludeStart() ? c >= 0 : c > 0;
    }

    private static boolean isBelowEnd(FormulaValue value, RangeValue range, Comparator stringComparator)
    {
        if (range.getEndValue() == null)
        {
            return true;
        }
        int c = CrystalValue.compare(value, range.getEndValue(), comparator(stringComparator));
        return range.getIncludeEnd() ? c <= 0 : c < 0;
    }

    /** The range with its ends in order: a range given from its high end to its low end is turned. */
    public static RangeValue normalizeRangeValue(RangeValue range, Comparator stringComparator)
    {
        if (range.getStartValue() != null && range.getEndValue() != null
            && CrystalValue.compare(range.getStartValue(), range.getEndValue(), comparator(stringComparator)) > 0)
        {
            return RangeValue.fromStartAndEndValues(range.getEndValue(), range.getStartValue(),
                                                    range.getIncludeEnd(), range.getIncludeStart());
        }
        return range;
    }

    /** A member value with the values of its ancestors; any other value as it is. */
    public static FormulaValue getFormulaValueFromFormulaValueAndAncestors(FormulaValue value, List<FormulaValue> ancestors)
    {
        if (value instanceof MemberValue && ancestors != null && !ancestors.isEmpty())
        {
            return MemberValue.fromHierarchicalValues((MemberValue) value, ancestors);
        }
        return value;
    }

    /**
     * The Java object of a value: Double, Boolean, String, or a Date of the date or time read in
     * the time zone.
     */
    public static Object getJavaObjectFromFormulaValue(FormulaValue value, ValueType valueType, TimeZone timeZone)
    {
        if (value == null)
        {
            return null;
        }
        ZoneId zone = timeZone == null ? ZoneId.systemDefault() : timeZone.toZoneId();
        if (value instanceof NumericValue)
        {
            return Double.valueOf(((NumericValue) value).getDouble());
        }
        if (value instanceof BooleanValue)
        {
            return Boolean.valueOf(((BooleanValue) value).getBoolean());
        }
        if (value instanceof StringValue)
        {
            return ((StringValue) value).getString();
        }
        if (value instanceof DateValue)
        {
            return Date.from(((DateValue) value).toLocalDate().atStartOfDay(zone).toInstant());
        }
        if (value instanceof TimeValue)
        {
            return Date.from(java.time.LocalDate.of(1970, 1, 1).atTime(((TimeValue) value).toLocalTime()).atZone(zone).toInstant());
        }
        if (value instanceof DateTimeValue)
        {
            return Date.from(((DateTimeValue) value).toLocalDateTime().atZone(zone).toInstant());
        }
        return value.toString();
    }

    /** The value of the given type of a Java object: a number, a string, a boolean, a date or a calendar. */
    public static FormulaValue getFormulaValueFromJavaObject(ValueType valueType, Object object)
    {
        if (object == null)
        {
            return null;
        }
        ValueType base = valueType.getBaseValueType();
        if (base.isNumeric())
        {
            double d = object instanceof Number ? ((Number) object).doubleValue() : Double.parseDouble(object.toString());
            return base == ValueType.currency ? (FormulaValue) CurrencyValue.fromDouble(d) : NumberValue.fromDouble(d);
        }
        if (base == ValueType.bool)
        {
            return BooleanValue.fromBoolean(object instanceof Boolean ? ((Boolean) object).booleanValue()
                                                                      : Boolean.parseBoolean(object.toString()));
        }
        if (base.isDateOrTime())
        {
            Calendar calendar;
            if (object instanceof Calendar)
            {
                calendar = (Calendar) object;
            }
            else if (object instanceof Date)
            {
                calendar = Calendar.getInstance();
                calendar.setTime((Date) object);
            }
            else
            {
                LocalDateTime t = LocalDateTime.parse(object.toString());
                calendar = Calendar.getInstance();
                calendar.setTime(Date.from(t.atZone(ZoneId.systemDefault()).toInstant()));
            }
            if (base == ValueType.date)
            {
                return DateValue.fromCalendar(calendar);
            }
            if (base == ValueType.time)
            {
                return TimeValue.fromCalendar(calendar);
            }
            return DateTimeValue.fromCalendar(calendar);
        }
        return StringValue.fromString(object.toString());
    }

    @SuppressWarnings("unchecked")
    private static Comparator<String> comparator(Comparator stringComparator)
    {
        return (Comparator<String>) stringComparator;
    }
}
