package com.torvevia.priterio.viewer.core.rs;

import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.sdk.occa.report.reportsource.IPageRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.IReportStateInfo;
import com.dranetor.sdk.occa.report.reportsource.ITotallerRequestContext;
import com.dranetor.sdk.occa.report.reportsource.ReportStateInfo;
import com.dranetor.sdk.occa.report.reportsource.RequestContext;
import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordRequest;
import com.torvevia.priterio.viewer.core.RecordSourceBase;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.TSLVReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * The channel to a report through its report source. The channel keeps the state of the report
 * between requests (log ons, parameters, selection formulas). A request for a page (command 1)
 * goes to the source's getPage and one for the group totaller (command 2) to its getTotaller,
 * with a request context that carries that state, the page number and the group path; the
 * records that the source gives are read as the file channel reads its files. A page past the
 * source's last page number ends its request without records, as a missing page file does. An
 * exception of the source ends its request too, and is kept to be thrown by
 * throwReportSDKExceptionIfAny. The channel offers nothing else of the report server.
 */
public class RSReportChannel extends ReportChannel
{
    private final Specification specification;
    private final IReportStateInfo reportStateInfo = new ReportStateInfo();
    private ReportSDKExceptionBase reportSDKException;

    /**
     * The context of one request: the channel's report state, the page number and the group
     * path of the request.
     */
    private static class ChannelRequestContext extends RequestContext implements IPageRequestContext, ITotallerRequestContext
    {
        private final RecordRequest request;

        ChannelRequestContext(RecordRequest request, IReportStateInfo reportStateInfo)
        {
            this.request = request;
            setReportStateInfo(reportStateInfo);
        }

        public int getPageNumber()
        {
            return request.getPageN();
        }

        public int[] getGroupPath()
        {
            return request.getDrillDownGroupPath();
        }
    }

    /**
     * The records of a request, read from the stream that the source gave; without a stream, the
     * request ends with the reason.
     */
    private class StreamRecordSource extends RecordSourceBase
    {
        private InputStream stream;
        private final String errorMessage;

        StreamRecordSource(RecordRequest request, RecordConsumer consumer, InputStream stream, String errorMessage)
        {
            super(RSReportChannel.this.reportClient, request, consumer);
            this.stream = stream;
            this.errorMessage = errorMessage;
        }

        public void startRequest()
        {
            consumer.setRequest(request);
            consumer.setProducer(this);
            request.start();
            new TSLVReader(request, this, consumer, reportClient.getCoreStrings());
        }

        public InputStream openInputStream()
        {
            if (stream == null)
            {
                request.end(errorMessage);
            }
            return stream;
        }

        public void dispose()
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    // No action
                }
                stream = null;
            }
        }
    }

    public RSReportChannel(ReportClient reportClient, Specification specification)
    {
        super(reportClient, specification.getReportName(), specification.getReportTitle());
        this.specification = specification;
    }

    public IReportStateInfo getReportStateInfo()
    {
        return reportStateInfo;
    }

    /**
     * Throws the exception that the source threw in the last request, once.
     */
    public void throwReportSDKExceptionIfAny() throws ReportSDKExceptionBase
    {
        ReportSDKExceptionBase e = reportSDKException;
        reportSDKException = null;
        if (e != null)
        {
            throw e;
        }
    }

    public String getReportParameters()
    {
        return null;
    }

    public boolean setReportParameters(String reportParameters_)
    {
        return false;
    }

    public String getServerParameters()
    {
        return null;
    }

    public String getSelectionFormula()
    {
        return null;
    }

    public boolean setSelectionFormula(String selectionFormula_)
    {
        return false;
    }

    public String getGroupSelectionFormula()
    {
        return null;
    }

    public boolean setGroupSelectionFormula(String selectionFormula_)
    {
        return false;
    }

    public boolean canNavigate()
    {
        return false;
    }

    public boolean canGetLastPageN()
    {
        return true;
    }

    public boolean canSearchForText()
    {
        return false;
    }

    public boolean canSearchForRecord()
    {
        return false;
    }

    public boolean canDrillDownOnChart()
    {
        return false;
    }

    public boolean canExport()
    {
        return false;
    }

    public boolean canExportToFormat(int exportFormatN, boolean isSubreport)
    {
        return false;
    }

    public boolean canRefreshData()
    {
        return false;
    }

    /**
     * Any other command than 1 and 2 does nothing, as in the file channel.
     */
    public void startRequest(RecordRequest request, RecordConsumer consumer)
    {
        if (request.getCommand() != 1 && request.getCommand() != 2)
        {
            return;
        }
        reportSDKException = null;
        IReportSource reportSource = specification.getReportSource();
        ChannelRequestContext context = new ChannelRequestContext(request, reportStateInfo);
        InputStream stream = null;
        String errorMessage = null;
        try
        {
            if (request.getCommand() == 2)
            {
                stream = reportSource.getTotaller(context);
            }
            else if (request.getPageN() > reportSource.getLastPageNumber(context))
            {
                errorMessage = "The report has no page " + request.getPageN() + ".";
            }
            else
            {
                stream = reportSource.getPage(context);
            }
        }
        catch (ReportSDKExceptionBase e)
        {
            reportSDKException = e;
            errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        if (stream == null && errorMessage == null)
        {
            errorMessage = "The report source gave no records.";
        }
        new StreamRecordSource(request, consumer, stream, errorMessage).startRequest();
    }
}
