package com.dranetor.reports.reportdefinition;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.queryengine.QESessionLoader;

public class DataInterfaceLoader
{
    public static QESessionLoader LoadDataInterface(RecordReader archive, DirectoryEntry rootStorage, ReportDefinition reportDefinition)
    {
        // TODO: behaviour
        return null;
    }
}
