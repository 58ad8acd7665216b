package com.dranetor.Utilities;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Makes the Java fonts of a report font: its face name, pitch, family and character set as the
 * report stores them (the values of a Windows LOGFONT). A face name that starts with '@' names
 * the vertical form of a CJK font. A face that is not installed is replaced by the logical font
 * of its pitch and family.
 */
public class FontFactory
{
    /** LOGFONT pitch of a fixed-pitch font. */
    private static final int FIXED_PITCH = 1;

    private static final Set<String> LOGICAL_FAMILIES = new HashSet<String>(Arrays.asList(
        Font.DIALOG, Font.DIALOG_INPUT, Font.SERIF, Font.SANS_SERIF, Font.MONOSPACED));

    private static List<Font> s_physicalFonts;

    private final String m_faceName;
    private final int m_pitch;
    private final int m_family;
    private final int m_charSet;

    public FontFactory(String faceName, int pitch, int family, int charSet)
    {
        m_faceName = faceName;
        m_pitch = pitch;
        m_family = family;
        m_charSet = charSet;
    }

    /**
     * The font at the size (in points), bold from weight 600 on, italic as asked.
     */
    public Font createFont(float size, int weight, boolean italic)
    {
        int style = (weight >= 600 ? Font.BOLD : Font.PLAIN) | (italic ? Font.ITALIC : Font.PLAIN);
        Font existing = getExistingFont(m_faceName);
        String name = existing != null ? existing.getFamily() : logicalFamily(m_pitch, m_family, m_faceName);
        return new Font(name, style, 1).deriveFont(size);
    }

    private static String logicalFamily(int pitch, int family, String faceName)
    {
        if (isFixedPitch(pitch, faceName))
            return Font.MONOSPACED;
        // LOGFONT families: FF_ROMAN 0x10, FF_SWISS 0x20, FF_MODERN 0x30
        switch (family >= 0x10 ? family >> 4 : family)
        {
        case 1:
            return Font.SERIF;
        case 3:
            return Font.MONOSPACED;
        default:
            return Font.SANS_SERIF;
        }
    }

    /**
     * The installed font of the face (a leading '@' aside), or null when there is none.
     */
    public static Font getExistingFont(String faceName)
    {
        if (faceName == null)
            return null;
        String name = faceName.startsWith("@") ? faceName.substring(1) : faceName;
        if (GraphicsEnvironment.isHeadless() && LOGICAL_FAMILIES.contains(name))
            return new Font(name, Font.PLAIN, 1);
        for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
        {
            if (family.equalsIgnoreCase(name))
                return new Font(family, Font.PLAIN, 1);
        }
        return null;
    }

    /**
     * The installed fonts, without the logical ones.
     */
    public static synchronized List<Font> getAvailablePhysicalFonts()
    {
        if (s_physicalFonts == null)
        {
            List<Font> fonts = new ArrayList<Font>();
            for (Font f : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts())
            {
                if (!LOGICAL_FAMILIES.contains(f.getFamily()))
                    fonts.add(f);
            }
            s_physicalFonts = Collections.unmodifiableList(fonts);
        }
        return s_physicalFonts;
    }

    /**
     * Whether the report font is fixed-pitch: its pitch says so, or its face is a monospaced one.
     */
    public static boolean isFixedPitch(int pitch, String faceName)
    {
        if ((pitch & 0x3) == FIXED_PITCH)
            return true;
        if (faceName == null)
            return false;
        String name = faceName.toLowerCase(Locale.ENGLISH);
        return name.equals(Font.MONOSPACED.toLowerCase(Locale.ENGLISH)) || name.contains("courier") || name.contains("mono")
            || name.equals("lucida console") || name.equals("consolas");
    }

    /**
     * The substitute face, in its vertical form when the requested face is a vertical one.
     */
    public static String rotateFaceName(String faceName, String substituteName)
    {
        if (faceName != null && faceName.startsWith("@") && !substituteName.startsWith("@"))
            return "@" + substituteName;
        return substituteName;
    }
}
