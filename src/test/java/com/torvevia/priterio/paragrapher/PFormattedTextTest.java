/*
 * Builds a one-line formatted text, draws it onto a white 400 by 40 image under a chosen clip at
 * 15 twips per pixel, and checks pixel columns for ink. It covers where leading and trailing
 * alignment place the text, that the clip hides text outside it, that text at a trailing tab on
 * the right margin matches right-aligned text exactly, and that squeezed text measures narrower
 * than plain text.
 */
package com.torvevia.priterio.paragrapher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Laid-out text is drawn where its alignment puts it, within the caller's clip, and squeezed
 * text takes less room than the same text drawn plainly.
 */
class PFormattedTextTest
{
    private static final PFont FONT = new PFont("Dialog", 240, 700, false, false, false, false);

    /**
     * Builds the chain of text, paragraph, line, tab unit and element that the draw call walks.
     * The visual-to-logical map {0} matches the single element in the tab unit.
     */
    private static PFormattedText oneLine(String text, PLogicalParagraphAlignment alignment, int totalWidth)
    {
        PFormattedText formattedText = new PFormattedText();
        formattedText.setTotalWidth(totalWidth);
        PFormattedParagraph paragraph = new PFormattedParagraph(true, alignment);
        formattedText.addParagraph(paragraph);
        PFormattedLine line = new PFormattedLine(true, true);
        line.setYMetrics(300, 240, 60);
        paragraph.addLine(line);
        PFormattedTabUnit tabUnit = new PFormattedTabUnit();
        tabUnit.setLogicalTabAlignment(PLogicalTabAlignment.leading, 0, 0, 0);
        tabUnit.addLogicalTextElement(new PTextElement(text, FONT, Color.BLACK, 0, true));
        tabUnit.setVisualToLogicalMap(new int[] {0});
        line.addTabUnit(tabUnit);
        return formattedText;
    }

    /**
     * Scans columns fromX up to, but not including, toX over the full height. The 0xffffff mask
     * ignores the alpha byte, so any pixel that is not pure white counts as ink.
     */
    private static boolean inked(BufferedImage image, int fromX, int toX)
    {
        for (int x = fromX; x < toX; ++x)
            for (int y = 0; y < image.getHeight(); ++y)
                if ((image.getRGB(x, y) & 0xffffff) != 0xffffff)
                    return true;
        return false;
    }

    /**
     * The clip limits where the text can appear. At 15 twips a pixel, a total width of 6000 twips
     * covers all 400 columns.
     */
    private static BufferedImage draw(PFormattedText text, int clipWidth)
    {
        BufferedImage image = new BufferedImage(400, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 40);
        g.clipRect(0, 0, clipWidth, 40);
        Twips twips = new Twips(g);
        twips.setNTwipsPerPixel(15);
        text.draw(g, twips, 0, 1, 0, 0, 0);
        g.dispose();
        return image;
    }

    @Test
    void textIsDrawnByItsAlignmentWithinTheClip()
    {
        // 6000 twips are 400 pixels at 15 twips a pixel
        BufferedImage left = draw(oneLine("Total sales", PLogicalParagraphAlignment.leading, 6000), 400);
        // Leading text starts at the left edge: there is ink in the first 100 columns and none in
        // the last 100.
        assertTrue(inked(left, 0, 100));
        assertFalse(inked(left, 300, 400));

        BufferedImage right = draw(oneLine("Total sales", PLogicalParagraphAlignment.trailing, 6000), 400);
        // Trailing text ends at the right edge: there is no ink in the first 200 columns and some
        // in the last 100.
        assertFalse(inked(right, 0, 200));
        assertTrue(inked(right, 300, 400));

        BufferedImage clipped = draw(oneLine("Total sales", PLogicalParagraphAlignment.trailing, 6000), 200);
        // The trailing text lies to the right of column 200, so a 200-pixel clip leaves no ink
        // anywhere in the image.
        assertFalse(inked(clipped, 0, 400));

        // unclipped text, as wide as it needs
        BufferedImage image = new BufferedImage(400, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 40);
        // Draws the element directly, without a clip or a formatted line, to show it produces ink
        // in the first 100 columns.
        new PTextElement("Total sales", FONT, Color.BLACK, 0, true).drawText(g, new Twips(g), 0, 300);
        assertTrue(inked(image, 0, 100));
    }

    @Test
    void textAtATrailingTabOnTheRightMarginIsNotSqueezed()
    {
        // ending at the right margin by its tab, the text is drawn as wide as the right-aligned text
        PFormattedText atTab = oneLine("Total sales", PLogicalParagraphAlignment.leading, 6000);
        // A trailing tab at 6000 twips puts the tab's end on the right edge of the 6000-twip line.
        atTab.getParagraphs().get(0).getLines().get(0).getTabUnits().get(0).setLogicalTabAlignment(PLogicalTabAlignment.trailing, 6000, 0, 0);
        BufferedImage tabbed = draw(atTab, 400);
        BufferedImage aligned = draw(oneLine("Total sales", PLogicalParagraphAlignment.trailing, 6000), 400);

        // Compares every pixel of the two images, so both must place and size the text
        // identically.
        assertArrayEquals(aligned.getRGB(0, 0, 400, 40, null, 0, 400), tabbed.getRGB(0, 0, 400, 40, null, 0, 400));
    }

    @Test
    void squeezedTextIsNarrower()
    {
        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        Twips twips = new Twips(g);
        PTextElement plain = new PTextElement("1,000,000.00 - 2,000,000.00", FONT, Color.BLACK, 0, true);
        // Squeezes a long numeric range.
        PTextString squeezed = PSqueezedText.squeezeText(g, twips, plain);

        // Both widths are measured with the same graphics and twips, so the comparison is fair.
        assertTrue(squeezed.getTextWidth(g, twips) < plain.getTextWidth(g, twips));
    }
}
