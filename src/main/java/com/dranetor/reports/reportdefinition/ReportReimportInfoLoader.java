package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.records.RecordReader;

public class ReportReimportInfoLoader
{
    static boolean Load(RecordReader recordReader, ReportDocument reportDocument)
    {
        // TODO: behaviour
        return false;
    }
}
