package com.dranetor.reports.valuegrid;

import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.dranetor.reports.dataengine.IDataProcessor;
import com.dranetor.reports.reportdefinition.AnalysisObject;

/**
 * The totaller info of an analysis object.
 */
public class AnalysisObjectTotallerInfo extends TotallerInfo
{
    public static AnalysisObjectTotallerInfo NewAnalysisObjectColTotallerInfo(AnalysisObject anaObj, IDataProcessor dataProcessor)
    {
        // TODO: behaviour
        return null;
    }

    public static AnalysisObjectTotallerInfo NewAnalysisObjectRowTotallerInfo(AnalysisObject anaObj, IDataProcessor dataProcessor)
    {
        // TODO: behaviour
        return null;
    }

    public static AnalysisObjectTotallerInfo NewAnalysisObjectTotallerInfo(AnalysisObject anaObj, IDataProcessor dataProcessor)
    {
        // TODO: behaviour
        return null;
    }
}
