package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.TimeValue;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The lowest and highest value of each bounded type: every finite number and amount, the dates of
 * the years 1 to 9999 (the CR date of 1 January of the year 1 is 1), the times of one day to the
 * millisecond, and the date-times of those dates and times.
 */
public class ValueLimits
{
    public static final CurrencyValue MIN_CURRENCY = CurrencyValue.fromScaledDouble(-Double.MAX_VALUE);
    public static final CurrencyValue MAX_CURRENCY = CurrencyValue.fromScaledDouble(Double.MAX_VALUE);
    public static final DateValue MIN_DATE = DateValue.fromCRDate(1);
    public static final DateValue MAX_DATE = DateValue.fromCalendar(new GregorianCalendar(9999, 11, 31));
    public static final TimeValue MIN_TIME = TimeValue.min;
    public static final TimeValue MAX_TIME = lastMillisecondOfDay();
    public static final DateTimeValue MIN_DATE_TIME = DateTimeValue.fromDateAndTimeValues(MIN_DATE, MIN_TIME);
    public static final DateTimeValue MAX_DATE_TIME = DateTimeValue.fromDateAndTimeValues(MAX_DATE, MAX_TIME);
    public static final NumberValue MIN_NUMBER = NumberValue.fromScaledDouble(-Double.MAX_VALUE);
    public static final NumberValue MAX_NUMBER = NumberValue.fromScaledDouble(Double.MAX_VALUE);

    private static TimeValue lastMillisecondOfDay()
    {
        Calendar calendar = new GregorianCalendar(2000, 0, 1, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return TimeValue.fromCalendar(calendar);
    }
}
