package com.jalrolor.reports.queryengine;

public class QueryEngineException extends Exception {
    public QueryEngineException(Object resources, String text) {
        super(text);
    }
}
