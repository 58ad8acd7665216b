package com.dranetor.reports.reportdefinition;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.queryengine.QESessionLoader;

/**
 * Loads the data interface of a report: its data foundation, and the query engine session that
 * the document's QESession stream holds.
 */
public class DataInterfaceLoader
{
    /**
     * The report takes the data foundation of its document's data source manager; the session of
     * that foundation is read from the storage. The contents archive keeps nothing of it here.
     */
    public static QESessionLoader LoadDataInterface(RecordReader archive, DirectoryEntry rootStorage, ReportDefinition reportDefinition) throws SaveLoadException
    {
        IDataSourceManager dataSourceManager = reportDefinition.getDocument().getDataSourceManager();
        if (dataSourceManager != null && dataSourceManager.getReportDataFoundation() != null)
        {
            reportDefinition.reportDataFoundation = dataSourceManager.getReportDataFoundation();
        }
        return QESessionLoader.Load(rootStorage, reportDefinition.getReportDataFoundation(), false);
    }
}
