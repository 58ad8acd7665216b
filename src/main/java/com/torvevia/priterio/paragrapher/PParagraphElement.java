/*
 * Holds the font and colour shared by paragraph elements, both fixed at construction.
 */
package com.torvevia.priterio.paragrapher;

import java.awt.Color;

/** An element of a paragraph
 */

public class PParagraphElement
{
	/**
	 * Subclasses can read these fields directly.
	 */
	protected final PFont font;
	protected final Color colour;	

	public PParagraphElement(PFont font, Color colour)
	{
		this.font = font;
		this.colour = colour;
	}
	
	public PFont getFont()
	{ return this.font; }
	
	public Color getColour()
	{ return this.colour; }
	
}
