/*
 * Wraps the hour format codes 0 to 2 in three shared, immutable instances, one per code, so
 * instances from fromValue can be compared by identity. getValue returns the code, toString a
 * camel-case name, and isValidValue, also exposed through VALIDATOR, checks a raw code before
 * conversion.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

public final class HourFormat2
{

    public static final ValueValidator VALIDATOR;

    public static final int NUMERIC_HOUR = 0;
    public static final int NUMERIC_HOUR_NO_LEADING_ZERO = 1;
    public static final int NO_HOUR = 2;

    public static final HourFormat2 NUMERIC_HOUR_OBJ = new HourFormat2(NUMERIC_HOUR);
    public static final HourFormat2 NUMERIC_HOUR_NO_LEADING_ZERO_OBJ = new HourFormat2(NUMERIC_HOUR_NO_LEADING_ZERO);
    public static final HourFormat2 NO_HOUR_OBJ = new HourFormat2(NO_HOUR);

    private final int value;

    private HourFormat2(int value)
    {
        this.value = value;
    }

    /**
     * An unknown code calls Assertions.check(false); if that returns, the new instance keeps the
     * raw code, so getValue round-trips it while toString reaches its own assertion call.
     */
    public static HourFormat2 fromValue(int value)
    {
        switch(value)
        {
        case NUMERIC_HOUR:
            return NUMERIC_HOUR_OBJ;
        case NUMERIC_HOUR_NO_LEADING_ZERO:
            return NUMERIC_HOUR_NO_LEADING_ZERO_OBJ;
        case NO_HOUR:
            return NO_HOUR_OBJ;
        default:
            Assertions.check(false);
            return new HourFormat2(value);
        }
    }

    /**
     * Accepts exactly the three codes that fromValue also handles; for example 3 gives false.
     */
    public static boolean isValidValue(int value)
    {
        switch(value)
        {
        case NUMERIC_HOUR:
        case NUMERIC_HOUR_NO_LEADING_ZERO:
        case NO_HOUR:
            return true;
        }
        return false;
    }

    public int getValue()
    {
        return value;
    }

    public String toString()
    {
        switch(value)
        {
        case NUMERIC_HOUR:
            return "numericHour";
        case NUMERIC_HOUR_NO_LEADING_ZERO:
            return "numericHourNoLeadingZero";
        case NO_HOUR:
            return "noHour";
        }
        Assertions.check(false);
        return "";
    }

    static {
        VALIDATOR = new ValueValidator()
        {
            public boolean isValidValue(int value)
            {
                return HourFormat2.isValidValue(value);
            }
        };
    }

}
