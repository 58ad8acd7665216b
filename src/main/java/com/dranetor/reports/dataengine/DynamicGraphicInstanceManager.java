package com.dranetor.reports.dataengine;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.reportdefinition.IReportDefinition;

/**
 * The dynamic graphic instance manager of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DynamicGraphicInstanceManager
{
    public DynamicGraphicInstanceManager()
    {
    }

    public void destroy()
    {
    }

    public void store(ReportArchive reportArchive)
    {
    }

    public static DynamicGraphicInstanceManager Load(RecordReader recordReader, IReportDefinition reportDefinition, DirectoryEntry directoryEntry)
    {
        return null;
    }

    public void addObjectInstance(String text, int value, int value2, int value3)
    {
    }

    public DynamicGraphicInstanceManager(IReportDefinition reportDefinition, Object objectValue)
    {
    }
}
