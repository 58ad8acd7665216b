package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.wi.model.reportspec.FontOrientation;
import com.torvevia.rebean.wi.model.reportspec.IFont;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.RGBColor;

import java.io.Serializable;

/**
 * Plain font value whose equals and hashCode cover every field. The defaults are size 0, NORMAL
 * orientation and a null face and color.
 */
public final class Font implements IFont, Serializable
{
    private static final long serialVersionUID = 1L;
	private String face;
    private int size = 0;
    private boolean italic;
    private boolean bold;
    private boolean strike;
    private boolean underline;
    private FontOrientation orientation = FontOrientation._NORMAL;
    private RGBColor color;


    /**
     * Gets the face of the font used to render current element.
     * @return the font face, <tt>null</tt> if the font is not set.
     */
    public String getFace()
    {
        return( this.face );
    }


    /**
     * Sets the face of the font used to render current element.
     * @param face the font face to set. <tt>null</tt> to specify that font is not set.
     */
    public void setFace(String face)
    {
        this.face = face;
    }


    /**
     * Gets the size of the font used to render current element.
     * @return the font size (i.e. height)
     */
    public int getSize()
    {
        return( this.size );
    }


    /**
     * Sets the size of the font used to render current element.
     * @param size the font size to set.
     */
    public void setSize(int size)
    {
    	this.size = size;
    }


    /**
     * Indicates whether the font is italic.
     * @return <tt>true</tt> if font is italic, <tt>false</tt> otherwise.
     */
    public boolean isItalic()
    {
        return( this.italic );
    }


    /**
     * Specifies whether the font should be italic.
     * @param italic <tt>true</tt> if font is italic, <tt>false</tt> otherwise.
     */
    public void setItalic(boolean italic)
    {
        this.italic = italic;
    }


    /**
     * Indicates whether the font is bold.
     * @return <tt>true</tt> if font is bold, <tt>false</tt> otherwise.
     */
    public boolean isBold()
    {
        return( this.bold );
    }


    /**
     * Specifies whether the font should be bold.
     * @param bold <tt>true</tt> if font is bold, <tt>false</tt> otherwise.
     */
    public void setBold(boolean bold)
    {
        this.bold = bold;
    }


    /**
     * Indicates whether the font is stroked.
     * @return <tt>true</tt> if font is stroked, <tt>false</tt> otherwise.
     */
    public boolean isStrike()
    {
        return( this.strike );
    }


    /**
     * Specifies whether the font should be stroked.
     * @param strike <tt>true</tt> if font is stroked, <tt>false</tt> otherwise.
     */
    public void setStrike(boolean strike)
    {
        this.strike = strike;
    }


    /**
     * Indicates whether the font is underlined
     * @return <tt>true</tt> if the font is underlined, <tt>false</tt> otherwise
     */
    public boolean isUnderline()
    {
        return( this.underline );
    }


    /**
     * Specifies whether the font should be underlined.
     * @param underline <tt>true</tt> if font is underlined, <tt>false</tt> otherwise
     */
    public void setUnderline(boolean underline)
    {
        this.underline = underline;
    }


    /**
     * Gets the orientation of the font.
     * @return the font orientation.
     */
    public FontOrientation getOrientation()
    {
        return( this.orientation );
    }


    /**
     * Sets the orientation of the font.
     * @param orientation the font orientation.
     */
    public void setOrientation(FontOrientation orientation)
    {
        this.orientation = orientation;
    }


    public RGBColor getColor()
    {
        return( this.color );
    }


    public void setColor(RGBColor color)
    {
        this.color = color;
    }


    @Override
    public boolean equals(Object o)
    {
        boolean res = false;

        if (this == o)
        {
            res = true;
        }
        else if (o instanceof Font)
        {
            final Font f = (Font) o;
            res = Cmp.equals(f.face, this.face)
                && Cmp.equals(f.color, this.color) && f.italic == this.italic
                && f.bold == this.bold && f.strike == this.strike
                && f.underline == this.underline && f.size == this.size
                && f.orientation == this.orientation;
        }
        return( res );
    }


    @Override
    public int hashCode()
    {
        int hash = this.face == null ? 0 : this.face.hashCode();
        hash = hash * 37 + (this.color == null ? 0 : this.color.hashCode());

        // Each flag adds a distinct value when it is false. For example, with only italic and bold
        // set, the sum is 4 + 8 = 12. The whole block is then mixed with the other fields by
        // multiplying by 37.
        hash = hash * 37 + (this.italic ? 0 : 1) + (this.bold ? 0 : 2)
            + (this.strike ? 0 : 4) + (this.underline ? 0 : 8);

        hash = hash * 37 + this.size;
        // A null orientation hashes like ordinal 0, and equals compares orientation by reference.
        hash = hash * 37 + (this.orientation == null ? 0 : this.orientation.ordinal()
            );

        return( hash );
    }


    /**
     * A font of this class belongs to no report structure, so this always throws.
     */
    public IRSReportStructure getStructure()
    {
        throw new UnsupportedOperationException("Can't get report structure for a font convert from CVOM.");
    }


    /**
     * Always reports the font as unused.
     */
    public boolean isUsed()
    {
        return( false );
    }


    @Override
    public Font clone()
    {
        // Field-by-field copy in which the clone refers to the same RGBColor object as the
        // original.
        final Font f = new Font();
        f.bold = this.bold;
        f.color = this.color;
        f.face = this.face;
        f.italic = this.italic;
        f.orientation = this.orientation;
        f.size = this.size;
        f.strike = this.strike;
        f.underline = this.underline;
        return( f );
    }
}
