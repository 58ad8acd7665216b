package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.records.RecordReader;

/**
 * Plain stand-in: the record that keeps where an imported subreport can be reimported from is
 * shown by no file of this tree, so nothing is read, and the sections that follow it (the OEM
 * marker, the history and the closing record) are loaded as usual.
 */
public class ReportReimportInfoLoader
{
    /**
     * Whether the loading of the optional sections goes on; it does.
     */
    static boolean Load(RecordReader recordReader, ReportDocument reportDocument)
    {
        return true;
    }
}
