/*
 * Type-safe enumeration of where the weekday sits in a date, leading (0) or trailing (1). Each
 * code maps to one shared constant through fromValue; isValidValue and VALIDATOR test codes, and
 * getValue and toString return the code and its name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class DayOfWeekPosition2 {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return DayOfWeekPosition2.isValidValue(value);
        }

    };

    public static final int LEADING_VALUE = 0;

    public static final int TRAILING_VALUE = 1;

    public static final DayOfWeekPosition2 LEADING = new DayOfWeekPosition2(LEADING_VALUE);

    public static final DayOfWeekPosition2 TRAILING = new DayOfWeekPosition2(TRAILING_VALUE);

    private final int value;

    private DayOfWeekPosition2(int value) {
        this.value = value;
    }

    /**
     * E.g. 1 returns TRAILING. Any other code reaches Assertions.check(false) and, if that
     * returns, gets a fresh instance holding the raw code.
     */
    public static DayOfWeekPosition2 fromValue(int value) {
        switch (value) {
            case LEADING_VALUE:
                return LEADING;
            case TRAILING_VALUE:
                return TRAILING;
            default:
                Assertions.check(false);
                return new DayOfWeekPosition2(value);
        }
    }

    /**
     * Only 0 and 1 are accepted; every other int gives false.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case LEADING_VALUE:
            case TRAILING_VALUE:
                return true;
            default:
                return false;
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        switch (value) {
            case LEADING_VALUE:
                return "leadingDayOfWeek";
            case TRAILING_VALUE:
                return "trailingDayOfWeek";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
