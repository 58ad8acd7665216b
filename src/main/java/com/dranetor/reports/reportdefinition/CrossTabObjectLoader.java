package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;

/**
 * Plain stand-in: the layout of a cross-tab record is shown by no file of this tree. A cross-tab
 * is kept as a placeholder of an unsupported object, as the OLAP grids are, and its records are
 * skipped up to the record that closes it, which follows its own type as every object's does.
 */
public class CrossTabObjectLoader
{
    public static ReportObject LoadCrossTabObject(RecordReader archive, ReportDefinition reportDef, Section section) throws SaveLoadException, ArchiveException
    {
        UnsupportedReportObject placeholder = UnsupportedReportObject.MakeUnsupportedObject(section, ReportDefinitionResources.loadString("CROSSTABCAPITAL"));
        archive.skipToRecord(186);
        archive.endRecord();
        return placeholder;
    }
}
