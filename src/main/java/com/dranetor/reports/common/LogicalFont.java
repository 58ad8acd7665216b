package com.dranetor.reports.common;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

/**
 * A font as a report describes it: face, family, pitch, size in twips, style and weight.
 */
public class LogicalFont
{
    /**
     * The font families, by their codes in the high four bits of a family byte.
     */
    public enum Family
    {
        AnyFamily(0x00),
        Roman(0x10),
        Swiss(0x20),
        Modern(0x30),
        Script(0x40),
        Decorative(0x50);

        private final int code;

        private Family(int code)
        {
            this.code = code;
        }

        public int value()
        {
            return this.code;
        }

        /** The family of a family byte; its low bits (the pitch) are not looked at. */
        public static Family from_int(int code)
        {
            for (Family f : values())
            {
                if (f.code == (code & 0xf0))
                {
                    return f;
                }
            }
            return AnyFamily;
        }
    }

    /**
     * The pitches of fonts.
     */
    public enum Pitch
    {
        DefaultPitch,
        FixedPitch,
        VariablePitch;

        public int value()
        {
            return ordinal();
        }

        public static Pitch from_int(int code)
        {
            return code >= 0 && code < values().length ? values()[code] : DefaultPitch;
        }
    }

    private static final int BOLD_WEIGHT = 700;
    private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);

    private final String face;
    private final Family family;
    private final Pitch pitch;
    private final int size;
    private final boolean italic;
    private final boolean underlined;
    private final boolean struckOut;
    private final int weight;

    LogicalFont(String face, Family family, Pitch pitch, int size, boolean italic, boolean underlined,
                boolean struckOut, int weight)
    {
        this.face = face;
        this.family = family;
        this.pitch = pitch;
        this.size = size;
        this.italic = italic;
        this.underlined = underlined;
        this.struckOut = struckOut;
        this.weight = weight;
    }

    public String getFace()
    {
        return this.face;
    }

    /** The size in twips. */
    public int getSize()
    {
        return this.size;
    }

    public boolean isItalic()
    {
        return this.italic;
    }

    public boolean isUnderlined()
    {
        return this.underlined;
    }

    public boolean isStruckOut()
    {
        return this.struckOut;
    }

    public int getWeight()
    {
        return this.weight;
    }

    /** The Java font of the face, style and size, one point being 20 twips. */
    public Font getFontDesc()
    {
        int style = (this.weight >= BOLD_WEIGHT ? Font.BOLD : Font.PLAIN) | (this.italic ? Font.ITALIC : Font.PLAIN);
        Map<java.awt.font.TextAttribute, Object> attributes = new HashMap<java.awt.font.TextAttribute, Object>();
        if (this.underlined)
        {
            attributes.put(java.awt.font.TextAttribute.UNDERLINE, java.awt.font.TextAttribute.UNDERLINE_ON);
        }
        if (this.struckOut)
        {
            attributes.put(java.awt.font.TextAttribute.STRIKETHROUGH, java.awt.font.TextAttribute.STRIKETHROUGH_ON);
        }
        Font font = new Font(this.face, style, 1).deriveFont((float) Twip.TwipsToPoints(this.size));
        return attributes.isEmpty() ? font : font.deriveFont(attributes);
    }

    /** The size of a line of the text, in twips. */
    public TwipSize getStringSize(String text)
    {
        Rectangle2D bounds = getFontDesc().getStringBounds(text, RENDER_CONTEXT);
        return new TwipSize(Twip.PointsToTwips(bounds.getWidth()), Twip.PointsToTwips(bounds.getHeight()));
    }

    /** The size of the font's widest and tallest character, in twips. */
    public TwipSize getMaxCharSize()
    {
        Rectangle2D bounds = getFontDesc().getMaxCharBounds(RENDER_CONTEXT);
        return new TwipSize(Twip.PointsToTwips(bounds.getWidth()), Twip.PointsToTwips(bounds.getHeight()));
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof LogicalFont))
        {
            return false;
        }
        LogicalFont that = (LogicalFont) o;
        return this.face.equalsIgnoreCase(that.face) && this.family == that.family && this.pitch == that.pitch
               && this.size == that.size && this.italic == that.italic && this.underlined == that.underlined
               && this.struckOut == that.struckOut && this.weight == that.weight;
    }

    @Override
    public int hashCode()
    {
        return this.face.toLowerCase().hashCode() * 31 + this.size;
    }

    /** A font of the face and size in twips, bold or not, of no particular family or pitch. */
    public LogicalFont(String face, int size, boolean bold, boolean underlined, boolean struckOut, int weight)
    {
        this(face, Family.AnyFamily, Pitch.DefaultPitch, size, false, underlined, struckOut,
             bold ? Math.max(weight, BOLD_WEIGHT) : weight);
    }
}
