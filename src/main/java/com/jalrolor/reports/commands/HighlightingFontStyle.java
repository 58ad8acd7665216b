/*
 * Defines a closed set of five font-style codes, 0 to 4, each with one shared instance, so styles
 * can be compared by reference and mapped back from stored integers with fromValue.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.common.Assertions;

public final class HighlightingFontStyle
{
	public static final int DEFAULT     = 0;	
	public static final int REGULAR     = 1;
	public static final int ITALIC      = 2;
	public static final int BOLD        = 3;
	public static final int BOLD_ITALIC	= 4;

	public static final HighlightingFontStyle DEFAULT_INSTANCE     = new HighlightingFontStyle(DEFAULT);
	public static final HighlightingFontStyle REGULAR_INSTANCE     = new HighlightingFontStyle(REGULAR);
	public static final HighlightingFontStyle ITALIC_INSTANCE      = new HighlightingFontStyle(ITALIC);
	public static final HighlightingFontStyle BOLD_INSTANCE        = new HighlightingFontStyle(BOLD);
	public static final HighlightingFontStyle BOLD_ITALIC_INSTANCE = new HighlightingFontStyle(BOLD_ITALIC);

	private final int value;
	private HighlightingFontStyle(int _value)
	{
		value = _value;
	}
	
	/**
	 * Known codes return the shared constant; for example, fromValue(3) gives BOLD_INSTANCE. Any
	 * other code fails the assertion and, if execution continues, yields a new instance that is
	 * not shared.
	 */
	public static HighlightingFontStyle fromValue(int _value)
	{
		switch (_value)
		{
		case DEFAULT:
			return DEFAULT_INSTANCE;
		case REGULAR:
			return REGULAR_INSTANCE;
		case ITALIC:
			return ITALIC_INSTANCE;
		case BOLD:
			return BOLD_INSTANCE;
		case BOLD_ITALIC:
			return BOLD_ITALIC_INSTANCE;
		default:
			Assertions.check(false);
			return new HighlightingFontStyle(_value);
		}
	}

	/**
	 * Lets a stored code be tested before calling fromValue, without tripping the assertion; it
	 * accepts exactly the five codes that fromValue maps.
	 */
	public static boolean isValid(int _value)
	{
		switch (_value)
		{
		case DEFAULT:
		case REGULAR:
		case ITALIC:
		case BOLD:
		case BOLD_ITALIC:
			return true;
		}
		return false;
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
		case DEFAULT:
			return "defaultFontStyle";
		case REGULAR:
			return "regularFontStyle";
		case ITALIC:
			return "italicFontStyle";
		case BOLD:
			return "boldFontStyle";
		case BOLD_ITALIC:
			return "boldItalicFontStyle";
		// Reached only by instances that fromValue built from an unknown code.
		default:
			Assertions.check(false, "Unexpected HighlightingFontStyle");
			return "";
		}
	}
}
