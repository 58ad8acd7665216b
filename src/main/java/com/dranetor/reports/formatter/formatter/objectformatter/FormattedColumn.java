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
import java.util.List;
import java.util.Stack;

/**
 * The formatted column of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public abstract class FormattedColumn implements IFormattedObjectContainer
{
    private TwipSize size;

    private int width;

    private int height;

    public FormattedColumn()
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

    public void paintLayers(Graphics2D graphics2D)
    {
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
        return 0;
    }

    public TwipSize getSize()
    {
        return size;
    }

    public IFormattedObject getChild(int value)
    {
        return null;
    }

    public FormattedColumn(Object objectValue, Object objectValue2, int value, int value2)
    {
    }

    public TwipPoint getChildPosition(IFormattedObject formattedObject)
    {
        return null;
    }

    public FormattedReportObject getBoxLabel()
    {
        return null;
    }

    public void setWidth(int value)
    {
        this.width = value;
    }

    public void setHeight(int value)
    {
        this.height = value;
    }

    public void setSize(TwipSize twipSize)
    {
        this.size = twipSize;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public void remove(int value)
    {
    }

    public void add(IFormattedObject formattedObject)
    {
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
