package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlReader;

/**
 * Final implementation of a background.
 */
public final class FlatBackground {
    // Repeat types
    public static final int REPEAT_NONE = 0x0000;
    public static final int REPEAT_X = 0x0001;
    public static final int REPEAT_Y = 0x0002;
    public static final int REPEAT = 0x0004;
    private static final int REPEAT_UNDEFINED = 0x0008;

    // Vertical alignment
    public static final int VALIGN_NONE = 0x0000;
    public static final int VALIGN_TOP = 0x0001;
    public static final int VALIGN_CENTER = 0x0002;
    public static final int VALIGN_BOTTOM = 0x0004;

    // Horizontal alignment
    public static final int HALIGN_NONE = 0x0008;
    public static final int HALIGN_LEFT = 0x0010;
    public static final int HALIGN_CENTER = 0x0020;
    public static final int HALIGN_RIGHT = 0x0040;

    // private alignment constant
    private static final int VALIGN = 0x000F;
    private static final int HALIGN = 0x00F0;

    private String color = "";
    private String imgURL = "";
    private int repeatType = REPEAT_UNDEFINED;
    private int alignment = VALIGN_NONE;

    /**
     * Constructor
     * 
     * @param reader
     * @param nameTable
     */
    public FlatBackground(XmlReader reader, ReportOutputNameTable nameTable) {
        if (null == reader) {
            throw new NullPointerException("reader");
        }
        if (null == nameTable) {
            throw new NullPointerException("nameTable");
        }

        ParseXml(reader, nameTable);
    }

    /*
     * Inherit the background from the parent.
     * 
     * @param parentBackground parent background
     */
    public void InheritBackground(FlatBackground parentBackground) {
        if (null == parentBackground) {
            throw new NullPointerException("parentBorder");
        }

        // Only values this background left empty or unset are taken from the parent. Its own
        // values are kept.
        if (Strings.isEmpty(color)) {
            color = parentBackground.getColor();
        }

        if (Strings.isEmpty(imgURL)) {
            imgURL = parentBackground.getURL();
        }

        // inherit the vertical alignment if not already set.
        if (VALIGN_NONE == (alignment & VALIGN)) {
            // Combines bits with OR, so the parent's bits are added to whatever this axis already
            // holds.
            alignment |= parentBackground.getVerticalAlignment();
        }

        // inherit the horizontal alignment if not already set.
        if (0 == (alignment & HALIGN)) {
            alignment |= parentBackground.getHorizontalAlignment();
        }

        if (REPEAT_UNDEFINED == repeatType) {
            repeatType = parentBackground.getType();
        }
    }

    /**
     * Gets the color.
     * 
     * @return color
     */
    public String getColor() {
        return color;
    }

    /**
     * Get the image URL.
     * 
     * @return image URL
     */
    public String getURL() {
        return imgURL;
    }

    /**
     * Get the vertical alignment (one of the VALIGN_ static values).
     * 
     * @return vertical alignment
     */
    public int getVerticalAlignment() {
        return VALIGN & alignment;
    }

    /**
     * Gets the vertical alignment in CSS terms.
     */
    public String getCssVerticalAlignment() {
        int valign = (VALIGN & alignment);

        // Bits are tested top, center, bottom, and the first match wins. With no bit set, the
        // result is top.
        if (VALIGN_TOP == (valign & VALIGN_TOP)) {
            return CssTags.Values.BackGroundAlignTop;
        } else if (VALIGN_CENTER == (valign & VALIGN_CENTER)) {
            return CssTags.Values.BackGroundAlignCenter;
        } else if (VALIGN_BOTTOM == (valign & VALIGN_BOTTOM)) {
            return CssTags.Values.BackGroundAlignBottom;
        }

        return CssTags.Values.BackGroundAlignTop;
    }

    /**
     * Gets the horizontal alignment in CSS terms.
     */
    public String getCssHorizontalAlignment() {
        int halign = (HALIGN & alignment);

        // Bits are tested left, center, right, and the first match wins. With no bit set, the
        // result is left.
        if (HALIGN_LEFT == (halign & HALIGN_LEFT)) {
            return CssTags.Values.BackGroundAlignLeft;
        } else if (HALIGN_CENTER == (halign & HALIGN_CENTER)) {
            return CssTags.Values.BackGroundAlignCenter;
        } else if (HALIGN_RIGHT == (halign & HALIGN_RIGHT)) {
            return CssTags.Values.BackGroundAlignRight;
        }

        return CssTags.Values.BackGroundAlignLeft;
    }

    /**
     * Get the horizontal alignment (one of the HALIGN_ static values).
     * 
     * @return horizontal alignment
     */
    public int getHorizontalAlignment() {
        return HALIGN & alignment;
    }

    /**
     * Get the flat background type.
     * 
     * @return flat background type.
     */
    public int getType() {
        return (REPEAT_UNDEFINED == repeatType) ? REPEAT_NONE : repeatType;
    }

    /**
     * Parses the XML and gets the values of the flat background.
     * 
     * @param reader
     *            the situated XmlReader
     */
    private void ParseXml(XmlReader reader, ReportOutputNameTable nameTable) {
        color = Strings.emptyForNull(reader.getAttributeValue("rgb"));
        imgURL = Strings.emptyForNull(reader.getAttributeValue("url"));

        // An unrecognised or missing type leaves repeatType unchanged, so it can still be
        // inherited.
        String xmlAttribute = Strings.emptyForNull(reader.getAttributeValue("type"));
        if (xmlAttribute.equals("default") || xmlAttribute.equals("box")) {
            repeatType = REPEAT_NONE;
        } else if (xmlAttribute.equals("tile")) {
            repeatType = REPEAT;
        } else if (xmlAttribute.equals("htile")) {
            repeatType = REPEAT_X;
        } else if (xmlAttribute.equals("vtile")) {
            repeatType = REPEAT_Y;
        }

        String halign = Strings.emptyForNull(reader.getAttributeValue("halign"));
        String valign = Strings.emptyForNull(reader.getAttributeValue("valign"));

        // If either alignment is given, both axes get a value. The missing one defaults to left or
        // top, and "middle" maps to center.
        if (!Strings.isEmpty(halign) || !Strings.isEmpty(valign)) {
            if (true == halign.equals("right")) {
                alignment |= HALIGN_RIGHT;
            } else if (true == halign.equals("center")) {
                alignment |= HALIGN_CENTER;
            } else {
                alignment |= HALIGN_LEFT;
            }

            if (true == valign.equals("middle")) {
                alignment |= VALIGN_CENTER;
            } else if (true == valign.equals("bottom")) {
                alignment |= VALIGN_BOTTOM;
            } else {
                alignment |= VALIGN_TOP;
            }
        }
    }
}
