package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

/**
 * Day-of-week display choice, coded 0 to 2. NONE is itself a valid stored value, not a marker for
 * a missing one.
 */
public final class DayOfWeekFormat {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return DayOfWeekFormat.isValidValue(value);
        }

    };

    public static final int SHORT_VALUE = 0;

    public static final int LONG_VALUE = 1;

    public static final int NONE_VALUE = 2;

    public static final DayOfWeekFormat SHORT = new DayOfWeekFormat(0);

    public static final DayOfWeekFormat LONG = new DayOfWeekFormat(1);

    public static final DayOfWeekFormat NONE = new DayOfWeekFormat(2);

    private final int value;

    private DayOfWeekFormat(int value) {
        this.value = value;
    }

    /**
     * Values outside 0 to 2 are reported through Assertions.check. If execution continues, the
     * result is a new instance that matches none of the constants by identity.
     */
    public static DayOfWeekFormat fromValue(int value) {
        switch (value) {
            case 0:
                return SHORT;
            case 1:
                return LONG;
            case 2:
                return NONE;
            default:
                Assertions.check(false);
                return new DayOfWeekFormat(value);
        }
    }

    public static boolean isValidValue(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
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
        // Unknown values give an empty string after the assertion.
        switch (value) {
            case 0:
                return "shortDayOfWeek";
            case 1:
                return "longDayOfWeek";
            case 2:
                return "noDayOfWeek";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
