package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlReader;

/**
 * The FlatBorder defines a border of a table or text cell. The border can
 * be defined for the top, left, right or bottom of a cell either separately or
 * as a whole. These borders can also be assign with a specific thickness, color
 * or style.
 */
public final class FlatBorder
{
    /**
     * Creates and initializes a flat border defined by the "border" XML element.
     * 
     * @param reader The XML reader used to get the border to parse.
     * @param nameTable The report output name table.
     */
    public FlatBorder(XmlReader reader, ReportOutputNameTable nameTable)
    {
        // The constructor reads only the attributes of the reader's current "border" element and
        // never advances the reader, so the caller keeps control of its position.
        if (null == reader)
        {
            throw new NullPointerException("reader");
        }
        
        if (null == nameTable)
        {
            throw new NullPointerException("nameTable");
        }        
        
        ParseXml(reader, nameTable);
    }
        
    /**
     * Creates and initializes a new border base on a given one.
     * The border has to be perfectly cloned, except the side changed.
     * 
     * @param border The given border which is cloned.
     * @param side The side of the new border.
     */    
    public FlatBorder(FlatBorder border, BorderSide side)
    {
        if (null == border)
        {
            throw new NullPointerException("border");
        }

        // The copy keeps width, color and style exactly, and only the side is replaced. FlatStyle
        // uses this to expand an "all" border into four single-side borders.
        width = border.width;
        this.side = side;
        this.color = border.color;
        this.style = border.style;
    }
    
    /**
     * Returns which side of the cell that has a border length, top, left, 
     * right, bottom or all.
     * The default value is none, which means the BorderSide has not been set.
     * 
     * @return The side of the cell that has a border length.
     */
    public BorderSide getSide()
    {
        return side;
    }

    /**
     * Returns the thickness of the Border in pixels.
     * 
     * @return The border's cell width. -1 if no cell width has been set.
     */
    public int getWidth()
    {
        return width;
    }
    
    /**
     * Returns the color of the border.
     * 
     * @return The border's color.
     */    
    public String getColor()
    {
        return color;
    }

    /**
     * Inherits all not set properties from the matching (top, left, ...)
     * parent border. Only properties that have not been set and parent
     * properties that have, will be overwritten.
     * 
     * @param parentBorder The parent border.
     */
    public void InheritBorder(FlatBorder parentBorder)
    {
        if (null == parentBorder)
        {
            throw new NullPointerException("parentBorder");
        }
        
        // Only unset values are filled: -1 for width and null for color and style. A value this
        // border already has is never overwritten, and an unset parent value never clears one
        // here.
        if ((-1 == width) && (-1 != parentBorder.getWidth()))
        {
            width = parentBorder.getWidth();
        }
        
        if ((null == color) && (null != parentBorder.color))
        {
            color = parentBorder.color;
        }

        if ((null == style) && (null != parentBorder.style))
        {
            style = parentBorder.style;
        }
    }    
    
    /**
     * Returns the CSS border representation used for the "style" attribute of
     * the HTML elements (div, table, tr, ...).
     * 
     * @return The CSS border representation.
     */
    public String getCssBorder()
    {
        StringBuilder inlineStyle = new StringBuilder();

        // A width of -1 means unset, so it is left out. For example, width 2 on the top side gives
        // "border-top-width:2px;".
        if (-1 != width)
        {
            inlineStyle.append("border-");
            // The side enum is appended by its constant name, so BorderSide.left produces
            // "border-left-...".
            inlineStyle.append(side);
            inlineStyle.append("-width:");
            inlineStyle.append(width);
            inlineStyle.append("px;");
        }
        
        if (null != style)
        {
            inlineStyle.append("border-");
            inlineStyle.append(side);
            
            // The value "plain" is translated to the CSS keyword "solid". Any other style value is
            // passed through unchanged, for example "border-left-style:dashed;".
            if ("plain".equals(style))
            {
                inlineStyle.append("-style:solid;");
            }
            else
            {
                inlineStyle.append("-style:");
                inlineStyle.append(style);
                inlineStyle.append(';');
            }
        }
        
        if (!Strings.isEmpty(color))
        {
            inlineStyle.append("border-");
            inlineStyle.append(side);
            inlineStyle.append("-color:");
            inlineStyle.append(color);
            inlineStyle.append(';');
        }
        
        return inlineStyle.toString();
    }

    private void ParseXml(XmlReader reader, ReportOutputNameTable nameTable)
    {
        String value;
        // An absent or empty attribute leaves each field at its declared default. A side string
        // that is not recognised maps to none.
        value = reader.getAttributeValue("side");
        if (!Strings.isEmpty(value))
        {
            if(value.equals("all"))
            {
                side = BorderSide.all;
            }
            else if(value.equals("top"))
            {
                side = BorderSide.top;
            }
            else if(value.equals("left"))
            {
                side = BorderSide.left;
            }
            else if(value.equals("right"))
            {
                side = BorderSide.right;
            }
            else if(value.equals("bottom"))
            {
                side = BorderSide.bottom;
            }
            else
            {
                side = BorderSide.none;
            }
        }
        
        value = reader.getAttributeValue("thick");
        if (!Strings.isEmpty(value))
        {
            // Integer.parseInt throws NumberFormatException when "thick" is not a decimal integer.
            width = Integer.parseInt(value);
        }
        
        value = reader.getAttributeValue("rgb");
        if (!Strings.isEmpty(value))
        {
            color = value;
        }
        
        value = reader.getAttributeValue("style");
        if (!Strings.isEmpty(value))
        {
            style = value;
        }            
    }

    /**
     * These defaults mark a property as unset: side none, width -1, and null color and style.
     * InheritBorder and getCssBorder depend on them.
     */
    private BorderSide side = BorderSide.none;
    private int width = -1;
    private String color;
    private String style;
}
