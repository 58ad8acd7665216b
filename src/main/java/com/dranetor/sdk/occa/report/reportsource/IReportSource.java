package com.dranetor.sdk.occa.report.reportsource;

import com.torvevia.report.htmlrender.ReportHTMLRenderResult;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.application.ReportEngineType;
import com.dranetor.sdk.occa.report.data.Alerts;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.definition.ReportPartIDs;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.exportoptions.ExportOptionsList;
import com.dranetor.sdk.occa.report.exportoptions.IExportOptions;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * <code>IReportSource</code> represents a source from which report
 * elements can be retrieved and processed for display/export.
 */
public interface IReportSource
{
    /**
     * Key of the info provider entry in the prompting result.
     */
    public static final String PARAM_PROMPT_RES_PROMPTS_INFOPROVIDER = "InfoProvider";

    /**
     * Key of the parameter fields entry in the prompting result.
     */
    public static final String PARAM_PROMPT_RES_FIELDS_PARAMFIELDS = "ParamFields";

    /**
     * Key of the parameter to unit map entry in the prompting result.
     */
    public static final String PARAM_PROMPT_RES_PROMPTS_PARAMETERUNIT_MAP = "ParameterUnitMap";

    /**
     * Key of the parameter fields entry in the prompting request.
     */
    public static final String PARAM_PROMPT_REQ_PARAMFIELDS = "ParamFields";

    /**
     * Key of the units entry in the prompting result. The request and result parameter-field keys
     * above share the text "ParamFields", so one bag cannot hold both under separate keys.
     */
    public static final String PARAM_PROMPT_RES_PROMPTS_UNITS = "Units";

    /**
     * Dispose method.  Clean up after work of report source is done
     */
    void dispose();

    /**
     * Drills down to the totaller node specified in the request context 
     * for a GraphPartNumber or ReportPartNumber, or other ReportPartID
     * @param reqctx the request context which specifies the drilldown to be done.
     * @return the ITotallerNodeID generated from the drill
     * @throws ReportSDKExceptionBase if an error occurs
     */
    ITotallerNodeID drillGraph(IDrillDownRequestContext reqctx) throws ReportSDKExceptionBase;

    /**
     * Drills down to the totaller node specified in the request context
     * @param reqctx the request context which specifies the drilldown to be done.
     * @return the ITotallerNodeID generated from the drill
     * @throws ReportSDKExceptionBase if an error occurs
     */
    ITotallerNodeID drillReportPart(IDrillReportPartRequestContext reqctx) throws ReportSDKExceptionBase;

    /**
     * Export a report to a stream.
     * @param options export options
     * @param reqCx request context
     * @return the exported report (stream)
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    InputStream export(IExportOptions options, IRequestContext reqCx) throws ReportSDKExceptionBase;

    /**
     * Export a report per export options, writing it to the given output stream.
     * @param options export options
     * @param reqCx request context
     * @param outputStream the stream to output to.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    public void export(IExportOptions options, IRequestContext reqCx, OutputStream outputStream) throws ReportSDKExceptionBase;

    /**
     * Finds the page number of the first page of a specific group tree
     * @param reqctx the request context specifying the find group request.
     * @return the page number of the first page of a specific group tree
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    int findGroup(IFindGroupRequestContext reqctx) throws ReportSDKExceptionBase;

    /**
     * Finds the page number of the first page of specified text.
     * @param reqctx the request context specifying the find text request.
     * @return the page number of the first occurence of the specified text.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    int findText(IFindTextRequestContext reqctx) throws ReportSDKExceptionBase;

    /**
     * Gets the name of the factory that creates this report source
     * @return The name of the factory that creates this report source.
     */
    String getClassFactoryName();

