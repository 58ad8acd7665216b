package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.common.ReportParams;
import com.jalrolor.reports.queryengine.QueryEngineException;

/**
 * Raised by a data browser; it either names a message of the data browser resources or wraps the
 * error of the engine below. The errors of the data processing, the data engine and the data
 * sources below a browser are kinds of it. It is an error of the query the browser reads through:
 * a browser that fails after its rowset is open (a field without a column) closes the rowset as it
 * does for the query engine's errors (RowsetDataBrowser.open).
 */
public class DataBrowserException extends QueryEngineException {
    public DataBrowserException(EvaluationException ex) {
        this((Throwable) ex);
    }

    public DataBrowserException(QueryEngineException me) {
        this((Throwable) me);
    }

    public DataBrowserException(ReportParams resources, String messageId) {
        super(resources, messageId);
    }

    protected DataBrowserException(String message) {
        super(message, (Throwable) null);
    }

    protected DataBrowserException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    protected DataBrowserException(String message, Throwable cause) {
        super(message, cause);
    }

    protected DataBrowserException() {
        super((String) null, (Throwable) null);
    }
}
