package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.records.RecordReader;

public class CrossTabObjectLoader
{
    public static ReportObject LoadCrossTabObject(RecordReader archive, ReportDefinition reportDef, Section section)
    {
        // TODO: behaviour
        return null;
    }
}
