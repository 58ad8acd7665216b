package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.ReportDataSource;
import com.dranetor.reports.dataengine.ValueGridManager;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.torvevia.reports.dpom.IDataReceiver;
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

    /**
     * The data receiver of an instance of the group that holds the cross-tab: its row and column
     * totallers take the instance's records, and its grid is kept here once its key is given.
     */
    public IDataReceiver newDataReceiver()
    {
        return CrossTabValueGridBuilder.Create(this.crossTab, this, CrossTabTotallerInfo.NewCrossTabRowTotallerInfo(this.crossTab, null, null),
                                               CrossTabTotallerInfo.NewCrossTabColumnTotallerInfo(this.crossTab, null, null), null);
    }

    /**
     * The grid of the instance of the group path, once its receiver has had all its records.
     */
    public IValueGrid fetchValueGrid(GroupPath groupPath)
    {
        return this.finishedValueGrids.get(groupPath);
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
