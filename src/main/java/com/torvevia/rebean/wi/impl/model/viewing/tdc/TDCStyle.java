/*
 * Mutable, serializable holder of the display style for tracked data: background and text colours,
 * strike-through and underline flags, and a font style. Setters store values as given, with no
 * checks.
 */
package com.torvevia.rebean.wi.impl.model.viewing.tdc;

import com.torvevia.rebean.wi.model.reportspec.RGBColor;
import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataFontStyle;

import java.io.Serializable;

/** Style du suivi des donn&eacute;s. */
public class TDCStyle implements ITDCStyle, Serializable
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Both colours stay null until their setters are called, so a new instance carries no colour
	 * of its own.
	 */
	private RGBColor			backgroundColor;
	private RGBColor			textColor;
	private boolean				isStrikeThrough;
	private boolean				isUnderline;
	/**
	 * Starts at DEFAULT, while the two booleans start false, so a fresh style has strike-through
	 * and underline off.
	 */
	private TrackDataFontStyle	fontStyle = TrackDataFontStyle.DEFAULT;

	/** {@inheritDoc} */
	public final RGBColor getBackgroundColor()
	{
		return this.backgroundColor;
	}

	/** {@inheritDoc} */
	public final RGBColor getTextColor()
	{
		return this.textColor;
	}

	/** {@inheritDoc} */
	public boolean isStrikeThrough()
	{
		return this.isStrikeThrough;
	}

	/** {@inheritDoc} */
	public boolean isUnderline()
	{
		return this.isUnderline;
	}

	/** {@inheritDoc} */
	public void setBackgroundColor(final RGBColor color)
	{
		this.backgroundColor = color;
	}

	/** {@inheritDoc} */
	public void setStrikeThrough(final boolean strikethrough)
	{
		this.isStrikeThrough = strikethrough;
	}

	/** {@inheritDoc} */
	public void setTextColor(final RGBColor color)
	{
		this.textColor = color;
	}

	/** {@inheritDoc} */
	public void setUnderline(final boolean underline)
	{
		this.isUnderline = underline;
	}

	/** {@inheritDoc} */
	public TrackDataFontStyle getFontStyle()
	{
		return this.fontStyle;
	}

	/** {@inheritDoc} */
	public void setFontStyle(final TrackDataFontStyle fontStyle)
	{
		// Accepts null, in which case the DEFAULT initial value is lost.
		this.fontStyle = fontStyle;
	}

}
