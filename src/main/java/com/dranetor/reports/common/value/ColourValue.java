/*
 * Stores a colour as a packed integer with red in the low byte, then green, then blue, and keeps
 * the all-ones pattern as a marker meaning no colour. Factories build the packed form from a raw
 * integer or from an AWT Color. getColor unpacks it again and gives null for the marker.
 */
package com.dranetor.reports.common.value;

import java.awt.Color;

/**
 * A colour, or no colour. Its stored form is a COLORREF: red in the low byte, then green, then
 * blue; noColour's is all ones.
 */
public final class ColourValue extends CrystalValue
{
    private static final int NO_COLOUR_REF = 0xffffffff;

    public static final ColourValue noColour = new ColourValue(NO_COLOUR_REF);
    public static final ColourValue white = new ColourValue(0x00ffffff);

    private final int colorRef;

    private ColourValue(int colorRef)
    {
        this.colorRef = colorRef;
    }

    public static ColourValue fromColorRef(int colorRef)
    {
        // Apart from the all-ones marker, every value loses its top byte, so only red, green and
        // blue remain; for example 0x12345678 becomes 0x00345678.
        return colorRef == NO_COLOUR_REF ? noColour : new ColourValue(colorRef & 0x00ffffff);
    }

    public static ColourValue fromColor(Color color)
    {
        if (color == null)
        {
            return noColour;
        }
        // Alpha is dropped; for example red 255, green 128 and blue 0 pack to 0x000080ff.
        return new ColourValue(color.getRed() | (color.getGreen() << 8) | (color.getBlue() << 16));
    }

    public int getColorRef()
    {
        return this.colorRef;
    }

    public static int getColorRef(ColourValue value)
    {
        // Passing a null value throws NullPointerException.
        return value.colorRef;
    }

    /** The colour, null for noColour. */
    public Color getColor()
    {
        if (this.colorRef == NO_COLOUR_REF)
        {
            return null;
        }
        // Reverses the packing by shifting each channel down and masking it to one byte.
        return new Color(this.colorRef & 0xff, (this.colorRef >> 8) & 0xff, (this.colorRef >> 16) & 0xff);
    }

    @Override
    public ValueType getValueType()
    {
        // Reported as an unsigned 32-bit integer, which is the width of the packed colour.
        return ValueType.int32u;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ColourValue && ((ColourValue) o).colorRef == this.colorRef;
    }

    @Override
    public int hashCode()
    {
        return this.colorRef;
    }
}
