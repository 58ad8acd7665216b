package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.GroupPath;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.dranetor.reports.dataengine.ReportDataSource;
import com.dranetor.reports.dataengine.ValueGridManager;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.torvevia.reports.dpom.IDataReceiverFactory;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the totallers of analysis objects: the factory of the data receivers that build a
 * chart's value grids in the first pass, one for each instance of the group that holds the
 * chart. It keeps each finished grid by the group path of its instance.
 */
public class AnalysisObjectTotallerFactory implements IDataReceiverFactory
{
    IHierarchyProvider hierarchyProvider;
    final VisualizationObject chart;
    final ReportDataSource reportDataSource;
    final ValueGridManager valueGridManager;
    final Map<GroupPath, IValueGrid> finishedValueGrids = new LinkedHashMap<GroupPath, IValueGrid>();

    AnalysisObjectTotallerFactory(VisualizationObject chart, ReportDataSource reportDataSource, ValueGridManager valueGridManager)
    {
        this.chart = chart;
        this.reportDataSource = reportDataSource;
        this.valueGridManager = valueGridManager;
    }

    /**
     * Keeps the grid of a receiver that has had all its records, by its group path.
     */
    public void finishDataReceiver(AnalysisObjectValueGridBuilder analysisObjectValueGridBuilder)
    {
        this.finishedValueGrids.put(analysisObjectValueGridBuilder.getGroupPath(), analysisObjectValueGridBuilder.fetchValueGrid());
    }

    public IHierarchyProvider getHierarchyProvider()
    {
        return this.hierarchyProvider;
    }

    public void cleanup()
    {
        this.finishedValueGrids.clear();
    }

    public static IDataReceiverFactory GetDataReceiverFactory(VisualizationObject cvomChart, ReportDataSource reportDataSource, ValueGridManager valueGridManager)
    {
        return new AnalysisObjectTotallerFactory(cvomChart, reportDataSource, valueGridManager);
    }
}
