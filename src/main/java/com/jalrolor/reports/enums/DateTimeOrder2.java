package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

/**
 * Order or presence of the date and time parts, coded 0 to 3. The orderings and the date-only and
 * time-only choices share this one field.
 */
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

    public static final DateTimeOrder2 DATE_THEN_TIME = new DateTimeOrder2(0);

    public static final DateTimeOrder2 TIME_THEN_DATE = new DateTimeOrder2(1);

    public static final DateTimeOrder2 DATE_ONLY = new DateTimeOrder2(2);

    public static final DateTimeOrder2 TIME_ONLY = new DateTimeOrder2(3);

    private final int value;

    private DateTimeOrder2(int value) {
        this.value = value;
    }

    /**
     * Values outside 0 to 3 are reported through Assertions.check. If execution continues, they
     * yield a fresh instance that is not identical to any constant.
     */
    public static DateTimeOrder2 fromValue(int value) {
        switch (value) {
            case 0:
                return DATE_THEN_TIME;
            case 1:
                return TIME_THEN_DATE;
            case 2:
                return DATE_ONLY;
            case 3:
                return TIME_ONLY;
            default:
                Assertions.check(false);
                return new DateTimeOrder2(value);
        }
    }

    /**
     * Accepts exactly the four values that fromValue maps, so the two switches must be changed
     * together.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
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
                return "dateThenTime";
            case 1:
                return "timeThenDate";
            case 2:
                return "dateOnly";
            case 3:
                return "timeOnly";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
