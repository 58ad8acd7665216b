/*
 * Holds one reserved place of a grid: a public holder record and object list, read through
 * getEntryCount and getEntry, and private look and geometry fields with getters. Style, border,
 * width, height and the grid area have setters. Kind, position, visibility, hyperlink, tool tip
 * and conditional formulas have none, so they keep their initial values.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Margins;
import java.util.ArrayList;
import java.util.List;

/**
 * A reserved place of a grid: the holder of its links, the objects it keeps and the look and
 * position a field section takes over from it.
 */
public class ReservedField extends AreaPair2
{
    /** the record holding the links of the place */
    public Object holder;
    /** the objects kept in the place */
    public final List objects = new ArrayList();

    /**
     * Untyped: setStyle stores any object, and getStyle hands back that same reference.
     */
    private Object style;
    private Margins border;
    private short kind;
    private int left;
    private int top;
    private int width;
    private int height;
    /**
     * Starts true, so a new place counts as visible.
     */
    private boolean visible = true;
    /**
     * The grid this place belongs to; null until setArea is called.
     */
    private GridModel area;
    private String hyperlink;
    private String toolTip;
    private List conditionalFormulas;

    public ReservedField()
    {
    }

    public Object getHolder()
    {
        return this.holder;
    }

    public int getEntryCount()
    {
        return this.objects.size();
    }

    /**
     * Reads the object list by position, so the index must lie in 0 to getEntryCount() - 1, or the
     * list throws IndexOutOfBoundsException.
     */
    public Object getEntry(int index)
    {
        return this.objects.get(index);
    }

    public Object getStyle()
    {
        return this.style;
    }

    public void setStyle(Object style)
    {
        this.style = style;
    }

    public Margins getBorder()
    {
        return this.border;
    }

    public void setBorder(Margins border)
    {
        this.border = border;
    }

    public short getKind()
    {
        return this.kind;
    }

    public int getLeft()
    {
        return this.left;
    }

    public int getTop()
    {
        return this.top;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public boolean getVisible()
    {
        return this.visible;
    }

    public GridModel getArea()
    {
        return this.area;
    }

    public void setArea(GridModel area)
    {
        this.area = area;
    }

    public String getHyperlink()
    {
        return this.hyperlink;
    }

    public String getToolTip()
    {
        return this.toolTip;
    }

    public List getConditionalFormulas()
    {
        return this.conditionalFormulas;
    }
}
