package com.jalrolor.reports.commands;

import java.util.ArrayList;

/**
 * The saved instance of a chart for one group of a data source: the chart (its host), the data
 * source, the group's name, order and condition values, its data range and the chart's options.
 */
public class ChartContext implements FieldContext
{
    private final ChartGroupContext host;
    private final ReportNode context;
    private final ArrayList names;
    private final ArrayList references;
    private final ArrayList items;
    private final Object category;
    private final GridOptions options;

    /**
     * names are the group name values, references the group order values, items the condition
     * values and category the data range.
     */
    public ChartContext(ChartGroupContext host, ReportNode context, ArrayList names, ArrayList references, ArrayList items, Object category, GridOptions options)
    {
        this.host = host;
        this.context = context;
        this.names = names;
        this.references = references;
        this.items = items;
        this.category = category;
        this.options = options;
    }

    public ReportObject2 getHost()
    {
        return this.host;
    }

    public ReportNode getContext()
    {
        return this.context;
    }

    public ArrayList getItems()
    {
        return this.items;
    }

    public ArrayList getNames()
    {
        return this.names;
    }

    public ArrayList getReferences()
    {
        return this.references;
    }

    public GridOptions getOptions()
    {
        return this.options;
    }

    public Object getCategory()
    {
        return this.category;
    }
}
