package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;

public class ViewStateCache {
    public void add(ReportParameterSet v) {
    }

    public void clear() {
    }

    public SourceEntry create(ReportDocument2 mainReport, boolean flag, boolean flag2) {
        return null;
    }

    public SourceEntry find(ReportDocument2 reportDocument, boolean flag, boolean flag2) {
        return null;
    }

    public SourceEntry get(int n) {
        return null;
    }

    public int getCount() {
        return 0;
    }

    public void remove(SourceEntry sourceEntry) {
    }
}
