/*
 * Gives out one shared LogicalFont per distinct description, so fonts equal by LogicalFont.equals
 * come back as the same instance.
 */
package com.dranetor.reports.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The fonts that a report uses: one instance of each distinct font.
 */
public class FontManager
{
    /**
     * Each font maps to itself; faces match ignoring case, so a later lookup gets back the face as
     * it was spelled when first stored.
     */
    private final Map<LogicalFont, LogicalFont> fonts = new HashMap<LogicalFont, LogicalFont>();

    public synchronized LogicalFont findFont(String face, LogicalFont.Family family, LogicalFont.Pitch pitch, int size,
                                             boolean italic, boolean underlined, boolean struckOut, int weight)
    {
        LogicalFont font = new LogicalFont(face, family, pitch, size, italic, underlined, struckOut, weight);
        LogicalFont known = this.fonts.get(font);
        if (known == null)
        {
            this.fonts.put(font, font);
            known = font;
        }
        return known;
    }
}
