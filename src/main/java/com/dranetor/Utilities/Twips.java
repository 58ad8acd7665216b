package com.dranetor.Utilities;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Converts twips (1/1440 inch) to and from the pixels of a graphics, at a zoom factor in percent.
 * A printer graphics has 20 twips per pixel (one point); a screen has 1440 divided by its
 * resolution (15 at 96 dots per inch).
 */
public class Twips
{
    private static final int TWIPS_PER_INCH = 1440;

    private double m_nTwipsPerPixel;
    private int m_zoomFactor = 100;

    public Twips(Graphics2D g)
    {
        m_nTwipsPerPixel = Environment.isPrinterGraphics(g) ? 20 : (double) TWIPS_PER_INCH / screenResolution();
    }

    private static int screenResolution()
    {
        if (GraphicsEnvironment.isHeadless())
            return 96;
        int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
        return dpi > 0 ? dpi : 96;
    }

    public double getNTwipsPerPixel()
    {
        return m_nTwipsPerPixel;
    }

    public void setNTwipsPerPixel(double nTwipsPerPixel)
    {
        m_nTwipsPerPixel = nTwipsPerPixel;
    }

    public void setZoomFactor(int zoomFactor)
    {
        m_zoomFactor = zoomFactor;
    }

    public float toNPixelsF(int twips)
    {
        return (float) ((double) twips * m_zoomFactor / (100.0 * m_nTwipsPerPixel));
    }

    public int fromNPixelsF(float pixels)
    {
        return (int) Math.round(pixels * m_nTwipsPerPixel * 100.0 / m_zoomFactor);
    }
}
