/*
 * Converts between twips and points or inches with the fixed factors below; the int results are
 * rounded to the nearest value.
 */
package com.dranetor.reports.common;

/**
 * Conversions between twips (1/1440 inch, 1/20 point) and other units.
 */
public final class Twip
{
    public static final int TWIPS_PER_INCH = 1440;
    public static final int TWIPS_PER_POINT = 20;

    private Twip()
    {
    }

    public static double TwipsToPoints(int twips)
    {
        return twips / (double) TWIPS_PER_POINT;
    }

    public static int TwipsToPointsInt(int twips)
    {
        // Ties round up: 30 twips is 1.5 points and gives 2.
        return (int) Math.round(TwipsToPoints(twips));
    }

    public static int PointsToTwips(double points)
    {
        return (int) Math.round(points * TWIPS_PER_POINT);
    }

    public static double TwipsToInches(int twips)
    {
        return twips / (double) TWIPS_PER_INCH;
    }

    public static int InchesToTwipsInt(double inches)
    {
        // 0.25 inch gives 360 twips.
        return (int) Math.round(inches * TWIPS_PER_INCH);
    }
}
