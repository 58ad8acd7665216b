package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.TextAlignment;

import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph of a text object with its tab stops, kept in order.
 */
public class TextParagraph2
{
    private final List<TabStop2> tabStops = new ArrayList<TabStop2>();

    public int getTabStopCount()
    {
        return this.tabStops.size();
    }

    public TabStop2 getTabStop(int index)
    {
        return this.tabStops.get(index);
    }

    /**
     * Replaces the tab stop at the index (or adds one at the end) with the offset and alignment.
     */
    public void setTabStop(int index, int offset, TextAlignment textAlignment)
    {
        TabStop2 tabStop = new TabStop2(offset, textAlignment);
        if (index == this.tabStops.size())
        {
            this.tabStops.add(tabStop);
        }
        else
        {
            this.tabStops.set(index, tabStop);
        }
    }
}
