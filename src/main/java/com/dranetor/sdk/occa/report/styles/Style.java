/*
 * Holds a style ID and seven text formatting values, where null means the value is not set.
 * saveContents writes only the values that are not null, and readElement parses each child element
 * by name. A null value therefore writes nothing and stays null when read back into a fresh Style.
 * clone and copyTo copy all eight values through the IStyle setters, and hasContent compares the
 * same eight.
 */
package com.dranetor.sdk.occa.report.styles;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.AbstractXMLSerializeable;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Fields start as null, since there is no constructor, so a new Style has every value unset.
 */
public class Style extends AbstractXMLSerializeable implements IStyle, IXMLSerializable
{

	/**
	 * These names are used by both readElement and saveContents, so renaming one changes the
	 * format that is written and read.
	 */
	private static final String XML_STYLE_STYLEID = "id";
	private static final String XML_STYLE_UNDERLINE = "underline";
	private static final String XML_STYLE_BOLD = "bold";
	private static final String XML_STYLE_ITALICS = "italics";
	private static final String XML_STYLE_FONTCOLOR = "fontcolor";
	private static final String XML_STYLE_FONTFACE = "fontface";
	private static final String XML_STYLE_FONTSIZE = "fontsize";
	private static final String XML_STYLE_BACKGROUNDCOLOR = "backgroundcolor";

	/**
	 * The underlined status
	 */
	private Boolean m_Underlined;

	/**
	 * The bolded status
	 */
	private Boolean m_Bolded;

	/**
	 * The italicized status
	 */
	private Boolean m_Italicized;

	/**
	 * The fontColor
	 */
	private String m_FontColor;

	/**
	 * The fontFace
	 */
	private String m_FontFace;

	/**
	 * The fontSize
	 */
	private Integer m_FontSize;

	/**
	 * The backgroundColor
	 */
	private String m_BackgroundColor;

	/**
	 * The streams style ID
	 */
	private String m_StyleID;

	/**
	 * Sets the "underlined" line style
	 */
	public void setUnderlined(Boolean newUnderlined)
	{
		m_Underlined = newUnderlined;
	}

	/**
	 * Sets the "bolded" line style
	 */
	public void setBolded(Boolean newBolded)
	{
		m_Bolded = newBolded;
	}

	/**
	 * Sets the "fontColor" line style
	 */
	public void setFontColor(String newFontColor)
	{
		m_FontColor = newFontColor;
	}

	/**
	 * Sets the "fontFace" line style
	 */
	public void setFontFace(String newFontFace)
	{
		m_FontFace = newFontFace;
	}

	/**
	 * Sets the "fontSize" line style
	 */
	public void setFontSize(Integer newFontSize)
	{
		m_FontSize = newFontSize;
	}

	/**
	 * Sets the "Italicized" line style
	 */
	public void setItalicized(Boolean newItalicized)
	{
		m_Italicized = newItalicized;
	}

	/**
	 * Sets the "backgroundColor" line style
	 */
	public void setBackgroundColor(String newBackgroundColor)
	{
		m_BackgroundColor = newBackgroundColor;
	}

	/**
	 * @return The "underlined" value for the style.
	 */
	public Boolean getUnderlined()
	{
		return m_Underlined;
	}

	/**
	 * @return The "bolded" value for the style.
	 */
	public Boolean getBolded()
	{
		return m_Bolded;
	}

	/**
	 * @return The "font color" value for the style.
	 */
	public String getFontColor()
	{
		return m_FontColor;
	}

	/**
	 * @return The "font face" value for the style.
	 */
	public String getFontFace()
	{
		return m_FontFace;
	}

	/**
	 * @return The "font size" value for the style.
	 */
	public Integer getFontSize()
	{
		return m_FontSize;
	}

	/**
	 * @return The "Italicized" value for the style.
	 */
	public Boolean getItalicized()
	{
		return m_Italicized;
	}

	/**
	 * @return  String background color
	 */
	public String getBackgroundColor()
	{
		return m_BackgroundColor;
	}

	/**
	 * Sets the streams styleid
	 */
	public void setStyleID(String newStyleID)
	{
		m_StyleID = newStyleID;
	}

	/**
	 * Gets the streams styleid
	 */
	public String getStyleID()
	{
		return this.m_StyleID;
	}

	public IStyle clone(boolean deepClone)
	{
		// The blank Style has every value null, so copyTo alone decides what the clone holds.
		IStyle newStyle = new Style();
		copyTo( newStyle, deepClone );
		return newStyle;
	}

	/**
	 * Copy this object to another object.
	 */
	public void copyTo(Object destObject, boolean deepCopy)
	{
	    if (destObject == null)
	    {
	        // A null target gets this error before the type check can reject it.
	        throw new ReportSDKNullPointerException("CRSDK00002585");
	    }

		if (!(destObject instanceof IStyle))
		{
			throw new ReportSDKClassCastException("CRSDK00002587");
		}
		IStyle destStyle = (IStyle)destObject;
		// Every value is a String, Boolean or Integer, all of which are immutable, so sharing the
		// references gives the same result for deep and shallow copies.
		destStyle.setStyleID( getStyleID() );
		destStyle.setUnderlined( getUnderlined() );
		destStyle.setBolded( getBolded() );
		destStyle.setItalicized( getItalicized() );
		destStyle.setFontFace( getFontFace() );
		destStyle.setFontSize( getFontSize() );
		destStyle.setFontColor( getFontColor() );
		destStyle.setBackgroundColor( getBackgroundColor() );
	}

