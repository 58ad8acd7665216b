/*
 * Adapts a CRCallable to a JRCTask. Running it calls the callable once and hands the returned
 * value to the result receiver. If the call throws, the receiver gets the exception instead, so it
 * gets one or the other.
 */
package com.torvevia.reports.sdk.task.internal;

import com.dranetor.reports.common.progress.TaskProgress;
import com.sap.tracelog.Context;
import com.torvevia.reports.sdk.task.CRCallable;
import com.torvevia.reports.sdk.task.ResultReceiver;

public class JRCTaskFromCRCallable<T> extends JRCTask<T>
{
    public JRCTaskFromCRCallable(Object pcasAccessSource, CRCallable<T> callable, JRCTaskPriority priority, TaskProgress taskProgress, ResultReceiver<T> resultReceiver, String name, Context.AsyncStepSpec asyncStepSpec) {
        this.pcasAccessSource = pcasAccessSource;
        this.callable = callable;
        this.priority = priority;
        this.taskProgress = taskProgress;
        this.resultReceiver = resultReceiver;
        this.name = name;
        this.asyncStepSpec = asyncStepSpec;
    }
    private Object pcasAccessSource;
    private CRCallable<T> callable;
    private JRCTaskPriority priority;
    private TaskProgress taskProgress;
    private ResultReceiver<T> resultReceiver;
    private String name;
    private Context.AsyncStepSpec asyncStepSpec;

    public void run()
    {
        try
        {
            // Only an Exception is caught and handed over. An Error escapes run, and the receiver
            // then holds neither a result nor an exception.
            resultReceiver.receiveResult(callable.call());
        }
        catch (Exception e)
        {
            resultReceiver.receiveException(e);
        }
    }
}
