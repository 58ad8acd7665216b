package com.dranetor.sdk.occa.report.styles;

import java.awt.Color;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Turns style color strings into java.awt.Color. Three forms are accepted: "#rrggbb",
 * "color(r,g,b)" and a fixed set of names. Any failure is logged and returns null.
 */
public class StyleColorConverter {
	private static final Logger logger = Logger.getLogger(StyleColorConverter.class.getName());

	// These are the format identifiers. They correspond to the String values for the various color formats.
	public static final String HEX_PREFIX = "#";
	public static final String INT_PREFIX = "color";

	// These are the string representations of 10 literal colors that we want to support. And one special color - transparent.
	public static final String STRING_RED = "red";
	public static final String STRING_GREEN = "green";
	public static final String STRING_BLUE = "blue";
	public static final String STRING_YELLOW = "yellow";
	public static final String STRING_ORANGE = "orange";
	public static final String STRING_MAGENTA = "magenta";
	public static final String STRING_CYAN = "cyan";
	public static final String STRING_BLACK = "black";
	public static final String STRING_GREY = "grey";
	public static final String STRING_WHITE = "white";
	public static final String STRING_TRANSPARENT = "transparent";

	/**
	 * This is an exact, case-sensitive match. getColor has no transparent case, so "transparent"
	 * reaches getLiteralColor, logs an error and returns null.
	 */
	public static boolean isTransparent(final String colorStr) {
		return STRING_TRANSPARENT.equals(colorStr);
	}

	/**
	 * Parse a hex, integer, or literal color string and return a Java Color object. This method return null if it can't completely handle the String.
	 * Transparent colors return null.
	 *
	 */
	public static Color getColor(String colorStr) {
		if (colorStr == null)
			return null;

		// Locale.ENGLISH keeps lower-casing independent of the default locale. trim removes only
		// outer whitespace, so "color(1, 2, 3)" still fails because " 2" is not a valid int.
		colorStr = colorStr.toLowerCase(Locale.ENGLISH).trim(); // Lower case, get rid of spaces on end

		// Parse the String
		if (colorStr.startsWith(HEX_PREFIX))
			return getHexColor(colorStr);
		else if (colorStr.startsWith(INT_PREFIX))
			return getIntColor(colorStr);
		else
			return getLiteralColor(colorStr);
	}

	/**
	 * Parse a hex color string of the form "#rrggbb" and convert it to a Color. Each pair of digits represents 0 to 255 encoded in hex, 0 to ff.
	 * #ffffff is white, "#ff00ff" is full-red and none-green and full-blue (i.e. magenta), "#000000" is black, etc.
	 *
	 */
	private static Color getHexColor(final String colorStr) {
		// Only the full six-digit form is accepted; "#fff" is rejected here.
		if (colorStr.length() != 7) {
			error(colorStr, "Hex color isn't 7 characters long");
			return null;
		}

		// For example, "#ff8000" gives "ff8000", which is 16744448, and Color(int) reads that as
		// 0xRRGGBB with full alpha, giving (255,128,0).
		final String hexStr = colorStr.substring(HEX_PREFIX.length(), HEX_PREFIX.length() + 6);
		try {
			final int colorInt = Integer.parseInt(hexStr, 16); // Interpret the hex string in base 16 (0-f).
			return new Color(colorInt);
		} catch (final NumberFormatException ex) {
			error(colorStr, ex.getMessage());
			return null;
		}
	}

	/**
	 * Parses an int color string of the form "color(r,g,b)" and converts it to color. Each color value is an int, and can be from 0 to 255.
	 * color(255,255,255) is white, "color(255,0,255)" is full-red and none-green and full-blue (i.e. magenta), "color(0,0,0)" is black, etc.
	 *
	 */
	private static Color getIntColor(String colorStr) {
		// For example, "color(255,0,255)" becomes "(255,0,255)" and then "255,0,255", which yields
		// magenta.
		colorStr = colorStr.substring(INT_PREFIX.length()); // Strip off the leading "color"

		// Make sure there are parentheses
		if (!colorStr.startsWith("(") || !colorStr.endsWith(")")) {
			error(colorStr, "Color string doesn't have proper parentheses");
			return null;
		}

		colorStr = colorStr.substring(1, colorStr.length() - 1); // strip off the parentheses

		final String[] rgbStr = colorStr.split(","); // Split on the comma
		// The assert fires only when assertions are enabled; the if below handles the case
		// otherwise. split drops trailing empty strings, so "1,2," gives two parts.
		assert rgbStr.length == 3;
		if (rgbStr.length != 3) {
			error(colorStr, "Color string doesn't have three color values");
			return null;
		}

		int r, g, b;
		try {
			r = Integer.parseInt(rgbStr[0]);
			g = Integer.parseInt(rgbStr[1]);
			b = Integer.parseInt(rgbStr[2]);
		} catch (final NumberFormatException ex) {
			error(colorStr, ex.getMessage());
			return null;
		}

		// This check is needed because new Color(r,g,b) throws IllegalArgumentException for any
		// value outside 0 to 255.
		if (!(r >= 0 && r <= 255 && g >= 0 && g <= 255 && b >= 0 && b <= 255)) {
			error(colorStr, "Color string has color values outside of [0,255]");
			return null;
		}

		return new Color(r, g, b);
	}

	/**
	 * Parses a String that should be a single, literal color and returns the appropriate Color object. Returns null if there is no literal color for
	 * the given String. Accepts: "red", "green", "blue", "yellow", "orange", "magenta", "cyan", "black", "grey", and "white".
	 *
	 */
	private static Color getLiteralColor(final String colorStr) {
		// Names must already be lower-cased and trimmed, as getColor does. "grey" maps to
		// Color.gray.
		if (STRING_RED.equals(colorStr))
			return Color.red;
		else if (STRING_GREEN.equals(colorStr))
			return Color.green;
		else if (STRING_BLUE.equals(colorStr))
			return Color.blue;
		else if (STRING_YELLOW.equals(colorStr))
			return Color.yellow;
		else if (STRING_ORANGE.equals(colorStr))
			return Color.orange;
		else if (STRING_MAGENTA.equals(colorStr))
			return Color.magenta;
		else if (STRING_CYAN.equals(colorStr))
			return Color.cyan;
		else if (STRING_BLACK.equals(colorStr))
			return Color.black;
		else if (STRING_GREY.equals(colorStr))
			return Color.gray;
		else if (STRING_WHITE.equals(colorStr))
			return Color.white;
		else {
			error(colorStr, "Color string could not be parsed");
			return null;
		}
	}

	/**
	 * Logs at ERROR level with the offending string; callers only ever see null.
	 */
	private static void error(final String colorStr, final String msg) {
		logger.log(Priority.ERROR, msg + ": " + colorStr);
	}
}
