package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;

public class ReportObjectReference
{
    int columnN;
    int labelN;
    int objectN;
    int rowN;
    int sectionN;
    int summaryN;

    public ReportObjectReference(int sectionCode, int groupLevel, int sectionIndex, int objectIndex, int memberIndex, int memberAlias)
    {
    }

    ReportObjectReference()
    {
    }

    public static ReportObjectReference Load(RecordReader input)
    {
        // TODO: behaviour
        return null;
    }

    public void store(ReportArchive output)
    {
        // TODO: behaviour
    }
}
