/*
 * Converts between twips and device pixels at a given resolution. The one-argument overloads ask
 * for the screen resolution on each call and fall back to the default when there is no usable
 * screen.
 */
package com.dranetor.reports.common;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Conversions between twips and device pixels.
 */
public final class CrystalGraphicsUtil
{
    /** The resolution used where no screen can tell its own. */
    public static final int DEFAULT_SCREEN_RESOLUTION = 96;

    private CrystalGraphicsUtil()
    {
    }

    public static int GetScreenResolution()
    {
        // Checked first because Toolkit.getScreenResolution throws HeadlessException in headless
        // mode.
        if (GraphicsEnvironment.isHeadless())
        {
            return DEFAULT_SCREEN_RESOLUTION;
        }
        try
        {
            return Toolkit.getDefaultToolkit().getScreenResolution();
        }
        catch (RuntimeException e)
        {
            // HeadlessException is a RuntimeException, so this catch also covers any other toolkit
            // failure.
            return DEFAULT_SCREEN_RESOLUTION;
        }
    }

    public static int TwipsToPixelsInt(int resolution, int twips)
    {
        // Computed in double to avoid int overflow and rounded half up. For example,
        // TWIPS_PER_INCH / 2 twips at 96 gives 48 pixels.
        return (int) Math.round(twips * (double) resolution / Twip.TWIPS_PER_INCH);
    }

    public static int TwipsToPixelsInt(int twips)
    {
        return TwipsToPixelsInt(GetScreenResolution(), twips);
    }

    public static int PixelsToTwipsInt(int resolution, int pixels)
    {
        // The resolution is a divisor, so it must be non-zero.
        return (int) Math.round(pixels * (double) Twip.TWIPS_PER_INCH / resolution);
    }

    public static int PixelsToTwipsInt(int pixels)
    {
        return PixelsToTwipsInt(GetScreenResolution(), pixels);
    }
}
