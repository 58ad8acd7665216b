/*
 * Wraps the year format codes 0 to 2 in three shared, immutable instances; fromValue and getValue
 * convert between code and instance, toString names each, and VALIDATOR delegates to isValidValue.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

public final class YearFormat
{
    public static final ValueValidator VALIDATOR;

    public static final int SHORT_YEAR = 0;
    public static final int LONG_YEAR = 1;
    public static final int NO_YEAR = 2;

    /**
     * Built with literal codes rather than the named constants, so the literals here and in every
     * switch must track SHORT_YEAR, LONG_YEAR and NO_YEAR.
     */
    public static final YearFormat SHORT_YEAR_OBJ = new YearFormat(0);
    public static final YearFormat LONG_YEAR_OBJ = new YearFormat(1);
    public static final YearFormat NO_YEAR_OBJ = new YearFormat(2);

    private final int value;

    private YearFormat(int value)
    {
        this.value = value;
    }

    public static YearFormat fromValue(int value)
    {
        switch(value)
        {
        case 0:
            return SHORT_YEAR_OBJ;
        case 1:
            return LONG_YEAR_OBJ;
        case 2:
            return NO_YEAR_OBJ;
        // Unknown codes call Assertions.check(false) and, if that returns, get a new instance;
        // toString on it yields an empty string after its own assertion call.
        default:
            Assertions.check(false);
            return new YearFormat(value);
        }
    }

    public static boolean isValidValue(int value)
    {
        switch(value)
        {
        case 0:
        case 1:
        case 2:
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
        case 0:
            return "shortYear";
        case 1:
            return "longYear";
        case 2:
            return "noYear";
        }
        Assertions.check(false);
        return "";
    }

    static {
        VALIDATOR = new ValueValidator()
        {
            public boolean isValidValue(int value)
            {
                return YearFormat.isValidValue(value);
            }
        };
    }
}
