package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * The visualization instance of the report engine.
 */
public class VisualizationInstance
{
    public static ObjectInstance Load(RecordReader recordReader, ReportDocument reportDocument)
    {
        return null;
    }
}
