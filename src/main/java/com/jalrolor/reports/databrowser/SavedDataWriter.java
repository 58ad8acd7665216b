package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportNode;
import com.jalrolor.reports.commands.ReportSectionHost;
import com.torvevia.reports.reportconverter.v12.V12BackwardRecordProvider;

/**
 * Plain stand-in for the writer of a report's saved data into the data sources of the record
 * engine, which is not here: it writes nothing and makes no data source.
 */
public class SavedDataWriter {
    public void saveData(ReportDocument2 doc12, ReportNode rpt, V12BackwardRecordProvider recordProvider) {
    }

    public static ReportNode toDataSource(ReportSectionHost reportSectionHost) {
        return null;
    }

    public static ReportNode toSubreportDataSource(ReportSectionHost section12) throws SubreportException {
        return null;
    }
}
