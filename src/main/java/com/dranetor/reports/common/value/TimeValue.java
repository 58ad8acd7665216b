package com.dranetor.reports.common.value;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

/**
 * A time of day, to the nanosecond. Its stored form, the CR time, counts whole seconds since
 * midnight.
 */
public final class TimeValue extends FormulaValue implements Comparable<TimeValue>
{
    static final long NANOS_PER_SECOND = 1000000000L;
    static final long NANOS_PER_DAY = 86400L * NANOS_PER_SECOND;

    public static final TimeValue min = new TimeValue(0L);
    static final TimeValue max = new TimeValue(NANOS_PER_DAY - 1);

    private final long timeInNs;

    private TimeValue(long timeInNs)
    {
        this.timeInNs = timeInNs;
    }

    public static TimeValue fromCRTime(int crTime)
    {
        return new TimeValue(NormalizeTimeInNs(crTime * NANOS_PER_SECOND));
    }

    static TimeValue fromTimeInNs(long timeInNs)
    {
        return new TimeValue(NormalizeTimeInNs(timeInNs));
    }

    public static TimeValue fromCalendar(Calendar calendar)
    {
        long seconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600L + calendar.get(Calendar.MINUTE) * 60L
                       + calendar.get(Calendar.SECOND);
        return new TimeValue(seconds * NANOS_PER_SECOND + calendar.get(Calendar.MILLISECOND) * 1000000L);
    }

    /** A time in nanoseconds brought into one day: negative times count back from midnight. */
    public static long NormalizeTimeInNs(long timeInNs)
    {
        long t = timeInNs % NANOS_PER_DAY;
        return t < 0 ? t + NANOS_PER_DAY : t;
    }

    /**
     * The time of an OLE automation date's fraction of a day, to the millisecond: the fraction of
     * a date's double holds no finer time (10:20 of a day in 1999 reads 10:19:59.9999997).
     */
    public static TimeValue From1900Format(double oleDate)
    {
        double fraction = oleDate - Math.floor(oleDate);
        return fromTimeInNs(Math.round(fraction * (NANOS_PER_DAY / 1000000L)) * 1000000L);
    }

    /** The time as a fraction of a day, the form of OLE automation dates. */
    public static double To1900Format(TimeValue value)
    {
        return value.timeInNs / (double) NANOS_PER_DAY;
    }

    public long getTimeInNs()
    {
        return this.timeInNs;
    }

    public int getCRTime()
    {
        return (int) (this.timeInNs / NANOS_PER_SECOND);
    }

    public static int getCRTime(TimeValue value)
    {
        return value.getCRTime();
    }

    public int getHours()
    {
        return (int) (this.timeInNs / (3600L * NANOS_PER_SECOND));
    }

    public int getMinutes()
    {
        return (int) (this.timeInNs / (60L * NANOS_PER_SECOND) % 60);
    }

    public int getWholeSeconds()
    {
        return (int) (this.timeInNs / NANOS_PER_SECOND % 60);
    }

    /** The seconds within the minute, with their fraction. */
    public double getSeconds()
    {
        return getWholeSeconds() + getNanoseconds() / (double) NANOS_PER_SECOND;
    }

    /** The nanoseconds within the second. */
    public long getNanoseconds()
    {
        return this.timeInNs % NANOS_PER_SECOND;
    }

    public static int getHours(TimeValue value)
    {
        return value.getHours();
    }

    public static int getMinutes(TimeValue value)
    {
        return value.getMinutes();
    }

    public static int getWholeSeconds(TimeValue value)
    {
        return value.getWholeSeconds();
    }

    public static long getNanoseconds(TimeValue value)
    {
        return value.getNanoseconds();
    }

    LocalTime toLocalTime()
    {
        return LocalTime.ofNanoOfDay(this.timeInNs);
    }

    /** The time on 1 January 1970, in the default time zone. */
    public Date getJavaDate()
    {
        return Date.from(LocalDate.of(1970, 1, 1).atTime(toLocalTime()).atZone(ZoneId.systemDefault()).toInstant());
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.time;
    }

    public int compareTo(TimeValue other)
    {
        return Long.compare(this.timeInNs, other.timeInNs);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof TimeValue && ((TimeValue) o).timeInNs == this.timeInNs;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(this.timeInNs);
    }

    @Override
    public String toString()
    {
        return toLocalTime().toString();
    }

    /** The time the number of seconds later, around midnight. */
    public FormulaValue addNumberToTime(double value)
    {
        return fromTimeInNs(this.timeInNs + Math.round(value * NANOS_PER_SECOND));
    }
}
