package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.reportdefinition.GridGroup;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/**
 * A formatted row or column of a grid: the grid group of the definition it was made from, its
 * index in the value grid, the cells placed in it, its labels, and its size and offset inside
 * the grid, in twips.
 */
public abstract class FormattedGridGroup
{
    protected final FormattedGridObject grid;

    private final GridGroup gridGroup;

    private final int index;

    private final List<FormattedGridCell> cells = new ArrayList<FormattedGridCell>();

    private List<FormattedGridObjectLabel> labels = new ArrayList<FormattedGridObjectLabel>();

    private TwipSize size = new TwipSize(0, 0);

    private int leftOffset;

    private int topOffset;

    protected FormattedGridGroup(FormattedGridObject grid, GridGroup gridGroup, int index)
    {
        this.grid = grid;
        this.gridGroup = gridGroup;
        this.index = index;
    }

    public abstract boolean isRowGroup();

    /** The index of the group in the value grid's rows or columns. */
    public int getIndex()
    {
        return index;
    }

    public int getNCells()
    {
        return cells.size();
    }

    public FormattedGridCell getNthCell(int value)
    {
        return cells.get(value);
    }

    public void addCell(FormattedGridCell formattedGridCell)
    {
        cells.add(formattedGridCell);
    }

    public void setLabels(List<FormattedGridObjectLabel> labels)
    {
        this.labels = labels;
    }

    /**
     * True for the grand total row or column: the one made from the grid definition's group at
     * level 0, the root of the group tree.
     */
    public boolean isGrandTotalGroup()
    {
        return gridGroup != null && gridGroup.getGroupIndex() == 0;
    }

    public Color getBackColour()
    {
        return gridGroup == null ? null : gridGroup.getBackColour();
    }

    public int getHorizontalGap()
    {
        return gridGroup == null ? 0 : gridGroup.getHorizontalGap();
    }

    public int getVerticalGap()
    {
        return gridGroup == null ? 0 : gridGroup.getVerticalGap();
    }

    /** The top left corner of the group inside the grid. */
    public TwipPoint getPosition()
    {
        return new TwipPoint(leftOffset, topOffset);
    }

    public TwipSize getSize()
    {
        return size;
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public int getWidth()
    {
        return size.cx;
    }

    public int getHeight()
    {
        return size.cy;
    }

    public void setLeftOffset(int value)
    {
        this.leftOffset = value;
    }

    public void setTopOffset(int value)
    {
        this.topOffset = value;
    }

    /** True when the rectangle at the position, of the size, meets the clip of the graphics. */
    public static boolean intersectsClip(Graphics2D graphics2D, TwipPoint position, TwipSize size)
    {
        Shape clip = graphics2D.getClip();
        return clip == null || clip.intersects(position.x, position.y, size.cx, size.cy);
    }
}
