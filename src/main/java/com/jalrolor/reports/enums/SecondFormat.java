/*
 * Type-safe enumeration of how seconds appear in a time: numeric with a leading zero, numeric
 * without it, or omitted, with codes 0 to 2. fromValue maps a code to its shared constant,
 * isValidValue and VALIDATOR test codes, and getValue and toString return the code and a
 * camel-case name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class SecondFormat {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return SecondFormat.isValidValue(value);
        }

    };

    public static final int NUMERIC_SECOND_VALUE = 0;

    public static final int NUMERIC_SECOND_NO_LEADING_ZERO_VALUE = 1;

    public static final int NO_SECOND_VALUE = 2;

    public static final SecondFormat NUMERIC_SECOND = new SecondFormat(NUMERIC_SECOND_VALUE);

    public static final SecondFormat NUMERIC_SECOND_NO_LEADING_ZERO =
                                                                      new SecondFormat(
                                                                                       NUMERIC_SECOND_NO_LEADING_ZERO_VALUE);

    public static final SecondFormat NO_SECOND = new SecondFormat(NO_SECOND_VALUE);

    private final int value;

    private SecondFormat(int value) {
        this.value = value;
    }

    /**
     * E.g. 2 returns NO_SECOND. Other codes call Assertions.check(false) and, if that returns,
     * receive a fresh instance holding the raw code, which no constant matches by identity.
     */
    public static SecondFormat fromValue(int value) {
        switch (value) {
            case NUMERIC_SECOND_VALUE:
                return NUMERIC_SECOND;
            case NUMERIC_SECOND_NO_LEADING_ZERO_VALUE:
                return NUMERIC_SECOND_NO_LEADING_ZERO;
            case NO_SECOND_VALUE:
                return NO_SECOND;
            default:
                Assertions.check(false);
                return new SecondFormat(value);
        }
    }

    /**
     * Accepts exactly 0, 1 and 2; 3 or any negative value gives false.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case NUMERIC_SECOND_VALUE:
            case NUMERIC_SECOND_NO_LEADING_ZERO_VALUE:
            case NO_SECOND_VALUE:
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
            case NUMERIC_SECOND_VALUE:
                return "numericSecond";
            case NUMERIC_SECOND_NO_LEADING_ZERO_VALUE:
                return "numericSecondNoLeadingZero";
            case NO_SECOND_VALUE:
                return "noSecond";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
