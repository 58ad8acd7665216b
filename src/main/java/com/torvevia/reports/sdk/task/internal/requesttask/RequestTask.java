package com.torvevia.reports.sdk.task.internal.requesttask;

import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.sdk.internal.ExecutionContext;
import com.torvevia.reports.sdk.internal.RequestHandlers;
import com.torvevia.reports.sdk.task.Request;

/**
 * The work of one kind of request: it calls the request handler that takes the request and
 * answers with a bag of the results.
 */
public abstract class RequestTask
{
    public abstract PropertyBag perform(Request request, RequestHandlers requestHandlers, ExecutionContext executionContext) throws Exception;
}
