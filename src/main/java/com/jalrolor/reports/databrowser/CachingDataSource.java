package com.jalrolor.reports.databrowser;

public interface CachingDataSource {
    Object getCache();
}