    /**
     * Gets the initial report part which should be displayed on first load of a report.
     * @return the initial report part which should be displayed on first load of a report.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    ReportPartIDs getInitialReportPart() throws ReportSDKExceptionBase;

    /**
     *
     * @param reqctx request context specifying the getInitialReportPartEx request.
     * @return the initial report part which should be displayed on first load of a report.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    ReportPartIDs getInitialReportPartEx(IRequestContextBase reqctx) throws ReportSDKExceptionBase;

    /**
     * Gets the last page number of a report or report part.
     * @param reqctx request context specifying the request.
     * @return The last page number of a report or reportPart.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    int getLastPageNumber(IRequestContext reqctx) throws ReportSDKExceptionBase;

    /**
     * Get the requested page of a report which is specified in the request context.
     * @param reqctx request context containing the page to view report part.
     * @return The report which may be the whole report or just one of the report parts.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    InputStream getPage(IPageRequestContext reqctx) throws ReportSDKExceptionBase;

    /**
     * Get the requested page of a report which is specified in the request context
     * as an HTML render result.
     *
     * @param ictx request context containing the page to view.
     * @return HTML report pages.
     * @throws ReportSDKExceptionBase if an error occurs.
     * 
     */
    ReportHTMLRenderResult getHTMLPage(IPageRequestContext ictx) throws ReportSDKExceptionBase;

    /**
     * Gets the parameter fields used to create the prompt UI.
     * @param arequestInfo The IPromptingRequestInfo object used when prompting.
     *
     * @return the parameter fields used to create the prompt UI.
     */
    Fields<IParameterField> getPromptParameterFields(IPromptingRequestInfo arequestInfo) throws ReportSDKExceptionBase;

    /**
     * Gets the connection data needed for database logon prompting.
     * @param arequestInfo The IPromptingRequestInfo object used when prompting.
     *
     * @return the connection data needed for database logon prompting.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    ConnectionInfos getPromptDatabaseLogOnInfos(IPromptingRequestInfo arequestInfo) throws ReportSDKExceptionBase;

    /**
     * Gets the report info.
     *
     * @param reqctx The request context specifying the getReportInfo request.
     * @return the report info.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    ReportInfo getReportInfo(IRequestContextBase reqctx) throws ReportSDKExceptionBase;

    /**
     * Gets the report part for the report part number specified in the request context
     *
     * @param reqctx The request context specifying the getReportPart request.
     * @return the report part for the report part number specified in the request context.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    InputStream getReportParts(IReportPartRequestContext reqctx) throws ReportSDKExceptionBase;

    /**
     * API for getting export information for the report.
     *
     * @param reqctx The request context specifying the export info request.
     * @return the export information.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    String getExportInfo(IGetExportInfoRequestContext reqctx) throws ReportSDKExceptionBase;

    /**
     * Gets the Totaller data for the part specified in the request context
     *
     * @param reqctx request context specifying the total request.
     * @return the Totaller data for the part specified in the request context.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    InputStream getTotaller(ITotallerRequestContext reqctx) throws ReportSDKExceptionBase;

    /**
     * Get the triggered alerts contained in the report.
     *
     * @param reqctx request context.
     * @return the alerts collection contained in the report.
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    Alerts getTriggeredAlerts(IRequestContext reqctx) throws ReportSDKExceptionBase;

    /**
     * Used to instruct the report object to navigate through a report part.
     *
     * @param reqctx request context specifying the navigation.
     * @return the report part navigation result
     * @throws ReportSDKExceptionBase if an error occurs.
     */
	IReportPartNavigationResult navigateToReportPart(IReportPartNavigationRequestContext reqctx) throws ReportSDKExceptionBase;
    
    /**
     * Causes the report to be reloaded/regenerated from the report source.  
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    void refresh() throws ReportSDKExceptionBase;

    /**
     * Property set by the parent report source factory, so this source 
     * can call the factory to create other sources.
     * 
     * @param factory A reference back to the report source factory.
     */
    void setReportSourceFactory(Object factory);

