/*
 * Builds the date ranges of named reporting periods from a given "today". Each method converts
 * today to a LocalDate, does the calendar arithmetic with java.time, and converts both ends back
 * to DateValue through a Calendar. A null end leaves that side of the range open. All results
 * depend only on the argument, never on the system clock.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.RangeValue;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/**
 * The date ranges of the named periods, each taken from the given day ("today"). Weeks start
 * on Sunday; the aged periods count back from today and the next periods forward from it.
 */
public final class DateTimeUtil
{
    private DateTimeUtil()
    {
    }

    private static LocalDate toLocalDate(DateValue d)
    {
        // LocalDate.of throws DateTimeException when the DateValue's fields do not form a real
        // date.
        return LocalDate.of(d.getYear(), d.getMonth(), d.getDay());
    }

    private static DateValue toDateValue(LocalDate d)
    {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Clearing the fields drops the current time and any leftover values, so only year, month
        // and day are set; Calendar months start at zero, hence the minus one.
        c.clear();
        c.set(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        return DateValue.fromCalendar(c);
    }

    private static RangeValue range(LocalDate start, LocalDate end)
    {
        // A null LocalDate stays a null bound instead of being converted, which the open-ended
        // "all dates" and "over 90" periods rely on.
        return RangeValue.fromStartAndEndValues(start == null ? null : toDateValue(start),
                                                end == null ? null : toDateValue(end), true, true);
    }

    private static LocalDate lastSunday(LocalDate d)
    {
        // A Sunday gives itself back. Any other day gives the Sunday before it, e.g. a Wednesday
        // gives the date three days earlier.
        return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
    }

    public static RangeValue WeekToDateFromSun(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        return range(lastSunday(t), t);
    }

    public static RangeValue MonthToDate(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        return range(t.withDayOfMonth(1), t);
    }

    public static RangeValue YearToDate(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        return range(t.withDayOfYear(1), t);
    }

    public static RangeValue Last7Days(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        // Six days back plus today makes seven days.
        return range(t.minusDays(6), t);
    }

    public static RangeValue Last4WeeksToSun(DateValue today)
    {
        // The range ends on the Sunday on or before today. Going back 27 days starts it on a
        // Monday, giving 28 days.
        LocalDate end = lastSunday(toLocalDate(today));
        return range(end.minusDays(27), end);
    }

    public static RangeValue LastFullWeek(DateValue today)
    {
        // Going back one week from the latest Sunday gives a Sunday-to-Saturday week that ends
        // before today. When today is Sunday, that week ends yesterday.
        LocalDate start = lastSunday(toLocalDate(today)).minusWeeks(1);
        return range(start, start.plusDays(6));
    }

    public static RangeValue LastFullMonth(DateValue today)
    {
        // Moving to the 1st before subtracting a month means day-of-month clamping can never
        // apply; lastDayOfMonth then handles months of 28 to 31 days.
        LocalDate start = toLocalDate(today).withDayOfMonth(1).minusMonths(1);
        return range(start, start.with(TemporalAdjusters.lastDayOfMonth()));
    }

    public static RangeValue AllDatesToToday(DateValue today)
    {
        return range(null, toLocalDate(today));
    }

    public static RangeValue AllDatesToYesterday(DateValue today)
    {
        return range(null, toLocalDate(today).minusDays(1));
    }

    public static RangeValue AllDatesFromToday(DateValue today)
    {
        return range(toLocalDate(today), null);
    }

    public static RangeValue AllDatesFromTomorrow(DateValue today)
    {
        return range(toLocalDate(today).plusDays(1), null);
    }

    public static RangeValue Aged0To30Days(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        // Covers 31 days including today, so day 30 belongs here and 31 starts the next band.
        return range(t.minusDays(30), t);
    }

    public static RangeValue Aged31To60Days(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        return range(t.minusDays(60), t.minusDays(31));
    }

    public static RangeValue Aged61To90Days(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        return range(t.minusDays(90), t.minusDays(61));
    }

    public static RangeValue Over90Days(DateValue today)
    {
        // Open start; the end, 91 days back, is the day before Aged61To90Days begins.
        return range(null, toLocalDate(today).minusDays(91));
    }

    public static RangeValue Next30Days(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        // Today is included, so this spans 31 days, and Next31To60Days starts the day after it
        // ends.
        return range(t, t.plusDays(30));
    }

    public static RangeValue Next31To60Days(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        return range(t.plusDays(31), t.plusDays(60));
    }

    public static RangeValue Next61To90Days(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        return range(t.plusDays(61), t.plusDays(90));
    }

    public static RangeValue Next91To365Days(DateValue today)
    {
        LocalDate t = toLocalDate(today);
        return range(t.plusDays(91), t.plusDays(365));
    }

    private static RangeValue months(DateValue today, int firstMonth, int count)
    {
        // Only today's year is used: the quarters and halves are those of today's calendar year,
        // wherever in it today falls.
        LocalDate start = LocalDate.of(toLocalDate(today).getYear(), firstMonth, 1);
        // The last day is the day before the first day of the following month, e.g. start 1 April
        // with count 3 gives 1 July minus one day, which is 30 June.
        return range(start, start.plusMonths(count).minusDays(1));
    }

    public static RangeValue Calendar1stQtr(DateValue today)
    {
        return months(today, 1, 3);
    }

    public static RangeValue Calendar2ndQtr(DateValue today)
    {
        return months(today, 4, 3);
    }

    public static RangeValue Calendar3rdQtr(DateValue today)
    {
        return months(today, 7, 3);
    }

    public static RangeValue Calendar4thQtr(DateValue today)
    {
        return months(today, 10, 3);
    }

    public static RangeValue Calendar1stHalf(DateValue today)
    {
        return months(today, 1, 6);
    }

    public static RangeValue Calendar2ndHalf(DateValue today)
    {
        return months(today, 7, 6);
    }

    /** From the first of today's month a year ago to today's date a year ago. */
    public static RangeValue LastYearMTD(DateValue today)
    {
        // minusYears clamps an invalid date: 29 February gives 28 February of the year before.
        LocalDate t = toLocalDate(today).minusYears(1);
        return range(t.withDayOfMonth(1), t);
    }

    /** From 1 January a year ago to today's date a year ago. */
    public static RangeValue LastYearYTD(DateValue today)
    {
        LocalDate t = toLocalDate(today).minusYears(1);
        return range(t.withDayOfYear(1), t);
    }
}
