package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.priterio.sdk.enums.AlignmentType;
import com.torvevia.priterio.paragrapher.PFont;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays text out in its font: the paragrapher's font of a report font, the lines that a text
 * breaks into in a width, and those lines drawn in the object's box.
 */
public class TextFormatter
{
    private static final LogicalFont DEFAULT_FONT = new LogicalFont("Dialog", 200, false, false, false, 400);

    /** The paragrapher's font of the report font: its face, size in twips, weight and style. */
    public static PFont getPFont(FontColourProperties fontColourProperties)
    {
        LogicalFont font = fontOf(fontColourProperties);
        return new PFont(font.getFace(), font.getSize(), font.getWeight(), font.isItalic(), font.isUnderlined(), font.isStruckOut(), false);
    }

    static LogicalFont fontOf(FontColourProperties fontColourProperties)
    {
        return fontColourProperties == null || fontColourProperties.getFont() == null ? DEFAULT_FONT : fontColourProperties.getFont();
    }

    /** The height of a line of the font, in twips. */
    public static int getLineHeight(FontColourProperties fontColourProperties)
    {
        return Math.max(1, fontOf(fontColourProperties).getStringSize("Xg").getHeight());
    }

    /**
     * The lines that the text breaks into in the width, in twips: at its line breaks, then
     * between words where a line would be wider, and within a word wider than the whole width.
     */
    public static List<String> breakIntoLines(String text, FontColourProperties fontColourProperties, int width)
    {
        LogicalFont font = fontOf(fontColourProperties);
        List<String> lines = new ArrayList<String>();
        for (String paragraph : text.split("\r\n|\r|\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && font.getStringSize(candidate).getWidth() > width) {
                    lines.add(line);
                    candidate = word;
                }
                while (candidate.length() > 1 && font.getStringSize(candidate).getWidth() > width) {
                    int fit = candidate.length() - 1;
                    while (fit > 1 && font.getStringSize(candidate.substring(0, fit)).getWidth() > width) {
                        fit--;
                    }
                    lines.add(candidate.substring(0, fit));
                    candidate = candidate.substring(fit);
                }
                line = candidate;
            }
            lines.add(line);
        }
        return lines;
    }

    /**
     * Draws the text's lines in its font and colour, in twips from the box's top left corner,
     * each aligned in the width; lines below the height are left out.
     */
    static void paintText(Graphics2D g, String text, FontColourProperties fontColourProperties, AlignmentType alignment, int width, int height)
    {
        LogicalFont font = fontOf(fontColourProperties);
        int lineHeight = getLineHeight(fontColourProperties);
        Color colour = fontColourProperties == null || fontColourProperties.getColour() == null ? Color.black : fontColourProperties.getColour();
        g.setColor(colour);
        g.setFont(font.getFontDesc().deriveFont((float) font.getSize()));
        int ascent = g.getFontMetrics().getAscent();
        int y = 0;
        for (String line : breakIntoLines(text, fontColourProperties, width)) {
            if (y > 0 && y + lineHeight > height) {
                break;
            }
            int lineWidth = font.getStringSize(line).getWidth();
            int x = alignment == AlignmentType.right ? width - lineWidth : alignment == AlignmentType.centred ? (width - lineWidth) / 2 : 0;
            g.drawString(line, Math.max(0, x), y + ascent);
            y += lineHeight;
        }
    }
}
