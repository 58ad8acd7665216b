/*
 * Type-safe enumeration of nine text alignments with codes 0 to 8, horizontal (default, left,
 * centred, right, justified, decimal) and vertical (top, vertically centred, bottom).
 * fromAttributeSet converts the paragraph alignment of a Swing AttributeSet into a code and
 * resolves it through fromValue. fromValue maps a code to its shared constant, isValidValue tests
 * a code by range, and getValue and toString return the code and a name.
 */
package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

public final class TextAlignment {

    public static final int DEFAULT_VALUE = 0;

    public static final int LEFT_VALUE = 1;

    public static final int CENTRED_VALUE = 2;

    public static final int RIGHT_VALUE = 3;

    public static final int JUSTIFIED_VALUE = 4;

    public static final int DECIMAL_VALUE = 5;

    public static final int TOP_VALUE = 6;

    public static final int VCENTRED_VALUE = 7;

    public static final int BOTTOM_VALUE = 8;

    public static final TextAlignment DEFAULT = new TextAlignment(DEFAULT_VALUE);

    public static final TextAlignment LEFT = new TextAlignment(LEFT_VALUE);

    public static final TextAlignment CENTRED = new TextAlignment(CENTRED_VALUE);

    public static final TextAlignment RIGHT = new TextAlignment(RIGHT_VALUE);

    public static final TextAlignment JUSTIFIED = new TextAlignment(JUSTIFIED_VALUE);

    public static final TextAlignment DECIMAL = new TextAlignment(DECIMAL_VALUE);

    public static final TextAlignment TOP = new TextAlignment(TOP_VALUE);

    public static final TextAlignment VCENTRED = new TextAlignment(VCENTRED_VALUE);

    public static final TextAlignment BOTTOM = new TextAlignment(BOTTOM_VALUE);

    private final int value;

    private TextAlignment(int value) {
        this.value = value;
    }

    /**
     * Reads the alignment with StyleConstants.getAlignment and maps Swing's left, center, right
     * and justified to LEFT, CENTRED, RIGHT and JUSTIFIED, so DECIMAL, TOP, VCENTRED and BOTTOM
     * are never produced here. E.g. ALIGN_CENTER sets code 2, which fromValue turns into CENTRED.
     */
    public static TextAlignment fromAttributeSet(AttributeSet attrSet) {

        // Starts at DEFAULT so any alignment the switch does not match passes through unchanged
        // and yields DEFAULT.
        int alignment = DEFAULT_VALUE;

        switch (StyleConstants.getAlignment(attrSet)) {
            case StyleConstants.ALIGN_CENTER:
                alignment = CENTRED_VALUE;
                break;

            case StyleConstants.ALIGN_RIGHT:
                alignment = RIGHT_VALUE;
                break;

            case StyleConstants.ALIGN_JUSTIFIED:
                alignment = JUSTIFIED_VALUE;
                break;

            case StyleConstants.ALIGN_LEFT:
                alignment = LEFT_VALUE;
                break;

            default:
                break;
        }

        return fromValue(alignment);
    }

    /**
     * E.g. 7 returns VCENTRED. Codes outside 0 to 8 call Assertions.check(false) and, if that
     * returns, get a new unshared instance holding the raw code.
     */
    public static TextAlignment fromValue(int value) {
        switch (value) {
            case DEFAULT_VALUE:
                return DEFAULT;
            case LEFT_VALUE:
                return LEFT;
            case CENTRED_VALUE:
                return CENTRED;
            case RIGHT_VALUE:
                return RIGHT;
            case JUSTIFIED_VALUE:
                return JUSTIFIED;
            case DECIMAL_VALUE:
                return DECIMAL;
            case TOP_VALUE:
                return TOP;
            case VCENTRED_VALUE:
                return VCENTRED;
            case BOTTOM_VALUE:
                return BOTTOM;
            default:
                Assertions.check(false);
                return new TextAlignment(value);
        }
    }

    /**
     * Contiguous range test: 0 and 8 pass, 9 fails; a new code needs this bound raised as well.
     */
    public static boolean isValidValue(int value) {
        return (value >= 0) && (value <= 8);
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
            case DEFAULT_VALUE:
                return "default";
            case LEFT_VALUE:
                return "left";
            case CENTRED_VALUE:
                return "centred";
            case RIGHT_VALUE:
                return "right";
            case JUSTIFIED_VALUE:
                return "justified";
            case DECIMAL_VALUE:
                return "decimal";
            case TOP_VALUE:
                return "top";
            case VCENTRED_VALUE:
                return "vCentred";
            case BOTTOM_VALUE:
                return "bottom";
            default:
                return "?";
        }
    }

}
