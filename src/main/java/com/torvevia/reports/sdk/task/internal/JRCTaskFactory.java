/*
 * Builds JRCTask objects for two kinds of work, a Request or a CRCallable, all tied to the one
 * IDocumentProgress passed to create. Each call makes its own TaskProgress from that shared
 * progress and takes a trace-log step spec during the call, then passes both to the task
 * constructor. The Request form also captures a request context and builds a RequestTask from the
 * request.
 */
package com.torvevia.reports.sdk.task.internal;

import com.torvevia.reports.sdk.internal.ExecutionContext;
import com.torvevia.reports.sdk.internal.RequestHandlers;
import com.torvevia.reports.sdk.task.CRCallable;
import com.torvevia.reports.sdk.task.Request;
import com.torvevia.reports.sdk.task.ResultReceiver;
import com.torvevia.reports.sdk.task.internal.requesttask.RequestTask;
import com.torvevia.reports.sdk.task.internal.requesttask.RequestTaskFactory;
import com.dranetor.reports.common.progress.IDocumentProgress;
import com.dranetor.reports.common.progress.TaskProgress;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.sap.tracelog.Context;

/**
 * Factory for creating JRCTasks; holds information that will be associated with all tasks.
 */
class JRCTaskFactory
{
	/**
	 * Every TaskProgress this factory creates is derived from this object.
	 */
	final IDocumentProgress documentProgress;

	private JRCTaskFactory( IDocumentProgress documentProgress )
	{
		this.documentProgress = documentProgress;
	}

	public static JRCTaskFactory create( IDocumentProgress documentProgress )
	{
		return new JRCTaskFactory( documentProgress );
	}

	public JRCTask< PropertyBag > createJRCTask(
			Object pcasAccessSource,
			Request request,
			JRCTaskPriority priority,
			ResultReceiver< PropertyBag > resultReceiver,
			RequestHandlers requestHandlers,
			ExecutionContext executionContext,
			String debugDescription )
	{
		final TaskProgress taskProgress = TaskProgress.create( documentProgress );

		// Taken here, while the task is being created, not later when it runs.
		final Context.AsyncStepSpec traceLogContext = getTraceLogContext();

		// Captured at creation as well, so the task carries the context present when it was made.
		Object requestContext = RequestContextHelper.getContext();

		RequestTask requestTask = RequestTaskFactory.create( request );

		return new JRCTaskFromRequest(
				pcasAccessSource,
				request,
				priority,
				taskProgress,
				resultReceiver,
				requestHandlers,
				executionContext,
				debugDescription,
				traceLogContext,
				requestContext,
				requestTask );
	}

	public < V > JRCTask< V > createJRCTask(
			Object pcasAccessSource,
			CRCallable< V > callable,
			JRCTaskPriority priority,
			ResultReceiver< V > resultReceiver,
			String debugDescription )
	{
		final TaskProgress taskProgress = TaskProgress.create( documentProgress );

		// The callable is told about its TaskProgress before the task exists, so any progress it
		// reports goes to the same object the task receives.
		callable.notifyProgress( taskProgress );

		final Context.AsyncStepSpec traceLogContext = getTraceLogContext();
		return new JRCTaskFromCRCallable< V >(
				pcasAccessSource,
				callable,
				priority,
				taskProgress,
				resultReceiver,
				debugDescription,
				traceLogContext );
	}

	/**
	 * Called once for each task created, so each task holds the spec made at its own creation.
	 */
	private Context.AsyncStepSpec getTraceLogContext()
	{
		return Context.Updater.get().makeAsyncStepSpec();
	}

}
