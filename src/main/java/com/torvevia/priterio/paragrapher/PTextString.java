package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.Twips;

import java.awt.Graphics2D;

/** An element of a paragraph which contains text data, rather than a
 *  tab character.
 *  The object is immutable.
 */

interface PTextString
{
	/**
	 * Returns width in twips; PSqueezedText converts its pixel advance back through the given
	 * Twips.
	 */
	int getTextWidth(Graphics2D g, Twips twips);
  
	void drawText(Graphics2D g, Twips twips, int tX, int tBaseline);
	
	void drawClippedText(Graphics2D g, Twips twips, int tX, int tBaseline,int tClipX, int tClipWidth);

}
