package com.dranetor.reports.valuegrid;

import com.dranetor.reports.dataengine.ReportDataSource;
import com.dranetor.reports.dataengine.ValueGridManager;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.torvevia.reports.dpom.IDataReceiverFactory;

/**
 * Creates the totallers of cross-tabs.
 */
public class CrossTabTotallerFactory
{
    public void finishDataReceiver(CrossTabValueGridBuilder crossTabValueGridBuilder)
    {
        // TODO: behaviour
    }

    public static IDataReceiverFactory GetDataReceiverFactory(CrossTabObject ctObject, ReportDataSource reportDataSource, ValueGridManager valueGridManager)
    {
        // TODO: behaviour
        return null;
    }
}
