package com.torvevia.rebean.wi;

/**
 * Represents a font that can be applied to character decoration,
 * such as fonts of a label or value in a table cell border font and 
 * axis label font.
 * <br>
 * A font is defined by a font name (mandatory), a font size (optional),
 * and a font style (optional).
 *
 *
 * @see Decoration
 * @see Border
 */
public interface Font
{
    /**
     * Retrieves the font name
     *
     * @return The name of the font
     */
    String getName();

    /**
     * Sets the font name.  The default value is null (i.e the font name
     * will not be serialized if you do not specify a value).
     *
     * @param name The name of the font
     */
    void setName(String name);

    /**
     * Returns the font size in points.  The default value is -1 (i.e the
     * font size will not be serialized if you do not specify a value).
     *
     * @return The font size in points.
     */
    int getSize();

    /**
     * Sets the font size in points.
     *
     * @param size The font size
     */
    void setSize(int size);

    /**
     * Returns the style for this font.
     *
     * @return The style for this font
     */
    int getStyle();

    /**
     * Sets the style of the font.  The default value is FontStyle.Undefined
     * (i.e the style will not be serialized if you do not specify a
     * value).
     *
     * @param style The style for the font
     */
    void setStyle(int style);
}
