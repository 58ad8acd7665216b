package com.torvevia.rebean.wi.model.reportspec;

import java.io.Serializable;

/**
 * A color of the report specification by its red, green and blue parts (0 to 255).
 */
public class RGBColor implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int red;

    private final int green;

    private final int blue;

    public RGBColor(int red, int green, int blue)
    {
        this.red = red & 0xFF;
        this.green = green & 0xFF;
        this.blue = blue & 0xFF;
    }

    /**
     * @param rgb the color as 0xRRGGBB; higher bits are ignored
     */
    public RGBColor(int rgb)
    {
        this((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
    }

    /**
     * @param text "#RRGGBB", "R,G,B" or the decimal value of 0xRRGGBB
     * @throws NumberFormatException when the text is none of these
     */
    public RGBColor(String text)
    {
        this(parse(text));
    }

    private static int parse(String text)
    {
        String t = text.trim();
        if (t.startsWith("#")) //$NON-NLS-1$
        {
            return Integer.parseInt(t.substring(1), 16);
        }
        if (t.indexOf(',') >= 0)
        {
            String[] parts = t.split(","); //$NON-NLS-1$
            return (Integer.parseInt(parts[0].trim()) & 0xFF) << 16 | (Integer.parseInt(parts[1].trim()) & 0xFF) << 8
                    | (Integer.parseInt(parts[2].trim()) & 0xFF);
        }
        return Integer.parseInt(t);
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

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof RGBColor && ((RGBColor) obj).red == red && ((RGBColor) obj).green == green
                && ((RGBColor) obj).blue == blue;
    }

    @Override
    public int hashCode()
    {
        return red << 16 | green << 8 | blue;
    }

    @Override
    public String toString()
    {
        return String.format("#%02X%02X%02X", Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue)); //$NON-NLS-1$
    }
}
