package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.ReportSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The view states of a report, in the order they were added: one entry for each set of parameter
 * values the report was viewed with.
 */
public class ViewStateCache {
    private final List entries = new ArrayList();

    /**
     * Adds a view state for parameter values read back with the report.
     */
    public void add(ReportParameterSet v) throws ReportSource {
        this.entries.add(new SourceEntry(null, v));
    }

    public void clear() {
        this.entries.clear();
    }

    /**
     * The view state of the report, added when there is none yet.
     */
    public SourceEntry create(ReportDocument2 mainReport, boolean flag, boolean flag2) throws DataSourceException {
        SourceEntry entry = find(mainReport, flag, flag2);
        if (entry == null) {
            entry = new SourceEntry(mainReport, null);
            this.entries.add(entry);
        }
        return entry;
    }

    /**
     * The first view state of the report, or null.
     */
    public SourceEntry find(ReportDocument2 reportDocument, boolean flag, boolean flag2) {
        for (int i = 0; i < this.entries.size(); ++i) {
            final SourceEntry entry = get(i);
            if (entry.getReportDocument() == reportDocument) {
                return entry;
            }
        }
        return null;
    }

    public SourceEntry get(int n) {
        return (SourceEntry) this.entries.get(n);
    }

    public int getCount() {
        return this.entries.size();
    }

    public void remove(SourceEntry sourceEntry) {
        this.entries.remove(sourceEntry);
    }
}
