package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.Twips;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;

/**
 * A run of text of one font and colour in a tab unit of a formatted line.
 */
public class PTextElement extends PParagraphElement implements PTextString
{
    private final String text;
    private final int charSpacing;
    private final boolean leftToRight;

    public PTextElement(String text, PFont font, Color colour, int charSpacing, boolean leftToRight)
    {
        super(font, colour);
        this.text = text;
        this.charSpacing = charSpacing;
        this.leftToRight = leftToRight;
    }

    public String getText()
    {
        return text;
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

    /**
     * The width of the text in twips; an empty text has none.
     */
    public int getTextWidth(Graphics2D g, Twips twips)
    {
        return text.length() == 0 ? 0 : twips.fromNPixelsF(makeTextLayout(g, twips).getAdvance());
    }

    public void drawText(Graphics2D g, Twips twips, int tX, int tBaseline)
    {
        drawClippedText(g, twips, tX, tBaseline, 0, Integer.MAX_VALUE);
    }

    /**
     * Draws the text in its font and colour, in its reading order, from tX on the baseline; the
     * caller's clip is given back afterwards.
     */
    public void drawClippedText(Graphics2D g, Twips twips, int tX, int tBaseline, int tClipX, int tClipWidth)
    {
        if (text.length() == 0)
        {
            return;
        }
        Shape savedClipShape = g.getClip();
        try
        {
            setClip(g, twips, tClipX, tClipWidth);
            makeTextLayout(g, twips).draw(g, twips.toNPixelsF(tX), twips.toNPixelsF(tBaseline));
        }
        finally
        {
            g.setClip(savedClipShape);
        }
    }

    private TextLayout makeTextLayout(Graphics2D g, Twips twips)
    {
        AttributedString as = new AttributedString(text);
        as.addAttribute(TextAttribute.FONT, font.getFont(twips));
        as.addAttribute(TextAttribute.FOREGROUND, colour);
        if (font.isUnderlined())
        {
            as.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
        }
        if (font.isStruckOut())
        {
            as.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        }
        as.addAttribute(TextAttribute.RUN_DIRECTION, leftToRight ? TextAttribute.RUN_DIRECTION_LTR : TextAttribute.RUN_DIRECTION_RTL);
        return new TextLayout(as.getIterator(), g.getFontRenderContext());
    }
}
