package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.Rectangle2;

/**
 * An item a container section stacks: the section it stands for and the report object that shows
 * it.
 */
public class ContainerItem
{
    private final CrossTabGroup source;
    private final ReportObject2 object;
    private ContainerSection owner;
    private int index;
    private CornerEllipse size = CornerEllipse.EMPTY;

    public ContainerItem(CrossTabGroup source, ReportObject2 object)
    {
        this.source = source;
        this.object = object;
    }

    public CrossTabGroup getSource()
    {
        return this.source;
    }

    public ReportObject2 getObject()
    {
        return this.object;
    }

    public void setOwner(ContainerSection owner)
    {
        this.owner = owner;
    }

    public ContainerSection getOwner()
    {
        return this.owner;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return this.index;
    }

    /**
     * Takes the size of the object the item shows.
     */
    public void prepare()
    {
        if (this.object != null)
        {
            this.size = new CornerEllipse(this.object.getWidth(), this.object.getHeight());
        }
    }

    public CornerEllipse getSize()
    {
        return this.size;
    }

    /**
     * The grid position of the item when it shows the given object.
     */
    public GridPosition findMatch(ReportObject2 reportObject2, Rectangle2 area)
    {
        return reportObject2 == this.object ? new GridPosition(area.getX(), area.getY()) : null;
    }

    /**
     * Places the item's object at the offset in the area.
     */
    public void placeAt(Rectangle2 area, int x, int y, boolean resize)
    {
        if (this.object != null)
        {
            this.object.setX(area.getX() + x);
            this.object.setY(area.getY() + y);
            if (resize)
            {
                this.object.setSizeWidth(area.getWidth());
            }
        }
    }
}
