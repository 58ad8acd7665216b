package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.DocumentLoader;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;

/**
 * Plain stand-in: the layout of a flash object's record is shown by no file of this tree. The
 * object is kept as a placeholder of an unsupported object, and its records are skipped up to the
 * record that closes it, which follows its own type as every object's does.
 */
public class FlashObjectLoader
{
    public static ReportObject LoadFlashObject(RecordReader archive, ReportDefinition reportDef, Section section, DocumentLoader loader) throws SaveLoadException, ArchiveException
    {
        UnsupportedReportObject placeholder = UnsupportedReportObject.MakeUnsupportedObject(section, ReportDefinitionResources.loadString("FLASHOBJECTCAPITAL"));
        archive.skipToRecord(387);
        archive.endRecord();
        return placeholder;
    }
}
