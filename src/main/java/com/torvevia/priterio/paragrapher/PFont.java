package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.FontFactory;
import com.dranetor.Utilities.Twips;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public final class PFont
{
    private final String faceName;
    private final int tSize;  // in twips
    private final int weight;
    private final boolean italic;
    private final boolean underline;
    private final boolean strikeOut;
    private final boolean rotateCJKGlyphs;
    private final FontFactory fontFactory;

    /**
     * getFont reuses cachedFont only while the scaled size matches. Weight and italic are final,
     * so size is the only input that can change.
     */
    private Font cachedFont;
    private float cachedFontSize;


    /**
     * A font counts as fixed pitch only when 'i' and 'W' have exactly equal widths, measured under
     * an identity transform.
     */
    public static boolean isFontFixPitch(Font f)
    {
        FontRenderContext context = new FontRenderContext(new AffineTransform(), true, true);

        // Use (i) and (W) as reference chars
        Rectangle2D rectI = f.getStringBounds("i", context);
        Rectangle2D rectW = f.getStringBounds("W", context);

        if (rectI.getWidth() == rectW.getWidth())
        {
            return true;
        }
        else return false;

    }

    /**
     * Counts every char in [startIdx, endIdx) the font can display, not just a leading run; a null
     * font counts none. Example: over 0..6 with only index 3 failing, it counts 3, skips index 3,
     * then counts 2, giving 5.
     */
    public static int canDisplayCharacters(char[] charArray, int startIdx, int endIdx, Font f)
    {
    	if (null == f)
    		return 0;
        // A check for the common single-font case
        int displayUpTo = f.canDisplayUpTo(charArray, startIdx, endIdx);
        if (displayUpTo == -1 )
        {
            return endIdx - startIdx;
        }

        // Otherwise, loop over the run
        int currentIdx = startIdx;
        int canDisplay = 0;
        while ( currentIdx < endIdx)
        {
            switch (displayUpTo)
            {
                case -1 : canDisplay += (endIdx - currentIdx);
                          currentIdx = endIdx;
                          break;
                // canDisplayUpTo returns an absolute index into charArray, hence the subtraction
                // of currentIdx; stepping one past the failing char keeps the loop moving.
                default : canDisplay += (displayUpTo - currentIdx); // add on the number
                                                                    // of displayable chars
                                                                    // (ie. current char -
                                                                    // first non-displ char)
                          currentIdx += (displayUpTo - currentIdx) + 1; // jump past the known
                                                                        // non-displayable
                                                                        // char
                          break;

            } // end switch

            displayUpTo = f.canDisplayUpTo(charArray, currentIdx, endIdx);
        }

        return canDisplay;

    }
    
    /**
     * Splits [startIdx, endIdx) into runs the font can display. It tests charArray but copies from
     * originalArray at the same index, so both must reach endIdx. Undisplayable chars end a run
     * and are dropped; an empty range gives an empty list.
     */
    public static List<String> canDisplay(char[] originalArray, char[] charArray, int startIdx, int endIdx, Font font)
    {
    	assert null != font;
    	
    	ArrayList<String> displayableSubString = new ArrayList<String>();
    	StringBuffer tempStr = new StringBuffer();
    	
    	for (int i = startIdx; i < endIdx; i++) 
    	{
    		if (font.canDisplay(charArray[i])) 
    		{
	    		tempStr = tempStr.append(originalArray[i]);
	    		
	    		// The last char is  displayable.
	    		if ( i == (endIdx-1) )
	    		{
	    			displayableSubString.add(tempStr.toString());
	    			break;
	    		}
    		}
    		else
    		{
    			if (tempStr.length() > 0)
    			{
    				displayableSubString.add(tempStr.toString());
    				tempStr.setLength(0);
    			}
    		}
		}
    	
    	return displayableSubString;
    } 

    /** We already know what font this text is formatted in,
     *  but that font might not be able to display some of the characters in
     *  the text.  So, lets find the font (either the original, or some other)
     *  which is best able to display this text.
     * 
     * Fonts that can display the whole run are preferred when their pitch
     * matches that of the original font.
     */
    public static Font substituteFontIfNecessary(char[] text, int startIdx, int endIdx, 
    		                                     String origFontName, int pitch)
    {
        // Returns the original font if it shows the whole range. Otherwise it prefers a physical
        // font that shows all of it with matching pitch, then one showing all of it with the other
        // pitch, then the one showing the most. The result is null only when the original face is
        // missing and no font shows any char.
        Font potentialFont = FontFactory.getExistingFont(origFontName);  // may be null!!
        int bestDisplayUpTo = 0;
        // Pitch is judged from the requested pitch and name, not from a measured font.
        boolean fixedPitch = FontFactory.isFixedPitch(pitch, origFontName);

        if (potentialFont != null)
        {
	        bestDisplayUpTo = canDisplayCharacters(text, startIdx, endIdx, potentialFont);
	        if (bestDisplayUpTo == (endIdx - startIdx))
	            return potentialFont;
        }
        // If we're still here, we don't know that we can display the whole
        // text using the preferred choice.
        // Need to find a better font
        List<Font> availablePhysicalFonts = FontFactory.getAvailablePhysicalFonts();
        int nFonts = availablePhysicalFonts.size();

        for (int fontIndex = 0; fontIndex < nFonts; ++fontIndex)
        {
            Font f = availablePhysicalFonts.get(fontIndex);
            int n = canDisplayCharacters(text, startIdx, endIdx, f);
            if (n == (endIdx - startIdx))
            {
            	// We found a match in the possible fonts
                // If it is the same pitch as the orig font then we
                // return that.  Otherwise we should keep looking for a
                // font with the right pitch.
                if (fixedPitch == isFontFixPitch(f))
                {
                    return f;
                }
                else
                {
                    potentialFont = f;
                    bestDisplayUpTo = n;
                }
            }
            // After the else branch bestDisplayUpTo equals n, so this only takes a partial font
            // that beats every earlier one.
            if (n > bestDisplayUpTo)
            {
                // Keep the font that can display the most characters so far
                potentialFont = f;
                bestDisplayUpTo = n;
            }
        }  // end for Loop

        return potentialFont;
    }
    
    public static String getBestFontName(String text, String faceName, int pitch, int family)
    {
        Font fSubstitute = substituteFontIfNecessary(text, faceName, pitch);
        // A null substitute keeps the requested face name.
        if (fSubstitute == null) {
        	return faceName;
        }
        return FontFactory.rotateFaceName(faceName, fSubstitute.getName());
    }

	/**
	 * Covers the whole string; text must not be null.
	 */
	public static Font substituteFontIfNecessary(String text, String origFontName, int pitch)
	{
		return substituteFontIfNecessary(text.toCharArray(), 0, text.length(), origFontName, pitch);
	}

    public PFont(String faceName, int tSize, int weight, boolean italic, boolean underline, boolean strikeOut, boolean rotateCJKGlyphs)
    {
        // Pitch and family default to 0 and charSet to 1, as passed to FontFactory.
        this(faceName, 0, 0, 1, tSize, weight, italic, underline, strikeOut, rotateCJKGlyphs);
    }

    public PFont(String faceName, int pitch, int family, int charSet, int tSize, int weight, boolean italic, boolean underline, boolean strikeOut, boolean rotateCJKGlyphs)
    {
        this.faceName = faceName;
        this.tSize = tSize;
        this.weight = weight;
        this.italic = italic;
        this.underline = underline;
        this.strikeOut = strikeOut;
        this.rotateCJKGlyphs = rotateCJKGlyphs;
        this.fontFactory = new FontFactory(faceName, pitch, family, charSet);
    }

    /**
     * Copies size, weight and style flags from pfont but builds a new FontFactory, so this font's
     * cache starts empty.
     */
    public PFont(String faceName, PFont pfont, int pitch, int family, int charSet)
    {
        this(faceName, pitch, family, charSet, pfont.tSize, pfont.weight, pfont.italic, pfont.underline, pfont.strikeOut, pfont.rotateCJKGlyphs);
    }

    public Font getFont(Twips twips)
    {
        // Reuse the cached font while the scaled size is unchanged
        float fontSize = getScaledSize(twips);
        if (cachedFont == null || cachedFontSize != fontSize)
        {
            cachedFont = fontFactory.createFont(fontSize, weight, italic);
            cachedFontSize = fontSize;
        }

        return cachedFont;
    }

    public String getFaceName()
    {
        return faceName;
    }

    public int getSize()
    {
        return tSize;
    }

    public float getScaledSize(Twips twips)
    {
        // Without a Twips, 20 twips make one unit, so a tSize of 240 gives 12.0.
        return null == twips ? tSize / 20.0F : twips.toNPixelsF(tSize);
    }

    public boolean isUnderlined()
    {
        return underline;
    }

    public boolean isStruckOut()
    {
        return strikeOut;
    }

     public boolean rotateCJKGlyphs()
    {
        return rotateCJKGlyphs;
    }
}
