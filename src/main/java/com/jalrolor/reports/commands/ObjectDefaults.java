package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.ReportFont;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * The defaults that new report objects are made with: their font, and the size that a sample
 * text takes in it. Sizes are in twips (twentieths of a point), as the font sizes and object
 * sizes of a report are.
 */
public class ObjectDefaults
{
	private final ReportFont font;

	ObjectDefaults(ReportFont font)
	{
		this.font = font;
	}

	/**
	 * The width and height of the text, in one line, in the default font.
	 */
	public CornerEllipse getSize(String text)
	{
		Font awtFont = this.font.getBaseFont().deriveFont(this.font.getSize() / 20f);
		Rectangle2D bounds = awtFont.getStringBounds(text, new FontRenderContext(null, true, true));
		return new CornerEllipse((int)Math.ceil(bounds.getWidth() * 20), (int)Math.ceil(bounds.getHeight() * 20));
	}
}
