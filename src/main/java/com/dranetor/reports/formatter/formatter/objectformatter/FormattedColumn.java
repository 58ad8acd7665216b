package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationException;
import com.dranetor.reports.formatter.formatter.encapsulation.EncapsulationInfo;
import com.dranetor.reports.reportdefinition.FindTextOptions;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A formatted column: formatted objects stacked in it, each at a position relative to its top
 * left corner, and its size in twips; drawing it draws its objects. Hit-testing, searching and
 * writing it to a page archive belong to the page renderer, which is not here: those members are
 * plain stand-ins that keep what they are given and make up no results.
 */
public abstract class FormattedColumn implements IFormattedObject, IFormattedObjectContainer, Cloneable
{
    private TwipSize size = new TwipSize(0, 0);

    private List<IFormattedObject> children = new ArrayList<IFormattedObject>();

    private List<TwipPoint> positions = new ArrayList<TwipPoint>();

    protected FormattedColumn()
    {
    }

    public void cutHorizontal(int value, int value2)
    {
    }

    public TwipSize getFullSize()
    {
        return null;
    }

    public Object cutHorizontal(int value)
    {
        return null;
    }

    public void adjustHorizontalStates(FormattedContainerHorizontalState formattedContainerHorizontalState)
    {
    }

    public void prepareToEncapsulate(EncapsulationInfo encapsulationInfo)
    {
    }

    /** Draws the column's objects, each at its place, in twips from the column's top left corner. */
    public void paintLayers(Graphics2D graphics2D)
    {
        for (int i = 0; i < children.size(); i++) {
            Graphics2D childGraphics = (Graphics2D) graphics2D.create();
            try {
                childGraphics.translate(positions.get(i).x, positions.get(i).y);
                children.get(i).paint(childGraphics);
            }
            finally {
                childGraphics.dispose();
            }
        }
    }

    public boolean searchString(Stack<Integer> stack, FindTextOptions findTextOptions, String text)
    {
        return false;
    }

    public void buildFormattedSectionList(List<FormattedSection> list)
    {
    }

    public int getChildCount()
    {
        return children.size();
    }

    public TwipSize getSize()
    {
        return size;
    }

    public IFormattedObject getChild(int value)
    {
        return children.get(value);
    }

    /** A column for the given states, with room for the given number of children. */
    protected FormattedColumn(FormattedObjectState formattingState, FormattedObjectState renderingState, int x, int capacity)
    {
        this.children = new ArrayList<IFormattedObject>(capacity);
        this.positions = new ArrayList<TwipPoint>(capacity);
    }

    public TwipPoint getChildPosition(IFormattedObject formattedObject)
    {
        int index = children.indexOf(formattedObject);
        return index < 0 ? null : positions.get(index);
    }

    public FormattedReportObject getBoxLabel()
    {
        return null;
    }

    public void setWidth(int value)
    {
        this.size = new TwipSize(value, size.cy);
    }

    public void setHeight(int value)
    {
        this.size = new TwipSize(size.cx, value);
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

    public void remove(int value)
    {
        children.remove(value);
        positions.remove(value);
    }

    /** Adds an object below the ones already in the column, at the column's left edge. */
    public void add(IFormattedObject formattedObject)
    {
        int top = 0;
        for (int i = 0; i < children.size(); ++i) {
            top = Math.max(top, positions.get(i).y + children.get(i).getHeight());
        }
        children.add(formattedObject);
        positions.add(new TwipPoint(0, top));
    }

    /** A copy of the column that can be cut without changing this one. */
    public Object clone() throws CloneNotSupportedException
    {
        FormattedColumn copy = (FormattedColumn) super.clone();
        copy.children = new ArrayList<IFormattedObject>(children);
        copy.positions = new ArrayList<TwipPoint>(positions);
        return copy;
    }

    protected void paintObject(Graphics2D graphics2D)
    {
    }

    protected void paintBorder(Graphics2D graphics2D)
    {
    }

    public HitTestInfo hitTest(TwipPoint twipPoint, List<HitTestInfo> list, GroupPath groupPath)
    {
        return null;
    }

    public void encapsulate(EncapsulationInfo encapsulationInfo, ReportArchive reportArchive) throws EncapsulationException, ArchiveException
    {
    }

    protected TwipPoint getContentOffset(IFormattedObject formattedObject)
    {
        return null;
    }
}
