package com.torvevia.reports.crprompting;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueUtil;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.IParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.RangeValueBoundType;
import com.dranetor.sdk.occa.report.data.Values;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.IPromptValue.IDiscrete;
import com.torvevia.prompting.objectmodel.common.PromptValueList;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Converts the values of prompts: the plain values that stored prompts keep (numbers, strings,
 * booleans and dates) into report formula values and prompt values of a prompt value type, and
 * the values of the EROM SDK's parameter fields into both and back.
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

    /**
     * A discrete prompt value as an EROM discrete value: its value as a Java object, its
     * description, and its ancestors, converted alike.
     */
    public static Object getParameterFieldDiscreteValue(IDiscrete discrete)
    {
        ParameterFieldDiscreteValue discreteValue = new ParameterFieldDiscreteValue();
        FormulaValue value = CRPromptValue.getFlatNonMemberFormulaValue(discrete);
        StringValue description = discrete instanceof CRPromptValue ? ((CRPromptValue) discrete).getDescriptionValue() : null;
        ParameterFieldDiscreteValue.setParameterFieldDiscreteValue(discreteValue,
            value == null ? null : FormulaValueUtil.getJavaObjectFromFormulaValue(value, value.getValueType(), null),
            description == null ? null : description.getString());
        List<IParameterFieldDiscreteValue> ancestors = new ArrayList<IParameterFieldDiscreteValue>();
        if (discrete.getAncestors() != null)
        {
            for (Object ancestor : discrete.getAncestors())
            {
                ancestors.add((IParameterFieldDiscreteValue) getParameterFieldDiscreteValue((IDiscrete) ancestor));
            }
        }
        discreteValue.setAncestors(ancestors);
        return discreteValue;
    }

    /**
     * A report value as an EROM parameter value: a range gives a range value, whose missing ends
     * have no bound; any other value a discrete value of its Java object read in the time zone.
     */
    public static IValue convertToEROMParameterValue(CrystalValue value, ValueType valueType, String name, TimeZone timeZone)
    {
        if (value instanceof RangeValue)
        {
            RangeValue range = (RangeValue) value;
            ParameterFieldRangeValue rangeValue = new ParameterFieldRangeValue();
            rangeValue.setBeginValue(FormulaValueUtil.getJavaObjectFromFormulaValue(range.getStartValue(), valueType, timeZone));
            rangeValue.setEndValue(FormulaValueUtil.getJavaObjectFromFormulaValue(range.getEndValue(), valueType, timeZone));
            rangeValue.setLowerBoundType(getBoundType(range.getStartValue(), range.getIncludeStart()));
            rangeValue.setUpperBoundType(getBoundType(range.getEndValue(), range.getIncludeEnd()));
            return rangeValue;
        }
        ParameterFieldDiscreteValue discreteValue = new ParameterFieldDiscreteValue();
        Object object = value instanceof FormulaValue
            ? FormulaValueUtil.getJavaObjectFromFormulaValue((FormulaValue) value, valueType, timeZone)
            : (value == null ? null : value.toString());
        ParameterFieldDiscreteValue.setParameterFieldDiscreteValue(discreteValue, object, null);
        return discreteValue;
    }

    private static RangeValueBoundType getBoundType(FormulaValue end, boolean included)
    {
        if (end == null)
        {
            return RangeValueBoundType.noBound;
        }
        return included ? RangeValueBoundType.inclusive : RangeValueBoundType.exclusive;
    }

    /**
     * The value of a range end, or null where the end has no bound.
     */
    private static Object getBoundValue(Object end, RangeValueBoundType boundType)
    {
        return boundType == RangeValueBoundType.noBound ? null : end;
    }

    /**
     * Whether a range end is included: all but an exclusive one (an end whose bound type was
     * never set counts as included).
     */
    private static boolean isIncluded(RangeValueBoundType boundType)
    {
        return boundType != RangeValueBoundType.exclusive;
    }

    /**
     * An EROM parameter value as a formula value of the value type: a range value gives a range
     * (an end without bound, or missing, leaves it open; an exclusive end is not included), a
     * discrete value the value of its Java object; null for null.
     */
    public static FormulaValue getFormulaValueFromEROMParamValue(ValueType valueType, IValue value)
    {
        if (value instanceof IParameterFieldRangeValue)
        {
            IParameterFieldRangeValue range = (IParameterFieldRangeValue) value;
            ValueType baseType = valueType.getBaseValueType();
            return RangeValue.fromStartAndEndValues(
                FormulaValueUtil.getFormulaValueFromJavaObject(baseType, getBoundValue(range.getBeginValue(), range.getLowerBoundType())),
                FormulaValueUtil.getFormulaValueFromJavaObject(baseType, getBoundValue(range.getEndValue(), range.getUpperBoundType())),
                isIncluded(range.getLowerBoundType()), isIncluded(range.getUpperBoundType()));
        }
        if (value instanceof IParameterFieldDiscreteValue)
        {
            return FormulaValueUtil.getFormulaValueFromJavaObject(valueType, ((IParameterFieldDiscreteValue) value).getValue());
        }
        return null;
    }

    public static IPromptValue.IPromptValueList getPromptValues(Object values, FieldValueType fieldValueType)
    {
        return values instanceof Values ? getPromptValues((Values) values, fieldValueType) : null;
    }

    /**
     * The EROM values as prompt values of the field value type's prompt value type: discrete
     * values with their descriptions and ancestors, range values with their ends. Null for null.
     */
    public static IPromptValue.IPromptValueList getPromptValues(Values values, FieldValueType fieldValueType)
    {
        if (values == null)
        {
            return null;
        }
        PromptValueType promptValueType = getPromptValueType(fieldValueType);
        PromptValueList promptValues = new PromptValueList();
        for (IValue value : values)
        {
            if (value instanceof IParameterFieldRangeValue)
            {
                IParameterFieldRangeValue range = (IParameterFieldRangeValue) value;
                promptValues.add(getRangePromptValue(promptValueType,
                    getBoundValue(range.getBeginValue(), range.getLowerBoundType()),
                    getBoundValue(range.getEndValue(), range.getUpperBoundType()),
                    range.getDisplayBeginValue(), range.getDisplayEndValue(),
                    isIncluded(range.getLowerBoundType()), isIncluded(range.getUpperBoundType()), null));
            }
            else if (value instanceof IParameterFieldDiscreteValue)
            {
                promptValues.add(getDiscretePromptValue(promptValueType, (IParameterFieldDiscreteValue) value));
            }
        }
        return promptValues;
    }

    private static IPromptValue.IDiscrete getDiscretePromptValue(PromptValueType promptValueType, IParameterFieldDiscreteValue value)
    {
        List ancestors = new ArrayList();
        if (value.getAncestors() != null)
        {
            for (IParameterFieldDiscreteValue ancestor : value.getAncestors())
            {
                ancestors.add(getDiscretePromptValue(promptValueType, ancestor));
            }
        }
        return getDiscretePromptValue(promptValueType, value.getValue(), value.getDescription(), ancestors, null);
    }

    /**
     * The prompt value type of a field value type: the numbers of codes 0 to 6 are numbers, 7 is
     * currency, 8 boolean, 9 date, 10 time, 15 date-time, and all others strings.
     */
    static PromptValueType getPromptValueType(FieldValueType fieldValueType)
    {
        switch (fieldValueType == null ? -1 : fieldValueType.value())
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            return PromptValueType.number;
        case 7:
            return PromptValueType.currency;
        case 8:
            return PromptValueType.bool;
        case 9:
            return PromptValueType.date;
        case 10:
            return PromptValueType.time;
        case 15:
            return PromptValueType.dateTime;
        default:
            return PromptValueType.string;
        }
    }
}
