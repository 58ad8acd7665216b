package com.dranetor.reports.valuegrid;

import com.torvevia.reports.dpom.IHierarchyProvider;
import com.dranetor.reports.dataengine.ReportDataSource;
import com.dranetor.reports.dataengine.ValueGridManager;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.torvevia.reports.dpom.IDataReceiverFactory;

/**
 * Creates the totallers of analysis objects.
 */
public class AnalysisObjectTotallerFactory
{
    IHierarchyProvider hierarchyProvider;

    public void finishDataReceiver(AnalysisObjectValueGridBuilder analysisObjectValueGridBuilder)
    {
        // TODO: behaviour
    }

    public IHierarchyProvider getHierarchyProvider()
    {
        return this.hierarchyProvider;
    }

    public static IDataReceiverFactory GetDataReceiverFactory(VisualizationObject cvomChart, ReportDataSource reportDataSource, ValueGridManager valueGridManager)
    {
        // TODO: behaviour
        return null;
    }
}
