/*
 * Runs one client request against a report. The request, the document's request handlers and the
 * shared execution context go to the given request task. The task's property-bag answer, or the
 * exception it throws, goes to the result receiver, which the caller reads after run returns.
 */
package com.torvevia.reports.sdk.task.internal;

import com.dranetor.reports.common.progress.TaskProgress;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.sap.tracelog.Context;
import com.torvevia.reports.sdk.internal.ExecutionContext;
import com.torvevia.reports.sdk.internal.RequestHandlers;
import com.torvevia.reports.sdk.task.Request;
import com.torvevia.reports.sdk.task.ResultReceiver;
import com.torvevia.reports.sdk.task.internal.requesttask.RequestTask;

public class JRCTaskFromRequest extends JRCTask<PropertyBag>
{
    public JRCTaskFromRequest(Object pcasAccessSource, Request request, JRCTaskPriority priority, TaskProgress taskProgress, ResultReceiver<PropertyBag> resultReceiver, RequestHandlers requestHandlers, ExecutionContext executionContext, String name, Context.AsyncStepSpec asyncStepSpec, Object requestContext, RequestTask requestTask) {
        this.pcasAccessSource = pcasAccessSource;
        this.request = request;
        this.priority = priority;
        this.taskProgress = taskProgress;
        this.resultReceiver = resultReceiver;
        this.requestHandlers = requestHandlers;
        this.executionContext = executionContext;
        this.name = name;
        this.asyncStepSpec = asyncStepSpec;
        this.requestContext = requestContext;
        this.requestTask = requestTask;
    }
    private Object pcasAccessSource;
    private Request request;
    private JRCTaskPriority priority;
    private TaskProgress taskProgress;
    private ResultReceiver<PropertyBag> resultReceiver;
    private RequestHandlers requestHandlers;
    private ExecutionContext executionContext;
    private String name;
    private Context.AsyncStepSpec asyncStepSpec;
    private Object requestContext;
    private RequestTask requestTask;

    /**
     * The request task does the work against the document's request handlers; a request that no
     * task takes, or a task that throws, reports the exception, and the commands that a task that
     * throws has performed on the report are taken back.
     */
    public void run()
    {
        try
        {
            // A missing request task becomes an exception inside the try, so it reaches the
            // receiver like any other failure instead of escaping run.
            if (requestTask == null)
            {
                throw new IllegalArgumentException("No request task for request " + request.getRequestId());
            }
            // The task's perform runs as a lambda within performUndoably. The bag it returns
            // reaches receiveResult only after that call returns; a throw skips receiveResult and
            // lands in the catch.
            resultReceiver.receiveResult(requestHandlers.getReportDocument().performUndoably(() -> requestTask.perform(request, requestHandlers, executionContext)));
        }
        catch (Exception e)
        {
            // Only an Exception is caught here as well. An Error leaves run with the receiver
            // holding neither a value nor an exception.
            resultReceiver.receiveException(e);
        }
    }
}
