package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public abstract class ChartPart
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
