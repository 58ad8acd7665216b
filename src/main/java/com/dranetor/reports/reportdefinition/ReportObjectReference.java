package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.archive.ArchiveException;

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

    public static ReportObjectReference Load(RecordReader input) throws ArchiveException
    {
        ReportObjectReference reference = new ReportObjectReference();
        reference.sectionN = input.loadInt16s();
        reference.objectN = input.loadInt16s();
        return reference;
    }

    public void store(ReportArchive output) throws ArchiveException
    {
        output.storeInt16s(this.sectionN);
        output.storeInt16s(this.objectN);
    }
}
