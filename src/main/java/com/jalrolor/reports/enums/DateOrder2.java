/*
 * Type-safe enumeration of three date field orders with codes 0 to 2, one shared constant each.
 * fromValue turns a code into its constant, isValidValue and VALIDATOR test codes, and getValue
 * and toString return the code and a camel-case name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class DateOrder2 {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return DateOrder2.isValidValue(value);
        }

    };

    public static final int YEAR_MONTH_DAY_VALUE = 0;

    public static final int DAY_MONTH_YEAR_VALUE = 1;

    public static final int MONTH_DAY_YEAR_VALUE = 2;

    public static final DateOrder2 YEAR_MONTH_DAY = new DateOrder2(YEAR_MONTH_DAY_VALUE);

    public static final DateOrder2 DAY_MONTH_YEAR = new DateOrder2(DAY_MONTH_YEAR_VALUE);

    public static final DateOrder2 MONTH_DAY_YEAR = new DateOrder2(MONTH_DAY_YEAR_VALUE);

    private final int value;

    private DateOrder2(int value) {
        this.value = value;
    }

    /**
     * Code 1 returns DAY_MONTH_YEAR. Any code outside 0 to 2 calls Assertions.check(false) and, if
     * that returns, gets a fresh unshared instance holding the raw code.
     */
    public static DateOrder2 fromValue(int value) {
        switch (value) {
            case YEAR_MONTH_DAY_VALUE:
                return YEAR_MONTH_DAY;
            case DAY_MONTH_YEAR_VALUE:
                return DAY_MONTH_YEAR;
            case MONTH_DAY_YEAR_VALUE:
                return MONTH_DAY_YEAR;
            default:
                Assertions.check(false);
                return new DateOrder2(value);
        }
    }

    /**
     * Accepts exactly 0, 1 and 2; e.g. -1 or 3 return false.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case YEAR_MONTH_DAY_VALUE:
            case DAY_MONTH_YEAR_VALUE:
            case MONTH_DAY_YEAR_VALUE:
                return true;
            default:
                return false;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown code falls to the default branch and yields an empty string.
     */
    @Override
    public String toString() {
        switch (value) {
            case YEAR_MONTH_DAY_VALUE:
                return "yearMonthDay";
            case DAY_MONTH_YEAR_VALUE:
                return "dayMonthYear";
            case MONTH_DAY_YEAR_VALUE:
                return "monthDayYear";
            default:
                return "";
        }
    }

}
