/*
 * Holds the report node given at construction; read returns null for every combination of its two
 * flags.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportNode;
import com.jalrolor.reports.records.layout.SavedRecordLayout;

public class SavedRecordReader {
    private ReportNode dataSourceToConvert;
    public SavedRecordReader(ReportNode dataSourceToConvert) {
        this.dataSourceToConvert = dataSourceToConvert;
    }

    public SavedRecordLayout read(boolean keepRecordInMemory, boolean loadOnlyFirst100Records) {
        return null;
    }
}
