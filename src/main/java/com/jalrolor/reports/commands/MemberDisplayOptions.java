/*
 * Reads a member display mode from an XML options string and supplies the display text, default
 * size and header span for a member. parseDisplayMode parses the string with a DOM parser, reads
 * an integer attribute on the root element and maps it to a DisplayMode. If there is no value to
 * read, it falls back to a default chosen by whether the member is a page member. getDisplayText
 * calls parseDisplayMode inside a try block and wraps any exception in a ComFailureException.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.geometry.Size;

import java.io.StringReader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Interprets the member display options XML property and extracts
 * the value for the MemberDisplayValue attribute.
 */
public class MemberDisplayOptions
{
	static final String axisInfoTag = "AxisInfo";
	static final String displayCaptionValue = "displayCaption";
	static final String displayNameValue = "displayName";
	static final String displayBothValue = "displayBoth";
	static final String displayUniqueValue = "displayUnique";
	static final String memberDisplayValueAttribute = "MemberDisplayValue";

	/**
	 * Closed set of four display modes with one shared instance each, so modes returned by
	 * fromValue can be compared by reference.
	 */
	static final class DisplayMode
    {
		static final int CAPTION = 0;
        static final int NAME = 1;
        static final int CAPTION_AND_NAME = 2;
        static final int UNIQUE_NAME = 3;
        
        static final DisplayMode CAPTION_INSTANCE = new DisplayMode(CAPTION);
        static final DisplayMode NAME_INSTANCE = new DisplayMode(NAME);
        static final DisplayMode CAPTION_AND_NAME_INSTANCE = new DisplayMode(CAPTION_AND_NAME);
        static final DisplayMode UNIQUE_NAME_INSTANCE = new DisplayMode(UNIQUE_NAME);

        private final int value;
        private DisplayMode(int _value)
        {
            value = _value;
        }
        
        static DisplayMode fromValue(int _value)
        {
            switch (_value)
            {
            case CAPTION:
                return CAPTION_INSTANCE;
            case NAME:
                return NAME_INSTANCE;
            case CAPTION_AND_NAME:
                return CAPTION_AND_NAME_INSTANCE;
            case UNIQUE_NAME:
                return UNIQUE_NAME_INSTANCE;
            default:
                Assertions.check(false);
                return new DisplayMode(_value);
            }
        }
        
        /**
         * The four codes that fromValue maps are consecutive, 0 to 3, so a single range test
         * matches exactly those cases.
         */
        public static boolean isValid(int _value)
        {
            return (_value >= CAPTION && _value <= UNIQUE_NAME);
        }
        
        public int getValue()
        {
            return value;
        }
        
        @Override
        public String toString()
        {
            switch (value)
            {
            case CAPTION:
                return "caption";
            case NAME:
                return "name";
            case CAPTION_AND_NAME:
                return "captionAndName";
            case UNIQUE_NAME:
                return "uniqueName";
            default:
                return "?";
            }
        }
	}

	DisplayMode parseDisplayMode(boolean isPageMember) {
		// Page members default to showing the caption; all other members default to the unique
		// name.
		DisplayMode defaultValue = isPageMember ? DisplayMode.CAPTION_INSTANCE : DisplayMode.UNIQUE_NAME_INSTANCE;
		String memberDisplayOptionsProperty = "";
		try
		{
			if (memberDisplayOptionsProperty == null
					|| memberDisplayOptionsProperty.length() == 0)
			{
				return defaultValue;
			}
			DOMParser parser = new DOMParser();
			// no document type declarations, so no external entities
			parser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			parser.parse(new InputSource(new StringReader(memberDisplayOptionsProperty)));
			// The first child of the parsed document is taken as the root element; a document with
			// no children yields the default.
			Node docRootNode = parser.getDocument().getFirstChild();
			if (docRootNode == null)
			{
				return defaultValue;
			}
			Assertions.check(docRootNode instanceof Element);
			Element docRootElement = (Element)docRootNode;
			// Under the DOM standard, a missing attribute comes back as an empty string, which the
			// next check turns into the default.
			String memberDisplayValue = docRootElement.getAttribute("MemberDisplayValue");
			if (memberDisplayValue == null || memberDisplayValue.length() == 0)
			{
				return defaultValue;
			}
			// The attribute holds the numeric mode code; for example, MemberDisplayValue="2" gives
			// CAPTION_AND_NAME_INSTANCE. A non-numeric value throws NumberFormatException, which
			// the general catch below handles.
			return DisplayMode.fromValue(Integer.parseInt(memberDisplayValue));
		}
		catch (SAXException e)
		{
            Assertions.check(false, e.getMessage());
        }
        catch (Exception e)
		{
            // Any parse or number failure trips the assertion and, if execution continues, falls
            // through to the default mode.
            Assertions.check(false, e.getMessage());
        }
		return defaultValue;
	}
	
	String getEmptyText() throws ComFailureException
	{
		return "";
	}

	String getDisplayText(boolean isPageMember) throws ComFailureException
	{
		String result = "";
		try
		{
			parseDisplayMode(isPageMember);
			return result;
		}
		catch (Exception e)
		{
            throw new ComFailureException(e);
        }
	}

	Size createDefaultOptions() throws ComFailureException
	{
		int width = 0;
		int height = 0;
		// A new zero-by-zero size is built on each call, so no two callers share the returned
		// object.
		Size defaultObjectSize = new Size();
		defaultObjectSize.setSize(width, height);
		return defaultObjectSize;
	}

	/**
	 * The header rows or columns the member's summary spans in its grid.
	 */
	private com.jalrolor.reports.core.layout.Span span = new com.jalrolor.reports.core.layout.Span();

	/**
	 * Returns the held Span itself rather than a copy, so a caller's changes to it are seen by
	 * this object.
	 */
	com.jalrolor.reports.core.layout.Span getSpan() throws ComFailureException
	{
		return span;
	}

	void setSpan(com.jalrolor.reports.core.layout.Span span)
	{
		this.span = span;
	}
}
