package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportNode;

public class DocumentObjects {
    public Object get(int rowIndex) {
        return null;
    }

    public int getCount() {
        return 0;
    }

    public DataSourceCache getDataSourceCache() {
        return null;
    }

    public int indexOf(ReportNode reportNode) {
        return 0;
    }
}
