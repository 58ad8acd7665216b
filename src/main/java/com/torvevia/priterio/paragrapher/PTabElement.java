/*
 * Marks a tab in a paragraph, carrying only the inherited font and colour.
 */
package com.torvevia.priterio.paragrapher;

import java.awt.Color;

public final class PTabElement extends PParagraphElement
{
	public PTabElement(PFont font, Color colour)
    {
        super(font, colour);
    }
}
