package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FontInfo;
import com.jalrolor.reports.core.ReportFont;

import java.awt.Color;

/**
 * The font and colour that new objects of a report context are made with.
 */
public class ObjectStyle
{
	private final FontInfo font;
	private final Color color;

	ObjectStyle(ReportFont font, Color color)
	{
		this.font = font instanceof FontInfo ? (FontInfo) font
				: new FontInfo(font.getName(), font.getPrimaryFlag(), font.getSecondaryFlag(), 1, font.getSize(),
						font.isItalic(), font.isUnderline(), font.isStrikeOut(), font.getWeight());
		this.color = color;
	}

	public FontInfo getFont()
	{
		return this.font;
	}

	public Color getColor()
	{
		return this.color;
	}
}
