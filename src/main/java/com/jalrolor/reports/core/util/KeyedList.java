package com.jalrolor.reports.core.util;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.databrowser.DataSourceParameters;

public class KeyedList {
    public void add(DataSourceParameters newEntry) {
    }

    public Object find(ReportDocument2 rd) {
        return null;
    }

    public DataSourceParameters get(int k) {
        return null;
    }

    public boolean isEmpty() {
        return false;
    }

    public void remove(DataSourceParameters p) {
    }

    public void remove(int k) {
    }

    public int size() {
        return 0;
    }
}
