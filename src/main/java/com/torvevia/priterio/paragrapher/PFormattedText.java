package com.torvevia.priterio.paragrapher;

import com.dranetor.Utilities.Twips;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A text laid out for drawing: its formatted paragraphs and the width they were laid out for.
 */
public class PFormattedText
{
    private final List<PFormattedParagraph> paragraphs = new ArrayList<PFormattedParagraph>();
    private int totalWidth;

    public void addParagraph(PFormattedParagraph paragraph)
    {
        paragraphs.add(paragraph);
    }

    public List<PFormattedParagraph> getParagraphs()
    {
        return paragraphs;
    }

    public int getTotalWidth()
    {
        return totalWidth;
    }

    public void setTotalWidth(int totalWidth)
    {
        this.totalWidth = totalWidth;
    }

    /**
     * Plain stand-in: the renderer that paints the laid-out lines on a graphics is not here, so
     * this paints nothing.
     */
    public void draw(Graphics2D g, Twips twips, int startLine, int lineCount, int yOffset, int xOffset, int flags)
    {
    }
}
