/*
 * Type-safe enumeration of four ways to combine date and time, codes 0 to 3: both in either order,
 * or only one of them. Each code has one shared constant reached through fromValue; isValidValue
 * and VALIDATOR test codes, and getValue and toString give the code and a camel-case name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class DateTimeOrder2 {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return DateTimeOrder2.isValidValue(value);
        }

    };

    public static final int DATE_THEN_TIME_VALUE = 0;

    public static final int TIME_THEN_DATE_VALUE = 1;

    public static final int DATE_ONLY_VALUE = 2;

    public static final int TIME_ONLY_VALUE = 3;

    public static final DateTimeOrder2 DATE_THEN_TIME = new DateTimeOrder2(DATE_THEN_TIME_VALUE);

    public static final DateTimeOrder2 TIME_THEN_DATE = new DateTimeOrder2(TIME_THEN_DATE_VALUE);

    public static final DateTimeOrder2 DATE_ONLY = new DateTimeOrder2(DATE_ONLY_VALUE);

    public static final DateTimeOrder2 TIME_ONLY = new DateTimeOrder2(TIME_ONLY_VALUE);

    private final int value;

    private DateTimeOrder2(int value) {
        this.value = value;
    }

    /**
     * E.g. 3 returns TIME_ONLY. Codes outside 0 to 3 trigger Assertions.check(false) and, if that
     * returns, yield a new instance holding the raw code, distinct from every constant.
     */
    public static DateTimeOrder2 fromValue(int value) {
        switch (value) {
            case DATE_THEN_TIME_VALUE:
                return DATE_THEN_TIME;
            case TIME_THEN_DATE_VALUE:
                return TIME_THEN_DATE;
            case DATE_ONLY_VALUE:
                return DATE_ONLY;
            case TIME_ONLY_VALUE:
                return TIME_ONLY;
            default:
                Assertions.check(false);
                return new DateTimeOrder2(value);
        }
    }

    /**
     * True for exactly the four listed codes; any other int, negative or large, gives false.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case DATE_THEN_TIME_VALUE:
            case TIME_THEN_DATE_VALUE:
            case DATE_ONLY_VALUE:
            case TIME_ONLY_VALUE:
                return true;
            default:
                return false;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes fail the assertion and, if it returns, give an empty string.
     */
    @Override
    public String toString() {
        switch (value) {
            case DATE_THEN_TIME_VALUE:
                return "dateThenTime";
            case TIME_THEN_DATE_VALUE:
                return "timeThenDate";
            case DATE_ONLY_VALUE:
                return "dateOnly";
            case TIME_ONLY_VALUE:
                return "timeOnly";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
