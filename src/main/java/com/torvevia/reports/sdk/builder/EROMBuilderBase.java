package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.ReportDocument;

import org.apache.log4j.Logger;

/**
 * Base of the builders that turn the objects of a JRC report document into EROM objects: each
 * builder works on one report document and looks fields and groups up through the document's
 * fetch context once it is given one.
 */
public abstract class EROMBuilderBase
{
    protected static final Logger logger = Logger.getLogger("com.torvevia.reports.sdk.builder");

    protected final ReportDocument jrcReportDocument;

    protected FetchReportInfoContext fetchReportInfoContext;

    protected EROMBuilderBase(ReportDocument reportDocument)
    {
        this.jrcReportDocument = reportDocument;
    }

    public void setFetchReportInfoContext(FetchReportInfoContext fetchReportInfoContext)
    {
        this.fetchReportInfoContext = fetchReportInfoContext;
    }
}
