package com.jalrolor.reports.queryengine;

/**
 * An error of the query engine a rowset is read through; a report exception like the others a
 * data browser passes on.
 */
public class QueryEngineException extends com.jalrolor.reports.util.ReportSource {
    public QueryEngineException(Object resources, String text) {
        super(text);
    }

    protected QueryEngineException(String message, Throwable cause) {
        super(message, cause);
    }
}
