package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.debug.Assertions;

import java.text.MessageFormat;
import java.util.List;

/**
 * Helpers for value sizes and value formatting.
 *
 * @see com.dranetor.reports.common.value.Value
 */
public class ValueHelper
{

    /** Default Constructor overridden to prohibit instances. */
    private ValueHelper()
    {
    }

    /** The maximum length of a short string/wide-string value */
    public static final int MAX_SHORT_LENGTH = 0xFFFE;

    /*
     * Separated type size for internal usage.
     */
    public static final int SHORT_SIZE_ALT = 2;

    /** The maximum length of a long string/wide-string value */
    public static final int MAX_LONG_LENGTH = 0x1FFFE;

    /*
     * Separated type size for internal usage.
     */
    public static final int LONG_SIZE_ALT = 2;

    /** The size of a chunk containing a miscellaneous value against a field */
    static final int MISC_SIZE = 46;



    /**
     * Gets the size of a value of the given type.
     *
     * @param vt the valuetype whose size is to be returned
     * @return the size of a value of this type
     */
    public static int sizeOf(ValueType vt)
    {
        // Returns a byte size per value-type code. Codes 0x0D and 0x19 give MAX_LONG_LENGTH, and
        // 0x0E gives Integer.MAX_VALUE.
        switch (vt.value())
        {
            case 0x00:
                return 1;
            case 0x01:
                return 1;
            case 0x02:
                return 2;
            case 0x03:
                return 2;
            case 0x04:
                return 4;
            case 0x05:
                return 4;
            case 0x06:
                return 8;
            case 0x07:
                return 8;
            case 0x08:
                return 2;
            case 0x09:
                return 4;
            case 0x0A:
                return 4;
            case 0x0B:
                return 0;
            case 0x0D:
                return MAX_LONG_LENGTH;
            case 0x0E:
                return Integer.MAX_VALUE;
            case 0x0F:
                return 8;
            case 0x19:
                return MAX_LONG_LENGTH;
            case 0x1A:
                return 0;
            // Unlisted codes, including 0x0C, fail the assertion and then return 0. So 0 does not
            // by itself mean a listed zero-size type.
            default:
            {
                Assertions.check(false, "Unexpected ValueType");
            }
        }

        return 0;
    }

    /**
     * Pads the list by the supplied amount with <code>null</code> entries.
     * @param positions the positions to be padded
     * @param size the amount to pad by
     */
    static void padList(List positions, int size)
    {
        // A size of zero or less adds nothing.
        for (int i = 0; i < size; i++)
        {
            positions.add(null);
        }
    }

    /* Format of a date-time value: year, month, day, hours, minutes,
     * seconds and hundredths of a second.
     */
    private static final MessageFormat DATE_TIME_FORMAT = new MessageFormat(
        "{0,number,0000}/{1,number,00}/{2,number,00} {3,number,00}:{4,number,00}:{5,number,00}.{6,number,00}");

    /**
     * Formats a DateTimeValue as a string.
     * @param dtv the value to format.
     * @return a string containing the value.
     */
    public static String formatDateTime(DateTimeValue dtv)
    {
        DateValue dv = dtv.getDateValue();
        TimeValue tv = dtv.getTimeValue();

        // The year is padded to four digits and the other fields to two. Hundredths are
        // nanoseconds * 100 / 1,000,000,000, so 123,456,789 ns gives 12. The 100L makes the
        // multiplication long, because 999,999,999 * 100 does not fit in an int.
        Object[] formatArgs = new Object[]
            { new Integer(dv.getYear()), new Integer(dv.getMonth()),
                new Integer(dv.getDay()), new Integer(tv.getHours()),
                new Integer(tv.getMinutes()), new Integer(tv.getWholeSeconds()),
                new Integer((int) (tv.getNanoseconds() * 100L / 1000000000L))};

        return DATE_TIME_FORMAT.format(formatArgs, new StringBuffer(), null).toString();
    }

}
