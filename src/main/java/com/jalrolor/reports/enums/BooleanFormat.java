/*
 * Type-safe enumeration of five boolean display formats, each pairing a fixed int code from 0 to 4
 * with one shared instance and a camel-case name. Callers turn stored codes into instances with
 * fromValue, test codes beforehand with isValidValue or the VALIDATOR adapter, and read them back
 * with getValue or toString. The constructor is private, so the five constants are the only
 * instances a valid code resolves to, and instances from fromValue can be compared with ==.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class BooleanFormat {

    /**
     * Adapter exposing the static isValidValue through the ValueValidator interface, so generic
     * code can check a code without naming this class.
     */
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

    public static final BooleanFormat TRUE_OR_FALSE = new BooleanFormat(TRUE_OR_FALSE_VALUE);

    public static final BooleanFormat T_OR_F = new BooleanFormat(T_OR_F_VALUE);

    public static final BooleanFormat YES_OR_NO = new BooleanFormat(YES_OR_NO_VALUE);

    public static final BooleanFormat Y_OR_N = new BooleanFormat(Y_OR_N_VALUE);

    public static final BooleanFormat ONE_OR_ZERO = new BooleanFormat(ONE_OR_ZERO_VALUE);

    private final int value;

    private BooleanFormat(int value) {
        this.value = value;
    }

    /**
     * Maps a code to its shared constant, e.g. 2 gives YES_OR_NO. An unknown code such as 7
     * reaches Assertions.check(false); if that call returns, a new instance holding 7 is made,
     * which matches no constant by identity and whose toString hits the same check.
     */
    public static BooleanFormat fromValue(int value) {
        switch (value) {
            case TRUE_OR_FALSE_VALUE:
                return TRUE_OR_FALSE;
            case T_OR_F_VALUE:
                return T_OR_F;
            case YES_OR_NO_VALUE:
                return YES_OR_NO;
            case Y_OR_N_VALUE:
                return Y_OR_N;
            case ONE_OR_ZERO_VALUE:
                return ONE_OR_ZERO;
            default:
                Assertions.check(false);
                return new BooleanFormat(value);
        }
    }

    public static boolean isValidValue(int value) {
        switch (value) {
            case TRUE_OR_FALSE_VALUE:
            case T_OR_F_VALUE:
            case YES_OR_NO_VALUE:
            case Y_OR_N_VALUE:
            case ONE_OR_ZERO_VALUE:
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
            case TRUE_OR_FALSE_VALUE:
                return "trueOrFalse";
            case T_OR_F_VALUE:
                return "tOrF";
            case YES_OR_NO_VALUE:
                return "yesOrNo";
            case Y_OR_N_VALUE:
                return "yOrN";
            case ONE_OR_ZERO_VALUE:
                return "oneOrZero";
            default:
                Assertions.check(false);
                return "";
        }
    }

}
