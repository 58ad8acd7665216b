/*
 * Pairs a DateValue with a TimeValue and converts the pair through java.time to text and Date
 * instants, and to and from 1900-format doubles by handling the date and time parts separately.
 * Ordering and equality check the date first and then the time. Day arithmetic works in
 * nanoseconds and carries any overflow past a day into the date.
 */
package com.dranetor.reports.common.value;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date with a time of day.
 */
public final class DateTimeValue extends FormulaValue implements Comparable<DateTimeValue>
{
    private final DateValue dateValue;
    private final TimeValue timeValue;

    private DateTimeValue(DateValue dateValue, TimeValue timeValue)
    {
        this.dateValue = dateValue;
        this.timeValue = timeValue;
    }

    public static DateTimeValue fromDateAndTimeValues(DateValue dateValue, TimeValue timeValue)
    {
        // A null time becomes TimeValue.min; for example, a date alone gives that date at the
        // minimum time.
        return new DateTimeValue(dateValue, timeValue == null ? TimeValue.min : timeValue);
    }

    public static DateTimeValue fromCalendar(Calendar calendar)
    {
        return new DateTimeValue(DateValue.fromCalendar(calendar), TimeValue.fromCalendar(calendar));
    }

    /** The current date and time of the machine's clock, in its time zone. */
    public static DateTimeValue now()
    {
        LocalDateTime now = LocalDateTime.now();
        // The clock is read once, so the date and time come from the same moment and cannot
        // straddle midnight.
        return new DateTimeValue(DateValue.fromLocalDate(now.toLocalDate()),
                                 TimeValue.fromTimeInNs(now.toLocalTime().toNanoOfDay()));
    }

    public static DateTimeValue From1900Format(double oleDate)
    {
        // Both parts are converted from the same double; To1900Format below turns them back into
        // one double by adding the two parts.
        return new DateTimeValue(DateValue.From1900Format(oleDate), TimeValue.From1900Format(oleDate));
    }

    public static double To1900Format(DateTimeValue value)
    {
        return DateValue.To1900Format(value.dateValue) + TimeValue.To1900Format(value.timeValue);
    }

    public DateValue getDateValue()
    {
        return this.dateValue;
    }

    public TimeValue getTimeValue()
    {
        return this.timeValue;
    }

    public DateValue coerceToDate()
    {
        // Drops the time of day and keeps only the date part.
        return this.dateValue;
    }

    LocalDateTime toLocalDateTime()
    {
        return this.dateValue.toLocalDate().atTime(this.timeValue.toLocalTime());
    }

    /** The instant of the date and time read in the default time zone. */
    public Date getJavaDate()
    {
        // atZone shifts a wall time that falls in a daylight-saving gap forward by the length of
        // the gap.
        return Date.from(toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant());
    }

    /** The instant of the date and time read in the given time zone. */
    public Date getJavaDateInGMT(TimeZone timeZone)
    {
        // The instant depends on the zone passed in; the result is in GMT only when that zone is
        // GMT.
        return Date.from(toLocalDateTime().atZone(timeZone.toZoneId()).toInstant());
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.dateTime;
    }

    public int compareTo(DateTimeValue other)
    {
        int c = this.dateValue.compareTo(other.dateValue);
        // The time only breaks ties between equal dates.
        return c != 0 ? c : this.timeValue.compareTo(other.timeValue);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof DateTimeValue && ((DateTimeValue) o).dateValue.equals(this.dateValue)
               && ((DateTimeValue) o).timeValue.equals(this.timeValue);
    }

    @Override
    public int hashCode()
    {
        return 31 * this.dateValue.hashCode() + this.timeValue.hashCode();
    }

    @Override
    public String toString()
    {
        // LocalDateTime gives ISO-8601 text and leaves out seconds and fractions when they are
        // zero.
        return toLocalDateTime().toString();
    }

    /** The date-time the number of days later, a fraction of a day being its part of 24 hours. */
    public FormulaValue addNumberToDateTime(double value)
    {
        // Math.floor keeps the fraction in [0, 1), so a negative amount still adds a positive part
        // of a day; for example, -0.25 becomes -1 day plus 18 hours.
        double days = Math.floor(value);
        long time = this.timeValue.getTimeInNs() + Math.round((value - days) * TimeValue.NANOS_PER_DAY);
        // Time past one day carries into the date. For example, 1.75 days from 20:00 gives 20 h +
        // 18 h = 38 h, a carry of one, so the date moves forward by two days.
        int date = this.dateValue.getCRDate() + (int) days + (int) Math.floorDiv(time, TimeValue.NANOS_PER_DAY);
        // floorMod brings the time back within one day; in the example, 38 h becomes 14:00, and
        // -0.25 from 03:00 lands at 21:00 on the previous day.
        return new DateTimeValue(DateValue.fromCRDate(date), TimeValue.fromTimeInNs(Math.floorMod(time, TimeValue.NANOS_PER_DAY)));
    }
}
