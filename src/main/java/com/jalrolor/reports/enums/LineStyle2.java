/*
 * Type-safe enumeration of five line styles with codes 0 to 4: none, single, double, dashed and
 * dotted. fromValue returns the shared constant for a code, isValidValue and VALIDATOR test a code
 * by range, and getValue and toString give the code and a camel-case name.
 */
package com.jalrolor.reports.enums;

public final class LineStyle2 {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return LineStyle2.isValidValue(value);
        }

    };

    public static final int NO_LINE_VALUE = 0;

    public static final int SINGLE_LINE_VALUE = 1;

    public static final int DOUBLE_LINE_VALUE = 2;

    public static final int DASH_LINE_VALUE = 3;

    public static final int DOT_LINE_VALUE = 4;

    public static final LineStyle2 NO_LINE = new LineStyle2(NO_LINE_VALUE);

    public static final LineStyle2 SINGLE_LINE = new LineStyle2(SINGLE_LINE_VALUE);

    public static final LineStyle2 DOUBLE_LINE = new LineStyle2(DOUBLE_LINE_VALUE);

    public static final LineStyle2 DASH_LINE = new LineStyle2(DASH_LINE_VALUE);

    public static final LineStyle2 DOT_LINE = new LineStyle2(DOT_LINE_VALUE);

    private final int value;

    private LineStyle2(int value) {
        this.value = value;
    }

    /**
     * E.g. 3 returns DASH_LINE. Codes outside 0 to 4 call Assertions.check(false) by its full
     * class name and, if that returns, get a new unshared instance holding the raw code.
     */
    public static LineStyle2 fromValue(int value) {
        switch (value) {
            case NO_LINE_VALUE:
                return NO_LINE;
            case SINGLE_LINE_VALUE:
                return SINGLE_LINE;
            case DOUBLE_LINE_VALUE:
                return DOUBLE_LINE;
            case DASH_LINE_VALUE:
                return DASH_LINE;
            case DOT_LINE_VALUE:
                return DOT_LINE;
            default:
                com.jalrolor.reports.core.common.Assertions.check(false);
                return new LineStyle2(value);
        }
    }

    /**
     * The range check works because the codes are contiguous: 0 and 4 pass, 5 fails. A sixth style
     * needs this bound raised too.
     */
    public static boolean isValidValue(int value) {
        return (value >= 0) && (value <= 4);
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes give "?" here.
     */
    @Override
    public String toString() {
        switch (value) {
            case NO_LINE_VALUE:
                return "noLine";
            case SINGLE_LINE_VALUE:
                return "singleLine";
            case DOUBLE_LINE_VALUE:
                return "doubleLine";
            case DASH_LINE_VALUE:
                return "dashLine";
            case DOT_LINE_VALUE:
                return "dotLine";
            default:
                return "?";
        }
    }

}
