/*
 * Holds chart option enumerations as nested public static enums of one class. Each enum has
 * constants only, with no fields or methods, so a constant's ordinal() is its place in the
 * declaration, and values() returns the constants in that order.
 */
package com.jalrolor.reports.chart.enums;

public class ChartEnums {
    public static enum DataPointType {
        NONE,
        SHOW_LABEL,
        SHOW_LABEL_AND_VALUE,
        SHOW_VALUE
    }

    public static enum DivisionMethod {
        AUTOMATIC,
        MANUAL
    }

    public static enum GridlineType {
        MAJOR,
        MAJOR_AND_MINOR,
        MINOR,
        NONE
    }

    /**
     * DEFAULT sits beside the three named positions and is declared last, with ordinal 3.
     */
    public static enum LegendPosition {
        LEFT,
        RIGHT,
        BOTTOM,
        DEFAULT
    }

    public static enum NumberFormat {
        CUSTOM,
        NO_DECIMAL,
        ONE_DECIMAL,
        TWO_DECIMAL,
        CURRENCY_NO_DECIMAL,
        CURRENCY_TWO_DECIMAL,
        PERCENT_NO_DECIMAL,
        PERCENT_ONE_DECIMAL,
        PERCENT_TWO_DECIMAL,
        THOUSANDS_NO_DECIMAL,
        MILLIONS_NO_DECIMAL,
        CURRENCY_THOUSANDS,
        CURRENCY_MILLIONS
    }

    public static enum ViewingAngle {
        BIRDS_EYE_VIEW,
        DISTORTED,
        DISTORTED_STANDARD,
        FEW_GROUPS,
        FEW_SERIES,
        GROUP_EMPHASIS,
        GROUP_EYE_VIEW,
        MAX,
        OTHER,
        SHORT,
        SHORTER,
        STANDARD,
        TALL,
        THICK_GROUPS,
        THICK_SERIES,
        THICK_STANDARD,
        TOP
    }

    /**
     * Declared from NARROWEST to WIDEST, so ordinal() and compareTo rank widths in that order;
     * inserting a constant shifts every later ordinal.
     */
    public static enum BarWidth {
        NARROWEST,
        NARROW,
        MEDIUM,
        WIDE,
        WIDEST
    }

    /**
     * A single constant, so values() always has length one.
     */
    public static enum DataLabelMode {
        DEFAULT
    }

    public static enum LegendLabelType {
        PERCENTAGE,
        AMOUNT,
        BOTH,
        NONE
    }

    public static enum MarkerShape {
        NONE,
        RECTANGLE,
        CIRCLE,
        DIAMOND,
        TRIANGLE,
        DEFAULT
    }

    /**
     * Declared from SMALL to LARGE; ordinals run 0 to 4 in that order.
     */
    public static enum MarkerSize {
        SMALL,
        MEDIUM_SMALL,
        MEDIUM,
        MEDIUM_LARGE,
        LARGE
    }

    /**
     * Declared from MINIMUM to MAXIMUM; ordinals run 0 to 4 in that order.
     */
    public static enum PieSize {
        MINIMUM,
        SMALL,
        AVERAGE,
        LARGE,
        MAXIMUM
    }

    public static enum SliceDetachment {
        SMALLEST_SLICE,
        LARGEST_SLICE,
        NONE
    }
}
