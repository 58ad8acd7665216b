/*
 * Type-safe enumeration of how minutes appear in a time: numeric with a leading zero, numeric
 * without it, or omitted, with codes 0 to 2. fromValue maps a code to its shared constant,
 * isValidValue and VALIDATOR test codes, and getValue and toString return the code and a
 * camel-case name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class MinuteFormat {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return MinuteFormat.isValidValue(value);
        }

    };

    public static final int NUMERIC_MINUTE_VALUE = 0;

    public static final int NUMERIC_MINUTE_NO_LEADING_ZERO_VALUE = 1;

    public static final int NO_MINUTE_VALUE = 2;

    public static final MinuteFormat NUMERIC_MINUTE = new MinuteFormat(NUMERIC_MINUTE_VALUE);

    public static final MinuteFormat NUMERIC_MINUTE_NO_LEADING_ZERO =
                                                                      new MinuteFormat(
                                                                                       NUMERIC_MINUTE_NO_LEADING_ZERO_VALUE);

    public static final MinuteFormat NO_MINUTE = new MinuteFormat(NO_MINUTE_VALUE);

    private final int value;

    private MinuteFormat(int value) {
        this.value = value;
    }

    /**
     * E.g. 1 returns NUMERIC_MINUTE_NO_LEADING_ZERO. Other codes call Assertions.check(false) and,
     * if that returns, receive a fresh instance holding the raw code, which no constant matches by
     * identity.
     */
    public static MinuteFormat fromValue(int value) {
        switch (value) {
            case NUMERIC_MINUTE_VALUE:
                return NUMERIC_MINUTE;
            case NUMERIC_MINUTE_NO_LEADING_ZERO_VALUE:
                return NUMERIC_MINUTE_NO_LEADING_ZERO;
            case NO_MINUTE_VALUE:
                return NO_MINUTE;
            default:
                Assertions.check(false);
                return new MinuteFormat(value);
        }
    }

    /**
     * Accepts exactly 0, 1 and 2; 3 or any negative value gives false.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case NUMERIC_MINUTE_VALUE:
            case NUMERIC_MINUTE_NO_LEADING_ZERO_VALUE:
            case NO_MINUTE_VALUE:
                return true;
            default:
                return false;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes fail the assertion and give an empty string if it returns.
     */
    @Override
    public String toString() {
        switch (value) {
            case NUMERIC_MINUTE_VALUE:
                return "numericMinute";
            case NUMERIC_MINUTE_NO_LEADING_ZERO_VALUE:
                return "numericMinuteNoLeadingZero";
            case NO_MINUTE_VALUE:
                return "noMinute";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
