package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.common.ReportParams;
import com.jalrolor.reports.queryengine.QueryEngineException;

/**
 * Raised by a data browser; it either names a message of the data browser resources or wraps the
 * error of the engine below. The errors of the data processing, the data engine and the data
 * sources below a browser are kinds of it.
 */
public class DataBrowserException extends com.jalrolor.reports.util.ReportSource {
    public DataBrowserException(EvaluationException ex) {
        super(ex);
    }

    public DataBrowserException(QueryEngineException me) {
        super(me);
    }

    public DataBrowserException(ReportParams resources, String messageId) {
        super(resources, messageId);
    }

    protected DataBrowserException(String message) {
        super(message);
    }

    protected DataBrowserException(Throwable cause) {
        super(cause);
    }

    protected DataBrowserException(String message, Throwable cause) {
        super(message, cause);
    }

    protected DataBrowserException() {
        super((String) null);
    }
}
