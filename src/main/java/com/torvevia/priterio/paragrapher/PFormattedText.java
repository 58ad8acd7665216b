package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.Twips;
import java.awt.Graphics2D;

public class PFormattedText
{
    public void addParagraph(PFormattedParagraph pFormattedParagraph) { }
    public int getTotalWidth() { return totalWidth; }
    public void setTotalWidth(int totalWidth) { this.totalWidth = totalWidth; }
    private int totalWidth;

    /**
     * Stand-in: the paragraph renderer that lays out and paints the lines is not here, so this
     * paints nothing.
     */
    public void draw(Graphics2D g, Twips twips, int startLine, int lineCount, int yOffset, int xOffset, int flags)
    {
    }
}
