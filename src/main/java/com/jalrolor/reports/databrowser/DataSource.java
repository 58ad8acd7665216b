package com.jalrolor.reports.databrowser;

public class DataSource {
    public Object getParameterProvider() {
        return null;
    }
}
