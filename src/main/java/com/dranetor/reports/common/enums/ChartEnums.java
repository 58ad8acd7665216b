package com.dranetor.reports.common.enums;

/**
 * The enumerations of charts.
 */
public final class ChartEnums
{
    private ChartEnums()
    {
    }

    /**
     * The types of charts.
     */
    public enum Type
    {
        pie,
        doughnut,
        threeDRiser,
        threeDSurface;
    }

    /**
     * The subtypes of charts.
     */
    public enum Subtype
    {
        threeDCutCorners;
    }
}
