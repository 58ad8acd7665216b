package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved chart instances of a document, each kept with the data source it was made from.
 */
public class ChartInstances
{
    private final List<ChartContext> instances = new ArrayList<ChartContext>();

    /**
     * Adds the instance of a chart for one group of a data source; see ChartContext.
     */
    public void add(ChartGroupContext chart, ReportNode dataSource, ArrayList groupNames, ArrayList groupOrder, ArrayList conditionValues, Object dataRange, GridOptions options)
    {
        this.instances.add(new ChartContext(chart, dataSource, groupNames, groupOrder, conditionValues, dataRange, options));
    }

    /**
     * The instances made from the data source, in the order they were added.
     */
    public List<FieldContext> getInstances(ReportNode dataSource)
    {
        List<FieldContext> result = new ArrayList<FieldContext>();
        for (ChartContext instance : this.instances)
        {
            if (instance.getContext() == dataSource)
            {
                result.add(instance);
            }
        }
        return result;
    }
}
