package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.ColorConverter;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * The font and color of a text. A new FontColor is black; it has no font until one is read.
 * The color is saved as an RGBA int, the font as its name, style and point size.
 */
public class FontColor extends AbstractXMLSerializeable implements IFontColor
{
    private Color m_color = Color.BLACK;
    // Black text in a plain 10-point font until the XML names another, as readElement reads a
    // font without style or size.
    private Font m_font = new Font(Font.SANS_SERIF, Font.PLAIN, 10);

    private static final String XML_TAG_COLOR = "Color";
    private static final String XML_TAG_FONTNAME = "FontName";
    private static final String XML_TAG_FONTSTYLE = "FontStyle";
    private static final String XML_TAG_FONTSIZE = "FontSize";

    public Color getColor()
    {
        return m_color;
    }

    public Font getIFont()
    {
        return m_font;
    }

    public void setColor(Color color)
    {
        m_color = color;
    }

    public void setFont(Font font)
    {
        m_font = font;
    }

    public Object clone(boolean deepCopy)
    {
        FontColor fontColor = new FontColor();
        copyTo(fontColor, deepCopy);
        return fontColor;
    }

    /**
     * Colors and fonts are immutable, so a deep copy shares them as a shallow one does.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        if (!(destObject instanceof FontColor))
        {
            throw new ReportSDKClassCastException("CRSDK00002180");
        }
        FontColor dest = (FontColor) destObject;
        dest.m_color = m_color;
        dest.m_font = m_font;
    }

    public boolean hasContent(Object obj)
    {
        if (!(obj instanceof IFontColor))
        {
            return false;
        }
        IFontColor other = (IFontColor) obj;
        return CloneUtil.equalObjects(m_color, other.getColor()) && CloneUtil.equalObjects(m_font, other.getIFont());
    }

    /**
     * The font is built once its name is read; style and size change it as they come.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {
        if (eleName.equals(XML_TAG_COLOR))
        {
            m_color = ColorConverter.convertRgbaValueToAwtColor(XMLConverter.getInt(sVal));
        }
        else if (eleName.equals(XML_TAG_FONTNAME))
        {
            m_font = new Font(sVal, m_font == null ? Font.PLAIN : m_font.getStyle(), m_font == null ? 10 : m_font.getSize());
        }
        else if (eleName.equals(XML_TAG_FONTSTYLE) && m_font != null)
        {
            m_font = m_font.deriveFont(XMLConverter.getInt(sVal));
        }
        else if (eleName.equals(XML_TAG_FONTSIZE) && m_font != null)
        {
            m_font = m_font.deriveFont((float) XMLConverter.getDoubleValue(sVal));
        }
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        if (m_color != null)
        {
            writer.writeIntElement(XML_TAG_COLOR, ColorConverter.convertAwtColorToRgbaValue(m_color), null);
        }
        if (m_font != null)
        {
            writer.writeTextElement(XML_TAG_FONTNAME, m_font.getName(), null);
            writer.writeIntElement(XML_TAG_FONTSTYLE, m_font.getStyle(), null);
            writer.writeDoubleElement(XML_TAG_FONTSIZE, m_font.getSize2D(), null);
        }
    }
}
