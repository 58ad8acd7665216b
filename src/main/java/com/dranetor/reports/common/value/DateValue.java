/*
 * Holds a date as a single int day count and converts it to and from LocalDate, Calendar,
 * java.util.Date, OLE automation dates and archived records. Every conversion passes through
 * toLocalDate or fromLocalDate, which shift between the day count and LocalDate's epoch day by a
 * fixed offset. Instances are immutable, and ordering, equality and hashing all use only the day
 * count.
 */
package com.dranetor.reports.common.value;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

/**
 * A date. Its stored form, the CR date, counts days so that 1 January of the year 1 is day 1.
 */
public final class DateValue extends FormulaValue implements Comparable<DateValue>
{
    /**
     * Day 0, the day before 1 January of year 1; FormulaValue.makeZeroValue uses it as the zero
     * date.
     */
    static final int MIN_CR_DATE = 0;
    /**
     * The day count of 1 January 1970, which is epoch day 0: 1970-01-02 (epoch day 1) is stored as
     * 719164.
     */
    private static final long CR_DATE_OF_EPOCH = 719163L;
    private static final LocalDate OLE_EPOCH = LocalDate.of(1899, 12, 30);

    private final int crDate;

    private DateValue(int crDate)
    {
        this.crDate = crDate;
    }

    public static DateValue fromCRDate(int crDate)
    {
        return new DateValue(crDate);
    }

    static DateValue fromLocalDate(LocalDate date)
    {
        // Adds the offset to the epoch day and narrows the sum to int.
        return new DateValue((int) (date.toEpochDay() + CR_DATE_OF_EPOCH));
    }

    public static DateValue fromCalendar(Calendar calendar)
    {
        // Calendar months count from 0, so 1 is added; the fields are read as the calendar's own
        // time zone shows them.
        return fromLocalDate(LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                          calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public static DateValue LoadFromArchive(RecordReader reader) throws ArchiveException
    {
        return fromCRDate(reader.loadInt32());
    }

    /** The date of an OLE automation date: days since 30 December 1899. */
    public static DateValue From1900Format(double oleDate)
    {
        // Floor drops the time of day, so 2.75 gives 1 January 1900, and -0.5 gives 29 December
        // 1899.
        return fromLocalDate(OLE_EPOCH.plusDays((long) Math.floor(oleDate)));
    }

    /** The OLE automation date of the date: days since 30 December 1899. */
    public static double To1900Format(DateValue value)
    {
        // Gives whole days only, since the stored form has no time: 1 January 1900 gives 2.0.
        return value.toLocalDate().toEpochDay() - OLE_EPOCH.toEpochDay();
    }

    LocalDate toLocalDate()
    {
        return LocalDate.ofEpochDay(this.crDate - CR_DATE_OF_EPOCH);
    }

    public int getCRDate()
    {
        return this.crDate;
    }

    public static int getCRDate(DateValue value)
    {
        return value.crDate;
    }

    public int getYear()
    {
        return toLocalDate().getYear();
    }

    public int getMonth()
    {
        return toLocalDate().getMonthValue();
    }

    public int getDay()
    {
        return toLocalDate().getDayOfMonth();
    }

    public static int getYear(DateValue value)
    {
        return value.getYear();
    }

    public static int getMonth(DateValue value)
    {
        return value.getMonth();
    }

    public static int getDay(DateValue value)
    {
        return value.getDay();
    }

    /** Midnight at the start of the date, in the default time zone. */
    public Date getJavaDate()
    {
        return Date.from(toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public DateTimeValue coerceToDateTime()
    {
        // Same result as getStartOfDayDateTimeValue: the date at TimeValue.min.
        return DateTimeValue.fromDateAndTimeValues(this, TimeValue.min);
    }

    public DateTimeValue getStartOfDayDateTimeValue()
    {
        return DateTimeValue.fromDateAndTimeValues(this, TimeValue.min);
    }

    public DateTimeValue getEndOfDayDateTimeValue()
    {
        return DateTimeValue.fromDateAndTimeValues(this, TimeValue.max);
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.date;
    }

    public int compareTo(DateValue other)
    {
        // Ordering by day count agrees with equals and hashCode.
        return Integer.compare(this.crDate, other.crDate);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof DateValue && ((DateValue) o).crDate == this.crDate;
    }

    @Override
    public int hashCode()
    {
        return this.crDate;
    }

    @Override
    public String toString()
    {
        return toLocalDate().toString();
    }

    /** The date the number of days later, or earlier for a negative number. */
    public FormulaValue addNumberToDate(int value)
    {
        // Plain addition on the day count: -1 added to 719163 gives 31 December 1969.
        return fromCRDate(this.crDate + value);
    }
}
