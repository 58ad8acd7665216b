package com.dranetor.client.helper;

import java.awt.Color;

/**
 * Converts colors to and from one RGBA int: red in the top byte, then green, blue and alpha.
 */
public class ColorConverter
{
	private ColorConverter()
	{
	}

	public static int convertAwtColorToRgbaValue(Color color)
	{
		return (color.getRed() << 24) | (color.getGreen() << 16) | (color.getBlue() << 8) | color.getAlpha();
	}

	public static Color convertRgbaValueToAwtColor(int rgba)
	{
		return new Color((rgba >>> 24) & 0xFF, (rgba >>> 16) & 0xFF, (rgba >>> 8) & 0xFF, rgba & 0xFF);
	}
}
