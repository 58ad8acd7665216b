/*
 * Type-safe enumeration of three sizing modes, none, fixed and floating, with codes 0 to 2.
 * fromValue returns the shared constant for a code, isValidValue and VALIDATOR test a code by
 * range, and getValue and toString return the code and name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class SizingMode {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return SizingMode.isValidValue(value);
        }

    };

    public static final int NONE_VALUE = 0;

    public static final int FIXED_VALUE = 1;

    public static final int FLOATING_VALUE = 2;

    public static final SizingMode NONE = new SizingMode(NONE_VALUE);

    public static final SizingMode FIXED = new SizingMode(FIXED_VALUE);

    public static final SizingMode FLOATING = new SizingMode(FLOATING_VALUE);

    private final int value;

    private SizingMode(int value) {
        this.value = value;
    }

    /**
     * E.g. 2 returns FLOATING; other codes call Assertions.check(false) and, if that returns, get
     * a new unshared instance.
     */
    public static SizingMode fromValue(int value) {
        switch (value) {
            case NONE_VALUE:
                return NONE;
            case FIXED_VALUE:
                return FIXED;
            case FLOATING_VALUE:
                return FLOATING;
            default:
                Assertions.check(false);
                return new SizingMode(value);
        }
    }

    /**
     * Relies on the codes being contiguous: 0 to 2 pass, 3 fails.
     */
    public static boolean isValidValue(int value) {
        return (value >= 0) && (value <= 2);
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes give "?".
     */
    @Override
    public String toString() {
        switch (value) {
            case NONE_VALUE:
                return "none";
            case FIXED_VALUE:
                return "fixed";
            case FLOATING_VALUE:
                return "floating";
            default:
                return "?";
        }
    }

}