	/**
	 * Check to see if object has contents equivalent to another object.
	 */
	public boolean hasContent(Object obj)
	{
		// A null argument also returns false here, because instanceof is false for null.
		if (!(obj instanceof IStyle))
		{
			return false;
		}

		IStyle otherStyle = (IStyle)obj;

		// The checks stop at the first value that differs; their order does not change the result.
		if (!CloneUtil.equalStrings(getStyleID(), otherStyle.getStyleID()))
		{
			return false;
		}
		if (!CloneUtil.equalObjects(getUnderlined(), otherStyle.getUnderlined()))
		{
			return false;
		}
		if (!CloneUtil.equalObjects(getBolded(), otherStyle.getBolded()))
		{
			return false;
		}
		if (!CloneUtil.equalObjects(getItalicized(), otherStyle.getItalicized()))
		{
			return false;
		}
		if (!CloneUtil.equalStrings(getFontFace(), otherStyle.getFontFace()))
		{
			return false;
		}
		if (!CloneUtil.equalObjects(getFontSize(), otherStyle.getFontSize()))
		{
			return false;
		}
		if (!CloneUtil.equalStrings(getFontColor(), otherStyle.getFontColor()))
		{
			return false;
		}
		if (!CloneUtil.equalStrings(getBackgroundColor(), otherStyle.getBackgroundColor()))
		{
			return false;
		}

		return true;
	}

	@Override
	public Object createMember(String eleName, Attributes attrs,
			XMLSerializationContext ctxt, Map<Object, Object> objState,
			boolean[] bLoaded) {

        // Builds whatever the factory makes from the attributes and keeps nothing of it in this
        // Style.
        return ClassFactory.createObject(attrs, ctxt, bLoaded);

	}


    public void readElement(String eleName, String sVal, Attributes attrs, Map<Object, Object> objState)
    {

    	// The names are matched exactly and case-sensitively, and unknown names are ignored.
    	if( eleName.equals(XML_STYLE_STYLEID) )
    	{
    		setStyleID(sVal);
    	}
    	else if( eleName.equals(XML_STYLE_UNDERLINE) )
    	{
    		// parseBoolean gives true only for "true" in any letter case, so "TRUE" sets true
    		// while "yes", "1" or an empty value set false, not null.
    		setUnderlined(Boolean.parseBoolean(sVal));
    	}
    	else if( eleName.equals(XML_STYLE_BOLD) )
    	{
    		setBolded(Boolean.parseBoolean(sVal));
    	}
    	else if( eleName.equals(XML_STYLE_ITALICS) )
    	{
    		setItalicized(Boolean.parseBoolean(sVal));
    	}
    	else if( eleName.equals(XML_STYLE_FONTFACE) )
    	{
    		setFontFace(sVal);
    	}
    	else if( eleName.equals(XML_STYLE_FONTSIZE) )
    	{
    		// parseInt accepts only a plain integer, so "12" sets 12 while "12pt" or an empty
    		// value throws NumberFormatException.
    		setFontSize(Integer.parseInt(sVal));
    	}
    	else if( eleName.equals(XML_STYLE_FONTCOLOR) )
    	{
    		setFontColor(sVal);
    	}
    	else if( eleName.equals(XML_STYLE_BACKGROUNDCOLOR) )
    	{
    		setBackgroundColor(sVal);
    	}
    }


    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {

    	// Skipping null values keeps unset values unset on a round trip.
    	if(this.getStyleID() != null)
    		writer.writeTextElement(XML_STYLE_STYLEID, this.getStyleID(), null);
    	if(this.getUnderlined() != null)
    		writer.writeBooleanElement(XML_STYLE_UNDERLINE, this.getUnderlined(), null);
    	if(this.getBolded() != null)
    		writer.writeBooleanElement(XML_STYLE_BOLD, this.getBolded(), null);
    	if(this.getItalicized() != null)
    		writer.writeBooleanElement(XML_STYLE_ITALICS, this.getItalicized(), null);
    	if(this.getFontFace() != null)
    		writer.writeTextElement(XML_STYLE_FONTFACE, this.getFontFace(), null);
    	if(this.getFontSize() != null)
    		writer.writeIntElement(XML_STYLE_FONTSIZE, this.getFontSize(), null);
    	if(this.getFontColor() != null)
    		writer.writeTextElement(XML_STYLE_FONTCOLOR, this.getFontColor(), null);
    	if(this.getBackgroundColor() != null)
    		writer.writeTextElement(XML_STYLE_BACKGROUNDCOLOR, this.getBackgroundColor(), null);
    }



}
