package com.jalrolor.reports.enums;

/**
 * Line thickness stored in twentieths of a point. For example, 20 is 1 pt, 30 is 1.5 pt and 0 is a
 * hairline. Only multiples of 10 up to 70 have names.
 */
public final class LineWidth {

    public static final int HAIRLINE_VALUE = 0;

    public static final int POINT_05_VALUE = 10;

    public static final int POINT_1_VALUE = 20;

    public static final int POINT_15_VALUE = 30;

    public static final int POINT_2_VALUE = 40;

    public static final int POINT_25_VALUE = 50;

    public static final int POINT_3_VALUE = 60;

    public static final int POINT_35_VALUE = 70;

    public static LineWidth HAIRLINE = new LineWidth(0);

    public static LineWidth POINT_05 = new LineWidth(10);

    public static LineWidth POINT_1 = new LineWidth(20);

    public static LineWidth POINT_15 = new LineWidth(30);

    public static LineWidth POINT_2 = new LineWidth(40);

    public static LineWidth POINT_25 = new LineWidth(50);

    public static LineWidth POINT_3 = new LineWidth(60);

    public static LineWidth POINT_35 = new LineWidth(70);

    private final int value;

    /**
     * Values between the steps, such as 25, are not rounded. They go through Assertions.check and,
     * if execution continues, keep the exact number in a new instance.
     */
    public static LineWidth fromValue(int value) {
        switch (value) {
            case 0:
                return HAIRLINE;
            case 10:
                return POINT_05;
            case 20:
                return POINT_1;
            case 30:
                return POINT_15;
            case 40:
                return POINT_2;
            case 50:
                return POINT_25;
            case 60:
                return POINT_3;
            case 70:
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

    @Override
    public String toString() {
        // The text is for display; for example, 50 prints "2.5 pt". Unlisted values print "?"
        // without an assertion.
        switch (value) {
            case 0:
                return ("Hairline");
            case 10:
                return ("0.5 pt");
            case 20:
                return ("1 pt");
            case 30:
                return ("1.5 pt");
            case 40:
                return ("2 pt");
            case 50:
                return ("2.5 pt");
            case 60:
                return ("3 pt");
            case 70:
                return ("3.5 pt");
            default:
                return "?";
        }
    }

}
