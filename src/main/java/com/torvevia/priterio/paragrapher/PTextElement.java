package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.Twips;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A run of text of one font and colour in a tab unit of a formatted line.
 */
public class PTextElement
{
    private final String text;
    private final PFont font;
    private final Color colour;
    private final int charSpacing;
    private final boolean leftToRight;

    public PTextElement(String text, PFont font, Color colour, int charSpacing, boolean leftToRight)
    {
        this.text = text;
        this.font = font;
        this.colour = colour;
        this.charSpacing = charSpacing;
        this.leftToRight = leftToRight;
    }

    public String getText()
    {
        return text;
    }

    public PFont getFont()
    {
        return font;
    }

    public Color getColour()
    {
        return colour;
    }

    public int getCharSpacing()
    {
        return charSpacing;
    }

    public boolean isLeftToRight()
    {
        return leftToRight;
    }

    /**
     * Limits drawing to the horizontal band from tClipX, tClipWidth wide (in twips), within the
     * clip that the graphics already has.
     */
    public static void setClip(Graphics2D g, Twips twips, int tClipX, int tClipWidth)
    {
        int x = (int) Math.floor(twips.toNPixelsF(tClipX));
        int width = (int) Math.ceil(twips.toNPixelsF(tClipWidth));
        g.clip(new Rectangle(x, -Integer.MAX_VALUE / 2, width, Integer.MAX_VALUE));
    }
}