    /**
     * This method is used to return a new report source based
     * on this report source.
     *
     * @param context	required method parameter
     * @param locale	required method parameter
     *
     * @return the new report source
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    Object newReportSource(Object context, Locale locale) throws ReportSDKExceptionBase;

    /**
     * This method is used to return rights that the user has
     *
     * @return user rights
     * @throws ReportSDKException if an error occurs.
     */
    int getUserRights() throws ReportSDKException;

    /**
     * Return the report title
     * @return the report title
     */
    String getReportTitle() throws ReportSDKException;

    /**
     * This method is used to return capabilities of the server
     *
     * @return server capabilities
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    PropertyBag getServerCapabilities() throws ReportSDKExceptionBase;

    /**
     * This method is used to retrieve information for prompting.
     * @param arequestInfo the request information necessary to retrieve prompting info
     * @return a structure with prompting information.
     * @throws ReportSDKException if an error occurs.
     */
    PropertyBag getParamPromptingInfo(IPromptingRequestInfo arequestInfo) throws ReportSDKException;

    /**
     * This method is used to resolve prompting results
     *
     * @param arequestInfo the request information necessary to resolve prompting results
     * @param promptingValues prompting values.
     *
     * @return the resolved prompting result.
     * @throws ReportSDKException if an error occurs.
     */
    PropertyBag resolveParamPromptingResult(IPromptingRequestInfo arequestInfo, Object promptingValues) throws ReportSDKException;

    /**
     * Return the available export formats
     * @return available export formats
     * @throws ReportSDKExceptionBase if an error occurs.
     */
    ExportOptionsList getAvailableExportFormats() throws ReportSDKExceptionBase;

    /**
     * This method is used to get prompting information for the given report state.
     * @param preportState the report state info.
     * @param parameterFields the parameter fields.
     * @param drillInfo drill down info.
     * @return a structure with prompting information.
     * @throws ReportSDKException if an error occurs.
     */
    PropertyBag getParamPromptingInfo(IReportStateInfo preportState, Fields parameterFields, PropertyBag drillInfo) throws ReportSDKException;

    /**
     * This method is used to return the product locale ie: EN, DE, FR, etc
     * @return the product locale
     */
    Locale getProductLocale();

    /**
     * This method is used to return the preffered viewing locale
     * @return the preffered viewing locale
     */
    Locale getPreferredViewingLocale();

    /**
     * Return the report document
     * @param reqctx request context.
     * @return the report document
     */
    IReportDocument getReportDocument(IRequestContextBase reqctx, String a) throws ReportSDKException;

    /**
     * Return if the report is RPTR
     * @return true if the report is RPTR
     */
    boolean getIsRPTR() throws ReportSDKExceptionBase;
    
    /**
     * Return the report engine type
     * @return the report engine type
     */
    ReportEngineType getReportEngineType();
    
    /**
     * Return the specified database
     * @param reqctx request context.
     * @param a Database name.
     * @return Specified database
     * @throws ReportSDKException if an error occurs.
     */
    IDatabase getDatabase(IRequestContextBase reqctx, String a) throws ReportSDKException;
    
    /**
     * Return fields info
     * @param reqctx request context.
     * @return fields info
     */
    PropertyBag getFields(IRequestContextBase reqctx, String a, int b) throws ReportSDKException;
    
    /**
     * Return the TakeAction information
     * @return TakeAction information
     */
    PropertyBag getReportTakeActionInfos(String a) throws ReportSDKException;
    /**
     * Return the SubReport names
     * @return the SubReport names
     */
    IStrings getSubReportNames() throws ReportSDKException;
    
    /**
     * Sends the specified request and returns the result
     * 
     * @param reqctx request context.
     * @param requestID an ID unique to the kind of request being sent
     * @param aRequest the request object
     * @return the result of the sent request
     */
    ResultInfo sendRequest ( IRequestContextBase reqctx, RequestID requestID, IXMLSerializable aRequest) 
    	throws ReportSDKException;    
}
