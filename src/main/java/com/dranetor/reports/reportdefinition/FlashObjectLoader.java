package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.DocumentLoader;
import com.dranetor.reports.common.records.RecordReader;

public class FlashObjectLoader
{
    public static ReportObject LoadFlashObject(RecordReader archive, ReportDefinition reportDef, Section section, DocumentLoader loader)
    {
        // TODO: behaviour
        return null;
    }
}
