package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.ReportDataSource;
import com.dranetor.reports.dataengine.ValueGridManager;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.torvevia.reports.dpom.IDataReceiverFactory;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the totallers of cross-tabs: the factory of the data receivers that build a
 * cross-tab's value grids in the first pass, one for each instance of the group that holds the
 * cross-tab. It keeps each finished grid by the group path of its instance.
 */
public class CrossTabTotallerFactory implements IDataReceiverFactory
{
    final CrossTabObject crossTab;
    final ReportDataSource reportDataSource;
    final ValueGridManager valueGridManager;
    final Map<GroupPath, IValueGrid> finishedValueGrids = new LinkedHashMap<GroupPath, IValueGrid>();

    CrossTabTotallerFactory(CrossTabObject crossTab, ReportDataSource reportDataSource, ValueGridManager valueGridManager)
    {
        this.crossTab = crossTab;
        this.reportDataSource = reportDataSource;
        this.valueGridManager = valueGridManager;
    }

    /**
     * Keeps the grid of a receiver that has had all its records, by its group path.
     */
    public void finishDataReceiver(CrossTabValueGridBuilder crossTabValueGridBuilder)
    {
        this.finishedValueGrids.put(crossTabValueGridBuilder.getGroupPath(), crossTabValueGridBuilder.fetchValueGrid());
    }

    public void cleanup()
    {
        this.finishedValueGrids.clear();
    }

    public static IDataReceiverFactory GetDataReceiverFactory(CrossTabObject ctObject, ReportDataSource reportDataSource, ValueGridManager valueGridManager)
    {
        return new CrossTabTotallerFactory(ctObject, reportDataSource, valueGridManager);
    }
}
