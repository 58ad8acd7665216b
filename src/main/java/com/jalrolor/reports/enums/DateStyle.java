/*
 * Wraps the date style codes 0 to 2 in three shared, immutable instances. fromValue maps a code to
 * its instance, getValue maps back, toString gives a camel-case name, and isValidValue with its
 * VALIDATOR wrapper checks a raw code before conversion.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.common.util.Assertions;

public final class DateStyle
{
    public static final ValueValidator VALIDATOR;

    public static final int USE_WINDOWS_LONG_DATE = 0;
    public static final int USE_WINDOWS_SHORT_DATE = 1;
    public static final int NOT_USING_WINDOWS_DEFAULTS = 2;

    public static final DateStyle USE_WINDOWS_LONG_DATE_OBJ = new DateStyle(USE_WINDOWS_LONG_DATE);
    public static final DateStyle USE_WINDOWS_SHORT_DATE_OBJ = new DateStyle(USE_WINDOWS_SHORT_DATE);
    public static final DateStyle NOT_USING_WINDOWS_DEFAULTS_OBJ = new DateStyle(NOT_USING_WINDOWS_DEFAULTS);

    private final int value;

    private DateStyle(int value)
    {
        this.value = value;
    }

    /**
     * Codes 0 to 2 return the shared instances, so == comparison works; any other code calls
     * Assertions.check(false) and, if that returns, builds an unshared instance.
     */
    public static DateStyle fromValue(int value)
    {
        switch(value)
        {
        case USE_WINDOWS_LONG_DATE:
            return USE_WINDOWS_LONG_DATE_OBJ;
        case USE_WINDOWS_SHORT_DATE:
            return USE_WINDOWS_SHORT_DATE_OBJ;
        case NOT_USING_WINDOWS_DEFAULTS:
            return NOT_USING_WINDOWS_DEFAULTS_OBJ;
        default:
            Assertions.check(false);
            return new DateStyle(value);
        }
    }

    /**
     * Lists the codes one by one, so a new code needs a case here, in fromValue and in toString.
     */
    public static boolean isValidValue(int value)
    {
        switch(value)
        {
        case USE_WINDOWS_LONG_DATE:
        case USE_WINDOWS_SHORT_DATE:
        case NOT_USING_WINDOWS_DEFAULTS:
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
        case USE_WINDOWS_LONG_DATE:
            return "useWindowsLongDate";
        case USE_WINDOWS_SHORT_DATE:
            return "useWindowsShortDate";
        case NOT_USING_WINDOWS_DEFAULTS:
            return "notUsingWindowsDefaults";
        }
        // Reached only for an instance made by fromValue's fallback; after the assertion call it
        // yields an empty string.
        Assertions.check(false);
        return "";
    }

    static {
        VALIDATOR = new ValueValidator()
        {

            public boolean isValidValue(int value)
            {
                return DateStyle.isValidValue(value);
            }
        };
    }
}
