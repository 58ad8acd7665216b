package com.torvevia.reports.crprompting;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.Values;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.IPromptValue.IDiscrete;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Converts the values of prompts: the plain values that stored prompts keep (numbers, strings,
 * booleans and dates) into report formula values and prompt values of a prompt value type. The
 * conversions to and from the EROM SDK's values are plain stand-ins that give null: the EROM
 * value types are not complete here.
 */
public class ValueConverter
{
    private static final ValueConverter instance = new ValueConverter();

    public static ValueConverter getInstance()
    {
        return instance;
    }

    /**
     * The field value type that holds values of the prompt value type.
     */
    public static FieldValueType getFieldValueType(PromptValueType promptValueType)
    {
        switch (promptValueType)
        {
        case number:
            return FieldValueType.numberField;
        case currency:
            return FieldValueType.currencyField;
        case bool:
            return FieldValueType.booleanField;
        case date:
            return FieldValueType.dateField;
        case string:
            return FieldValueType.stringField;
        case dateTime:
            return FieldValueType.dateTimeField;
        case time:
            return FieldValueType.timeField;
        default:
            return FieldValueType.unknownField;
        }
    }

    /**
     * The plain value as a formula value of the prompt value type: a number for the number and
     * currency types, a boolean, a string (any value as its text), or a date, date-time or time
     * of a java.util.Date; null for null.
     */
    public static FormulaValue getNonMemberFormulaValue(PromptValueType promptValueType, Object value)
    {
        if (value == null)
        {
            return null;
        }
        switch (promptValueType)
        {
        case number:
            return NumberValue.fromDouble(((Number) value).doubleValue());
        case currency:
            return CurrencyValue.fromDouble(((Number) value).doubleValue());
        case bool:
            return BooleanValue.fromBoolean(((Boolean) value).booleanValue());
        case date:
            return DateValue.fromCalendar(toCalendar((Date) value));
        case dateTime:
            return DateTimeValue.fromCalendar(toCalendar((Date) value));
        case time:
            return TimeValue.fromCalendar(toCalendar((Date) value));
        default:
            return StringValue.fromString(value.toString());
        }
    }

    private static Calendar toCalendar(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * A limit of a prompt is kept as a prompt value already.
     */
    public static IPromptValue.IDiscrete getDiscretePromptValue(PromptValueType promptValueType, IDiscrete limit)
    {
        return limit;
    }

    /**
     * The plain value as a discrete prompt value, with its display value as description, the
     * values above it in its hierarchy, and whether it is a member value.
     */
    public static IPromptValue.IDiscrete getDiscretePromptValue(PromptValueType promptValueType, Object value, Object displayValue, List ancestors, Object isMember)
    {
        return (IPromptValue.IDiscrete) CRPromptValue.fromDiscreteFormulaValuesAndAncestors(
            getNonMemberFormulaValue(promptValueType, value),
            displayValue == null ? null : StringValue.fromString(displayValue.toString()),
            ancestors,
            Boolean.TRUE.equals(isMember));
    }

    /**
     * The range between the two plain values (either may be missing), each bound included or
     * not.
     */
    public static IPromptValue.IRange getRangePromptValue(PromptValueType promptValueType, Object lowerBound, Object upperBound, Object lowerDisplayValue, Object upperDisplayValue, boolean includeLower, boolean includeUpper, Object isMember)
    {
        IDiscrete lower = lowerBound == null ? null : getDiscretePromptValue(promptValueType, lowerBound, lowerDisplayValue, null, isMember);
        IDiscrete upper = upperBound == null ? null : getDiscretePromptValue(promptValueType, upperBound, upperDisplayValue, null, isMember);
        return new CRPromptRangeValue(lower, includeLower, upper, includeUpper, Boolean.TRUE.equals(isMember));
    }

    public static Object getParameterFieldDiscreteValue(IDiscrete discrete) { return null; }
    public static IValue convertToEROMParameterValue(CrystalValue value, ValueType valueType, String name, TimeZone timeZone) { return null; }
    public static FormulaValue getFormulaValueFromEROMParamValue(ValueType valueType, IValue value) { return null; }
    public static IPromptValue.IPromptValueList getPromptValues(Object values, FieldValueType fieldValueType) { return null; }
    public static IPromptValue.IPromptValueList getPromptValues(Values values, FieldValueType fieldValueType) { return null; }
}
