/*
 * Type-safe enumeration of three ways to show the weekday in a date: short, long, or not at all,
 * with codes 0 to 2. fromValue maps a code to its shared constant, isValidValue and VALIDATOR test
 * a code, and getValue and toString return the code and a name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class DayOfWeekFormat {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return DayOfWeekFormat.isValidValue(value);
        }

    };

    public static final int SHORT_VALUE = 0;

    public static final int LONG_VALUE = 1;

    public static final int NONE_VALUE = 2;

    public static final DayOfWeekFormat SHORT = new DayOfWeekFormat(SHORT_VALUE);

    public static final DayOfWeekFormat LONG = new DayOfWeekFormat(LONG_VALUE);

    public static final DayOfWeekFormat NONE = new DayOfWeekFormat(NONE_VALUE);

    private final int value;

    private DayOfWeekFormat(int value) {
        this.value = value;
    }

    /**
     * E.g. 2 returns NONE. An unknown code calls Assertions.check(false) and, if that returns,
     * gets a new instance that matches no constant by identity.
     */
    public static DayOfWeekFormat fromValue(int value) {
        switch (value) {
            case SHORT_VALUE:
                return SHORT;
            case LONG_VALUE:
                return LONG;
            case NONE_VALUE:
                return NONE;
            default:
                Assertions.check(false);
                return new DayOfWeekFormat(value);
        }
    }

    public static boolean isValidValue(int value) {
        switch (value) {
            case SHORT_VALUE:
            case LONG_VALUE:
            case NONE_VALUE:
                return true;
            default:
                return false;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Every name ends in "DayOfWeek"; unknown codes fail the assertion and give an empty string if
     * it returns.
     */
    @Override
    public String toString() {
        switch (value) {
            case SHORT_VALUE:
                return "shortDayOfWeek";
            case LONG_VALUE:
                return "longDayOfWeek";
            case NONE_VALUE:
                return "noDayOfWeek";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
