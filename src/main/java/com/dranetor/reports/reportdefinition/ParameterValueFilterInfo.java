package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.MaskBase;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;

/**
 * The values that a parameter accepts: its value type and the range that its values (or, for
 * strings, their lengths) must lie in, with the edit mask of string values.
 */
public class ParameterValueFilterInfo
{
    CrystalValue endRange;
    String mask;
    CrystalValue startRange;
    ValueType valueType;

    ParameterValueFilterInfo(ValueType valueType, CrystalValue startRange, CrystalValue endRange, String mask)
    {
        this.valueType = valueType;
        this.startRange = startRange;
        this.endRange = endRange;
        this.mask = mask;
    }

    public static ParameterValueFilterInfo CreateBooleanFilter()
    {
        return new ParameterValueFilterInfo(ValueType.bool, null, null, null);
    }

    public static ParameterValueFilterInfo CreateStringFilter(String mask)
    {
        return new ParameterValueFilterInfo(ValueType.string, null, null, mask);
    }

    /**
     * A string filter on the length of the values.
     */
    public static ParameterValueFilterInfo CreateStringFilter(NumberValue minSize, NumberValue maxSize)
    {
        return new ParameterValueFilterInfo(ValueType.string, minSize, maxSize, null);
    }

    public CrystalValue getEndRange()
    {
        return this.endRange;
    }

    public String getMask()
    {
        return this.mask;
    }

    public CrystalValue getStartRange()
    {
        return this.startRange;
    }

    public ValueType getValueType()
    {
        return this.valueType;
    }

    public static ParameterValueFilterInfo CreateCurrencyFilter(CurrencyValue minSize, CurrencyValue maxSize)
    {
        return new ParameterValueFilterInfo(ValueType.currency, minSize, maxSize, null);
    }

    public static ParameterValueFilterInfo CreateDateFilter(DateValue firstDate, DateValue lastDate)
    {
        return new ParameterValueFilterInfo(ValueType.date, firstDate, lastDate, null);
    }

    public static ParameterValueFilterInfo CreateDateTimeFilter(DateTimeValue firstDateTime, DateTimeValue lastDateTime)
    {
        return new ParameterValueFilterInfo(ValueType.dateTime, firstDateTime, lastDateTime, null);
    }

    public static ParameterValueFilterInfo CreateNumberFilter(NumberValue minSize, NumberValue maxSize)
    {
        return new ParameterValueFilterInfo(ValueType.number, minSize, maxSize, null);
    }

    public static ParameterValueFilterInfo CreateTimeFilter(TimeValue firstTime, TimeValue lastTime)
    {
        return new ParameterValueFilterInfo(ValueType.time, firstTime, lastTime, null);
    }

    /**
     * True where the value lies in the range, ends included; a string is measured by its length,
     * or where the filter has an edit mask, checked against it. A missing end leaves that side
     * open, and a null value is not checked here.
     */
    public boolean isValidValue(FormulaValue discreteValue)
    {
        if (discreteValue == null)
        {
            return true;
        }
        if (this.mask != null && this.mask.length() > 0 && discreteValue instanceof StringValue)
        {
            return MaskBase.isPasswordMask(this.mask) || fitsMask(this.mask, ((StringValue) discreteValue).getString());
        }
        CrystalValue value = discreteValue;
        if (this.valueType == ValueType.string && discreteValue instanceof StringValue)
        {
            value = NumberValue.fromDouble(((StringValue) discreteValue).getString().length());
        }
        if (this.startRange != null && CrystalValue.compare(value, this.startRange, null) < 0)
        {
            return false;
        }
        return this.endRange == null || CrystalValue.compare(value, this.endRange, null) <= 0;
    }

    /**
     * True where each character of the text fits the mask character it stands at: 0 a digit, 9 a
     * digit or a space, # a digit, a space or a sign, L a letter, ? a letter or a space, A a letter
     * or a digit, a the same or a space, & any character, C any character or a space; \ makes the
     * next mask character stand for itself, after < letters are lower case and after > upper
     * case, and any other mask character stands for itself. A text shorter than the mask is read
     * as ending in spaces.
     */
    public static boolean fitsMask(String mask, String text)
    {
        int at = 0;
        int letterCase = 0;
        for (int i = 0; i < mask.length(); i++)
        {
            char m = mask.charAt(i);
            if (m == '<' || m == '>')
            {
                letterCase = m == '<' ? -1 : 1;
                continue;
            }
            if (m == '\\' && i + 1 < mask.length())
            {
                m = mask.charAt(++i);
                if (at >= text.length() || text.charAt(at++) != m)
                {
                    return false;
                }
                continue;
            }
            char c = at < text.length() ? text.charAt(at) : ' ';
            at++;
            boolean fits;
            switch (m)
            {
                case '0': fits = Character.isDigit(c); break;
                case '9': fits = Character.isDigit(c) || c == ' '; break;
                case '#': fits = Character.isDigit(c) || c == ' ' || c == '+' || c == '-'; break;
                case 'L': fits = Character.isLetter(c); break;
                case '?': fits = Character.isLetter(c) || c == ' '; break;
                case 'A': fits = Character.isLetterOrDigit(c); break;
                case 'a': fits = Character.isLetterOrDigit(c) || c == ' '; break;
                case '&': fits = at <= text.length(); break;
                case 'C': fits = true; break;
                default: fits = at <= text.length() && c == m; break;
            }
            if (!fits || (letterCase < 0 && Character.isUpperCase(c)) || (letterCase > 0 && Character.isLowerCase(c)))
            {
                return false;
            }
        }
        return at >= text.length();
    }
}
