package com.torvevia.reports.sdk.task.internal;

import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.definition.visualization.VisualizationClient;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.reports.sdk.internal.ExecutionContext;
import com.torvevia.reports.sdk.internal.RequestHandlers;
import com.torvevia.reports.sdk.task.Request;
import com.torvevia.reports.sdk.task.ResultReceiver;
import com.torvevia.reports.visualization.CVOMServer;

/**
 * The channel of a client document to a report opened in this process: each request becomes a
 * task of the document's task factory, runs at once against the report's request handlers, and
 * its answer (or its error, as the SDK's exception) comes back as the result.
 */
public class InProcessRemoteAgent implements IRemoteAgent
{
    private final JRCTaskFactory taskFactory;
    private final RequestHandlers requestHandlers;
    private final ExecutionContext executionContext = new ExecutionContext();

    public InProcessRemoteAgent(ReportDocument reportDocument)
    {
        this.taskFactory = JRCTaskFactory.create(reportDocument.getProgress());
        this.requestHandlers = new RequestHandlers(reportDocument);
        // the report's charts take their graphics from the visualization engine of this process
        VisualizationClient.setGraphicsInstanceFactory(CVOMServer.getGraphicsInstanceFactory());
    }

    /**
     * Requests run as they are sent, so none is ever waiting.
     */
    public void flushSync()
    {
    }

    public ResultInfo send(int requestId, int requestOptions, IXMLSerializable request, RequestPriority priority) throws ReportSDKException
    {
        ResultReceiver<PropertyBag> receiver = new ResultReceiver<PropertyBag>();
        JRCTask<PropertyBag> task = taskFactory.createJRCTask(null, new Request(requestId, requestOptions, request),
                JRCTaskPriority.normal, receiver, requestHandlers, executionContext, "request " + requestId);
        task.run();

        ResultInfo resultInfo = new ResultInfo();
        Exception exception = receiver.getException();
        if (exception != null)
        {
            ReportSDKException sdkException = toReportSDKException(exception);
            resultInfo.setErrorException(sdkException);
            resultInfo.setErrorMsg(sdkException.getMessage());
            resultInfo.setResultCode(sdkException.errorCode());
        }
        else
        {
            resultInfo.setResultObj(receiver.getResult());
        }
        return resultInfo;
    }

    private static ReportSDKException toReportSDKException(Exception exception)
    {
        if (exception instanceof ReportSDKException)
        {
            return (ReportSDKException) exception;
        }
        if (exception instanceof CrystalException)
        {
            return ExceptionHelper.crystalExceptionToReportSDKException((CrystalException) exception);
        }
        if (exception instanceof CrystalRuntimeException)
        {
            return ExceptionHelper.crystalRuntimeExceptionToReportSDKException((CrystalRuntimeException) exception);
        }
        return new ReportSDKException(-2147467259, ExceptionHelper.getMessageFromThrowable(exception), exception);
    }
}
