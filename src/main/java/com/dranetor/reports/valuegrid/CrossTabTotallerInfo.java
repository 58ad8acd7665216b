package com.dranetor.reports.valuegrid;

import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.torvevia.reports.datainterface.dataset.IRow;

/**
 * The totaller info of a cross-tab.
 */
public class CrossTabTotallerInfo extends TotallerInfo
{
    public static TotallerInfo NewCrossTabColumnTotallerInfo(CrossTabObject crossTabObj, IReportDefinition reportDefinition, IRow constantRecord)
    {
        // TODO: behaviour
        return null;
    }

    public static TotallerInfo NewCrossTabRowTotallerInfo(CrossTabObject crossTabObj, IReportDefinition reportDefinition, IRow constantRecord)
    {
        // TODO: behaviour
        return null;
    }
}
