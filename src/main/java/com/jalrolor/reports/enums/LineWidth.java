/*
 * Enumeration of eight line widths, a hairline (code 0) and 0.5 to 3.5 points in half-point steps,
 * where each code is twenty times the point size. fromValue maps a code to its shared instance,
 * and getValue and toString return the code and a label such as "1.5 pt".
 */
package com.jalrolor.reports.enums;

public final class LineWidth {

    public static final int HAIRLINE_VALUE = 0;

    /**
     * Codes step by 10 per half point, so points = code / 20; e.g. 30 / 20 = 1.5, matching
     * POINT_15 and its label "1.5 pt".
     */
    public static final int POINT_05_VALUE = 10;

    public static final int POINT_1_VALUE = 20;

    public static final int POINT_15_VALUE = 30;

    public static final int POINT_2_VALUE = 40;

    public static final int POINT_25_VALUE = 50;

    public static final int POINT_3_VALUE = 60;

    public static final int POINT_35_VALUE = 70;

    public static LineWidth HAIRLINE = new LineWidth(HAIRLINE_VALUE);

    public static LineWidth POINT_05 = new LineWidth(POINT_05_VALUE);

    public static LineWidth POINT_1 = new LineWidth(POINT_1_VALUE);

    public static LineWidth POINT_15 = new LineWidth(POINT_15_VALUE);

    public static LineWidth POINT_2 = new LineWidth(POINT_2_VALUE);

    public static LineWidth POINT_25 = new LineWidth(POINT_25_VALUE);

    public static LineWidth POINT_3 = new LineWidth(POINT_3_VALUE);

    public static LineWidth POINT_35 = new LineWidth(POINT_35_VALUE);

    private final int value;

    /**
     * Only the eight listed codes map to constants; an in-between code such as 15 calls
     * Assertions.check(false) and then, if that returns, gets a new instance whose toString is
     * "?".
     */
    public static LineWidth fromValue(int value) {
        switch (value) {
            case HAIRLINE_VALUE:
                return HAIRLINE;
            case POINT_05_VALUE:
                return POINT_05;
            case POINT_1_VALUE:
                return POINT_1;
            case POINT_15_VALUE:
                return POINT_15;
            case POINT_2_VALUE:
                return POINT_2;
            case POINT_25_VALUE:
                return POINT_25;
            case POINT_3_VALUE:
                return POINT_3;
            case POINT_35_VALUE:
                return POINT_35;
            default:
                com.jalrolor.reports.core.common.Assertions.check(false);
                return new LineWidth(value);
        }
    }

    private LineWidth(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Labels show the point size, e.g. 70 gives "3.5 pt"; code 0 is labelled "Hairline".
     */
    @Override
    public String toString() {
        switch (value) {
            case HAIRLINE_VALUE:
                return ("Hairline");
            case POINT_05_VALUE:
                return ("0.5 pt");
            case POINT_1_VALUE:
                return ("1 pt");
            case POINT_15_VALUE:
                return ("1.5 pt");
            case POINT_2_VALUE:
                return ("2 pt");
            case POINT_25_VALUE:
                return ("2.5 pt");
            case POINT_3_VALUE:
                return ("3 pt");
            case POINT_35_VALUE:
                return ("3.5 pt");
            default:
                return "?";
        }
    }

}
