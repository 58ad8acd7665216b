/*
 * Defines fifteen shared instances, one for each date format property a condition formula can
 * target, each carrying an int code from 0 to 14. from_int and from_string map a code or a name to
 * its instance, toString maps an instance back to its name, and value() returns its code. The
 * names are the same strings DateFieldFormat uses as XML element names for those properties.
 * Because the constructor is private and every lookup returns a static constant, instances can be
 * compared with ==.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

public final class DateFieldFormatConditionFormulaType extends ConditionFormulaType {

    /**
     * This is set once by the constructor, and the 0 initializer is always overwritten.
     */
    private int _value = 0;

    /**
     * The codes run from 0 to 14 without gaps. They also serve as switch case labels, so they must
     * stay compile-time constants, and two equal codes would fail to compile in those switches.
     */
    public static final int _yearFormat = 0;
    public static final int _monthFormat = 1;
    public static final int _dayFormat = 2;
    public static final int _systemDefaultType = 3;
    public static final int _dateOrder = 4;
    public static final int _dayOfWeekType = 5;
    public static final int _dayOfWeekSeparator = 6;
    public static final int _dayOfWeekPosition = 7;
    public static final int _dateFirstSeparator = 8;
    public static final int _dateSecondSeparator = 9;
    public static final int _eraType = 10;
    public static final int _calendarType = 11;
    public static final int _datePrefixSeparator = 12;
    public static final int _dateSuffixSeparator = 13;
    public static final int _dayOfWeekEnclosure = 14;

    /**
     * Each constant is the only instance for its code, and every lookup method returns these same
     * objects.
     */
    public static final DateFieldFormatConditionFormulaType yearFormat = new DateFieldFormatConditionFormulaType(_yearFormat);
    public static final DateFieldFormatConditionFormulaType monthFormat = new DateFieldFormatConditionFormulaType(_monthFormat);
    public static final DateFieldFormatConditionFormulaType dayFormat = new DateFieldFormatConditionFormulaType(_dayFormat);
    public static final DateFieldFormatConditionFormulaType systemDefaultType = new DateFieldFormatConditionFormulaType(_systemDefaultType);
    public static final DateFieldFormatConditionFormulaType dateOrder = new DateFieldFormatConditionFormulaType(_dateOrder);
    public static final DateFieldFormatConditionFormulaType dayOfWeekType = new DateFieldFormatConditionFormulaType(_dayOfWeekType);
    public static final DateFieldFormatConditionFormulaType dayOfWeekSeparator = new DateFieldFormatConditionFormulaType(_dayOfWeekSeparator);
    public static final DateFieldFormatConditionFormulaType dayOfWeekPosition = new DateFieldFormatConditionFormulaType(_dayOfWeekPosition);
    public static final DateFieldFormatConditionFormulaType dateFirstSeparator = new DateFieldFormatConditionFormulaType(_dateFirstSeparator);
    public static final DateFieldFormatConditionFormulaType dateSecondSeparator = new DateFieldFormatConditionFormulaType(_dateSecondSeparator);
    public static final DateFieldFormatConditionFormulaType eraType = new DateFieldFormatConditionFormulaType(_eraType);
    public static final DateFieldFormatConditionFormulaType calendarType = new DateFieldFormatConditionFormulaType(_calendarType);
    public static final DateFieldFormatConditionFormulaType datePrefixSeparator = new DateFieldFormatConditionFormulaType(_datePrefixSeparator);
    public static final DateFieldFormatConditionFormulaType dateSuffixSeparator = new DateFieldFormatConditionFormulaType(_dateSuffixSeparator);
    public static final DateFieldFormatConditionFormulaType dayOfWeekEnclosure = new DateFieldFormatConditionFormulaType(_dayOfWeekEnclosure);

    /**
     * The constructor is private, so no instances exist beyond the fifteen constants. The
     * parameter shadows the field, which is why the assignment needs this.
     */
    private DateFieldFormatConditionFormulaType(int _value) {
        this._value = _value;
    }

    /**
     * For example, from_int(9) matches _dateSecondSeparator and returns dateSecondSeparator. A
     * code outside 0 to 14, such as 15 or -1, matches no case, falls out of the switch and throws
     * ReportSDKIndexOutOfBoundsException.
     */
    public static final DateFieldFormatConditionFormulaType from_int(int value) {
        switch (value) {
            case _yearFormat:
                return yearFormat;
            case _monthFormat:
                return monthFormat;
            case _dayFormat:
                return dayFormat;
            case _systemDefaultType:
                return systemDefaultType;
            case _dateOrder:
                return dateOrder;
            case _dayOfWeekType:
                return dayOfWeekType;
            case _dayOfWeekSeparator:
                return dayOfWeekSeparator;
            case _dayOfWeekPosition:
                return dayOfWeekPosition;
            case _dateFirstSeparator:
                return dateFirstSeparator;
            case _dateSecondSeparator:
                return dateSecondSeparator;
            case _eraType:
                return eraType;
            case _calendarType:
                return calendarType;
            case _datePrefixSeparator:
                return datePrefixSeparator;
            case _dateSuffixSeparator:
                return dateSuffixSeparator;
            case _dayOfWeekEnclosure:
                return dayOfWeekEnclosure;
        }
        throw new ReportSDKIndexOutOfBoundsException("CRSDK00002149");
    }

    /**
     * The match is exact and case-sensitive, so "DateOrder" returns dateOrder while "dateOrder"
     * reaches the throw. A null sVal fails at the first equals call with a NullPointerException.
     */
    public static final DateFieldFormatConditionFormulaType from_string(String sVal) {
        if (sVal.equals("YearFormat")) {
            return yearFormat;
        } else if (sVal.equals("MonthFormat")) {
            return monthFormat;
        } else if (sVal.equals("DayFormat")) {
            return dayFormat;
        } else if (sVal.equals("SystemDefaultType")) {
            return systemDefaultType;
        } else if (sVal.equals("DateOrder")) {
            return dateOrder;
        } else if (sVal.equals("DayOfWeekType")) {
            return dayOfWeekType;
        } else if (sVal.equals("DayOfWeekSeparator")) {
            return dayOfWeekSeparator;
        } else if (sVal.equals("DayOfWeekPosition")) {
            return dayOfWeekPosition;
        } else if (sVal.equals("DateFirstSeparator")) {
            return dateFirstSeparator;
        } else if (sVal.equals("DateSecondSeparator")) {
            return dateSecondSeparator;
        } else if (sVal.equals("EraType")) {
            return eraType;
        } else if (sVal.equals("CalendarType")) {
            return calendarType;
        } else if (sVal.equals("DatePrefixSeparator")) {
            return datePrefixSeparator;
        } else if (sVal.equals("DateSuffixSeparator")) {
            return dateSuffixSeparator;
        } else if (sVal.equals("DayOfWeekEnclosure")) {
            return dayOfWeekEnclosure;
        }
        throw new ReportSDKIllegalArgumentException("CRSDK00002150");
    }

    /**
     * This is the inverse of from_string: for each constant t, from_string(t.toString()) returns
     * t. The final null return is reached only for a code outside 0 to 14, and the fifteen
     * constants never hold one.
     */
    @Override
    public String toString() {
        switch (_value) {
            case _yearFormat:
                return "YearFormat";
            case _monthFormat:
                return "MonthFormat";
            case _dayFormat:
                return "DayFormat";
            case _systemDefaultType:
                return "SystemDefaultType";
            case _dateOrder:
                return "DateOrder";
            case _dayOfWeekType:
                return "DayOfWeekType";
            case _dayOfWeekSeparator:
                return "DayOfWeekSeparator";
            case _dayOfWeekPosition:
                return "DayOfWeekPosition";
            case _dateFirstSeparator:
                return "DateFirstSeparator";
            case _dateSecondSeparator:
                return "DateSecondSeparator";
            case _eraType:
                return "EraType";
            case _calendarType:
                return "CalendarType";
            case _datePrefixSeparator:
                return "DatePrefixSeparator";
            case _dateSuffixSeparator:
                return "DateSuffixSeparator";
            case _dayOfWeekEnclosure:
                return "DayOfWeekEnclosure";
        }
        return null;
    }

    /**
     * This is the inverse of from_int: for each constant t, from_int(t.value()) returns t. For
     * example, eraType.value() is 10, and from_int(10) gives eraType.
     */
    @Override
    public int value() {
        return _value;
    }
}
