package com.jalrolor.reports.databrowser;

public class DataEngineException extends Exception {
    public DataEngineException(Object object, String text) {
        super(text);
    }
}
