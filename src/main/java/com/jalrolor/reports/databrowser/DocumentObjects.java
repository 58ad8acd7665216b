package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportNode;

/**
 * The data sources of a document as its saved objects refer to them, by index into the data
 * source manager's list; with the cache of the data sources the document's browsers share.
 */
public class DocumentObjects {
    private final DataSourceManager2 manager;
    private final DataSourceCache dataSourceCache = new DataSourceCache();

    public DocumentObjects(DataSourceManager2 manager) {
        this.manager = manager;
    }

    public Object get(int rowIndex) {
        return this.manager.getDataSource(rowIndex);
    }

    public int getCount() {
        return this.manager.getDataSourceCount();
    }

    public DataSourceCache getDataSourceCache() {
        return this.dataSourceCache;
    }

    public int indexOf(ReportNode reportNode) {
        return this.manager.indexOfDataSource(reportNode);
    }
}
