package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.DrawString;
import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;

/** Text that is squeezed slightly to make it take up less horizontal space.
 * Spaces, fullstops, commas, colons, slashes and hyphens are displayed with reduced kerning.
 */

class PSqueezedText implements PTextString
{
	private final TextLayout textLayout;
	
	/**
	 * Returns the element itself, unsqueezed, when text is empty, already has positive char
	 * spacing, holds no squeezable char or uses a monospaced font. Only otherwise is a TextLayout
	 * built.
	 */
	public static PTextString squeezeText(Graphics2D g, Twips twips, PTextElement textElement)
	{
		String text = textElement.getText();
		PFont pFont = textElement.getFont();
		if (text.length() == 0 || textElement.getCharSpacing() > 0 || !hasSqueezableChar(text) || isMonospacedFont(pFont.getFont(twips), g.getFontRenderContext()))
			return textElement;	
		
		// At this point we need to use a TextLayout to draw the squeezed string
		AttributedString as = makeAttributedString(g, twips, text, pFont,
												   textElement.getColour(),
												   textElement.isLeftToRight());
		
		return new PSqueezedText(new TextLayout(as.getIterator(), g.getFontRenderContext()));

	}
	
	private static AttributedString makeAttributedString(Graphics2D g, Twips twips, String text, PFont pFont,
														 Color colour, boolean leftToRight)
	{
		AttributedString as = new AttributedString(text);
		
		// Add an attribute for the font, the *entire* string
		Font font = pFont.getFont(twips);
		as.addAttribute(TextAttribute.FONT, font);
		
		// Add an attribute for the colour, the *entire* string
		as.addAttribute(TextAttribute.FOREGROUND, colour);
		
		if (pFont.isUnderlined())
		{
			as.addAttribute(TextAttribute.UNDERLINE,
							TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
		}
		
		if (pFont.isStruckOut())
			as.addAttribute(TextAttribute.STRIKETHROUGH,
							TextAttribute.STRIKETHROUGH_ON);
		
		FontRenderContext context = g.getFontRenderContext();
		
		// Add an attribute for the squeezeable characters
		
		int nChars = text.length();
		for (int i=0;i<nChars;++i)
		{
			char c = text.charAt(i);
			// The spacing values are passed to DrawString as they stand.
			float charSpacing = 0; // 0 means the character is generally unsqueezed
			
			if (isHighlySqueezableChar(c))
				charSpacing = -0.6f;
			else if (isSomewhatSqueezableChar(c))
			charSpacing = -0.8f;
			
			// Do we need to add an attribute for this character?
			if (charSpacing != 0 || pFont.rotateCJKGlyphs())
			{
				DrawString.addCharacterAttribute(as, i, c, font, charSpacing, pFont.rotateCJKGlyphs(), context);
			}
		}
		// Run direction is set on the whole string, so the TextLayout orders it by the element's
		// direction.
		as.addAttribute(TextAttribute.RUN_DIRECTION,
						leftToRight ? TextAttribute.RUN_DIRECTION_LTR :
									  TextAttribute.RUN_DIRECTION_RTL);
		
		return as;
	}
	
	private static boolean hasSqueezableChar(String text)
	{
		int nChars = text.length();
		for (int i=0;i<nChars;++i)
		{
			char c = text.charAt(i);
			if (isHighlySqueezableChar(c) || isSomewhatSqueezableChar(c))
				return true;
		}
		
		return false;
	}
	
	private static boolean isHighlySqueezableChar(char c)
	{
		return (c == '.' || c == ',' || c == ':' || c == ' ');
	}
	
	private static boolean isSomewhatSqueezableChar(char c)
	{
		return (c == '/' || c == '-');
	}
	
	private static boolean isMonospacedFont(Font font, FontRenderContext context)
	{
		// Check if fixed char-width using the i and W widths
		// as reference chars.
		
		return font.getStringBounds("i", context).getWidth() ==
			   font.getStringBounds("W", context).getWidth();
	}
	
	private PSqueezedText(TextLayout textLayout)
	{
		this.textLayout = textLayout;
	}
	
	public int getTextWidth(Graphics2D g, Twips twips)
	{
        // The pixel advance is converted back to twips, so widths match the other PTextString
        // types.
        return twips.fromNPixelsF(textLayout.getAdvance()); 
	}
  
	public void drawClippedText(Graphics2D g, Twips twips, int tX, int tBaseline,int tClipX, int tClipWidth)
	{
		drawText(g, twips, tX, tBaseline, tClipX, tClipWidth);
	}
	
	public void drawText(Graphics2D g, Twips twips, int tX, int tBaseline)
	{
		drawText(g, twips, tX, tBaseline, 0, Integer.MAX_VALUE);
	}
	
	private void drawText(Graphics2D g, Twips twips, int tX, int tBaseline,int tClipX, int tClipWidth)
	{
		// The clip is restored in finally, so the caller's Graphics2D keeps its clip even if
		// drawing throws.
		Shape savedClipShape = g.getClip();
		try
		{
			PTextElement.setClip(g, twips, tClipX, tClipWidth);
			
			// Positions arrive in twips and TextLayout.draw needs pixels.
			float pX = twips.toNPixelsF(tX);
			float pBaseline = twips.toNPixelsF(tBaseline);
			
			textLayout.draw(g, pX, pBaseline);
		}
		finally
		{
			g.setClip(savedClipShape);
		}
	}

}
