/*
 * Type-safe enumeration of the clock used when showing times: 12-hour (code 0) or 24-hour (code
 * 1). fromValue maps a code to its shared constant, isValidValue and VALIDATOR test codes, and
 * getValue and toString return the code and a name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class HourFormat {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return HourFormat.isValidValue(value);
        }

    };

    public static final int TWELVE_HOUR_VALUE = 0;

    public static final int TWENTY_FOUR_HOUR_VALUE = 1;

    public static final HourFormat TWELVE_HOUR = new HourFormat(TWELVE_HOUR_VALUE);

    public static final HourFormat TWENTY_FOUR_HOUR = new HourFormat(TWENTY_FOUR_HOUR_VALUE);

    private final int value;

    private HourFormat(int value) {
        this.value = value;
    }

    /**
     * E.g. 1 returns TWENTY_FOUR_HOUR. Other codes reach Assertions.check(false) and, if that
     * returns, get a new instance holding the raw code.
     */
    public static HourFormat fromValue(int value) {
        switch (value) {
            case TWELVE_HOUR_VALUE:
                return TWELVE_HOUR;
            case TWENTY_FOUR_HOUR_VALUE:
                return TWENTY_FOUR_HOUR;
            default:
                Assertions.check(false);
                return new HourFormat(value);
        }
    }

    public static boolean isValidValue(int value) {
        switch (value) {
            case TWELVE_HOUR_VALUE:
            case TWENTY_FOUR_HOUR_VALUE:
                return true;
            default:
                return false;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Names begin with a digit ("12Hour", "24Hour"); an unknown code gives an empty string if the
     * assertion returns.
     */
    @Override
    public String toString() {
        switch (value) {
            case TWELVE_HOUR_VALUE:
                return "12Hour";
            case TWENTY_FOUR_HOUR_VALUE:
                return "24Hour";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
