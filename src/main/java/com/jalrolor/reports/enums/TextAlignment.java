package com.jalrolor.reports.enums;

import com.jalrolor.reports.core.common.Assertions;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Horizontal alignments (1 to 5) and vertical ones (6 to 8) share one numbering, with 0 as
 * DEFAULT. No VALIDATOR field is declared for this class.
 */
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

    public static final TextAlignment DEFAULT = new TextAlignment(0);

    public static final TextAlignment LEFT = new TextAlignment(1);

    public static final TextAlignment CENTRED = new TextAlignment(2);

    public static final TextAlignment RIGHT = new TextAlignment(3);

    public static final TextAlignment JUSTIFIED = new TextAlignment(4);

    public static final TextAlignment DECIMAL = new TextAlignment(5);

    public static final TextAlignment TOP = new TextAlignment(6);

    public static final TextAlignment VCENTRED = new TextAlignment(7);

    public static final TextAlignment BOTTOM = new TextAlignment(8);

    private final int value;

    private TextAlignment(int value) {
        this.value = value;
    }

    /**
     * Converts a Swing paragraph alignment. StyleConstants.getAlignment returns ALIGN_LEFT when
     * the set holds no alignment, so an unset attribute gives LEFT rather than DEFAULT.
     */
    public static TextAlignment fromAttributeSet(AttributeSet attrSet) {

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

            // Any other alignment code keeps DEFAULT. This method never produces DECIMAL, TOP,
            // VCENTRED or BOTTOM.
            default:
                break;
        }

        return fromValue(alignment);
    }

    /**
     * Values outside 0 to 8 are reported through Assertions.check. If execution continues, they
     * are wrapped in a new instance matching no constant.
     */
    public static TextAlignment fromValue(int value) {
        switch (value) {
            case 0:
                return DEFAULT;
            case 1:
                return LEFT;
            case 2:
                return CENTRED;
            case 3:
                return RIGHT;
            case 4:
                return JUSTIFIED;
            case 5:
                return DECIMAL;
            case 6:
                return TOP;
            case 7:
                return VCENTRED;
            case 8:
                return BOTTOM;
            default:
                Assertions.check(false);
                return new TextAlignment(value);
        }
    }

    public static boolean isValidValue(int value) {
        // This range check covers the same values as the cases in fromValue, so both must grow
        // together.
        return (value >= 0) && (value <= 8);
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Unknown values print "?" without calling Assertions.check.
        switch (value) {
            case 0:
                return "default";
            case 1:
                return "left";
            case 2:
                return "centred";
            case 3:
                return "right";
            case 4:
                return "justified";
            case 5:
                return "decimal";
            case 6:
                return "top";
            case 7:
                return "vCentred";
            case 8:
                return "bottom";
            default:
                return "?";
        }
    }

}
