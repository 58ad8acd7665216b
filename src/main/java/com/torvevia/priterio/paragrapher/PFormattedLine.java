package com.torvevia.priterio.paragrapher;

import java.util.ArrayList;
import java.util.List;

/**
 * One formatted line of a paragraph: its tab units, its width, and where its baseline lies.
 */
public class PFormattedLine
{
    private final boolean firstLine;
    private final boolean lastLine;
    private final List<PFormattedTabUnit> tabUnits = new ArrayList<PFormattedTabUnit>();
    private int textExtent;
    private int baseline;
    private int ascent;
    private int descent;

    public PFormattedLine(boolean firstLine, boolean lastLine)
    {
        this.firstLine = firstLine;
        this.lastLine = lastLine;
    }

    public void addTabUnit(PFormattedTabUnit tabUnit)
    {
        tabUnits.add(tabUnit);
    }

    public List<PFormattedTabUnit> getTabUnits()
    {
        return tabUnits;
    }

    public boolean isFirstLine()
    {
        return firstLine;
    }

    public boolean isLastLine()
    {
        return lastLine;
    }

    public void setTextExtent(int textExtent)
    {
        this.textExtent = textExtent;
    }

    public int getTextExtent()
    {
        return textExtent;
    }

    /**
     * The baseline's distance from the top of the text, and the line's ascent and descent, in
     * twips.
     */
    public void setYMetrics(int baseline, int ascent, int descent)
    {
        this.baseline = baseline;
        this.ascent = ascent;
        this.descent = descent;
    }

    public int getBaseline()
    {
        return baseline;
    }

    public int getAscent()
    {
        return ascent;
    }

    public int getDescent()
    {
        return descent;
    }
}
