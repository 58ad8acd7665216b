package com.torvevia.reports.sdk.requesthandler;

import com.torvevia.reports.sdk.JRCAdapterResources;
import com.dranetor.proxy.remoteagent.FetchReportViewingRequest;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedInPlaceSubreportObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOnDemandSubreportObject;
import com.dranetor.reports.formatter.formatter.objectformatter.IFormattedObject;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKVector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class that contains helper methods for viewing requests.
 */
public final class ViewingUtils
{
    private ViewingUtils() {}

    /**
     * Builds a PageViewContext from a fetch viewing request
     */
    public static PageViewContext buildPageViewContext(FetchReportViewingRequest fetchReportViewReq, ReportDocument reportDocument)
    {
        // Page numbers below 1 are raised to 1; for example, a requested page 0 becomes page 1.
        int pageNumber = (fetchReportViewReq.getPageN() < 1) ? 1 : fetchReportViewReq.getPageN();
        int subreportPageNumber = (fetchReportViewReq.getContainingPageN() < 1) ? 1 : fetchReportViewReq.getContainingPageN();

        List dataViewAlerts = new ArrayList();

        // look for alerts
        final PropertyBag clientCapabilities = fetchReportViewReq.getClientCapability();
        if (clientCapabilities != null)
        {
            // Alerts are read only when the client sends "AlertNames" in its capabilities;
            // otherwise the alert list stays empty.
            ReportSDKVector alertNamesVector = (ReportSDKVector) clientCapabilities.get("AlertNames");
            if (alertNamesVector != null)
            {
                IReportDefinition reportDefinition = reportDocument.getReportDefinition();

                // the alert list is a vector of vector. The format for one vector looks like this: [ subreportname, an alert name ]
                for (Iterator iter1 = alertNamesVector.iterator(); iter1.hasNext();)
                {
                    ReportSDKVector inputReportSDKVector = (ReportSDKVector) iter1.next();

                    // There should be atleast 'subreportname' and 'alertname' in the vector.
                    assert (inputReportSDKVector.size() >= 2);

                    String subreportName = (String) inputReportSDKVector.get(0);
                    String inputAlertName = (String) inputReportSDKVector.get(1);

                    ReportAlert dataViewAlert = null;

                    //
                    // First determine the alert type
                    // If the subreportname is empty or null, then it is a main report alert
                    //
                    if (subreportName == null || subreportName.length() == 0)
                    {
                        dataViewAlert = reportDefinition.getReportAlertByName(inputAlertName);
                    }
                    else
                    {
                        // An alert naming an unknown subreport, or an unknown alert name, is
                        // dropped without an error.
                        SubreportObject subreportObject = reportDefinition.getSubreportByName(subreportName);
                        if (subreportObject != null)
                        {
                            // found the subreport
                            dataViewAlert = subreportObject.getReportDefinition().getReportAlertByName(inputAlertName);
                        }
                    }

                    // add the alert
                    if (dataViewAlert != null)
                    {
                        dataViewAlerts.add(dataViewAlert);
                    }
                }
            }
        }

        ViewContext vc;

        // A view context of its own is needed when a group path or recognized alerts were given;
        // otherwise the default view context is used.
        if (!dataViewAlerts.isEmpty()
         || fetchReportViewReq.getGroupPath() != null)
        {
           GroupPath groupPath = null;
           if (fetchReportViewReq.getGroupPath() != null)
           {
               groupPath = new GroupPath(fetchReportViewReq.getGroupPath().toIntArray());
           }
           vc = new ViewContext( groupPath,
                                 dataViewAlerts);
        }
        else
        {
           vc = ViewContext.DEFAULT_VIEW_CONTEXT;
        }

        PageViewContext pageViewContext = PageViewContext.create();
        pageViewContext.setViewContext(vc);
        pageViewContext.setPageNumber(pageNumber);

        String subreportNameStr = fetchReportViewReq.getSubreportName();
        // A non-empty subreport name switches to subreport viewing; a null name is not handled
        // here.
        if (! subreportNameStr.equalsIgnoreCase(""))
        {
            // the subreport gets the view context built above; the containing report gets its own
            pageViewContext.setSubreportViewContext(vc);

            GroupPath containingGroupPath = null;
            if (fetchReportViewReq.getContainingGroupPath() != null)
            {
                containingGroupPath = new GroupPath(fetchReportViewReq.getContainingGroupPath().toIntArray());
            }
            // The containing report gets its own group path but the same alert list as the
            // subreport.
            ViewContext containingVC = new ViewContext(containingGroupPath, dataViewAlerts);
            pageViewContext.setViewContext(containingVC);

            int xContHyperlink = fetchReportViewReq.getContainingXOffset();
            int yContHyperlink = fetchReportViewReq.getContainingYOffset();

            // The containing offsets give the drill-down point in the containing page.
            pageViewContext.setSubreportDrillDown(new TwipPoint(xContHyperlink, yContHyperlink));
            // The roles swap here: the requested page is the subreport's page, and the containing
            // page number becomes the main page number.
            pageViewContext.setSubreportPageNumber(pageNumber);
            pageViewContext.setPageNumber(subreportPageNumber);
            pageViewContext.setSubreportName(subreportNameStr);
            pageViewContext.setSubreportPrintRecordNumber(fetchReportViewReq.getSubreportPrintRecordNumber());
        }

        return pageViewContext;
    }

    /**
     * Determine if a formatted object indicates a subreport hit
     * @return the subreport object if so, otherwise null
     */
    public static SubreportObject isSubreportHit(IFormattedObject obj)
    {
        SubreportObject subreportObject = null;
        // Both in-place and on-demand subreports count as hits; any other formatted object,
        // including null, gives null.
        if (obj instanceof FormattedInPlaceSubreportObject)
        {
            FormattedInPlaceSubreportObject subrepObj = (FormattedInPlaceSubreportObject) obj;
            subreportObject = (SubreportObject) subrepObj.getInternalFormattedObject();
        }
        else if (obj instanceof FormattedOnDemandSubreportObject)
        {
            FormattedOnDemandSubreportObject onDemandSubrepObj = (FormattedOnDemandSubreportObject) obj;
            subreportObject = (SubreportObject) onDemandSubrepObj.getInternalFormattedObject();
        }

        return subreportObject;
    }

    /**
     * Check if we've got valid logon information for all tables (main report or a subreport)
     * @param subreportName empty -> the main report should be checked
     * @throws LogonFailureException if the connection information for one of the tables is not valid
     * @throws MissingDBDriverException if the driver is not installed
     */
    public static void checkReportLogonInfo(ReportDocument doc, String subreportName, Logger logger)
    throws LogonFailureException, MissingDBDriverException
    {
        // An empty name checks the main report; a null name is not handled.
        if (!subreportName.equals(""))
        {

            ReportDocument subreportDocument = doc.findSubreportDocumentByName(subreportName);
            if (subreportDocument == null)
            {
                logger.error("needToLogOnServer - unknown subreport name: " + subreportName);
                // An unknown subreport name is logged and reported as SubreportNotFound before any
                // connectivity check.
                throw new GeneralException("JRC00001879", "", JRCAdapterResources.getFactory(), "SubreportNotFound", new String[]
                { subreportName });
            }
            ReportHelper.checkConnectivity(subreportDocument);
        }
        else
        {
            ReportHelper.checkConnectivity(doc);
        }
    }
}
