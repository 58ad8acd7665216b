package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

/**
 * Minutes display, coded 0 to 2: numeric, numeric without a leading zero, or no minutes shown.
 */
public final class MinuteFormat {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return MinuteFormat.isValidValue(value);
        }

    };

    public static final int NUMERIC_MINUTE_VALUE = 0;

    public static final int NUMERIC_MINUTE_NO_LEADING_ZERO_VALUE = 1;

    public static final int NO_MINUTE_VALUE = 2;

    public static final MinuteFormat NUMERIC_MINUTE = new MinuteFormat(0);

    public static final MinuteFormat NUMERIC_MINUTE_NO_LEADING_ZERO =
                                                                      new MinuteFormat(
                                                                                       1);

    public static final MinuteFormat NO_MINUTE = new MinuteFormat(2);

    private final int value;

    private MinuteFormat(int value) {
        this.value = value;
    }

    /**
     * Values outside 0 to 2 are reported through Assertions.check. If execution continues, they
     * yield a new instance not identical to any constant.
     */
    public static MinuteFormat fromValue(int value) {
        switch (value) {
            case 0:
                return NUMERIC_MINUTE;
            case 1:
                return NUMERIC_MINUTE_NO_LEADING_ZERO;
            case 2:
                return NO_MINUTE;
            default:
                Assertions.check(false);
                return new MinuteFormat(value);
        }
    }

    /**
     * Accepts exactly the values mapped in fromValue.
     */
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
                return "numericMinute";
            case 1:
                return "numericMinuteNoLeadingZero";
            case 2:
                return "noMinute";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
