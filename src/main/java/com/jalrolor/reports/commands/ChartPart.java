package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public abstract class ChartPart implements GridOptionsProvider
{
    private ReportDocument4 reportDocument4;

    public ChartPart(ReportDocument4 reportDocument4)
    {
        this.reportDocument4 = reportDocument4;
    }

    void read(BinaryReader reader, ReportDocument4 rpt) throws FormatException, SerializationException2
    {
    }

    void write(BinaryWriter writer, ReportDocument4 rpt) throws FormatException, SerializationException2
    {
    }

    private Object parent;
    private AbstractSectionHandler container;
    private final GridOptions gridOptions = new GridOptions(null, null);

    /**
     * The report whose data the chart shows.
     */
    public ReportDocument4 getData()
    {
        return this.reportDocument4;
    }

    /**
     * What the chart belongs to (the value helper that keeps its style).
     */
    public Object getParent()
    {
        return this.parent;
    }

    public void setParent(Object parent)
    {
        this.parent = parent;
    }

    /**
     * The section handler that holds the chart's data: a group section or a value grid.
     */
    public AbstractSectionHandler getContainer()
    {
        return this.container;
    }

    public void setContainer(AbstractSectionHandler container)
    {
        this.container = container;
    }

    /**
     * The fields the chart changes on: the groups of its value grid or group section.
     */
    public int getFieldCount()
    {
        return this.container == null ? 0 : this.container.getChildCount();
    }

    /**
     * The place of the chart's data in the report, the index of its section handler; 0 for a
     * chart on the whole report, whose title gets no group values.
     */
    public int getSlot()
    {
        return this.container == null ? 0 : this.container.getIndex();
    }

    /**
     * The chart's data changed; it keeps none of its own, so there is nothing to drop.
     */
    public void invalidate()
    {
    }

    public AbstractSectionHandler getGroupSection()
    {
        return this.container;
    }

    public GridOptions getGridOptionsHolder()
    {
        return this.gridOptions;
    }

    public GridOptions getSettings()
    {
        return this.gridOptions;
    }

    public ObjectState getInfo()
    {
        return null;
    }

    public Object getContent()
    {
        return null;
    }

    public void restoreData()
    {
    }

    public GridOptions getGridOptions()
    {
        return this.gridOptions;
    }
}
