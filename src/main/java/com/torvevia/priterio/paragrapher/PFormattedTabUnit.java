package com.torvevia.priterio.paragrapher;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of a formatted line that one tab stop (or the line's start) places: its alignment,
 * its position in twips, where a decimal alignment falls (the element and the character in it),
 * its text elements in logical order, and the visual order of those elements.
 */
public class PFormattedTabUnit
{
    private PLogicalTabAlignment logicalTabAlignment;
    private int position;
    private int decimalAlignElementN;
    private int decimalAlignCharN;
    private final List<PTextElement> logicalTextElements = new ArrayList<PTextElement>();
    private int[] visualToLogicalMap;

    public void setLogicalTabAlignment(PLogicalTabAlignment logicalTabAlignment, int position, int decimalAlignElementN, int decimalAlignCharN)
    {
        this.logicalTabAlignment = logicalTabAlignment;
        this.position = position;
        this.decimalAlignElementN = decimalAlignElementN;
        this.decimalAlignCharN = decimalAlignCharN;
    }

    public PLogicalTabAlignment getLogicalTabAlignment()
    {
        return logicalTabAlignment;
    }

    public int getPosition()
    {
        return position;
    }

    public int getDecimalAlignElementN()
    {
        return decimalAlignElementN;
    }

    public int getDecimalAlignCharN()
    {
        return decimalAlignCharN;
    }

    public void addLogicalTextElement(PTextElement textElement)
    {
        logicalTextElements.add(textElement);
    }

    public List<PTextElement> getLogicalTextElements()
    {
        return logicalTextElements;
    }

    /**
     * For each visual position, left to right, the index of the logical text element there.
     */
    public void setVisualToLogicalMap(int[] visualToLogicalMap)
    {
        this.visualToLogicalMap = visualToLogicalMap;
    }

    public int[] getVisualToLogicalMap()
    {
        return visualToLogicalMap;
    }
}
