package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * The visualization instance of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class VisualizationInstance
{
    public static ObjectInstance Load(RecordReader recordReader, ReportDocument reportDocument)
    {
        return null;
    }
}
