package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.List;

/**
 * The formatted grid group of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FormattedGridGroup
{
    private List<FormattedGridObjectLabel> labels;

    public int getNCells()
    {
        return 0;
    }

    public FormattedGridCell getNthCell(int value)
    {
        return null;
    }

    public boolean isGrandTotalGroup()
    {
        return false;
    }

    public Color getBackColour()
    {
        return null;
    }

    public TwipPoint getPosition()
    {
        return null;
    }

    public int getWidth()
    {
        return 0;
    }

    public int getHeight()
    {
        return 0;
    }

    public void setLabels(List<FormattedGridObjectLabel> list)
    {
        this.labels = list;
    }

    public int getHorizontalGap()
    {
        return 0;
    }

    public int getVerticalGap()
    {
        return 0;
    }

    public boolean isRowGroup()
    {
        return false;
    }

    public int getIndex()
    {
        return 0;
    }

    public static boolean intersectsClip(Graphics2D graphics2D, TwipPoint twipPoint, int value)
    {
        return false;
    }
}
