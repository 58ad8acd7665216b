package com.torvevia.priterio.paragrapher;

import java.util.ArrayList;
import java.util.List;

/**
 * One formatted paragraph: its reading order and alignment, its indents and line spacing, its
 * tab stops and its formatted lines.
 */
public class PFormattedParagraph
{
    private final boolean leftToRight;
    private final PLogicalParagraphAlignment logicalParagraphAlignment;
    private final List<PFormattedLine> lines = new ArrayList<PFormattedLine>();
    private final List<PTabStop> tabStops = new ArrayList<PTabStop>();
    private int exactLineSpacing;
    private double multipleLineSpacing;
    private int firstLineIndent;
    private int leftIndent;
    private int rightIndent;

    public PFormattedParagraph(boolean leftToRight, PLogicalParagraphAlignment logicalParagraphAlignment)
    {
        this.leftToRight = leftToRight;
        this.logicalParagraphAlignment = logicalParagraphAlignment;
    }

    public void addLine(PFormattedLine line)
    {
        lines.add(line);
    }

    public List<PFormattedLine> getLines()
    {
        return lines;
    }

    /**
     * The tab stop takes the paragraph's reading order, which decides its visual alignment.
     */
    public void addTabStop(PTabStop tabStop)
    {
        tabStop.setLeftToRightParagraph(leftToRight);
        tabStops.add(tabStop);
    }

    public List<PTabStop> getTabStops()
    {
        return tabStops;
    }

    public boolean isLeftToRight()
    {
        return leftToRight;
    }

    public PLogicalParagraphAlignment getLogicalParagraphAlignment()
    {
        return logicalParagraphAlignment;
    }

    public void setExactLineSpacing(int exactLineSpacing)
    {
        this.exactLineSpacing = exactLineSpacing;
    }

    public void setMultipleLineSpacing(double multipleLineSpacing)
    {
        this.multipleLineSpacing = multipleLineSpacing;
    }

    /**
     * The indents of the first line and of the left and right sides, in twips.
     */
    public void setMargins(int firstLineIndent, int leftIndent, int rightIndent)
    {
        this.firstLineIndent = firstLineIndent;
        this.leftIndent = leftIndent;
        this.rightIndent = rightIndent;
    }

    public int getFirstLineIndent()
    {
        return firstLineIndent;
    }

    public int getLeftIndent()
    {
        return leftIndent;
    }

    public int getRightIndent()
    {
        return rightIndent;
    }
}
