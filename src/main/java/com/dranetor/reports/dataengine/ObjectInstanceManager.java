package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.reportdefinition.ReportDocument;

/**
 * The object instance manager of the report engine.
 */
public class ObjectInstanceManager
{
    public void deleteAllInstances()
    {
    }

    public void store(ReportArchive reportArchive, ReportDocument reportDocument, Object objectValue)
    {
    }

    public void load(RecordReader recordReader, ReportDocument reportDocument, Object objectValue)
    {
    }
}
