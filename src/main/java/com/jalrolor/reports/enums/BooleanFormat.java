package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

/**
 * Text pair used to show a boolean, coded 0 to 4 in the order the constants are declared.
 */
public final class BooleanFormat {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return BooleanFormat.isValidValue(value);
        }

    };

    public static final int TRUE_OR_FALSE_VALUE = 0;

    public static final int T_OR_F_VALUE = 1;

    public static final int YES_OR_NO_VALUE = 2;

    public static final int Y_OR_N_VALUE = 3;

    public static final int ONE_OR_ZERO_VALUE = 4;

    public static final BooleanFormat TRUE_OR_FALSE = new BooleanFormat(0);

    public static final BooleanFormat T_OR_F = new BooleanFormat(1);

    public static final BooleanFormat YES_OR_NO = new BooleanFormat(2);

    public static final BooleanFormat Y_OR_N = new BooleanFormat(3);

    public static final BooleanFormat ONE_OR_ZERO = new BooleanFormat(4);

    private final int value;

    private BooleanFormat(int value) {
        this.value = value;
    }

    /**
     * Values outside 0 to 4 are reported through Assertions.check. If execution continues, they
     * are wrapped in a new instance matching no constant.
     */
    public static BooleanFormat fromValue(int value) {
        switch (value) {
            case 0:
                return TRUE_OR_FALSE;
            case 1:
                return T_OR_F;
            case 2:
                return YES_OR_NO;
            case 3:
                return Y_OR_N;
            case 4:
                return ONE_OR_ZERO;
            default:
                Assertions.check(false);
                return new BooleanFormat(value);
        }
    }

    /**
     * Accepts exactly the five values mapped in fromValue.
     */
    public static boolean isValidValue(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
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
        // Returns identifier-style names rather than the displayed words; for example, 3 gives
        // "yOrN". Unknown values give an empty string after the assertion.
        switch (value) {
            case 0:
                return "trueOrFalse";
            case 1:
                return "tOrF";
            case 2:
                return "yesOrNo";
            case 3:
                return "yOrN";
            case 4:
                return "oneOrZero";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
