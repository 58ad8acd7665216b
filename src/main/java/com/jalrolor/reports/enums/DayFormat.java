/*
 * Wraps the day format codes 0 to 2 in three shared, immutable instances, converting with
 * fromValue and getValue and naming with toString. isValidValue, also reachable through VALIDATOR,
 * checks a raw code; fromValue itself only asserts on a bad code.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

public final class DayFormat
{
    public static final ValueValidator VALIDATOR;

    public static final int NUMERIC_DAY = 0;
    public static final int LEADING_ZERO_NUMERIC_DAY = 1;
    public static final int NO_DAY = 2;

    public static final DayFormat NUMERIC_DAY_OBJ = new DayFormat(NUMERIC_DAY);
    public static final DayFormat LEADING_ZERO_NUMERIC_DAY_OBJ = new DayFormat(LEADING_ZERO_NUMERIC_DAY);
    public static final DayFormat NO_DAY_OBJ = new DayFormat(NO_DAY);

    private final int value;

    private DayFormat(int value)
    {
        this.value = value;
    }

    /**
     * For example fromValue(1) returns LEADING_ZERO_NUMERIC_DAY_OBJ; an unknown code calls
     * Assertions.check(false) and, if that returns, gets a new instance not == to any constant.
     */
    public static DayFormat fromValue(int value)
    {
        switch(value)
        {
        case NUMERIC_DAY:
            return NUMERIC_DAY_OBJ;
        case LEADING_ZERO_NUMERIC_DAY:
            return LEADING_ZERO_NUMERIC_DAY_OBJ;
        case NO_DAY:
            return NO_DAY_OBJ;
        default:
            Assertions.check(false);
            return new DayFormat(value);
        }
    }

    public static boolean isValidValue(int value)
    {

            switch(value)
            {
            case NUMERIC_DAY:
            case LEADING_ZERO_NUMERIC_DAY:
            case NO_DAY:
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
        case NUMERIC_DAY:
            return "numericDay";
        case LEADING_ZERO_NUMERIC_DAY:
            return "leadingZeroNumericDay";
        case NO_DAY:
            return "noDay";
        }
        // Only an instance from fromValue's fallback gets here; it yields an empty string after
        // the assertion call.
        Assertions.check(false);
        return "";
    }

    static {
        // Built after the shared instances during class initialization; it delegates, so the two
        // checks cannot diverge.
        VALIDATOR = new ValueValidator()
        {
            public boolean isValidValue(int value)
            {

                return DayFormat.isValidValue(value);
            }
        };
    }

}
