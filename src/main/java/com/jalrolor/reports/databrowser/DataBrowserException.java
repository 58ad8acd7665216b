package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.common.ReportParams;
import com.jalrolor.reports.queryengine.QueryEngineException;

/**
 * Raised by a data browser; it either names a message of the data browser resources or wraps the
 * error of the engine below.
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
}
