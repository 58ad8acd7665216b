/*
 * Pairs a subreport context, stored by setContext, with accessors for a data source and a report
 * source; the static forDocument and withPath factories and both accessors return null, so
 * setContext is the only call that keeps state.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.reportdefinition.SortDescriptor;

public class SourceDefinition {
    private SubreportContext context;
    public static SourceDefinition forDocument(ReportDocument document) {
        return null;
    }

    public TextObject2 getDataSource() {
        return null;
    }

    public ReportSource getReportSource() {
        return null;
    }

    public void setContext(SubreportContext context) {
        this.context = context;
    }

    public static SourceDefinition withPath(SourceDefinition result, GroupPath groupPath, SortDescriptor dsc) {
        return null;
    }
}
