/*
 * Type-safe enumeration of ten area fill patterns with contiguous codes 0 to 9, running from no
 * fill and solid through line hatchings to a pattern fill and a ninth code with no descriptive
 * name. fromValue returns one shared constant per code, isValidValue and VALIDATOR test a code by
 * range rather than by listing cases, and getValue and toString read the code and name back.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

public final class FillPattern {

    public static final ValueValidator VALIDATOR = new ValueValidator() { 

        public boolean isValidValue(int value) {
            return FillPattern.isValidValue(value);
        }

    };

    public static final int NULL_FILL_VALUE = 0;

    public static final int SOLID_VALUE = 1;

    public static final int HORIZONTAL_VALUE = 2;

    public static final int VERTICAL_VALUE = 3;

    public static final int CROSS_VALUE = 4;

    public static final int B_DIAGONAL_VALUE = 5;

    public static final int F_DIAGONAL_VALUE = 6;

    public static final int DIAG_CROSS_VALUE = 7;

    public static final int PATTERN_VALUE = 8;

    /**
     * Code 9 has a constant but no descriptive name; toString gives it "?", the same text as an
     * unknown code, so the string alone cannot tell the two apart.
     */
    public static final int UNNAMED_9_VALUE = 9;

    public static final FillPattern NULL_FILL = new FillPattern(NULL_FILL_VALUE);

    public static final FillPattern SOLID = new FillPattern(SOLID_VALUE);

    public static final FillPattern HORIZONTAL = new FillPattern(HORIZONTAL_VALUE);

    public static final FillPattern VERTICAL = new FillPattern(VERTICAL_VALUE);

    public static final FillPattern CROSS = new FillPattern(CROSS_VALUE);

    public static final FillPattern B_DIAGONAL = new FillPattern(B_DIAGONAL_VALUE);

    public static final FillPattern F_DIAGONAL = new FillPattern(F_DIAGONAL_VALUE);

    public static final FillPattern DIAG_CROSS = new FillPattern(DIAG_CROSS_VALUE);

    public static final FillPattern PATTERN = new FillPattern(PATTERN_VALUE);

    public static final FillPattern UNNAMED_9 = new FillPattern(UNNAMED_9_VALUE);

    private final int value;

    private FillPattern(int value) {
        this.value = value;
    }

    /**
     * E.g. 6 returns F_DIAGONAL. Codes outside 0 to 9 call Assertions.check(false) and, if that
     * returns, produce a new instance holding the raw code, distinct from all constants.
     */
    public static FillPattern fromValue(int value) {
        switch (value) {
            case NULL_FILL_VALUE:
                return NULL_FILL;
            case SOLID_VALUE:
                return SOLID;
            case HORIZONTAL_VALUE:
                return HORIZONTAL;
            case VERTICAL_VALUE:
                return VERTICAL;
            case CROSS_VALUE:
                return CROSS;
            case B_DIAGONAL_VALUE:
                return B_DIAGONAL;
            case F_DIAGONAL_VALUE:
                return F_DIAGONAL;
            case DIAG_CROSS_VALUE:
                return DIAG_CROSS;
            case PATTERN_VALUE:
                return PATTERN;
            case UNNAMED_9_VALUE:
                return UNNAMED_9;
            default:
                Assertions.check(false);
                return new FillPattern(value);
        }
    }

    /**
     * Range test that depends on the codes being contiguous: 0 and 9 pass, -1 and 10 fail. Adding
     * a code above 9 means raising this upper bound as well as adding cases to fromValue and
     * toString.
     */
    public static boolean isValidValue(int value) {
        return (value >= 0) && (value <= 9);
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        switch (value) {
            case NULL_FILL_VALUE:
                return "nullFill";
            case SOLID_VALUE:
                return "solid";
            case HORIZONTAL_VALUE:
                return "horizontal";
            case VERTICAL_VALUE:
                return "vertical";
            case CROSS_VALUE:
                return "cross";
            case B_DIAGONAL_VALUE:
                return "bDiagonal";
            case F_DIAGONAL_VALUE:
                return "fDiagonal";
            case DIAG_CROSS_VALUE:
                return "diagCross";
            case PATTERN_VALUE:
                return "pattern";
            case UNNAMED_9_VALUE:
                return "?";
            default:
                return "?";
        }
    }

}
