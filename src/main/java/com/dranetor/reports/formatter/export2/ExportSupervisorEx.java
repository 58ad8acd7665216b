package com.dranetor.reports.formatter.export2;

import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The export supervisor of the report engine: it keeps, for each open report document, the
 * export options that were saved with it, by export format.
 */
public class ExportSupervisorEx
{
    private static final ExportSupervisorEx exportSupervisor = new ExportSupervisorEx();

    private final Map<ReportDocument, SavedExportOptionsManager> savedExportOptionsManagers = new WeakHashMap<ReportDocument, SavedExportOptionsManager>();

    public static ExportSupervisorEx getExportSupervisor()
    {
        return exportSupervisor;
    }

    /**
     * The saved export options of the report document, created empty on first use.
     */
    public synchronized SavedExportOptionsManager getSavedExportOptionsManager(ReportDocument reportDocument)
    {
        SavedExportOptionsManager manager = this.savedExportOptionsManagers.get(reportDocument);
        if (manager == null)
        {
            manager = new SavedExportOptionsManager();
            this.savedExportOptionsManagers.put(reportDocument, manager);
        }
        return manager;
    }
}
