/*
 * Type-safe enumeration of two relative positions, before (0) or after (1). fromValue maps a code
 * to its shared constant, isValidValue and VALIDATOR test codes, and getValue and toString return
 * the code and its name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class Placement {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return Placement.isValidValue(value);
        }

    };

    public static final int BEFORE_VALUE = 0;

    public static final int AFTER_VALUE = 1;

    public static final Placement BEFORE = new Placement(BEFORE_VALUE);

    public static final Placement AFTER = new Placement(AFTER_VALUE);

    private final int value;

    private Placement(int value) {
        this.value = value;
    }

    /**
     * E.g. 0 returns BEFORE. Any other code reaches Assertions.check(false) and, if that returns,
     * yields a new instance holding the raw code.
     */
    public static Placement fromValue(int value) {
        switch (value) {
            case BEFORE_VALUE:
                return BEFORE;
            case AFTER_VALUE:
                return AFTER;
            default:
                Assertions.check(false);
                return new Placement(value);
        }
    }

    /**
     * Only 0 and 1 pass; any other int gives false.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case BEFORE_VALUE:
            case AFTER_VALUE:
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
            case BEFORE_VALUE:
                return "before";
            case AFTER_VALUE:
                return "after";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
