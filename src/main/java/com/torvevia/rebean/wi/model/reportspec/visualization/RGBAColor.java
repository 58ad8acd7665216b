/*
 * An immutable RGBA color whose four parts are masked into 0 to 255 when it is built. Equality
 * compares the parts one by one, and the hash packs them into one int.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import java.io.Serializable;

/**
 * A color of a visualization by its red, green, blue and alpha parts (0 to 255; alpha 255 is
 * opaque).
 */
public class RGBAColor implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** A fully transparent color */
    public static final RGBAColor TRANSPARENT = new RGBAColor(0, 0, 0, 0);

    private final int red;

    private final int green;

    private final int blue;

    private final int alpha;

    public RGBAColor(int red, int green, int blue, int alpha)
    {
        // Masking keeps only the low byte, so 256 becomes 0 and -1 becomes 255 instead of being
        // rejected.
        this.red = red & 0xFF;
        this.green = green & 0xFF;
        this.blue = blue & 0xFF;
        this.alpha = alpha & 0xFF;
    }

    /**
     * An opaque color.
     */
    public RGBAColor(int red, int green, int blue)
    {
        this(red, green, blue, 255);
    }

    public int getRed()
    {
        return red;
    }

    public int getGreen()
    {
        return green;
    }

    public int getBlue()
    {
        return blue;
    }

    public int getAlpha()
    {
        return alpha;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof RGBAColor))
        {
            return false;
        }
        RGBAColor c = (RGBAColor) obj;
        return c.red == red && c.green == green && c.blue == blue && c.alpha == alpha;
    }

    @Override
    public int hashCode()
    {
        // Packs the parts as ARGB, eight bits each, so distinct colors never share a hash. An
        // alpha of 128 or more sets the sign bit, making the hash negative.
        return alpha << 24 | red << 16 | green << 8 | blue;
    }
}
