/*
 * Checks that tab stops added to a paragraph take visual alignments from the paragraph's reading
 * order, and that squeezeText hands back its input unchanged when a text gives it nothing to
 * squeeze.
 */
package com.torvevia.priterio.paragrapher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.Utilities.Twips;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The tab stops of a paragraph follow its reading order, and text is squeezed only where it has
 * something to squeeze.
 */
class PFormattedParagraphTest
{
    @Test
    void tabStopsOfARightToLeftParagraphSwapSides()
    {
        // With false as its first argument, the paragraph maps leading to right, as the assertions
        // show, so it reads right to left.
        PFormattedParagraph paragraph = new PFormattedParagraph(false, PLogicalParagraphAlignment.leading);
        PTabStop leading = new PTabStop(720, PLogicalTabAlignment.leading);
        PTabStop trailing = new PTabStop(1440, PLogicalTabAlignment.trailing);
        paragraph.addTabStop(leading);
        paragraph.addTabStop(trailing);

        // Adding the stops to the paragraph sets their visual alignment: leading becomes right and
        // trailing becomes left.
        assertEquals(PVisualTabAlignment.right, leading.getVisualTabAlignment());
        assertEquals(PVisualTabAlignment.left, trailing.getVisualTabAlignment());
    }

    @Test
    void textWithNothingToSqueezeIsDrawnAsItIs()
    {
        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        Twips twips = new Twips(g);
        PTextElement plain = new PTextElement("Total", new PFont("Dialog", 200, 400, false, false, false, false), Color.BLACK, 0, true);

        // The same element comes back, not a new one, for this plain text.
        assertSame(plain, PSqueezedText.squeezeText(g, twips, plain));
    }
}
