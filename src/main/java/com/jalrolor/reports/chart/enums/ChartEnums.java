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

    public static class LegendPosition {
    }

    public static class NumberFormat {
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

    public static Object BarWidth;

    public static Object DataLabelMode;

    public static Object LegendLabelType;

    public static Object MarkerShape;

    public static Object MarkerSize;

    public static Object PieSize;

    public static Object SliceDetachment;

}
