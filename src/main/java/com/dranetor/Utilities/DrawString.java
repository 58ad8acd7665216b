package com.dranetor.Utilities;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.text.AttributedString;
import java.util.Collections;

/**
 * Sets the drawing attributes of the characters of an attributed string.
 */
public class DrawString
{
    private DrawString()
    {
    }

    /**
     * Gives the character at index its font and its extra spacing (in points). With rotateCJK, a
     * CJK ideograph is drawn turned by a quarter turn, as in vertical text.
     */
    public static void addCharacterAttribute(AttributedString as, int index, char c, Font font, float charSpacing,
        boolean rotateCJK, FontRenderContext frc)
    {
        Font charFont = font;
        if (rotateCJK && isCJK(c))
            charFont = font.deriveFont(AffineTransform.getQuadrantRotateInstance(1));
        // A FONT attribute hides the other font attributes of its run, so the spacing goes into
        // the font itself.
        if (charSpacing != 0 && font.getSize2D() > 0)
            charFont = charFont.deriveFont(Collections.singletonMap(TextAttribute.TRACKING, Float.valueOf(charSpacing / font.getSize2D())));
        as.addAttribute(TextAttribute.FONT, charFont, index, index + 1);
    }

    private static boolean isCJK(char c)
    {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
            || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
            || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
            || block == Character.UnicodeBlock.HIRAGANA
            || block == Character.UnicodeBlock.KATAKANA
            || block == Character.UnicodeBlock.HANGUL_SYLLABLES
            || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
