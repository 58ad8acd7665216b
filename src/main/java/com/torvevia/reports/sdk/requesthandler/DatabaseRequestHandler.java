/*
 * Serves database requests against an open report document. It covers logon and connection
 * properties, table, join and link editing, replacing or pushing data sources, database checks,
 * and reading rows for browsing, rowsets, LOV lists and client-supplied rows. Most edits are built
 * as engine commands and run through performCommand or directly on the document. The affected part
 * is then rebuilt into SDK objects with EROMDatabaseBuilder or EROMReportDocumentBuilder for the
 * reply. requestDocument picks the main report or a subreport, and most handlers act on it, while
 * mainReportDocument drives subreport iteration and time-zone conversion. Rowset fetches share one
 * cached data-access session behind a soft reference, which freeCachedRDISession releases after
 * the data changes.
 */
package com.torvevia.reports.sdk.requesthandler;

import com.torvevia.lov.ILOVRowsetDescription;
import com.torvevia.reports.crprompting.PromptingUtils;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datamodel.DFBrowseDBOptions;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFCatalogItem;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFForeignKeyInfo;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import com.torvevia.reports.datamodel.IDFMultiDimTable;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFParameterizedTable;
import com.torvevia.reports.datamodel.IDFProperty;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.torvevia.reports.reportdatainterface.DistinctSortedResultSet;
import com.torvevia.reports.reportdatainterface.IDataAccessSession;
import com.torvevia.reports.reportdatainterface.IDataColumn;
import com.torvevia.reports.reportdatainterface.IDataRecord;
import com.torvevia.reports.reportdatainterface.IMetaData;
import com.torvevia.reports.reportdatainterface.IResultSet;
import com.torvevia.reports.reportdatainterface.ReportDataInterfaceException;
import com.torvevia.reports.reportdatainterface.ResultSetOptions;
import com.torvevia.reports.reportdatainterface.SessionManager;
import com.torvevia.reports.reportdatainterface.SessionOptions;
import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.JRCAdapterSDKException;
import com.torvevia.reports.sdk.builder.ConnectionDatabaseBuilder;
import com.torvevia.reports.sdk.builder.DFBuilder;
import com.torvevia.reports.sdk.builder.EROMDatabaseBuilder;
import com.torvevia.reports.sdk.builder.EROMReportDocumentBuilder;
import com.torvevia.reports.sdk.builder.FetchReportInfoContext;
import com.torvevia.reports.sdk.builder.JRCToEROMTypeUtility;
import com.torvevia.reports.sdk.builder.TypeConverter;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.ModifyAliasRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.proxy.remoteagent.SQLLogonInfoRequest;
import com.dranetor.reports.common.Command;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalImage;
import com.dranetor.reports.common.Document;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.ICrystalImage;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.NeedsVerifyOnFirstRefreshException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.data.CrystalResultSets;
import com.dranetor.reports.common.data.JDBXMLDataSet;
import com.dranetor.reports.common.enums.ImageFormat;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataBrowser;
import com.dranetor.reports.dataengine.DataProcessorManager;
import com.dranetor.reports.dataengine.DiscardSavedDataCommand;
import com.dranetor.reports.dataengine.IDataProcessor;
import com.dranetor.reports.dataengine.IReportContextNode;
import com.dranetor.reports.dataengine.ModifyParameterCurrentValueCommand;
import com.dranetor.reports.dataengine.ReplaceDataConnectionCommand;
import com.dranetor.reports.dataengine.VerifyDatabaseCommand;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.dataengine.datafoundation.AddDatabaseTableCommand;
import com.dranetor.reports.dataengine.datafoundation.AddFieldLinkCommand;
import com.dranetor.reports.dataengine.datafoundation.AddTableJoinCommand;
import com.dranetor.reports.dataengine.datafoundation.ChangeTableAliasCommand;
import com.dranetor.reports.dataengine.datafoundation.CreateDataConnectionCommand;
import com.dranetor.reports.dataengine.datafoundation.DeleteDatabaseTableCommand;
import com.dranetor.reports.dataengine.datafoundation.DeleteFieldLinkCommand;
import com.dranetor.reports.dataengine.datafoundation.DeleteTableJoinCommand;
import com.dranetor.reports.dataengine.datafoundation.ModifyTableJoinCommand;
import com.dranetor.reports.dataengine.datafoundation.SetDataConnectionPropertyCommand;
import com.dranetor.reports.dataengine.datafoundation.SetLinksOrderCommand;
import com.dranetor.reports.dataengine.datafoundation.SetQueryInfoCommand;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.dsl.DSLConnection;
import com.dranetor.reports.dsl.DSLTable;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.formatter.datarecordformatter.SpecialDataField;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.CRPromptingUtils;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.FormattedFieldValue;
import com.dranetor.reports.reportdefinition.FormulaDescription;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IReportDataFoundation;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ParameterException;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportAlert;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.SystemFieldProperties;
import com.dranetor.sdk.occa.report.data.BlobFieldImageAttributes;
import com.dranetor.sdk.occa.report.data.CommandTable;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.CursorType;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.Database;
import com.dranetor.sdk.occa.report.data.Field;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldLink;
import com.dranetor.sdk.occa.report.data.FieldLinks;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfo;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfos;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFieldLink;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IRecordBatch;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableChangeFeedback;
import com.dranetor.sdk.occa.report.data.ITableJoin;
import com.dranetor.sdk.occa.report.data.ITotallerNode;
import com.dranetor.sdk.occa.report.data.IVerifyDatabaseFeedback;
import com.dranetor.sdk.occa.report.data.IXMLDataSet;
import com.dranetor.sdk.occa.report.data.NavigationHierarchyNodes;
import com.dranetor.sdk.occa.report.data.Procedure;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.RecordBatches;
import com.dranetor.sdk.occa.report.data.Rowset;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.SpecialField;
import com.dranetor.sdk.occa.report.data.SpecialFieldType;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.TableChangeFeedbacks;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.TotallerNode;
import com.dranetor.sdk.occa.report.data.TotallerNodes;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.definition.PictureType;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;

import org.apache.log4j.Logger;

/**
 * A handler is built for one document. Its dfBuilder comes from that document's data foundation
 * design at construction and keeps working on it even after requestDocument is redirected to a
 * subreport.
 */
public class DatabaseRequestHandler extends RequestHandlerBase
{

    /**
     * Factory used by callers and by updateWithCheckDBFeedback. The latter creates a second
     * handler on the same document so that subreport edits leave this handler's requestDocument
     * unchanged.
     */
    public static DatabaseRequestHandler newHandler(ReportDocument forDocument)
    {
        return new DatabaseRequestHandler(forDocument);
    }

    DatabaseRequestHandler(ReportDocument forDocument)
    {
        super(forDocument);
        // The builder turns SDK parameter fields into data foundation parameters for procedure
        // tables. It is created once here and reused by handleSetTableLocationRequest and
        // handleAddTable.
        dfBuilder = new DFBuilder(forDocument.getDataSourceManager().getReportDataFoundation().getDFDesign());
    }

    /**
     * Returns connection descriptions under ConnInfos. A null bag keeps the defaults: All true
     * reports every connection, and false reports only connections whose logon fails.
     * IncludeOndemandSubreport adds on-demand subreports, and SubreportOnly skips the main report.
     * A non-empty ReportName restricts the walk to that one subreport and throws when no subreport
     * has that name.
     */
    public PropertyBag handleFetchLogOnInfoRequest(PropertyBag prop)
        throws CrystalException
    {
        ConnectionInfos cis = new ConnectionInfos();
        boolean includeAll = true;
        boolean includeAllSubreports = false;
        boolean subreportsOnly = false;
        String subRptName = "";
        if(prop != null)
        {
            if(prop.containsKey("All"))
                includeAll = prop.getBooleanValue("All");
            if(prop.containsKey("IncludeOndemandSubreport"))
                includeAllSubreports = prop.getBooleanValue("IncludeOndemandSubreport");
            if(prop.containsKey("SubreportOnly"))
                subreportsOnly = prop.getBooleanValue("SubreportOnly");
            String rptName = prop.getStringValue("ReportName");
            subRptName = rptName != null ? rptName : "";
        }
        // A report without saved data has on-demand subreports included whatever the flag says.
        if(!mainReportDocument.getDataSourceManager().hasSavedData())
            includeAllSubreports = true;
        // Shared by every report visited, so a connection name is reported once. The first report
        // to reach it gets the ReportName attribute, and subreports are visited before the main
        // report.
        List<IDFConnection> existingConnections = new ArrayList<>();
        if(subRptName.length() > 0)
        {
            ReportDocument doc = findSubreport(subRptName);
            if(doc == null)
            {
                String args[] = {
                    subRptName
                };
                throw new JRCAdapterSDKException("JRC00001780", "", JRCAdapterResources.getFactory(), "SubreportNotFound", args, -2147213275);
            }
            fetchLogonInfoHelper(doc.getReportDefinition(), cis, existingConnections, includeAll);
        } else
        {
            IReportDefinition rptDef = mainReportDocument.getReportDefinition();
            // Subreports come first, so a connection also used by the main report is attributed to
            // the subreport that was visited first.
            for(SubreportObject sro : ReportHelper.getSubreportObjects(rptDef))
            {
                if(sro.isOnDemandSubreport() && !includeAllSubreports)
                    continue;
                fetchLogonInfoHelper(sro.getSubreportDefinition(), cis, existingConnections, includeAll);
            }

            // The main report's own connections are still collected unless only subreports were
            // asked for.
            if(!subreportsOnly)
                fetchLogonInfoHelper(rptDef, cis, existingConnections, includeAll);
        }
        PropertyBag propertyBag = new PropertyBag();
        propertyBag.put("ConnInfos", cis);
        return propertyBag;
    }

    /**
     * Reports only those connections of the given document whose open attempt fails with a logon
     * failure. Connections that are already open, or that open, are left out, and subreports of
     * the document are not visited.
     */
    public PropertyBag getMissingLogOnInfoForDocument(ReportDocument doc)
        throws CrystalException
    {
        ConnectionInfos cis = new ConnectionInfos();
        List<IDFConnection> existingConnections = new ArrayList<>();
        fetchLogonInfoHelper(doc.getReportDefinition(), cis, existingConnections, false);
        PropertyBag propertyBag = new PropertyBag();
        propertyBag.put("ConnInfos", cis);
        return propertyBag;
    }

    /**
     * Walks one report's tables and builds a connection info for each connection name not yet in
     * existingConnections, tagged with ReportName (empty for the main report). With includeAll
     * false, the connection is opened first, and only a LogonFailureException marks it for
     * reporting. Any other exception from open propagates to the caller.
     */
    private void fetchLogonInfoHelper(IReportDefinition rptDef, ConnectionInfos cis, List<IDFConnection> existingConnections, boolean includeAll)
        throws CrystalException
    {
        for(Iterator it = rptDef.getReportDataFoundation().getTablesInReport().iterator(); it.hasNext();)
        {
            IDFMTable curTable = (IDFMTable)it.next();
            // Opening is attempted only for names not yet listed and connections not already open,
            // so a connection already reported is never reopened.
            boolean addConnection = includeAll;
            if(!addConnection)
                try
                {
                    IDFMConnection curConn = curTable.getConnection();
                    if(!matchesExistingConnection(existingConnections, curTable.getConnection()) && !curConn.isOpen())
                        curConn.open();
                }
                catch(LogonFailureException logonFailureException)
                {
                    addConnection = true;
                }
            // The name check is repeated because includeAll skips the block above entirely.
            if(addConnection && !matchesExistingConnection(existingConnections, curTable.getConnection()))
            {
                IDFMConnection conn = curTable.getConnection();
                existingConnections.add(conn);
                String rptName = "";
                // Only subreport entries carry a name, so the caller can tell which report a
                // connection belongs to.
                if(!rptDef.getDocument().isMainDocument())
                    rptName = rptDef.getDocument().getReportName();
                IConnectionInfo ci = ConnectionDatabaseBuilder.buildConnectionInfo(conn);
                PropertyBag bag = ci.getAttributes();
                bag.put("ReportName", rptName);
                cis.add(ci);
            }
        }

    }

    /**
     * Runs the verify command on requestDocument and then on every subreport of the main report,
     * on-demand ones included. It checks all data sources rather than only changed ones and passes
     * flush through to each command.
     */
    public void handleVerifyDatabaseRequest(boolean flush)
        throws CrystalException
    {
        setRequestDocument("");
        boolean checkChangedDataSourceOnly = false;
        verifyDatabaseRequestHelper(requestDocument, checkChangedDataSourceOnly, flush);
        int nSubrpts = mainReportDocument.getNSubreportDocuments();
        for(int i = 0; i < nSubrpts; i++)
        {
            ReportDocument subDoc = mainReportDocument.getNthSubreportDocument(i);
            verifyDatabaseRequestHelper(subDoc, checkChangedDataSourceOnly, flush);
        }

    }

    private void verifyDatabaseRequestHelper(ReportDocument doc, boolean changeDataSourceOnly, boolean flush)
    {
        performCommand(VerifyDatabaseCommand.CreateCommand(doc, changeDataSourceOnly, flush));
    }

    /**
     * Gathers check feedback for the main report and for each subreport that is not on demand. The
     * subreport named by CheckDataSourceSubreport is the target, or the current requestDocument
     * when the name is empty or unknown. An on-demand target is checked in addition.
     * CheckChangedDataSourceOnly narrows every check to changed sources.
     */
    public VerifyDatabaseFeedbacks handleCheckDatabaseRequest(PropertyBag prop, boolean flush)
    {
        VerifyDatabaseFeedbacks db = new VerifyDatabaseFeedbacks();
        boolean checkChangeDataSourceOnly = prop.getBooleanValue("CheckChangedDataSourceOnly");
        String sName = prop.getStringValue("CheckDataSourceSubreport");
        db.add(DatabaseChecker.checkDatabaseRequestHelper(mainReportDocument, checkChangeDataSourceOnly, flush));
        int nSubrpts = mainReportDocument.getNSubreportDocuments();
        for(int i = 0; i < nSubrpts; i++)
        {
            ReportDocument subDoc = mainReportDocument.getNthSubreportDocument(i);
            SubreportObject sro = mainReportDocument.getReportDefinition().getSubreportByDocument(subDoc);
            // On-demand subreports are skipped here and only checked when they are the explicit
            // target below.
            if(sro.isOnDemandSubreport())
                continue;
            db.add(DatabaseChecker.checkDatabaseRequestHelper(subDoc, checkChangeDataSourceOnly, flush));
        }

        ReportDocument checkDoc = requestDocument;
        // An unknown subreport name falls back to the request document instead of raising an
        // error.
        if(sName != null && sName.length() > 0)
        {
            checkDoc = findSubreport(sName);
            if(checkDoc == null)
                checkDoc = requestDocument;
        }
        // The main report and non-on-demand subreports are already in the feedback, so only an
        // on-demand target is added. This keeps a target from being checked twice.
        if(checkDoc != mainReportDocument)
        {
            SubreportObject sro = mainReportDocument.getReportDefinition().getSubreportByDocument(checkDoc);
            if(sro.isOnDemandSubreport())
                db.add(DatabaseChecker.checkDatabaseRequestHelper(checkDoc, checkChangeDataSourceOnly, flush));
        }
        return db;
    }

    /**
     * Uses the same document selection as the check above. Throws only when a document still needs
     * verify-on-first-refresh and its check reports differences; a document whose check finds no
     * change is marked done.
     */
    public void handleCheckVerifyOnFirstRefreshDone()
        throws NeedsVerifyOnFirstRefreshException, MissingDBDriverException, LogonFailureException
    {
        // Same document list as handleCheckDatabaseRequest, except that the only on-demand
        // subreport added is the current request document.
        List<ReportDocument> docList = new ArrayList<>();
        docList.add(mainReportDocument);
        int nSubrpts = mainReportDocument.getNSubreportDocuments();
        for(int i = 0; i < nSubrpts; i++)
        {
            ReportDocument subDoc = mainReportDocument.getNthSubreportDocument(i);
            SubreportObject sro = mainReportDocument.getReportDefinition().getSubreportByDocument(subDoc);
            if(sro.isOnDemandSubreport())
                continue;
            docList.add(subDoc);
        }

        if(requestDocument != mainReportDocument)
        {
            SubreportObject sro = mainReportDocument.getReportDefinition().getSubreportByDocument(requestDocument);
            if(sro.isOnDemandSubreport())
                docList.add(requestDocument);
        }
        for(ReportDocument doc : docList)
        {
            IDataSourceManager dsm = doc.getDataSourceManager();
            // Documents already marked done are passed over, so this method checks each document
            // at most once until the flag is reset.
            if(dsm.isVerifyOnFirstRefreshDone())
                continue;
            IDFDesign dfDesign = dsm.getReportDataFoundation().getDFDesign();
            // The design's verify flag is refreshed from the report options before the design is
            // asked whether verification is needed.
            dfDesign.setVerifyOnFirstRefresh(doc.getReportDefinition().getReportOptions().getVerifyOnFirstRefreshOption());
            // The first document in list order that needs verification and shows differences stops
            // the loop, so documents after it stay unmarked.
            if(dfDesign.isVerifyOnFirstRefreshNeeded() && !dfDesign.checkDatabase(false, false).isEmpty())
                throw new NeedsVerifyOnFirstRefreshException("JRC00005557", ReportDocument.getReportName(doc));
            dsm.setVerifyOnFirstRefreshDone(true);
            assert dsm.isVerifyOnFirstRefreshDone();
        }
    }

    /**
     * Returns true when the data foundation can reach the aliased table. Data foundation errors,
     * logon failures and missing drivers all give false, while other exceptions propagate. The
     * alias must be non-empty.
     */
    public boolean handleTestTableConnectivityRequest(PropertyBag pb)
    {
        String sTableAlias = pb.getStringValue("TableAlias");
        assert sTableAlias.length() > 0;
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        try
        {
            rdf.testTableConnectivity(sTableAlias, false);
            return true;
        }
        catch(DFException dfe)
        {
            return false;
        }
        catch(LogonFailureException lfe)
        {
            return false;
        }
        catch(MissingDBDriverException mdbde)
        {
            return false;
        }
    }

    /**
     * Stores the flag in the request document's report options.
     */
    public void handleSuppressDataRequest(boolean isSuppress)
    {
        IReportDefinition rdef = requestDocument.getReportDefinition();
        rdef.getReportOptions().setIsSuppressData(isSuppress);
    }

    /**
     * Applies logon details from the request. An empty table alias copies user and password to
     * each matching connection of the request document and its subreports, then returns null.
     * Otherwise the aliased table's connection receives server, database, credentials, connection
     * IDs, authentication mode and tokens, and an open is tried. The rebuilt SDK connection is
     * returned under ResultConnection. An unknown alias throws.
     */
    public PropertyBag handleLogonRequest(SQLLogonInfoRequest request, String logonToken, String serverLogonToken, String serializedBoeSession)
        throws CrystalException
    {
        IConnectionInfo connInfo = request.getConnectionInfo();
        String tableAlias = request.getTableAlias();
        if(tableAlias.length() > 0)
        {
            IReportDefinition rptDef = requestDocument.getReportDefinition();
            IDFMTable dfTable = rptDef.getReportDataFoundation().lookupTableByAlias(tableAlias);
            if(dfTable == null)
            {
                String args[] = {
                    tableAlias
                };
                throw new JRCAdapterSDKException("JRC00001781", "", JRCAdapterResources.getFactory(), "TableNotFound", args, -2147213290);
            }
            PropertyBag propIn = connInfo.getAttributes();
            String server = (String)propIn.get("Server Name");
            String db = (String)propIn.get("Database Name");
            String uid = connInfo.getUserName();
            String pwd = connInfo.getPassword();
            String ebisConnID = "";
            String jcoConnIDString = null;
            String webServiceURL = "";
            boolean isSSOEnabled = false;
            String ssoToken = null;
            // Optional attributes keep their defaults when absent: empty strings for the EBIS ID
            // and URL, and null for the JCO ID and SSO token.
            if(propIn.containsKey("EBIS Connection ID"))
                ebisConnID = propIn.getStringValue("EBIS Connection ID");
            if(propIn.containsKey("JCO Connection ID"))
                jcoConnIDString = propIn.getStringValue("JCO Connection ID");
            if(propIn.containsKey("SSO Enabled"))
                isSSOEnabled = propIn.getBooleanValue("SSO Enabled");
            // The SSO token is read only when SSO is enabled, so ssoToken stays null otherwise and
            // is never written.
            if(isSSOEnabled && propIn.containsKey("SSO_TOKEN"))
                ssoToken = propIn.getStringValue("SSO_TOKEN");
            // A web service URL given directly in the attributes takes precedence over one nested
            // inside QE_LogonProperties.
            if(propIn.containsKey("Web Service URL"))
                webServiceURL = propIn.getStringValue("Web Service URL");
            else
            if(propIn.containsKey("QE_LogonProperties"))
            {
                PropertyBag qeLogonPropBag = (PropertyBag)propIn.get("QE_LogonProperties");
                if(qeLogonPropBag.containsKey("Web Service URL"))
                    webServiceURL = qeLogonPropBag.getStringValue("Web Service URL");
            }
            IDFMConnection conn = dfTable.getConnection();
            // Connection descriptors are rewritten only while the connection is closed. An open
            // connection keeps them, but the tokens below are applied either way.
            if(!conn.isOpen())
            {
                setConnectionProperty(conn, DataConnectionProperty.serverName, server);
                setConnectionProperty(conn, DataConnectionProperty.databaseName, db);
                setConnectionProperty(conn, DataConnectionProperty.userID, uid);
                setConnectionProperty(conn, DataConnectionProperty.password, pwd);
                setConnectionProperty(conn, DataConnectionProperty.ebisConnectionID, ebisConnID);
                if(jcoConnIDString != null)
                    setConnectionProperty(conn, DataConnectionProperty.jcoConnectionID, jcoConnIDString);
                // SSO selects between the two fixed authentication modes. Every other property
                // here is always written, with null values stored as empty strings.
                setConnectionProperty(conn, DataConnectionProperty.authenticationMode, isSSOEnabled ? "CallerImpersonation" : "ConfiguredIdentity");
                if(ssoToken != null)
                    setConnectionProperty(conn, DataConnectionProperty.ssoToken, ssoToken);
                if(!webServiceURL.isEmpty())
                {
                    IDFMProperty prop = conn.getLogonProperty(DataConnectionProperty.boeWebServiceURL.toString());
                    // The URL is written only when the connection already has that logon property
                    // with a different value. The server name is then updated too, but only in
                    // server-name properties the connection already carries.
                    if(prop != null && !prop.getValue().equals(StringValue.fromString(webServiceURL)))
                    {
                        setConnectionProperty(conn, DataConnectionProperty.boeWebServiceURL, webServiceURL);
                        replaceCorrespondingDFConnectionProperties(conn, "Server Name", server);
                    }
                }
            }
            // A token carried in the request wins. Otherwise the report's own token is used, and
            // only in that case is the serialized session written along with it. Each value goes
            // to every connection property DFBuilder maps to the name.
            String logonTokenToUse = (String)propIn.get("Logon Token");
            String serializedBoeSessionToUse = null;
            if(logonTokenToUse == null)
            {
                logonTokenToUse = logonToken;
                serializedBoeSessionToUse = serializedBoeSession;
                if(loggerLocal.isDebugEnabled())
                    loggerLocal.debug("handleLogonRequest: Using the logon token that is already in the open report for connection = [" + server + "].");
            } else
            if(loggerLocal.isDebugEnabled())
                loggerLocal.debug("handleLogonRequest: Using the logon token that is in the logon request for connection = [" + server + "].");
            if(logonTokenToUse != null)
            {
                for(DataConnectionProperty tokenProp : DFBuilder.getProperties("Logon Token"))
                    setConnectionProperty(conn, tokenProp, logonTokenToUse);
            }
            if(serializedBoeSessionToUse != null)
            {
                for(DataConnectionProperty sessionProp : DFBuilder.getProperties("SERIALIZED_SESSION"))
                    setConnectionProperty(conn, sessionProp, serializedBoeSessionToUse);
            }
            // The server logon token follows the same precedence: the request's value, otherwise
            // the one passed in from the open report. Null writes nothing.
            String serverLogonTokenInLogonRequest = (String)propIn.get("Server Logon Token");
            String serverLogonTokenToUse = null;
            if(serverLogonTokenInLogonRequest == null)
            {
                serverLogonTokenToUse = serverLogonToken;
                if(loggerLocal.isDebugEnabled())
                    loggerLocal.debug("handleLogonRequest: Using the server logon token that is already in the open report for connection = [" + server + "].");
            } else
            {
                serverLogonTokenToUse = serverLogonTokenInLogonRequest;
                if(loggerLocal.isDebugEnabled())
                    loggerLocal.debug("handleLogonRequest: Using the server logon token that is in the logon request for connection = [" + server + "].");
            }
            if(serverLogonTokenToUse != null)
            {
                for(DataConnectionProperty serverTokenProp : DFBuilder.getProperties("Server Logon Token"))
                    setConnectionProperty(conn, serverTokenProp, serverLogonTokenToUse);
            }
            // Open failures for logon or a missing driver are swallowed, so the method still
            // returns the connection description instead of failing.
            if(!dfTable.getConnection().isOpen())
                try
                {
                    dfTable.getConnection().open();
                }
                catch(LogonFailureException logonFailureException) { }
                catch(MissingDBDriverException missingDBDriverException) { }
            // For DSL connections, a changed SapVariableValues answer is stored and the request
            // document's saved data is discarded, so rows fetched under the previous answer are
            // not reused. An absent or unchanged answer leaves saved data intact.
            if(connInfo.getKind() == ConnectionInfoKind.DSL)
            {
                String sapVarDefAnswerString = (String)propIn.get("SapVariableValues");
                if(sapVarDefAnswerString != null && conn instanceof DSLConnection)
                {
                    DSLConnection dslConn = (DSLConnection)conn;
                    if(!sapVarDefAnswerString.equals(dslConn.getSapVarDefAnswerString()))
                    {
                        setConnectionProperty(conn, DataConnectionProperty.sapVarValues, sapVarDefAnswerString);
                        performCommand(DiscardSavedDataCommand.CreateCommand(requestDocument, true));
                    }
                }
            }
            PropertyBag prop = new PropertyBag();
            EROMDatabaseBuilder edb = EROMDatabaseBuilder.newBuilder(requestDocument);
            // The connection is rebuilt after all property commands, so the reply reflects the
            // values just written.
            IConnection resultConnection = edb.buildConnection(dfTable.getConnection());
            prop.put("ResultConnection", resultConnection);
            return prop;
        } else
        {
            setLogonInfoForReport(request, requestDocument);
            return null;
        }
    }

    /**
     * Among the DataConnectionProperty entries that DFBuilder maps to propName, only those the
     * connection already has are overwritten. Missing ones are not created.
     */
    private void replaceCorrespondingDFConnectionProperties(IDFMConnection conn, String propName, String value)
        throws CrystalException
    {
        for(DataConnectionProperty prop : DFBuilder.getProperties(propName))
        {
            if(conn.getLogonProperty(prop.toString()) != null)
                setConnectionProperty(conn, prop, value);
        }

    }

    /**
     * Maps fields as an import, while updateWithCheckDBFeedback calls handleMapFields with
     * asImport false.
     */
    public IXMLSerializable handleMapFieldsRequest(GenericRequest cmd)
        throws CrystalException
    {
        PropertyBag propBag = cmd.getObject();
        FieldMappingInfos fmis = (FieldMappingInfos)propBag.get("FieldMappingInfos");
        return handleMapFields(fmis, true);
    }

    private IXMLSerializable handleMapFields(FieldMappingInfos fmis, boolean asImport)
        throws CrystalException
    {
        return FieldMappingHandler.handleFieldMapping(requestDocument, fmis, asImport);
    }

    /**
     * Replaces one table's data source. The new connection comes from getConnection, which may
     * hand back an equivalent connection that already exists. Procedures bring parameter
     * definitions and first current values, and command tables bring their command text. The table
     * keeps its old alias and is found by it afterwards. Throws when the new table lacks
     * connection info, or when the alias is gone after the replacement.
     */
    public ITable handleSetTableLocationRequest(GenericRequest cmd)
        throws CrystalException
    {
        PropertyBag propBag = cmd.getObject();
        ITable oldTable = (ITable)propBag.get("CurrentTable");
        ITable newTable = (ITable)propBag.get("NewTable");
        IConnectionInfo newTableConnInfo = newTable.getConnectionInfo();
        if(newTableConnInfo == null)
            throw new JRCAdapterSDKException("JRC00001782", "", JRCAdapterResources.getFactory(), "InvalidTable", -2147213288);
        IDFMConnection newDFConn = getConnection(newTable.getConnection().getName(), newTableConnInfo);
        String oldTableAlias = oldTable.getAlias();
        String tableName = newTable.getQualifiedName();
        Collection paramFields = null;
        // An empty map for non-procedures, so the replace command always receives a map.
        Map paramValues = Collections.emptyMap();
        if(newTable instanceof Procedure)
        {
            Fields newParams = ((Procedure)newTable).getParameters();
            paramFields = dfBuilder.buildParameters(newParams);
            paramValues = buildDFParameterValueMap(((Procedure)newTable).getParameters());
        }
        String commandText = null;
        if(newTable instanceof CommandTable)
        {
            CommandTable cmdTable = (CommandTable)newTable;
            commandText = cmdTable.getCommandText();
        }
        performCommand(ReplaceDataConnectionCommand.CreateCommand(requestDocument, oldTableAlias, tableName, paramFields, paramValues, commandText, newDFConn));
        // After the replacement, the procedure's full current value sets are written into the
        // report. Only parameters holding values or an explicit no-value flag are included, keyed
        // by name.
        Map params = new HashMap();
        if(newTable instanceof Procedure)
        {
            for(Field f : (Fields<Field>)(Fields)((Procedure)newTable).getParameters())
                if(f instanceof IParameterField)
                {
                    IParameterField pfield = (IParameterField)f;
                    Values eromvalues = pfield.getCurrentValues();
                    if(eromvalues.size() > 0 || eromvalues.getIsNoValue())
                    {
                        ParameterFieldDefinition pfd = requestDocument.getReportDefinition().getFieldManager().findParameterFieldDef(f.getName());
                        // Each value set is converted against the report's parameter definition
                        // with the main report's external time zone.
                        params.put(pfield.getName(), ParameterRequestHandler.makeParameterValuesFromEROMParamValues(EROMToJRCTypeUtility.convertToValueType(pfield.getType()), eromvalues, mainReportDocument.getExternalTimeZone(), pfd));
                    }
                }
        }

        setParameterValuesIntoReport(params);
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        // Looked up by the old alias because the replacement keeps it. A missing table throws with
        // the new table name as the argument.
        IDFMTable modTable = rdf.lookupTableByAlias(oldTableAlias);
        if(modTable == null)
        {
            String args[] = {
                tableName
            };
            throw new JRCAdapterSDKException("JRC00001784", "", JRCAdapterResources.getFactory(), "TableNotFound", args, -2147213290);
        } else
        {
            EROMDatabaseBuilder edb = EROMDatabaseBuilder.newBuilder(requestDocument);
            return edb.buildTable(modTable, null);
        }
    }

    /**
     * Pushes a result set or XML data set into the report. If both aliases are empty, every table
     * is targeted with a null new name. An old alias alone targets that table under its current
     * table name, and both aliases pass the new name as given. A new alias without an old one
     * throws.
     */
    public void handleSetDataSourceRequest(PropertyBag prop)
        throws CrystalException
    {
        String sOldTableAlias = prop.getStringValue("OldTableAlias");
        String sNewTableAlias = prop.getStringValue("NewTableAlias");
        Object targetdataSource = prop.get("DataSourceObj");
        boolean isAllTables = false;
        if(sOldTableAlias == null)
            sOldTableAlias = "";
        if(sNewTableAlias == null)
            sNewTableAlias = "";
        // Nulls were turned into empty strings above, so only the empty and non-empty cases
        // remain.
        if(sOldTableAlias.length() == 0)
        {
            if(sNewTableAlias.length() > 0)
            {
                String args[] = {
                    sOldTableAlias
                };
                throw new JRCAdapterSDKException("JRC00001785", "", JRCAdapterResources.getFactory(), "TableNotFound", args, -2147213275);
            }
            assert sNewTableAlias.length() == 0;
            isAllTables = true;
        } else
        if(sOldTableAlias.length() > 0)
            if(sNewTableAlias.length() == 0)
            {
                IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
                IDFMTable curTable = rdf.lookupTableByAlias(sOldTableAlias);
                if(curTable == null)
                {
                    assert false;
                    String args[] = {
                        sOldTableAlias
                    };
                    throw new JRCAdapterSDKException("JRC00001786", "", JRCAdapterResources.getFactory(), "TableNotFound", args, -2147213275);
                }
                // With no new alias, the table's own name is passed as the replacement name.
                sNewTableAlias = curTable.getName();
            } else
            {
                assert sNewTableAlias.length() > 0;
            }
        if(!isAllTables)
            setDataSourceHelper(targetdataSource, sOldTableAlias, sNewTableAlias);
        else
        {
            assert sNewTableAlias.length() == 0 && sOldTableAlias.length() == 0;
            IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
            // Every table is handed to setDataSourceHelper in turn, so each one gets its own newly
            // created pushed connection.
            Collection curTables = rdf.getTablesInReport();
            Iterator itor = curTables.iterator();
            while(itor.hasNext())
            {
                IDFMTable curTable = (IDFMTable)itor.next();
                sOldTableAlias = curTable.getAlias();
                setDataSourceHelper(targetdataSource, sOldTableAlias, null);
            }
        }
    }

    /**
     * Accepts a bare data object, or a PropertyBag whose DataSourceObj holds it. In the bag form,
     * TableAlias becomes the new connection's name and an optional DataSourceName renames the
     * added tables.
     */
    public IXMLSerializable handleAddDataSourceRequest(IXMLSerializable targetDataSource)
        throws CrystalException
    {
        String sOldTableAlias = null;
        Object co = null;
        String sNewTableName = null;
        Object co2 = targetDataSource;
        if(targetDataSource instanceof PropertyBag)
        {
            PropertyBag prop = (PropertyBag)targetDataSource;
            sOldTableAlias = prop.getStringValue("TableAlias");
            co2 = prop.get("DataSourceObj");
            if(prop.containsKey("DataSourceName"))
                sNewTableName = prop.getStringValue("DataSourceName");
        }
        return addDataSourceHelper(co2, sNewTableName, sOldTableAlias);
    }

    /**
     * Null becomes an empty string, so clearing a property writes an empty value instead of
     * skipping it.
     */
    private void setConnectionProperty(IDFMConnection conn, DataConnectionProperty key, String val)
        throws CrystalException
    {
        if(val == null)
            val = "";
        setConnectionProperty(conn, key, StringValue.fromString(val));
    }

    /**
     * Every property change goes through a SetDataConnectionPropertyCommand on requestDocument. A
     * null command raises an exception instead of being skipped.
     */
    private void setConnectionProperty(IDFMConnection conn, DataConnectionProperty key, Object val)
        throws CrystalException
    {
        ReportCommand cmd = SetDataConnectionPropertyCommand.CreateCommand(requestDocument, conn, key, val);
        if(cmd == null)
            throw new JRCAdapterSDKException("JRC00001801", "", null, "", -2147217395);
        else
            performCommand(cmd);
    }

    /**
     * Creates and opens a pushed connection, adds each table in its catalog to the report, and
     * chains them with equal-link joins. Renaming applies only when the data is a result set and a
     * non-empty name was given. A null catalog returns an empty Database; otherwise the whole
     * database is rebuilt for the reply.
     */
    private IXMLSerializable addDataSourceHelper(Object targetDataSource, String newTableName, String srcTableAlias)
        throws CrystalException
    {
        IDFMConnection conn = createPushedDataConnection(null, targetDataSource, srcTableAlias);
        conn.open();
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        boolean isRenameNeeded = false;
        if(newTableName != null && newTableName.length() > 0 && CrystalResultSets.isResultSet(targetDataSource))
            isRenameNeeded = true;
        List catalogItems = conn.getCatalogItems(null, false, new DFBrowseDBOptions());
        if(catalogItems == null)
            return new Database();
        IDFTable prevTable = null;
        for(IDFCatalogItem ci : (List<IDFCatalogItem>)catalogItems)
        {
            if(ci instanceof IDFMTable)
            {
                rdf.addDFTableToReport((IDFMTable)ci);
                List tables = rdf.getTablesInReport();
                // The table just added is assumed to be last in the report's table list.
                IDFTable newDFTable = (IDFTable)tables.get(tables.size() - 1);
                if(isRenameNeeded)
                    performCommand(ChangeTableAliasCommand.CreateCommand(requestDocument, newDFTable, newTableName));
                if(prevTable != null)
                {
                    IDFTable leftTable = prevTable;
                    IDFTable rightTable = newDFTable;
                    Collection leftTableFields = leftTable.getFields();
                    Collection rightTableFields = rightTable.getFields();
                    // A previous table without fields cannot anchor a link, so the chain restarts
                    // at the new table. When the new table has no fields, prevTable stays put and
                    // the next table links to the older one.
                    if(leftTableFields.size() <= 0)
                    {
                        prevTable = newDFTable;
                        continue;
                    }
                    // chain each new table to the previous one through their first fields
                    if(rightTableFields.size() > 0)
                    {
                        IDFField leftField = (IDFField)leftTableFields.toArray()[0];
                        IDFField rightField = (IDFField)rightTableFields.toArray()[0];
                        rdf.createTableJoin(leftTable, rightTable, IDFTableJoin.EnforceType.NotEnforced, IDFTableJoin.JoinType.TableRelationJoin)
                            .createFieldLink(leftField, rightField, IDFFieldLink.LinkType.Equal);
                        prevTable = newDFTable;
                    }
                    continue;
                }
                prevTable = newDFTable;
            }
        }

        EROMDatabaseBuilder edb = EROMDatabaseBuilder.newBuilder(requestDocument);
        return (Database)edb.build();
    }

    /**
     * Closes the table's current connection and creates a pushed connection that inherits the old
     * one's non-password logon properties when the data is a result set. The table is then swapped
     * onto the new connection, and the old connection is removed by the name read before the swap.
     * An unknown alias throws.
     */
    private void setDataSourceHelper(Object targetdataSource, String sOldTableAlias, String sNewTableName)
        throws CrystalException
    {
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        IDFMTable curTable = rdf.lookupTableByAlias(sOldTableAlias);
        if(curTable == null)
        {
            String args[] = {
                sOldTableAlias
            };
            throw new JRCAdapterSDKException("JRC00003956", "", JRCAdapterResources.getFactory(), "TableNotFound", args, -2147213290);
        }
        IDFMConnection conn = curTable.getConnection();
        conn.close();
        String oldConnName = conn.getName();
        IDFMConnection newConn = createPushedDataConnection(conn, targetdataSource, null);
        Command rcmd = ReplaceDataConnectionCommand.CreateCommand(requestDocument, sOldTableAlias, sNewTableName, newConn);
        requestDocument.performCommand(rcmd);
        rdf.removeConnection(oldConnName);
    }

    /**
     * The request's table and position are forwarded to handleAddTable, whose bag is returned as
     * is.
     */
    public PropertyBag handleAddTableRequest(AddObjectRequest aor)
        throws CrystalException
    {
        Table tbl = (Table)aor.getReqObject();
        int position = aor.getPosition();
        return handleAddTable(tbl, position);
    }

    private IDFMConnection findExistingDFConnection(String connectionName)
    {
        return findExistingDFConnection(connectionName, null);
    }

    /**
     * Without connection info the lookup uses the name alone. With it, the connection must also
     * have the type derived from the info: DSL, or query engine otherwise.
     */
    private IDFMConnection findExistingDFConnection(String connectionName, IConnectionInfo connectionInfo)
    {
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        if(connectionInfo == null)
            return rdf.getConnection(connectionName);
        else
            return rdf.getConnection(connectionName, getDFConnectionType(connectionInfo));
    }

    /**
     * Adds a table to the request document and returns the rebuilt table under NewTable, plus
     * navigation hierarchy nodes. A command table with an undo identifier is a universe table
     * being restored. Its saved hierarchy nodes and DSL table come off the data foundation's undo
     * stacks, and its fields and hierarchy are put back after the add. Throws when the table or
     * its connection info is null, or the alias cannot be found afterwards.
     */
    private PropertyBag handleAddTable(Table tbl, int position)
        throws CrystalException
    {
        if(tbl == null || tbl.getConnectionInfo() == null)
            throw new JRCAdapterSDKException("JRC00001787", "", JRCAdapterResources.getFactory(), "InvalidTable", -2147213288);
        Boolean isUniverseTable = Boolean.valueOf(false);
        LinkedHashSet undoHierarchyNodes = null;
        DSLTable undoTable = null;
        if((tbl instanceof CommandTable) && ((CommandTable)tbl).getUndoIdentifier() != null)
        {
            isUniverseTable = Boolean.valueOf(true);
            String sUndoIdentifier = ((CommandTable)tbl).getUndoIdentifier();
            DataFoundation dataFoundation = (DataFoundation)requestDocument.getReportDefinition().getReportDataFoundation().getDFDesign();
            // Removing from both stacks means each undo identifier can restore a table only once.
            undoHierarchyNodes = (LinkedHashSet)dataFoundation.getHierarchyNodeListStack().remove(sUndoIdentifier);
            assert undoHierarchyNodes != null;
            undoTable = dataFoundation.getUndoTableStack().remove(sUndoIdentifier);
            assert undoTable != null;
        }
        // An existing connection with the same name and type is reused only if
        // isTargetedDBConnection confirms the same server and database. Otherwise getConnection
        // creates one or finds an equivalent.
        IDFMConnection conn = findExistingDFConnection(tbl.getConnection().getName(), tbl.getConnectionInfo());
        if(conn != null && !isTargetedDBConnection(tbl.getConnectionInfo(), conn))
            conn = null;
        if(conn == null)
            conn = getConnection(tbl.getConnection().getName(), tbl.getConnectionInfo());
        // The suggested name only matters while choosing the connection, so it is dropped from the
        // table's attributes whichever path ran.
        tbl.getConnectionInfo().getAttributes().remove("SuggestedConnectionName");
        // Tells the add command whether the SDK table supplies fields. When it does, they are
        // added explicitly after the command.
        boolean hasNoDataFields = true;
        if(tbl.getDataFields().size() > 0)
            hasNoDataFields = false;
        AddDatabaseTableCommand cmd = null;
        Collection dfParams = null;
        Map dfParamValues = null;
        Map params = null;
        // Procedures, command tables among them, pass parameter definitions and first current
        // values to the add command. Their full current value sets are kept in params and written
        // into the report once the table exists.
        if(tbl instanceof Procedure)
        {
            Fields p = ((Procedure)tbl).getParameters();
            dfParams = dfBuilder.buildParameters(p);
            dfParamValues = buildDFParameterValueMap(((Procedure)tbl).getParameters());
            params = new HashMap();
            for(Field f : (Fields<Field>)(Fields)((Procedure)tbl).getParameters())
                if(f instanceof IParameterField)
                {
                    IParameterField pfield = (IParameterField)f;
                    Values eromvalues = pfield.getCurrentValues();
                    if(eromvalues.size() > 0 || eromvalues.getIsNoValue())
                    {
                        ParameterFieldDefinition pfd = requestDocument.getReportDefinition().getFieldManager().findParameterFieldDef(f.getName());
                        params.put(pfield.getName(), ParameterRequestHandler.makeParameterValuesFromEROMParamValues(EROMToJRCTypeUtility.convertToValueType(pfield.getType()), pfield.getCurrentValues(), mainReportDocument.getExternalTimeZone(), pfd));
                    }
                }

            if(tbl instanceof CommandTable)
                cmd = AddDatabaseTableCommand.CreateCommand(requestDocument, conn, tbl.getName(), tbl.getDescription(), tbl.getQualifiedName(), tbl.getAlias(), tbl.getIsLinkable(), ((CommandTable)tbl).getCommandText(), dfParams, dfParamValues, position, hasNoDataFields, true, 7);
            else
                cmd = AddDatabaseTableCommand.CreateCommand(requestDocument, conn, tbl.getName(), tbl.getDescription(), tbl.getQualifiedName(), tbl.getAlias(), tbl.getIsLinkable(), dfParams, dfParamValues, position, hasNoDataFields, true, 5);
        } else
        {
            cmd = AddDatabaseTableCommand.CreateCommand(requestDocument, conn, tbl.getName(), tbl.getDescription(), tbl.getQualifiedName(), tbl.getAlias(), tbl.getIsLinkable(), position, hasNoDataFields, true, tbl.getTableType());
        }
        assert cmd != null;
        // The table must exist before fields and parameter values can refer to it, which is why
        // the command runs first.
        performCommand(cmd);
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        IDFMTable dfTable = rdf.lookupTableByAlias(tbl.getAlias());
        if(dfTable == null)
        {
            String args[] = {
                tbl.getAlias()
            };
            throw new JRCAdapterSDKException("JRC00001788", "", JRCAdapterResources.getFactory(), "TableNotFound", args, -2147213290);
        }
        // Fields are added in SDK order. A type string stored in the attributes overrides the
        // declared type, and precision and attribute flags come only from database fields, staying
        // 0 for others.
        if(tbl.getDataFields().size() > 0)
        {
            IDFDesign dfDesign = rdf.getDFDesign();
            for(Field f : (Fields<Field>)(Fields)tbl.getDataFields())
            {
                FieldValueType ftype = f.getType();
                Object oType = f.getAttributes().get("DatabaseField_Unconverted_FieldType");
                if(oType instanceof String)
                    ftype = FieldValueType.from_string((String)oType);
                ValueType vtype = EROMToJRCTypeUtility.convertToValueType(ftype);
                int nPrecision = 0;
                int nFieldAttributes = 0;
                if(f instanceof IDBField)
                {
                    nPrecision = ((IDBField)f).getPrecision();
                    nFieldAttributes = ((IDBField)f).getAttributesInt();
                }
                dfDesign.addFieldToTable(dfTable, vtype, f.getLength(), f.getDescription(), f.getName(), nPrecision, nFieldAttributes);
            }

        }
        if(params != null && params.size() > 0)
            setParameterValuesIntoReport(params);
        // For DSL tables, restored universe fields are pointed at the new data foundation table.
        // The table's text is then reapplied as its connection's query spec, which also rebuilds
        // the document model.
        if(tbl.getConnectionInfo().getKind() == ConnectionInfoKind.DSL)
        {
            if(isUniverseTable.booleanValue())
            {
                Map undoUniverseTableFields = undoTable.getAllFields();
                for(DSLField dslField : (Collection<DSLField>)undoUniverseTableFields.values())
                    dslField.setTable(dfTable);

                ((DSLTable)dfTable).setDSLFieldsinMapForm(undoUniverseTableFields);
            }
            String queryStr = ((IDFMSQLCommandTable)dfTable).getText();
            handleSetQuerySpecRequest(conn.getName(), queryStr);
        }
        PropertyBag prop = new PropertyBag();
        EROMDatabaseBuilder edb = EROMDatabaseBuilder.newBuilder(requestDocument);
        // Built with full parameter information, so the reply carries the procedure's parameters
        // as now stored.
        ITable newTable = edb.buildTableWithFullParamInfo(dfTable, null, true);
        prop.put("NewTable", newTable);
        // A restored universe table reuses the incoming hierarchy nodes and puts the saved undo
        // nodes back under the connection name. Any other table gets nodes rebuilt from the
        // updated database.
        if(isUniverseTable.booleanValue())
        {
            NavigationHierarchyNodes newNavigationHierarchyNodes = tbl.getConnection().getNavigationHierarchyNodes();
            prop.put("NewNavigationHierarchyNodes", newNavigationHierarchyNodes);
            newTable.getConnection().setNavigationHierarchyNodes(newNavigationHierarchyNodes);
            DataFoundation dataFoundation = (DataFoundation)rdf.getDFDesign();
            dataFoundation.putNavigationHierarchy(tbl.getConnection().getName(), undoHierarchyNodes);
        } else
        {
            prop.put("NewNavigationHierarchyNodes", rebuildConnectionNavigationHierarchy(newTable.getConnection()));
        }
        return prop;
    }

    /**
     * Removes the SDK table by alias, passing false for allowRemoveNonEmptyTable, unlike
     * removeTableWithJoins. It returns navigation nodes rebuilt for the table's connection, empty
     * when the connection no longer exists.
     */
    public NavigationHierarchyNodes handleRemoveTableRequest(RemoveObjectRequest rmoreq)
        throws CrystalException
    {
        ITable tbl = (ITable)rmoreq.getReqObject();
        IConnection conn = tbl.getConnection();
        String sUndoIdentifier = null;
        // The undo identifier is passed on only for command tables on universe connections.
        // handleAddTable later looks up the same identifier on the data foundation's undo stacks.
        if((tbl instanceof CommandTable) && conn.getConnectionInfo().isUniverseConnection())
            sUndoIdentifier = ((CommandTable)tbl).getUndoIdentifier();
        removeTable(tbl.getAlias(), false, sUndoIdentifier);
        return rebuildConnectionNavigationHierarchy(conn);
    }

    private void removeTable(String tableAlias, boolean allowRemoveNonEmptyTable)
        throws CrystalException
    {
        removeTable(tableAlias, allowRemoveNonEmptyTable, null);
    }

    private void removeTable(String tableAlias, boolean allowRemoveNonEmptyTable, String universeUndoIdentifier)
        throws CrystalException
    {
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        IDFMTable dfTable = rdf.lookupTableByAlias(tableAlias);
        if(dfTable == null)
            throw new JRCAdapterSDKException("JRC00001789", "", JRCAdapterResources.getFactory(), "TableNotFound", -2147213290);
        // The universe undo identifier may be null, which the two-argument overload always passes.
        performCommand(DeleteDatabaseTableCommand.CreateCommand(requestDocument, dfTable, allowRemoveNonEmptyTable, universeUndoIdentifier));
    }

    /**
     * Returns empty nodes when the connection name is no longer in the data foundation. Otherwise
     * it rebuilds the whole database and returns the nodes of the connection matching the given
     * one.
     */
    private NavigationHierarchyNodes rebuildConnectionNavigationHierarchy(IConnection conn)
    {
        NavigationHierarchyNodes newNavigationHierarchyNodes = new NavigationHierarchyNodes();
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        if(rdf.getConnection(conn.getName()) == null)
            return newNavigationHierarchyNodes;
        EROMDatabaseBuilder edb = EROMDatabaseBuilder.newBuilder(requestDocument);
        IConnection matchingConn = edb.findMatchingConnection(edb.build().getConnections(), conn);
        assert matchingConn != null;
        return matchingConn.getNavigationHierarchyNodes();
    }

    /**
     * Renames a table alias; requests on database fields are rejected. The table is looked up
     * again under its new alias before being rebuilt, so the navigation nodes reflect the renamed
     * table. An unknown old alias throws.
     */
    public NavigationHierarchyNodes handleModifyAliasRequest(ModifyAliasRequest cmd)
        throws CrystalException
    {
        if(cmd.getReqObject() instanceof IDBField)
            throw new JRCAdapterSDKException("JRC00001790", "", JRCAdapterResources.getFactory(), "NotImplementedInJRC", -2147217395);
        String oldAlias = cmd.getOldAlias();
        String newAlias = cmd.getNewAlias();
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        IDFMTable dfTable = rdf.lookupTableByAlias(oldAlias);
        if(dfTable == null)
            throw new JRCAdapterSDKException("JRC00001791", "", JRCAdapterResources.getFactory(), "TableNotFound", -2147213290);
        performCommand(ChangeTableAliasCommand.CreateCommand(requestDocument, dfTable, newAlias));
        EROMDatabaseBuilder edb = EROMDatabaseBuilder.newBuilder(requestDocument);
        dfTable = rdf.lookupTableByAlias(newAlias);
        ITable newTable = edb.buildTable(dfTable, null);
        return rebuildConnectionNavigationHierarchy(newTable.getConnection());
    }

    /**
     * Adds a join between two tables found by alias, converting the SDK enforce and join types.
     * The request's field links are then installed on the new join.
     */
    public void handleAddTableJoinRequest(AddObjectRequest cmd)
        throws CrystalException
    {
        ITableJoin eromTableJoin = (ITableJoin)cmd.getReqObject();
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        IDFMTable sourceDFTable = rdf.lookupTableByAlias(eromTableJoin.getSourceTableAlias());
        IDFMTable targetDFTable = rdf.lookupTableByAlias(eromTableJoin.getTargetTableAlias());
        IDFTableJoin.EnforceType dfEnforceJoin = TypeConverter.ConvertToEnforceType(eromTableJoin.getEnforceJoin());
        IDFTableJoin.JoinType dfJoinType = TypeConverter.ConvertToJoinType(eromTableJoin.getJoinOperator());
        performCommand(AddTableJoinCommand.CreateCommand(requestDocument, sourceDFTable, targetDFTable, dfEnforceJoin, dfJoinType));
        addLinksToJoin(eromTableJoin, sourceDFTable, targetDFTable);
    }

    /**
     * Identifies the join only by its source and target aliases; the links in the request are not
     * consulted.
     */
    public void handleRemoveTableJoinRequest(RemoveObjectRequest rmoreq)
        throws CrystalException
    {
        ITableJoin tblJoin = (ITableJoin)rmoreq.getReqObject();
        removeTableJoin(tblJoin.getSourceTableAlias(), tblJoin.getTargetTableAlias());
    }

    private void removeTableJoin(String sourceTableAlias, String targetTableAlias)
        throws CrystalException
    {
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        IDFMTable sourceDFTable = rdf.lookupTableByAlias(sourceTableAlias);
        IDFMTable targetDFTable = rdf.lookupTableByAlias(targetTableAlias);
        performCommand(DeleteTableJoinCommand.CreateCommand(requestDocument, sourceDFTable, targetDFTable));
    }

    /**
     * Changes the enforce and join types of an existing join, then replaces all of its field links
     * with the request's.
     */
    public void handleModifyTableJoinRequest(ModifyObjectRequest cmd)
        throws CrystalException
    {
        ITableJoin eromTableJoin = (ITableJoin)cmd.getReqObject();
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        IDFMTable sourceDFTable = rdf.lookupTableByAlias(eromTableJoin.getSourceTableAlias());
        IDFMTable targetDFTable = rdf.lookupTableByAlias(eromTableJoin.getTargetTableAlias());
        IDFTableJoin.EnforceType dfEnforceJoin = TypeConverter.ConvertToEnforceType(eromTableJoin.getEnforceJoin());
        IDFTableJoin.JoinType dfJoinType = TypeConverter.ConvertToJoinType(eromTableJoin.getJoinOperator());
        performCommand(ModifyTableJoinCommand.CreateCommand(requestDocument, sourceDFTable, targetDFTable, dfEnforceJoin, dfJoinType));
        addLinksToJoin(eromTableJoin, sourceDFTable, targetDFTable);
    }

    /**
     * Makes the join's links match the SDK join exactly. Every existing link is deleted first,
     * then one link is added per SDK link, with fields found by name on the source and target
     * tables.
     */
    private void addLinksToJoin(ITableJoin eromTableJoin, IDFTable sourceDFTable, IDFTable targetDFTable)
        throws CrystalException
    {
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        IDFMTableJoin dfTableJoin = rdf.findTableJoin(sourceDFTable, targetDFTable);
        // The delete loop always takes index 0 and stops only when the list reports no links, so
        // it depends on the list reflecting each deletion.
        List dfFieldLinks = dfTableJoin.getFieldLinks();
        while(dfFieldLinks.size() > 0)
            performCommand(DeleteFieldLinkCommand.CreateCommand(requestDocument, dfTableJoin, (IDFFieldLink)dfFieldLinks.get(0)));

        for(FieldLink lnk : (Iterable<FieldLink>)(Iterable)eromTableJoin.getFieldLinks())
        {
            IDFField sourceDFField = sourceDFTable.getField(lnk.getFromField().getName());
            IDFField targetDFField = targetDFTable.getField(lnk.getToField().getName());
            IDFFieldLink.LinkType dfLinkType = TypeConverter.ConvertToLinkType(lnk.getLinkOperator());
            performCommand(AddFieldLinkCommand.CreateCommand(requestDocument, dfTableJoin, sourceDFField, targetDFField, dfLinkType));
        }

    }

    /**
     * Returns foreign-key pairs between report tables on the named connection. Null comes back
     * when the connection is not in the report, or when the lookup throws a data foundation error.
     * A PK or FK table missing from the request is passed on as null.
     */
    public ForeignKeyInfos handleFetchForeignKeyInfoRequest(PropertyBag pb)
        throws CrystalException
    {
        IConnection conn = (IConnection)pb.get("ForeignKeyInfoConnection");
        ITable primaryKeyTable = (ITable)pb.get("PKTable");
        ITable foreignKeyTable = (ITable)pb.get("FKTable");
        IDFMTable primaryDFTable = null;
        IDFMTable foreignDFTable = null;
        IDFMConnection dfConnection = findExistingDFConnection(conn.getName());
        if(dfConnection == null)
            return null;
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        if(primaryKeyTable != null)
            primaryDFTable = rdf.lookupTableByAlias(primaryKeyTable.getAlias());
        if(foreignKeyTable != null)
            foreignDFTable = rdf.lookupTableByAlias(foreignKeyTable.getAlias());
        Collection foreignKeyInfoCollection = null;
        try
        {
            foreignKeyInfoCollection = dfConnection.getForeignKeyInfo(primaryDFTable, foreignDFTable);
        }
        catch(DFException dfe)
        {
            return null;
        }
        ForeignKeyInfos fkis = new ForeignKeyInfos();
        EROMDatabaseBuilder edb = EROMDatabaseBuilder.newBuilder(requestDocument);
        if(foreignKeyInfoCollection != null)
        {
            for(IDFForeignKeyInfo cur : (Collection<IDFForeignKeyInfo>)foreignKeyInfoCollection)
            {
                // Keys whose primary or foreign table is not in the report are skipped, so the
                // reply only names tables the client already has.
                if(rdf.lookupTableByAlias(cur.getPrimaryKeyTable().getAlias()) == null)
                    continue;
                if(rdf.lookupTableByAlias(cur.getForeignKeyTable().getAlias()) == null)
                    continue;
                ForeignKeyInfo newFkInfo = new ForeignKeyInfo();
                ITable pTable = edb.buildTable(cur.getPrimaryKeyTable(), null);
                ITable fTable = edb.buildTable(cur.getForeignKeyTable(), null);
                newFkInfo.setPrimaryKeyTable(pTable);
                newFkInfo.setForeignKeyTable(fTable);
                newFkInfo.setTableJoinOperator(TypeConverter.ConvertToTableJoinOperator(cur.getJoinType()));
                newFkInfo.setFieldLinkOperator(TypeConverter.ConvertToFieldLinkOperator(cur.getLinkOperator()));
                Fields primaryKeyColumnNames = new Fields();
                Fields foreignKeyColumnNames = new Fields();
                // Key columns are paired by index, and the count comes from the foreign-key list.
                int nFields = cur.getForeignKeyFields().size();
                for(int i = 0; i < nFields; i++)
                {
                    IDFField inputPKCol = cur.getPrimaryKeyFields().get(i);
                    IDFField inputFKCol = cur.getForeignKeyFields().get(i);
                    // Columns are resolved by name in the rebuilt SDK tables using the preferred
                    // viewing locale, so the reply holds SDK fields rather than data foundation
                    // ones.
                    primaryKeyColumnNames.add(pTable.getDataFields().findField(inputPKCol.getName(), FieldDisplayNameType.fieldName, getPreferredViewingLocale()));
                    foreignKeyColumnNames.add(fTable.getDataFields().findField(inputFKCol.getName(), FieldDisplayNameType.fieldName, getPreferredViewingLocale()));
                }

                newFkInfo.setPrimaryKeyFields(primaryKeyColumnNames);
                newFkInfo.setForeignKeyFields(foreignKeyColumnNames);
                fkis.add(newFkInfo);
            }

        }
        return fkis;
    }

    /**
     * Returns the SDK links in the data foundation's link order. Each data foundation link is
     * matched to the SDK join with the same source and target aliases, then to the link with the
     * same field names, all compared ignoring case.
     */
    public FieldLinks handleGetOrderedLinks(PropertyBag pb)
    {
        FieldLinks eromLinks = new FieldLinks();
        TableJoins eromTableJoins = (TableJoins)pb.get("AllJoins");
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        List dfLinks = rdf.getOrderedLinks();
        IFieldLink lnk = null;
        IDFFieldLink dfLink;
        // Each matched link is appended in the loop's update step, after the assertions have
        // checked that it was found and is not already listed.
        for(Iterator i$ = dfLinks.iterator(); i$.hasNext(); eromLinks.add(lnk))
        {
            dfLink = (IDFFieldLink)i$.next();
            lnk = findFieldLink(eromTableJoins, dfLink);
            assert lnk != null;
            assert !eromLinks.contains(lnk);
        }

        return eromLinks;
    }

    /**
     * Opens the named connection if needed and returns its properties followed by its non-password
     * logon properties. A logon property named like a plain property replaces it in the bag.
     * Returns null when no name is given or no connection has it.
     */
    public PropertyBag handleGetConnectionProperties(PropertyBag pb)
        throws CrystalException
    {
        String sConnName = (String)pb.get("ConnectionPropertiesConnectionName");
        IDFMConnection conn = null;
        if(sConnName != null)
            conn = findExistingDFConnection(sConnName);
        if(conn == null)
            return null;
        if(!conn.isOpen())
            conn.open();
        Collection props = conn.getProperties();
        PropertyBag pbret = new PropertyBag();
        IDFMProperty property;
        for(Iterator i$ = props.iterator(); i$.hasNext(); pbret.put(property.getName(), property.getValue()))
            property = (IDFMProperty)i$.next();

        for(IDFMProperty prop : conn.getLogonProperties())
        {
            if(prop.isPassword())
                continue;
            pbret.put(prop.getName(), prop.getValue());
        }

        return pbret;
    }

    /**
     * Closes the data foundation connection named like the SDK connection when it exists and is
     * open; otherwise nothing happens.
     */
    public void handleCloseConnection(PropertyBag pb)
    {
        IConnection conn = (IConnection)pb.get("Connection");
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        IDFConnection dfConn = rdf.getConnection(conn.getName());
        if(dfConn != null && dfConn.isOpen())
            dfConn.close();
    }

    /**
     * Finds the first join whose source and target aliases match the tables of the link's fields,
     * then the first link in it with matching field names. Returns null when none matches.
     */
    private IFieldLink findFieldLink(TableJoins eromTableJoins, IDFFieldLink dfLink)
    {
        for(ITableJoin tableJoin : eromTableJoins)
        {
            if(tableJoin.getSourceTableAlias().equalsIgnoreCase(dfLink.getSrcField().getTableAlias()) && tableJoin.getTargetTableAlias().equalsIgnoreCase(dfLink.getDestField().getTableAlias()))
            {
                for(IFieldLink eromLink : tableJoin.getFieldLinks())
                {
                    if(eromLink.getFromField().getName().equalsIgnoreCase(dfLink.getSrcField().getName()) && eromLink.getToField().getName().equalsIgnoreCase(dfLink.getDestField().getName()))
                        return eromLink;
                }
            }
        }
        return null;
    }

    /**
     * Translates the SDK link order into data foundation links and applies it as a single command.
     * Each SDK link is resolved through its owning join and matched by aliases and field names,
     * ignoring case.
     */
    public void handleSetLinksOrder(PropertyBag pb)
    {
        FieldLinks eromLinks = (FieldLinks)pb.get("OrderedLinks");
        TableJoins eromTableJoins = (TableJoins)pb.get("AllJoins");
        IReportDataFoundation rdf = requestDocument.getReportDefinition().getReportDataFoundation();
        List dfLinks = new ArrayList();
        IDFFieldLink dfLink = null;
        List dfAllLinks = rdf.getOrderedLinks();
        IDFFieldLink dfLnk;
        for(Iterator i$ = eromLinks.iterator(); i$.hasNext(); dfLinks.add(dfLnk))
        {
            IFieldLink eromLink = (IFieldLink)i$.next();
            dfLnk = matchesFieldLink(dfAllLinks, eromTableJoins, eromLink);
            assert dfLnk != null;
        }

        performCommand(SetLinksOrderCommand.CreateCommand(requestDocument, dfLinks));
    }

    /**
     * Finds the join owning the SDK link by content, then the data foundation link whose table
     * aliases and field names match it. Returns null when none does.
     */
    private IDFFieldLink matchesFieldLink(List<IDFFieldLink> dfLinks, TableJoins eromTableJoins, IFieldLink eromLink)
    {
        ITableJoin tableJoin = findJoin(eromTableJoins, eromLink);
        assert tableJoin != null;
        for(IDFFieldLink dfLink : dfLinks)
        {
            if(dfLink.getSrcField().getTableAlias().equalsIgnoreCase(tableJoin.getSourceTableAlias()) && dfLink.getDestField().getTableAlias().equalsIgnoreCase(tableJoin.getTargetTableAlias()) && dfLink.getSrcField().getName().equalsIgnoreCase(eromLink.getFromField().getName()) && dfLink.getDestField().getName().equalsIgnoreCase(eromLink.getToField().getName()))
                return dfLink;
        }
        return null;
    }

    private ITableJoin findJoin(TableJoins eromTableJoins, IFieldLink lnk)
    {
        for(ITableJoin tableJoin : eromTableJoins)
        {
            for(IFieldLink curLink : tableJoin.getFieldLinks())
            {
                if(curLink.hasContent(lnk))
                    return tableJoin;
            }
        }
        return null;
    }

    /**
     * Builds a data processor for the request document and returns the query text of its data
     * source.
     */
    public String handleFetchSQLStatementRequest()
        throws CrystalException
    {
        IDataSource dataSource = fetchDataProcessor().getDataSource();
        return dataSource.fetchSQLQuery();
    }

    /**
     * Creates a data processor for the main report. For a subreport, it steps through sections
     * until one holds the subreport object, or the sections run out, then asks that position for
     * the subreport's processor.
     */
    private IDataProcessor fetchDataProcessor()
        throws CrystalException
    {
        IDataProcessor top = DataProcessorManager.newDataProcessor(ViewContext.DEFAULT_VIEW_CONTEXT, mainReportDocument.getReportDefinition(), false, false);
        IDataProcessor dataProcessor = top;
        if(mainReportDocument != requestDocument)
        {
            SubreportObject subRptObj = mainReportDocument.getReportDefinition().getSubreportByDocument(requestDocument);
            assert subRptObj != null;
            // If the main report has no first section, the subreport processor is requested
            // without stepping.
            if(dataProcessor.firstSection())
            {
                while(!ReportHelper.getSubreportObjects(dataProcessor.getCurrentSection()).contains(subRptObj) && dataProcessor.nextSection()) ;
            }
            dataProcessor = dataProcessor.fetchSubreportDataProcessor(subRptObj, false);
        }
        return dataProcessor;
    }

    /**
     * Decodes each SDK field's formula form into a field definition, keeping input order so that
     * list index i matches SDK field i.
     */
    static List<FieldDefinition> convertToFieldDeinitions(ReportDocument document, Fields sdkDataFields)
    {
        Fields dataFields = sdkDataFields;
        IFieldManager fldMgr = document.getReportDefinition().getFieldManager();
        List rdfFields = new ArrayList(dataFields.size());
        for(IField sdkField : (Fields<IField>)dataFields)
            rdfFields.add(fldMgr.decodeFieldSpecEx2(sdkField.getFormulaForm()));

        return rdfFields;
    }

    /**
     * Decides whether a browse can be served. Direct browsing wins. Otherwise the report needs
     * saved data or a connection, and each field must be a database or SQL-expression field, or a
     * formula that is in use and has saved data. A print-time formula must also leave formula
     * variables untouched. An empty field list gives false.
     */
    public boolean canBrowseData(RowsetRequest rowsetReq)
    {
        IRowsetMetaData metaData = rowsetReq.getMetaData();
        Fields metaDataFields = metaData.getDataFields();
        List dataFields = convertToFieldDeinitions(requestDocument, metaDataFields);
        if(dataFields.isEmpty())
            return false;
        if(DataBrowser.CanBrowseData(requestDocument, dataFields))
            return true;
        IReportDefinition reportDef = requestDocument.getReportDefinition();
        boolean hasSavedData = requestDocument.getDataSourceManager().hasSavedData();
        boolean hasConnections = reportDef.getReportDataFoundation().fetchConnectionList().size() > 0;
        if(!hasSavedData && !hasConnections)
            return false;
        FieldDefinition field;
        for(Iterator i$ = dataFields.iterator(); i$.hasNext();)
        {
            field = (FieldDefinition)i$.next();
            if(!field.isDatabaseField() && !field.isSQLExpressionField())
            {
                if(!field.isFormulaField())
                    return false;
                // A formula that the report does not use is rejected even with saved data present.
                if(!reportDef.fieldIsInUse(field))
                    return false;
                if(!hasSavedData)
                    return false;
                if(field.isPrintTimeField() && ((FormulaFieldDefinition)field).hasSideEffectsOnFormulaVariables())
                    return false;
            }
        }

        return true;
    }

    /**
     * Defaults both limits to 100 when they are unset or non-positive. It also clears the bookmark
     * and group path, so browsing starts at the first row over the whole report.
     */
    private void setupBrowseDataRequest(RowsetRequest rowsetRequest)
    {
        if(rowsetRequest.getRowsetMaxRecords() <= 0)
            rowsetRequest.setRowsetMaxRecords(100);
        if(rowsetRequest.getBatchSize() <= 0)
            rowsetRequest.setBatchSize(100);
        rowsetRequest.setPreviousBookmark(-1);
        rowsetRequest.setGroupPath(null);
    }

    /**
     * Reads values through a DataBrowser straight into record batches, one record per row with
     * values in field order. Returns null when no fields were requested or direct browsing is
     * impossible, letting handleBrowseDataRequest fall back. The browser is closed even when a
     * read fails.
     */
    private IRowset handleBrowseData(RowsetRequest rowsetReq)
        throws CrystalException, ReportSDKException
    {
        boolean isNeedFormattedValues = false;
        IRowset rowset = null;
        Fields eromDataFields = rowsetReq.getMetaData().getDataFields();
        int nFieldsInRow = eromDataFields.size();
        if(nFieldsInRow == 0)
            return rowset;
        List dataFields = convertToFieldDeinitions(requestDocument, eromDataFields);
        if(!DataBrowser.CanBrowseData(requestDocument, dataFields, true))
            return rowset;
        int maxRows = rowsetReq.getRowsetMaxRecords();
        Fields paramFields = rowsetReq.getParameterFields();
        Map mapParamNameToValue = buildParameterValuesMap(paramFields);
        DataBrowser dataBrowser = DataBrowser.CreateDataBrowser(requestDocument, dataFields, mapParamNameToValue, maxRows);
        if(dataBrowser != null)
        {
            try
            {
            // BLOB values are read as thumbnails rather than full pictures.
            dataBrowser.setBrowseBlobsAsThumbnails(true);
            FieldDefinition dataField = null;
            Locale locale = null;
            List fieldProperties = null;
            if(isNeedFormattedValues)
            {
                locale = requestDocument.getReportDefinition().getLocale();
                fieldProperties = getFieldProperties(dataFields, locale);
            }
            rowset = createRowset(rowsetReq);
            RecordBatches recordBatches = rowset.getRecordBatches();
            int batchSize = rowset.getBatchSize();
            ICursor writeCursor = null;
            Record newRecord = null;
            int rowN = 0;
            while(dataBrowser.next())
            {
                // A new batch starts every batchSize rows, and the row index doubles as the
                // batch's first record key.
                writeCursor = getRecordBatchCursor(recordBatches, batchSize, writeCursor, rowN, rowN);
                newRecord = getNewRecord(recordBatches, writeCursor);
                newRecord.ensureCapacity(nFieldsInRow);
                for(int i = 0; i < nFieldsInRow; i++)
                {
                    dataField = (FieldDefinition)dataFields.get(i);
                    CrystalValue jrcValue = dataBrowser.getValue(dataField);
                    if(isNeedFormattedValues)
                    {
                        Object formattedFieldValue = null;
                        FieldProperties fp = (FieldProperties)fieldProperties.get(i);
                        formattedFieldValue = getFormattedFieldValue(dataField, jrcValue, fp, locale);
                        newRecord.add(formattedFieldValue);
                    } else
                    {
                        newRecord.add(jrcValue);
                    }
                }

                rowN++;
            }
            // The total is the number of rows read, which the browser already capped at maxRows.
            rowset.setTotalRecordCount(rowN);
            }
            finally
            {
                dataBrowser.close();
            }
        }
        return rowset;
    }

    /**
     * Loads a BLOB field's picture and re-encodes it in the first supported format: metafile (EMF
     * when possible, else WMF), then DIB, PNG, JPEG. An unreadable image gives zero size with null
     * type and data. An image that accepts none of these formats keeps its size but has null type
     * and data.
     */
    public BlobFieldImageAttributes handleFetchBlobFieldAttributesRequest(DBField dBField)
        throws CrystalException
    {
        IDataSourceManager dsmgr = requestDocument.getDataSourceManager();
        byte rawData[] = dsmgr.getBlobFieldPicture(getFieldDefinitionByFormulaForm(dBField.getFormulaForm())).getAllBytes();
        ICrystalImage crImage = CrystalImage.createImage(rawData);
        TwipSize size = crImage == null ? TwipSize.ZERO_SIZE : crImage.getSize();
        PictureType pictureType = null;
        ByteArray byteArray = null;
        if(crImage != null)
            if(crImage.canFetchAsMetafile())
            {
                pictureType = crImage.canFetchAs(ImageFormat.EMF) ? PictureType.emf : PictureType.wmf;
                byteArray = new ByteArray(crImage.getMetafileData());
            } else
            if(crImage.canFetchAs(ImageFormat.DIB))
            {
                pictureType = PictureType.dib;
                ByteArrayOutputStream imageWriter = new ByteArrayOutputStream();
                try
                {
                    crImage.saveAsDIBFile(imageWriter);
                }
                catch(IOException e)
                {
                    // A write failure into the in-memory stream is reported as a save/load error
                    // with the cause attached.
                    throw new SaveLoadException("JRC00001795", "", e);
                }
                byteArray = new ByteArray(imageWriter.toByteArray());
            } else
            if(crImage.canFetchAs(ImageFormat.PNG))
            {
                Dimension pixelSize = crImage.getPixelSize();
                // PNG and JPEG exports cover the full pixel area, from the origin to the image's
                // pixel width and height.
                Rectangle rect = new Rectangle(0, 0, (int)pixelSize.getWidth(), (int)pixelSize.getHeight());
                pictureType = PictureType.png;
                byte imageData[] = crImage.getPngData(rect);
                byteArray = new ByteArray(imageData);
            } else
            if(crImage.canFetchAs(ImageFormat.JPEG))
            {
                Dimension pixelSize = crImage.getPixelSize();
                Rectangle rect = new Rectangle(0, 0, (int)pixelSize.getWidth(), (int)pixelSize.getHeight());
                pictureType = PictureType.jpg;
                byte imageData[] = crImage.getJpegData(rect, 75);
                byteArray = new ByteArray(imageData);
            }
        BlobFieldImageAttributes attributes = new BlobFieldImageAttributes();
        attributes.setHeight(size.getHeight());
        attributes.setWidth(size.getWidth());
        attributes.setPictureType(pictureType);
        attributes.setPictureData(byteArray);
        return attributes;
    }

    /**
     * Options for rowset fetches started by browsing. The defaults ask for distinct values and
     * raw, unformatted ones.
     */
    private static class BrowseDataOptions
    {
        boolean getFormattedValues = false;
        boolean getDistinctValues = true;
    }

    /**
     * Tries direct browsing first. If that yields nothing but browsing is allowed, it falls back
     * to a distinct-value rowset fetch with the default BrowseDataOptions.
     */
    public IRowset handleBrowseDataRequest(RowsetRequest rowsetReq)
        throws CrystalException, ReportSDKException
    {
        setupBrowseDataRequest(rowsetReq);
        IRowset rowset = null;
        rowset = handleBrowseData(rowsetReq);
        if(rowset == null && canBrowseData(rowsetReq))
        {
            BrowseDataOptions options = new BrowseDataOptions();
            rowset = handleFetchRowsetRequest(rowsetReq, options);
        }
        return rowset;
    }

    /**
     * Copies user and password onto each connection that isTargetedDBConnection matches, in the
     * document and recursively in its subreports. A connection shared by several tables is written
     * once per table.
     */
    private void setLogonInfoForReport(SQLLogonInfoRequest req, ReportDocument document)
        throws CrystalException
    {
        assert document != null && req != null;
        IConnectionInfo connInfo = req.getConnectionInfo();
        for(IDFMTable curTable : document.getReportDefinition().getReportDataFoundation().getTablesInReport())
        {
            IDFMConnection conn = curTable.getConnection();
            if(isTargetedDBConnection(connInfo, conn))
            {
                String uid = connInfo.getUserName();
                setConnectionProperty(conn, DataConnectionProperty.userID, uid);
                String pwd = connInfo.getPassword();
                setConnectionProperty(conn, DataConnectionProperty.password, pwd);
            }
        }
        for(Document subDoc : document.getSubreports())
            setLogonInfoForReport(req, (ReportDocument)subDoc);
    }

    /**
     * Compares connection names only, so two connections with the same name count as one.
     */
    private boolean matchesExistingConnection(List<IDFConnection> existingConnections, IDFConnection conn)
    {
        for(IDFConnection cur : existingConnections)
        {
            if(EqualsUtil.areEqual(conn.getName(), cur.getName()))
                return true;
        }
        return false;
    }

    /**
     * Decides whether an SDK connection description points at the same database as a data
     * foundation connection. A missing server name never matches. Managed relational connections
     * compare the driver, then the host of the connection's web service URL against the server
     * name. Otherwise server names must match ignoring case, and driver, database, URL, EBIS and
     * JCO IDs must match only when the description supplies them.
     */
    private boolean isTargetedDBConnection(IConnectionInfo connectionInfo, IDFConnection conn)
    {
        PropertyBag props = connectionInfo.getAttributes();
        String dbDLL = (String)props.get("Database DLL");
        String serverName = (String)props.get("Server Name");
        String dbName = (String)props.get("Database Name");
        String connUrl = (String)props.get("Connection URL");
        String ebisConnID = (String)props.get("EBIS Connection ID");
        String jcoConnID = (String)props.get("JCO Connection ID");
        if(serverName == null || serverName.length() == 0)
            return false;
        String dbDriverName = conn.getDatabaseDriverName();
        String conn_serverName = conn.getServerName();
        String conn_dbName = conn.getDatabaseName();
        String conn_connUrl = getLogonPropertyValue(conn, "Connection URL");
        String conn_ebisConnID = getLogonPropertyValue(conn, "EBIS Connection ID");
        String conn_jcoConnID = getLogonPropertyValue(conn, "JCO Connection ID");
        // A managed description without a driver, or with a different driver, never matches.
        if(connectionInfo.isManagedRelationalConnection())
        {
            if(dbDLL != null && dbDLL.equalsIgnoreCase(dbDriverName))
            {
                String webServiceURL = getLogonPropertyValue(conn, "Web Service URL");
                String conn_serverName_webServiceUrl = getServerNameFromURL(webServiceURL);
                return serverName.equalsIgnoreCase(conn_serverName_webServiceUrl);
            } else
            {
                return false;
            }
        }
        // From here on, each empty or absent value in the description is a wildcard. A description
        // giving only server and database matches any driver, URL or ID on that server and
        // database.
        if(!serverName.equalsIgnoreCase(conn_serverName))
            return false;
        if(dbDLL != null && dbDLL.length() > 0 && !dbDLL.equalsIgnoreCase(dbDriverName))
            return false;
        if(dbName != null && dbName.length() > 0 && !dbName.equalsIgnoreCase(conn_dbName))
            return false;
        if(connUrl != null && connUrl.length() > 0 && !connUrl.equalsIgnoreCase(conn_connUrl))
            return false;
        if(ebisConnID != null && ebisConnID.length() > 0 && !ebisConnID.equalsIgnoreCase(conn_ebisConnID))
            return false;
        return jcoConnID == null || jcoConnID.length() <= 0 || jcoConnID.equalsIgnoreCase(conn_jcoConnID);
    }

    /**
     * Returns the host part of the URL, or null for a null or empty input. A malformed URL raises
     * an illegal-argument error instead of returning null.
     */
    private static String getServerNameFromURL(String webServiceURL)
    {
        String conn_serverName_webServiceUrl = null;
        if(webServiceURL != null && webServiceURL.length() > 0)
            try
            {
                URL url = new URL(webServiceURL);
                conn_serverName_webServiceUrl = url.getHost();
            }
            catch(MalformedURLException e)
            {
                throw new CrystalIllegalArgumentException("JRC00005394", e);
            }
        return conn_serverName_webServiceUrl;
    }

    /**
     * Returns null when the connection lacks the property; otherwise its string form, empty when
     * it has no value.
     */
    private String getLogonPropertyValue(IDFConnection conn, String propertyName)
    {
        IDFProperty conn_prop = conn.getLogonProperty(propertyName);
        String conn_value = null;
        if(conn_prop == null)
        {
            return null;
        } else
        {
            assert conn_prop.getValue().getValueType() == ValueType.string;
            conn_value = StringValue.getAsString(conn_prop.getValue(), "");
            return conn_value;
        }
    }

    /**
     * Copies the SDK attribute bag onto the connection. Strings, Booleans and Numbers become
     * report values (numbers via double), and anything else, including null, becomes an empty
     * string. Keys already present as logon properties are updated in place without a command.
     * Other keys go through every DataConnectionProperty DFBuilder maps to them, and an unmapped
     * key writes nothing.
     */
    private void setAdditionalConnectionProperties(IDFMConnection conn, PropertyBag addProps, String uid, String pwd)
        throws CrystalException
    {
        Map curProps = new HashMap();
        for(IDFMProperty curProp : conn.getLogonProperties())
            curProps.put(curProp.getName(), curProp);

        for(Iterator itor = addProps.keySet().iterator(); itor.hasNext();)
        {
            String eromKey = (String)itor.next();
            Object eromValue = addProps.get(eromKey);
            FormulaValue jrcValue = null;
            if(eromValue instanceof String)
                jrcValue = StringValue.fromString((String)eromValue);
            else
            if(eromValue instanceof Boolean)
                jrcValue = ((Boolean)eromValue).booleanValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
            else
            if(eromValue instanceof Number)
                jrcValue = NumberValue.fromDouble(((Number)eromValue).doubleValue());
            if(jrcValue == null)
                jrcValue = StringValue.empty;
            IDFMProperty existingProp = (IDFMProperty)curProps.get(eromKey);
            if(existingProp != null)
            {
                existingProp.setValue(jrcValue);
                continue;
            }
            for(DataConnectionProperty connProperty : DFBuilder.getProperties(eromKey))
                setConnectionProperty(conn, connProperty, jrcValue);
        }
        // Credentials are written last to every user and password property, with null becoming
        // empty. This overrides any credential value copied from the bag above.
        if(uid == null)
            uid = "";
        if(pwd == null)
            pwd = "";
        for(DataConnectionProperty userProp : DFBuilder.getUserProperties())
            setConnectionProperty(conn, userProp, StringValue.fromString(uid));

        for(DataConnectionProperty pwdProp : DFBuilder.getPasswordProperties())
            setConnectionProperty(conn, pwdProp, StringValue.fromString(pwd));

    }

    /**
     * Creates a query-engine connection carrying pushed data, either a result set or an
     * IXMLDataSet, each with its own driver name and data property; anything else throws. The name
     * defaults by kind when none is given. Replacing a result-set connection first copies the old
     * connection's logon properties except passwords.
     */
    private IDFMConnection createPushedDataConnection(IDFConnection oldConn, Object dataObject, String sConnectionName)
        throws CrystalException
    {
        String vendorName = null;
        DataConnectionProperty datasourceProperty = null;
        if(CrystalResultSets.isResultSet(dataObject))
        {
            vendorName = "crdb_javabeans.dll";
            datasourceProperty = DataConnectionProperty.javaResultSet;
        } else
        if(dataObject instanceof IXMLDataSet)
        {
            vendorName = "crdb_xml.dll";
            datasourceProperty = DataConnectionProperty.xmlDataSet;
        } else
        {
            loggerLocal.error("An unsupported data source object was provided");
            throw new GeneralException("JRC00003424", "", JRCAdapterResources.getFactory(), "UnsupportedDatabaseDriver");
        }
        String connectionName = sConnectionName;
        if(connectionName == null)
            connectionName = datasourceProperty == DataConnectionProperty.javaResultSet ? "Java Connection" : "XML Connection";
        DFConnectionType connectionType = DFConnectionType.QUERY_ENGINE;
        CreateDataConnectionCommand cmd = CreateDataConnectionCommand.CreateCommand(requestDocument, connectionName, connectionType, true);
        requestDocument.performCommand(cmd);
        IDFMConnection conn = cmd.getNewConnection();
        if(oldConn != null && datasourceProperty == DataConnectionProperty.javaResultSet)
        {
            for(IDFProperty prop : oldConn.getLogonProperties())
            {
                if(prop.isPassword())
                    continue;
                CrystalValue value = prop.getValue();
                conn.addLogonProperty(prop.getName(), value, prop.getDataType());
            }

        }
        // The driver name is set before the data object.
        setConnectionProperty(conn, DataConnectionProperty.databaseDLL, vendorName);
        if(dataObject instanceof IXMLDataSet)
        {
            final IXMLDataSet xmlDataSet = (IXMLDataSet)dataObject;
            // The XML data set is wrapped so its data and schema strings become bytes on each
            // request, through String.getBytes with the platform default charset. A null string
            // gives null bytes.
            setConnectionProperty(conn, datasourceProperty, new JDBXMLDataSet() {

                public byte[] getXMLDataBytes()
                {
                    byte xmlDataBytes[] = null;
                    if(xmlDataSet.getXMLData() != null)
                        xmlDataBytes = xmlDataSet.getXMLData().getBytes();
                    return xmlDataBytes;
                }

                public byte[] getXMLSchemaBytes()
                {
                    byte xmlSchemaBytes[] = null;
                    if(xmlDataSet.getXMLSchema() != null)
                        xmlSchemaBytes = xmlDataSet.getXMLSchema().getBytes();
                    return xmlSchemaBytes;
                }
            });
        } else
        {
            setConnectionProperty(conn, datasourceProperty, dataObject);
        }
        return conn;
    }

    /**
     * Creates a connection named from the info, where a non-empty SuggestedConnectionName
     * overrides the given name. A pushed result set is attached when the Java ResultSet attribute
     * holds one, and the other attributes and credentials are copied. If the design already holds
     * an equivalent connection, that one is returned instead of the new one.
     */
    private IDFMConnection getConnection(String connectionName, IConnectionInfo connectionInfo)
        throws CrystalException
    {
        PropertyBag p = connectionInfo.getAttributes();
        String db = (String)p.get("Server Type");
        if(db == null)
            db = "";
        // Any attribute value that is not a result set is ignored, so co is null or a result set
        // below.
        Object co = p.get("Java ResultSet");
        if(!CrystalResultSets.isResultSet(co))
            co = null;
        String suggestedConnectionName = p.getStringValue("SuggestedConnectionName");
        if(suggestedConnectionName != null && suggestedConnectionName.length() > 0)
            connectionName = suggestedConnectionName;
        // Removed before the attribute copy, so the suggestion is not stored as a connection
        // property.
        p.remove("SuggestedConnectionName");
        CreateDataConnectionCommand cmd = CreateDataConnectionCommand.CreateCommand(requestDocument, connectionName, getDFConnectionType(connectionInfo), true);
        requestDocument.performCommand(cmd);
        IDFMConnection conn = cmd.getNewConnection();
        if(co != null)
        {
            DataConnectionProperty datasourceProperty = null;
            if(CrystalResultSets.isResultSet(co))
            {
                datasourceProperty = DataConnectionProperty.javaResultSet;
                setConnectionProperty(conn, datasourceProperty, co);
            } else
            if(co instanceof IXMLDataSet)
            {
                datasourceProperty = DataConnectionProperty.xmlDataSet;
                final IXMLDataSet xmlDataSet = (IXMLDataSet)co;
                setConnectionProperty(conn, datasourceProperty, new JDBXMLDataSet() {

                    public byte[] getXMLDataBytes()
                    {
                        byte xmlDataBytes[] = null;
                        if(xmlDataSet.getXMLData() != null)
                            xmlDataBytes = xmlDataSet.getXMLData().getBytes();
                        return xmlDataBytes;
                    }

                    public byte[] getXMLSchemaBytes()
                    {
                        byte xmlSchemaBytes[] = null;
                        if(xmlDataSet.getXMLSchema() != null)
                            xmlSchemaBytes = xmlDataSet.getXMLSchema().getBytes();
                        return xmlSchemaBytes;
                    }
                });
            } else
            {
                loggerLocal.error("An unsupported data source object was provided");
                throw new GeneralException("JRC00001806", "", JRCAdapterResources.getFactory(), "UnsupportedDatabaseDriver");
            }
        }
        setAdditionalConnectionProperties(conn, p, connectionInfo.getUserName(), connectionInfo.getPassword());
        IReportDataFoundation rdf = requestDocument.getDataSourceManager().getReportDataFoundation();
        IDFDesign dfdesign = rdf.getDFDesign();
        // The match is made after all properties are set, so equivalence is judged on the fully
        // configured connection.
        IDFMConnection oldConnection = dfdesign.findMatchingConnection(conn);
        return oldConnection != null ? oldConnection : conn;
    }

    private static DFConnectionType getDFConnectionType(IConnectionInfo connectionInfo)
    {
        DFConnectionType dfConnType = null;
        if(connectionInfo.getKind() == ConnectionInfoKind.DSL)
            dfConnType = DFConnectionType.DSL;
        else
            dfConnType = DFConnectionType.QUERY_ENGINE;
        return dfConnType;
    }

    /**
     * Writes each parameter's values into the report with one command per entry, run in the loop's
     * update step. The map's iteration order decides the command order.
     */
    private void setParameterValuesIntoReport(Map<String, ParameterValues> params)
        throws CrystalException
    {
        String paramName;
        ParameterValues paramValues;
        for(Iterator entries = params.entrySet().iterator(); entries.hasNext(); performCommand(ModifyParameterCurrentValueCommand.CreateCommand(requestDocument, paramName, paramValues)))
        {
            Map.Entry pair = (Map.Entry)entries.next();
            paramName = (String)pair.getKey();
            paramValues = (ParameterValues)pair.getValue();
        }

    }

    /**
     * Sets the JNDI data source name as an other-property on one connection: that of the last
     * table in the main report's table list. Throws when the info is null or the main report has
     * no tables.
     */
    public void handleModifyJNDIOptionalName(Object obj, String JNDIName)
        throws CrystalException
    {
        IConnectionInfo connectionInfoforJNDI = (IConnectionInfo)obj;
        if(connectionInfoforJNDI == null)
            throw new CrystalIllegalArgumentException("JRC00004699");
        IDFMConnection conn = null;
        for(Iterator iter$ = mainReportDocument.getReportDefinition().getReportDataFoundation().getTablesInReport().iterator(); iter$.hasNext();)
        {
            IDFMTable table = (IDFMTable)iter$.next();
            conn = table.getConnection();
        }

        if(conn == null)
            throw new GeneralException("JRC00003426", "", JRCAdapterResources.getFactory(), "ConnectionNotFound");
        StringValue svJNDIName = StringValue.fromString(JNDIName);
        DataConnectionProperty connPropertyJNDIName = DataConnectionProperty.otherProperty;
        connPropertyJNDIName.setOtherPropertyName("JNDI Datasource Name");
        setConnectionProperty(conn, connPropertyJNDIName, svJNDIName);
    }

    /**
     * Returns an empty rowset with the request's metadata. A batch size of -1 means unlimited
     * (Integer.MAX_VALUE), 0 or any other negative size raises an error, and a positive size such
     * as 50 is kept.
     */
    private IRowset createRowset(RowsetRequest rowsetReq)
        throws ReportSDKException
    {
        IRowset rowset = new Rowset();
        rowset.setMetaData(rowsetReq.getMetaData());
        int rowsPerBatch = rowsetReq.getBatchSize();
        if(rowsPerBatch == -1)
            rowsPerBatch = Integer.MAX_VALUE;
        else
        if(rowsPerBatch <= 0)
        {
            Object args[] = {
                String.valueOf(rowsPerBatch)
            };
            ReportSDKException.throwReportSDKException("CRSDK00000922", -2147467259, SDKResourceManager.getStringWithParams("Error_InvalidBatchSize", mainReportDocument.getProductLocale(), args));
        }
        rowset.setBatchSize(rowsPerBatch);
        return rowset;
    }

    /**
     * Returns the cursor to write into, starting a fresh batch when there is none yet or rowN is a
     * multiple of rowsPerBatch. With rowsPerBatch 100, rows 0, 100 and 200 open new batches and
     * rows in between reuse the cursor. Capacity is reserved only for a finite size, and bookmark
     * becomes the batch's first record key.
     */
    static ICursor getRecordBatchCursor(RecordBatches recordBatches, int rowsPerBatch, ICursor writeCursor, int rowN, int bookmark)
        throws ReportSDKException
    {
        if(writeCursor == null || rowN % rowsPerBatch == 0)
        {
            RecordBatch recordBatch = new RecordBatch();
            recordBatch.setFirstRecordKey(bookmark);
            if(rowsPerBatch != Integer.MAX_VALUE)
                recordBatch.ensureCapacity(rowsPerBatch);
            recordBatches.add(recordBatch);
            writeCursor = recordBatch.createCursor(CursorType.readAndWrite, 0);
        }
        return writeCursor;
    }

    /**
     * Appends an empty record through the cursor and returns it from the last batch, so the cursor
     * must belong to that batch.
     */
    static Record getNewRecord(RecordBatches recordBatches, ICursor writeCursor)
        throws ReportSDKException
    {
        RecordBatch recordBatch = recordBatches.getRecordBatch(recordBatches.size() - 1);
        writeCursor.addNew();
        return recordBatch.getRecord(recordBatch.getRecordCount() - 1);
    }

    /**
     * Builds default display properties for each field from its base value type and the locale, in
     * field order.
     */
    static List<FieldProperties> getFieldProperties(List<FieldDefinition> dataFields, Locale locale)
    {
        FieldProperties myFieldProperties = new FieldProperties();
        List fps = new ArrayList();
        for(FieldDefinition curField : dataFields)
            fps.add(SystemFieldProperties.getInstance(locale, curField.getBaseValueType(), myFieldProperties));

        return fps;
    }

    /**
     * Formats one value as its whole display string; a null value stays null.
     */
    static Object getFormattedFieldValue(FieldDefinition dataField, CrystalValue jrcValue, FieldProperties fp, Locale locale)
    {
        if(jrcValue == null)
            return null;
        else
            return FormattedFieldValue.formatValue(jrcValue, dataField.getBaseValueType(), fp, null, locale, true).getWholeString();
    }

    /**
     * Maps each requested SDK field to a column index in the session metadata. It matches the
     * formula form against column field names and ignores formatted-value columns. With two group
     * pairs the detail level is 3, so columns at levels 0, 2 and 3 resolve to the level-3 column
     * and the scan stops there. A field with no matching column throws.
     */
    private Map<IField, Integer> getRequiredFields(IMetaData metaData, IRowsetMetaData rowsetMetadata)
        throws ReportDataInterfaceException
    {
        Map fieldMap = new HashMap();
        int nColumnsInCurIRDRecord = metaData.getNDataColumns();
        IDataColumn dc = null;
        int grpLevelDetailRows = requestDocument.getReportDefinition().getNGroupAreaPairs() + 1;
        for(int i = 0; i < rowsetMetadata.getDataFields().size(); i++)
        {
            IField requestedField = rowsetMetadata.getDataFields().getField(i);
            boolean bFound = false;
            int groupLevelToFetch = -1;
            int colIndexToFetch = 0;
            int j = 0;
            // prefer the matching column with the deepest group level, stopping at the detail level
            for(; j < nColumnsInCurIRDRecord; j++)
            {
                dc = metaData.getNthDataColumn(j);
                if(dc.isFormattedValue())
                    continue;
                String currentColumnFieldName = dc.getFieldName();
                if(!requestedField.getFormulaForm().equals(currentColumnFieldName))
                    continue;
                bFound = true;
                int curColumnGroupLevel = dc.getGroupLevel();
                if(curColumnGroupLevel > groupLevelToFetch)
                {
                    groupLevelToFetch = curColumnGroupLevel;
                    colIndexToFetch = j;
                    if(groupLevelToFetch == grpLevelDetailRows)
                        break;
                }
            }

            if(bFound == true)
            {
                fieldMap.put(requestedField, Integer.valueOf(colIndexToFetch));
            } else
            {
                throw new JRCAdapterSDKException("JRC00004700", "Field not found error!", JRCAdapterResources.getFactory(), "FieldNotFound", "", -2147213310);
            }
        }

        return fieldMap;
    }

    public IRowset handleFetchRowsetRequest(RowsetRequest rowsetRequest)
        throws ReportSDKException, CrystalException
    {
        return handleFetchRowsetRequest(rowsetRequest, null);
    }

    /**
     * Fills a rowset from a data-access session. A cached RDISessionMgr is reused when its cache
     * is valid and it matches the document, group path and request; otherwise it is disposed. A
     * new session applies the group path and filter, selects the needed columns, and can wrap the
     * result in a distinct sorted set. It is then cached through a soft reference, and each call
     * fills a fresh rowset.
     */
    private IRowset handleFetchRowsetRequest(RowsetRequest rowsetRequest, BrowseDataOptions browseDataOptions)
        throws ReportSDKException, CrystalException
    {
        try
        {
            IRowsetMetaData rowsetMetaData = rowsetRequest.getMetaData();
            IGroupPath sdkGroupPath = rowsetRequest.getGroupPath();
            GroupPath groupPath = convertSDKGroupPathToEngineGroupPath(sdkGroupPath);
            boolean createNewRDISession = true;
            RDISessionMgr rdiSessionMgr = null;
            // The soft reference may already have been cleared by the garbage collector, in which
            // case the reference itself is dropped.
            if(rdiSessionMgrReference != null)
            {
                rdiSessionMgr = rdiSessionMgrReference.get();
                if(rdiSessionMgr != null)
                {
                    if(rdiSessionMgr.isCacheValid() && rdiSessionMgr.isMatched(requestDocument, groupPath, rowsetRequest))
                    {
                        createNewRDISession = false;
                    } else
                    {
                        rdiSessionMgr.dispose();
                        rdiSessionMgr = null;
                        rdiSessionMgrReference = null;
                    }
                } else
                {
                    rdiSessionMgrReference = null;
                }
            }
            if(createNewRDISession)
            {
                List reportAlerts = convertSDKFilterToReportAlerts(rowsetRequest.getFilter());
                int publicGroupPathLength = -1;
                // Group level 2 gives a public path length of 3; no path, or the root path, leaves
                // -1.
                if(groupPath != null && groupPath.getGroupLevel() != 0)
                    publicGroupPathLength = groupPath.getGroupLevel() + 1;
                SessionOptions sessionOptions = new SessionOptions(groupPath, reportAlerts, publicGroupPathLength, true, false);
                IDataAccessSession dataAccessSession = SessionManager.CreateDataAccessSession(requestDocument, sessionOptions);
                boolean sessionStored = false;
                try
                {
                Map rdiFields = getRequiredFields(dataAccessSession.getMetaData(), rowsetMetaData);
                // selectedColumns follows the map's iteration order, not the request's field
                // order. mapRDIColToFetchedRecordCol records which output position each session
                // column landed in.
                int selectedColumns[] = new int[rdiFields.size()];
                Map mapRDIColToFetchedRecordCol = new HashMap();
                int outputIdx = 0;
                IField sdkField;
                for(Iterator iter = rdiFields.keySet().iterator(); iter.hasNext(); outputIdx++)
                {
                    sdkField = (IField)iter.next();
                    selectedColumns[outputIdx] = ((Integer)rdiFields.get(sdkField)).intValue();
                    mapRDIColToFetchedRecordCol.put(Integer.valueOf(selectedColumns[outputIdx]), Integer.valueOf(outputIdx));
                }

                ResultSetOptions rsOptions = new ResultSetOptions();
                rsOptions.resultSetType = 1;
                rsOptions.selectedColumns = selectedColumns;
                IResultSet resultSet = dataAccessSession.getResultSet(rsOptions);
                // Distinct mode caps the row count. A negative maximum means unlimited, and a
                // positive next bookmark raises the cap to reach it: maximum 100 with next
                // bookmark 250 gives 250.
                if(browseDataOptions != null && browseDataOptions.getDistinctValues)
                {
                    int maxRows = rowsetRequest.getRowsetMaxRecords();
                    if(maxRows < 0)
                        maxRows = Integer.MAX_VALUE;
                    int nextBookmark = rowsetRequest.getNextBookmark();
                    if(nextBookmark > 0)
                        maxRows = Math.max(nextBookmark, maxRows);
                    resultSet = DistinctSortedResultSet.createRecordSet(resultSet, requestDocument.getReportDefinition().fetchStringComparison(), maxRows);
                }
                rdiSessionMgr = new RDISessionMgr(requestDocument, groupPath, rowsetRequest, rdiFields, mapRDIColToFetchedRecordCol, resultSet, dataAccessSession);
                sessionStored = true;
                }
                finally
                {
                    // The session is disposed only when no manager was built, because a stored
                    // manager takes it over.
                    if(!sessionStored)
                        dataAccessSession.dispose();
                }
                // A soft reference lets memory pressure reclaim the cache, while the local
                // variable keeps the manager alive for this call.
                rdiSessionMgrReference = new SoftReference<>(rdiSessionMgr);
            }
            IRowset rowsetToFill = createRowset(rowsetRequest);
            rdiSessionMgr.getRowSet(rowsetRequest, rowsetToFill, browseDataOptions != null ? browseDataOptions.getFormattedValues : false);
            return rowsetToFill;
        }
        catch(CancellationException e)
        {
            // A cancelled fetch drops the cache so the next request starts a new session, and the
            // cancellation is rethrown.
            rdiSessionMgrReference = null;
            throw e;
        }
    }

    /**
     * Turns an SDK group path into an engine path, returning null for null and the root for an
     * empty path. Numeric paths convert directly. When toIntArray rejects the contents, each level
     * is read as a group name and resolved to the index of the first child with that name, walking
     * down from the root. For names East then North, the result is East's index under the root
     * followed by North's index under East.
     */
    private GroupPath convertSDKGroupPathToEngineGroupPath(IGroupPath sdkGroupPath)
        throws CrystalException
    {
        if(sdkGroupPath == null)
            return null;
        IReportContextNode rootNode = fetchDataProcessor().fetchContextNode(new GroupPath(0));
        GroupPath groupPath = new GroupPath(0);
        IReportContextNode currentNode = rootNode;
        if(sdkGroupPath.size() > 0)
        {
            int pathAr[] = new int[sdkGroupPath.size()];
            try
            {
                pathAr = sdkGroupPath.toIntArray();
            }
            catch(NumberFormatException e)
            {
                for(int level = 0; level < sdkGroupPath.size(); level++)
                {
                    Object levelIdentifier = sdkGroupPath.getValueItem(level);
                    assert levelIdentifier != null && levelIdentifier instanceof String;
                    String groupName = (String)levelIdentifier;
                    int nChildren = currentNode.getNChildren();
                    // locate the group name
                    int i = 0;
                    for(i = 0; i < nChildren; i++)
                    {
                        IReportContextNode childNode = currentNode.getNthChildNode(i);
                        if(childNode.fetchNodeName().getString().equals(groupName))
                        {
                            pathAr[level] = i;
                            currentNode = childNode;
                            break;
                        }
                    }

                    // The loop ran out without a match, so the name does not exist at this level.
                    if(i == nChildren)
                        throw new JRCAdapterSDKException("JRC00004701", "Group path error!", JRCAdapterResources.getFactory(), "GroupNotFound", sdkGroupPath.toString(), -2147213308);
                }

            }
            groupPath = new GroupPath(pathAr);
        }

        return groupPath;
    }

    /**
     * Copies each level index into a new SDK group path. Null maps to null, and a path without
     * indexes maps to an empty SDK path.
     */
    private IGroupPath convertEngineGroupPathToSDKGroupPath(GroupPath engineGroupPath)
    {
        if(engineGroupPath == null)
            return null;
        IGroupPath groupPath = new com.dranetor.sdk.occa.report.data.GroupPath();
        int levelIndices[] = engineGroupPath.getLevelIndexes();
        if(levelIndices != null)
        {
            for(int levelIndice : levelIndices)
                groupPath.add(Integer.valueOf(levelIndice));

        }
        return groupPath;
    }

    /**
     * A null or empty filter yields no alerts. Otherwise the text is compiled as a formula into
     * one always-triggered alert, and an invalid formula throws.
     */
    private List<ReportAlert> convertSDKFilterToReportAlerts(String requestFilter)
    {
        List reportAlerts = null;
        if(requestFilter == null || requestFilter.length() == 0)
        {
            reportAlerts = Collections.emptyList();
        } else
        {
            reportAlerts = new ArrayList(1);
            FormulaDescription alertConditionDescr = new FormulaDescription(requestFilter, FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions);
            ReportAlert reportAlert = ReportAlert.AlwaysTriggeredReportAlert.CreateReportAlert(requestDocument.getReportDefinition(), alertConditionDescr);
            if(!reportAlert.getAlertConditionFormula().hasValidCode())
                throw new JRCAdapterSDKException("JRC00005304", "Invalid Filter error!", JRCAdapterResources.getFactory(), "InvalidFilter", requestFilter, -2147213299);
            reportAlerts.add(reportAlert);
        }
        return reportAlerts;
    }

    private IReportContextNode getReportContextNode(GroupPath engineGroupPath)
        throws CrystalException
    {
        return fetchDataProcessor().fetchContextNode(engineGroupPath);
    }

    /**
     * Describes the node at the group path and its direct children. The node's first record,
     * count, name and path come from the engine. Children only get a name and a path made of the
     * node's path plus the child index, with -1 for first record and count. A null path or missing
     * node returns an empty node.
     */
    public ITotallerNode handleFetchSimpleTotallerNodeRequest(IGroupPath sdkGroupPath)
        throws CrystalException
    {
        ITotallerNode totallerNode = new TotallerNode();
        if(sdkGroupPath == null)
            return totallerNode;
        GroupPath groupPath = convertSDKGroupPathToEngineGroupPath(sdkGroupPath);
        IReportContextNode contextNode = getReportContextNode(groupPath);
        if(contextNode == null)
            return totallerNode;
        totallerNode.setFirstRecordKey(contextNode.getFirstPrintTimeRecordN());
        totallerNode.setName(contextNode.fetchNodeName().getString());
        totallerNode.setGroupPath(convertEngineGroupPathToSDKGroupPath(contextNode.fetchGroupPath()));
        totallerNode.setRecordCount(contextNode.getNRecords());
        TotallerNodes totallerNodes = new TotallerNodes();
        totallerNode.setChildren(totallerNodes);
        for(int nChild = 0; nChild < contextNode.getNChildren(); nChild++)
        {
            ITotallerNode totallerChildNode = new TotallerNode();
            IReportContextNode contextChildNode = contextNode.getNthChildNode(nChild);
            IGroupPath childGroupPath = convertEngineGroupPathToSDKGroupPath(contextNode.fetchGroupPath());
            if(childGroupPath == null)
                childGroupPath = new com.dranetor.sdk.occa.report.data.GroupPath();
            childGroupPath.add(Integer.valueOf(nChild));
            totallerChildNode.setGroupPath(childGroupPath);
            totallerChildNode.setName(contextChildNode.fetchNodeName().getString());
            totallerChildNode.setFirstRecordKey(-1);
            totallerChildNode.setRecordCount(-1);
            totallerNodes.add(totallerChildNode);
        }

        return totallerNode;
    }

    /**
     * Blanks user ID and password on every table connection of the main report and, recursively,
     * of its subreports.
     */
    public void clearAllLogonInfo()
        throws CrystalException
    {
        clearAllLogonInfoForReport(mainReportDocument);
    }

    private void clearAllLogonInfoForReport(ReportDocument document)
        throws CrystalException
    {
        assert document != null;
        for(IDFMTable curTable : document.getReportDefinition().getReportDataFoundation().getTablesInReport())
        {
            IDFMConnection conn = curTable.getConnection();
            setConnectionProperty(conn, DataConnectionProperty.userID, "");
            setConnectionProperty(conn, DataConnectionProperty.password, "");
        }
        for(Document subDoc : document.getSubreports())
            clearAllLogonInfoForReport((ReportDocument)subDoc);
    }

    /**
     * Maps parameter names to their first current value only, converted with the main report's
     * external time zone. Parameters without values and non-parameter fields are left out.
     */
    private Map<String, CrystalValue> buildDFParameterValueMap(Fields eromFields)
        throws ParameterException
    {
        TimeZone timezone = mainReportDocument.getExternalTimeZone();
        Map dfParamValues = new HashMap();
        for(Field f : (Fields<Field>)eromFields)
            if(f instanceof IParameterField)
            {
                IParameterField pfld = (IParameterField)f;
                if(pfld.getCurrentValues().size() > 0)
                {
                    FormulaValue jrcDefValue = ParameterRequestHandler.makeFormulaValueFromEROMParamValue(EROMToJRCTypeUtility.convertToValueType(pfld.getType()), pfld.getCurrentValues().get(0), timezone);
                    dfParamValues.put(pfld.getName(), jrcDefValue);
                }
            }

        return dfParamValues;
    }

    /**
     * Maps each parameter name to all its current values, converted with the external time zone.
     * Null fields give a null map, and every field must be an IParameterField.
     */
    private Map<String, List<CrystalValue>> buildParameterValuesMap(Fields fields)
        throws ParameterException
    {
        Map paramNameToParameterValues = null;
        if(fields != null)
        {
            TimeZone timezone = mainReportDocument.getExternalTimeZone();
            paramNameToParameterValues = new HashMap();
            int nExistingParamFields = fields.size();
            for(int i = 0; i < nExistingParamFields; i++)
            {
                IParameterField curParam = (IParameterField)fields.getField(i);
                String curParamName = curParam.getName();
                Values values = curParam.getCurrentValues();
                paramNameToParameterValues.put(curParamName, ParameterRequestHandler.makeCrystalValuesFromEROMParamValues(EROMToJRCTypeUtility.convertToValueType(curParam.getType()), values, timezone));
            }

        }
        return paramNameToParameterValues;
    }

    /**
     * Serves one batch of LOV rows. Rows start after the previous bookmark and stop after
     * batchSize rows or when the row index reaches the maximum. Each record holds the field values
     * as strings (null elements where missing), two hierarchy flags for hierarchical rows, and
     * lastly the row index as its bookmark. The total is the full rowset size.
     */
    public IRowset handleFetchLOVRowsetRequest(RowsetRequest rowsetRequest)
        throws ReportSDKException, CrystalException
    {
        ILOVRowsetDescription rd = (ILOVRowsetDescription)PromptingUtils.createObjectFromSerializedObjectString(rowsetRequest.getRowsetDescription());
        IRARowSet rowset = mainReportDocument.getRowset(rd);
        List list = mainReportDocument.getLOV(rd).getFields();
        IRowset out = createRowset(rowsetRequest);
        int batchSize = out.getBatchSize();
        int maxRows = rowsetRequest.getRowsetMaxRecords() >= 0 ? rowsetRequest.getRowsetMaxRecords() : Integer.MAX_VALUE;
        // A previous bookmark of 0 or less starts at row 0; a previous bookmark of 49 starts at
        // row 50.
        int bookmark = rowsetRequest.getPreviousBookmark() <= 0 ? 0 : rowsetRequest.getPreviousBookmark() + 1;
        RecordBatches recordBatches = new RecordBatches();
        // A single batch is keyed by the starting bookmark, so record keys continue from where the
        // previous batch ended.
        ICursor writeCursor = getRecordBatchCursor(recordBatches, batchSize, null, 0, bookmark);
        loggerLocal.info("DatabaseRequestHandler->handleFetchLOVRowsetRequest : Request( batchSize=" + rowsetRequest.getBatchSize() + " PreviousBookmark=" + rowsetRequest.getPreviousBookmark() + " Filter=" + rowsetRequest.getFilter() + " MaxNumOfRecords=" + rowsetRequest.getMaxNumOfRecords() + " RowsetMaxRecords=" + rowsetRequest.getRowsetMaxRecords() + ")");
        int outRowCount = 0;
        rowset.seek(bookmark);
        // A negative maximum was turned into Integer.MAX_VALUE above, so only the batch size and
        // the end of the rowset limit the loop.
        while(!rowset.isAfterLast() && outRowCount < batchSize && bookmark < maxRows)
        {
            Record newRecord = getNewRecord(recordBatches, writeCursor);
            IRow row = rowset.getRow();
            int index = 0;
            for(Iterator iter = list.iterator(); iter.hasNext();)
            {
                com.torvevia.reports.datainterface.fields.IField curField = (com.torvevia.reports.datainterface.fields.IField)iter.next();
                FormulaValue fv = (FormulaValue)row.getValue(curField);
                String strVal = CRPromptingUtils.getIValueString(fv);
                if(strVal == null)
                {
                    newRecord.addNullElement(index++);
                    continue;
                }
                newRecord.add(index++, strVal);
            }

            if(row instanceof IRow.IHierarchical)
            {
                newRecord.add(index++, CRPromptingUtils.getIValueString(BooleanValue.fromBoolean(((IRow.IHierarchical)row).hasChildren())));
                newRecord.add(index++, CRPromptingUtils.getIValueString(BooleanValue.fromBoolean(((IRow.IHierarchical)row).canSelect())));
            }
            newRecord.add(index++, Integer.valueOf(bookmark++));
            outRowCount++;
            rowset.next();
        }
        out.setTotalRecordCount(rowset.getNRows());
        // An unlimited batch reports the index after the last row served as its size: starting at
        // 0 and serving 30 rows gives 30.
        if(batchSize == Integer.MAX_VALUE)
            out.setBatchSize(bookmark);
        out.setRecordBatches(recordBatches);
        return out;
    }

    /**
     * Returns the stored query info of the named connection, or null if the connection is unknown.
     * When the design's first table is both an SQL command table and an IDFMultiDimTable, its text
     * is reloaded into the query info manager first, replacing what was held for the connection.
     */
    public String handleFetchQuerySpecRequest(String sConnectionName)
        throws CrystalException
    {
        IReportDefinition rootRDef = requestDocument.getReportDefinition();
        IReportDataFoundation rdf = rootRDef.getReportDataFoundation();
        QueryInfoManager queryInfoManager = rootRDef.getQueryInfoManager();
        IDFConnection conn = rdf.getConnection(sConnectionName);
        if(conn == null)
            return null;
        IDFMTable table = (IDFMTable)rdf.getDFDesign().getTables().get(0);
        if(table instanceof IDFMSQLCommandTable && table instanceof IDFMultiDimTable)
        {
            String text = ((IDFMSQLCommandTable)table).getText();
            queryInfoManager.putQueryInfo(conn, conn.loadQueryInfo(text));
        }
        return conn.storeQueryInfo(queryInfoManager.fetchQueryInfo(conn));
    }

    /**
     * Sets the connection's query spec through a command and returns the whole document model,
     * rebuilt.
     */
    public IReportDocument handleSetQuerySpecRequest(String sConnectionName, String sQuerySpec)
        throws CrystalException
    {
        performCommand(SetQueryInfoCommand.CreateCommand(requestDocument, sConnectionName, sQuerySpec));
        EROMReportDocumentBuilder docBuilder = EROMReportDocumentBuilder.newBuilder(requestDocument, 0);
        return docBuilder.build();
    }

    /**
     * Checks the database for the main report, its non-on-demand subreports and the subreport
     * named by docFilter, then applies every feedback. Returns the rebuilt document only when
     * something changed, else null.
     */
    public IXMLSerializable handleRuntimeModeVerifyOnFirstRefresh(String docFilter)
        throws CrystalException, ReportSDKException
    {
        com.dranetor.sdk.occa.report.document.ReportDocument doc = null;
        PropertyBag verifyDatabasePB = new PropertyBag();
        verifyDatabasePB.putBooleanValue("CheckChangedDataSourceOnly", false);
        verifyDatabasePB.putStringValue("CheckDataSourceSubreport", docFilter);
        VerifyDatabaseFeedbacks feedbacks = handleCheckDatabaseRequest(verifyDatabasePB, false);
        boolean bChanged = false;
        for(IVerifyDatabaseFeedback feedback : feedbacks)
        {
            // Every feedback is applied even after one has changed something; bChanged only
            // records whether any did.
            if(updateWithCheckDBFeedback(feedback))
                bChanged = true;
        }

        if(bChanged)
            doc = (com.dranetor.sdk.occa.report.document.ReportDocument)EROMReportDocumentBuilder.newBuilder(requestDocument, 0).build();
        return doc;
    }

    /**
     * Applies one check feedback to its document and reports whether anything was updated.
     * Incompatible dynamic LOV fields or links abort with a localized error before any change.
     * Feedback naming a subreport works through a second handler aimed at it. DSL variable values,
     * table changes and missing tables are then applied in that order.
     */
    private boolean updateWithCheckDBFeedback(IVerifyDatabaseFeedback feedback)
        throws CrystalException, ReportSDKException
    {
        if(!feedback.getIncompatibleDynamicLovFields().isEmpty())
        {
            String errorStringIDOtherThanEnglish = SDKResourceManager.getStringWithParams("Error_InvalidDynamicLOV", requestDocument.getProductLocale(), new Object[] {
                feedback.getIncompatibleDynamicLovFields().toString()
            });
            loggerLocal.info("updateWithCheckDBFeedback(IVerifyDatabaseFeedback) - exception thrown =" + errorStringIDOtherThanEnglish);
            ReportSDKException.throwReportSDKException("CRSDK00002608", -2147213238, errorStringIDOtherThanEnglish);
        }
        if(!feedback.getIncompatibleLinksStrings().isEmpty())
        {
            // Builds comma-separated "source -> target" pairs for the error text, such as A -> B,
            // A -> C. Map values that are not Strings are skipped.
            String strLogicError = "";
            String strSeparator = "";
            for(Object o : feedback.getIncompatibleLinksStrings().entrySet())
            {
                Map.Entry elt = (Map.Entry)o;
                Object value = elt.getValue();
                if(!(value instanceof Strings))
                    continue;
                for(String targetTables : (Strings)value)
                {
                    strLogicError = strLogicError + strSeparator + elt.getKey() + " -> " + targetTables;
                    strSeparator = ", ";
                }
            }

            String errorStringIDOtherThanEnglish = SDKResourceManager.getStringWithParams("Error_InvalidLinks", requestDocument.getProductLocale(), new Object[] {
                strLogicError
            });
            loggerLocal.info("updateWithCheckDBFeedback(IVerifyDatabaseFeedback) - exception thrown =" + errorStringIDOtherThanEnglish);
            ReportSDKException.throwReportSDKException("CRSDK00002609", -2147213238, errorStringIDOtherThanEnglish);
        }
        DatabaseRequestHandler tempHandler = this;
        ReportDocument repDoc = requestDocument;
        String docName = feedback.getReportName();
        if(docName != null && docName.length() > 0)
        {
            repDoc = findSubreport(docName);
            if(repDoc == null)
            {
                String args[] = {
                    docName
                };
                throw new JRCAdapterSDKException("JRC00005350", "", JRCAdapterResources.getFactory(), "SubreportNotFound", args, -2147213275);
            }
            // The separate handler keeps this handler's requestDocument unchanged while subreport
            // tables are edited; repDoc is that subreport, used for lookups.
            tempHandler = newHandler(requestDocument);
            tempHandler.setRequestDocument(docName);
        }
        TableChangeFeedbacks tcfs = feedback.getTableChangeFeedbacks();
        boolean updateIsNeeded = false;
        PropertyBag variableValuesPB = feedback.getUpdatedVariableValues();
        // Keys are connection names. Only DSL connections receive the new variable values, and
        // each one counts as an update.
        if(!variableValuesPB.isEmpty())
        {
            IReportDataFoundation rootRDataFoundation = repDoc.getReportDefinition().getReportDataFoundation();
            for(Object o : variableValuesPB.entrySet())
            {
                Map.Entry entry = (Map.Entry)o;
                IDFMConnection connTocheck = rootRDataFoundation.getConnection((String)entry.getKey());
                if(connTocheck instanceof DSLConnection)
                {
                    setConnectionProperty(connTocheck, DataConnectionProperty.sapVarValues, (String)entry.getValue());
                    updateIsNeeded = true;
                }
            }

        }
        if(tcfs != null && !tcfs.isEmpty())
        {
            updateIsNeeded = true;
            ParameterRequestHandler paramHandler = ParameterRequestHandler.newHandler(requestDocument);
            if(docName != null && docName.length() > 0)
                paramHandler.setRequestDocument(docName);
            // Per changed table: reject unexpected new parameters, drop parameters the source
            // lost, update surviving ones, add the replacement table, map fields, then swap the
            // replacement in under the old alias.
            for(ITableChangeFeedback tcf : tcfs)
            {
                Collection oldParameters = Collections.emptyList();
                ITable newTargetTable = tcf.getTargetTable();
                if(newTargetTable instanceof Procedure)
                {
                    IReportDataFoundation rdf = repDoc.getReportDefinition().getReportDataFoundation();
                    IDFTable oldTable = rdf.lookupTableByAlias(tcf.getTableAlias());
                    if(oldTable instanceof IDFParameterizedTable)
                        oldParameters = ((IDFParameterizedTable)oldTable).getParameters();
                    Fields newParams = ((Procedure)newTargetTable).getParameters();
                    // When the new target has parameters but the old table is neither a DSL table
                    // nor a stored procedure, the update stops with an error listing the new
                    // parameter names.
                    if(!newParams.isEmpty() && !(oldTable instanceof DSLTable) && oldTable.getType() != DFTableType.storedProc)
                    {
                        String strError = "";
                        String strSeparator = "";
                        for(IParameterField param : (Fields<IParameterField>)newParams)
                        {
                            String name = param.getName();
                            strError = strError + strSeparator + name;
                            strSeparator = ", ";
                        }

                        String errorStringIDOtherThanEnglish = SDKResourceManager.getStringWithParams("Error_NewDataParameter", requestDocument.getProductLocale(), new Object[] {
                            strError
                        });
                        loggerLocal.info("updateWithCheckDBFeedback(IVerifyDatabaseFeedback) - exception thrown =" + errorStringIDOtherThanEnglish);
                        ReportSDKException.throwReportSDKException("CRSDK00002607", -2147213238, errorStringIDOtherThanEnglish);
                    }
                }
                Strings missingDataParameterNames = tcf.getMissingDataParams();
                loggerLocal.info("updateWithCheckDBFeedback(IVerifyDatabaseFeedback) - Strings missingDataParameterNames=" + missingDataParameterNames);
                if(missingDataParameterNames != null && missingDataParameterNames.size() > 0)
                {
                    for(String missingDataParam : missingDataParameterNames)
                    {
                        // Only names that still exist as report parameters are removed; unknown
                        // names are ignored.
                        if(null == repDoc.getReportDefinition().getFieldManager().findParameterFieldDef(missingDataParam))
                            continue;
                        paramHandler.removeParameterField(missingDataParam);
                        if(loggerLocal.isDebugEnabled())
                            loggerLocal.debug("updateWithCheckDBFeedback(IVerifyDatabaseFeedback) - Removing parameter field=" + missingDataParam);
                    }

                }
                for(IParameterField param : tcf.getNewAndExistingDataParams())
                {
                    IDFParameter oldparam = null;
                    for(IDFParameter tempParam : (Collection<IDFParameter>)oldParameters)
                    {
                        if(!tempParam.getName().equalsIgnoreCase(param.getName()))
                            continue;
                        oldparam = tempParam;
                        break;
                    }

                    if(oldparam != null)
                    {
                        FieldValueType oldType = JRCToEROMTypeUtility.convertToFieldValueType(oldparam.getBaseValueType());
                        FieldValueType newType = param.getType();
                        // Types must match, except that a string parameter may become a member
                        // parameter. Otherwise the parameter is left as it is. New parameters
                        // without an old match are only logged.
                        if(oldType != newType && (oldType != FieldValueType.stringField || newType != FieldValueType.memberField))
                        {
                            if(loggerLocal.isDebugEnabled())
                                loggerLocal.debug("updateWithCheckDBFeedback(IVerifyDatabaseFeedback) - Could not update parameter field, type is different=" + param.getName());
                            continue;
                        }
                        ModifyObjectRequest request = new ModifyObjectRequest();
                        request.setReqObject((IXMLSerializable)param);
                        paramHandler.handleModifyParameterFieldRequest(request);
                        if(loggerLocal.isDebugEnabled())
                            loggerLocal.debug("updateWithCheckDBFeedback(IVerifyDatabaseFeedback) - Update parameter field=" + param.getName());
                        continue;
                    }
                    if(loggerLocal.isDebugEnabled())
                        loggerLocal.debug("updateWithCheckDBFeedback(IVerifyDatabaseFeedback) - New parameter field=" + param.getName());
                }

                if(newTargetTable != null)
                {
                    // Missing parameters are also stripped from the new procedure before it is
                    // added. The assertion checks that something was removed exactly when matches
                    // were found.
                    if(missingDataParameterNames != null && (newTargetTable instanceof Procedure))
                    {
                        Procedure newProcToCheck = (Procedure)newTargetTable;
                        Fields params = newProcToCheck.getParameters();
                        List tempParamsWrapper = new ArrayList();
                        for(IParameterField param : (Fields<IParameterField>)params)
                        {
                            for(String missingName : missingDataParameterNames)
                            {
                                if(null != missingName && missingName.equals(param.getName()))
                                    tempParamsWrapper.add(param);
                            }
                        }
                        CrystalAssert.ASSERT(!params.removeAll(tempParamsWrapper) == tempParamsWrapper.isEmpty());
                        newProcToCheck.setParameters(params);
                    }
                    // The replacement is added at the end under its own alias; fields are then
                    // mapped onto it.
                    tempHandler.handleAddTable((Table)newTargetTable, -1);
                }
                FieldMappingInfos fmis = tcf.getFieldMappingInfos();
                if(fmis != null && !fmis.isEmpty())
                {
                    tempHandler.handleMapFields(fmis, false);
                    updateIsNeeded = true;
                }
                String targetAlias = tcf.getTableAlias();
                if(newTargetTable != null)
                {
                    // The old table and its joins are removed before the new table is renamed to
                    // the old alias, so the alias is free when the rename runs.
                    tempHandler.removeTableWithJoins(targetAlias);
                    ModifyAliasRequest cmd = new ModifyAliasRequest();
                    cmd.setOldAlias(newTargetTable.getAlias());
                    cmd.setNewAlias(targetAlias);
                    tempHandler.handleModifyAliasRequest(cmd);
                }
            }

        }
        Strings missingTables = feedback.getMissingTables();
        // Each alias the source no longer has is removed together with its joins.
        if(missingTables != null && !missingTables.isEmpty())
        {
            updateIsNeeded = true;
            for(String tableToCheckAlias : missingTables)
                tempHandler.removeTableWithJoins(tableToCheckAlias);

        }
        return updateIsNeeded;
    }

    /**
     * Joins touching the table are removed first, then the table, which may still be in use. Every
     * join touching the table is collected before any is removed.
     */
    private void removeTableWithJoins(String tableToCheckAlias)
        throws CrystalException
    {
        // Collected as alias pairs first and deleted afterwards, so the join collection is not
        // changed while being iterated.
        Collection joins = requestDocument.getDataSourceManager().getReportDataFoundation().getJoinsInReport();
        if(joins != null)
        {
            List joinsToDelete = new ArrayList();
            for(IDFMTableJoin join : (Collection<IDFMTableJoin>)joins)
            {
                String src = join.getSrcTable().getAlias();
                String dest = join.getDestTable().getAlias();
                if(tableToCheckAlias.equals(src) || tableToCheckAlias.equals(dest))
                    joinsToDelete.add(new String[] {
                        src, dest
                    });
            }

            for(String pair[] : (List<String[]>)joinsToDelete)
            {
                removeTableJoin(pair[0], pair[1]);
            }

        }
        removeTable(tableToCheckAlias, true);
    }

    /**
     * Presents one SDK record as a row for the data foundation, finding columns by lowercased full
     * field name.
     */
    private static class EROMRowWrapper implements IRow
    {
        private Map<String, Integer> eromColumnMapping;
        private Record eromRecord;

        public EROMRowWrapper(Record eromRecord, Map<String, Integer> eromColumnMapping)
        {
            this.eromRecord = eromRecord;
            this.eromColumnMapping = eromColumnMapping;
        }

        public void setRecord(Record eromRecord)
        {
            this.eromRecord = eromRecord;
        }

        /**
         * Returns null for an unknown field, an index outside the record, a value of the wrong
         * Java type, or an unlisted type code. Otherwise each group of codes accepts one Java
         * type. Numbers convert via long, double or currency, Booleans become the shared
         * constants, Calendar or Date becomes a date, time or date-time, and Strings are cut to
         * the field size.
         */
        public CrystalValue getValue(com.torvevia.reports.datainterface.fields.IField field)
        {
            Integer columnIndex = eromColumnMapping.get(field.getFullName().toLowerCase());
            if(columnIndex == null)
                return null;
            if(columnIndex.intValue() >= 0 && columnIndex.intValue() < eromRecord.size())
            {
                Object value = eromRecord.getValue(columnIndex);
                switch(field.getBaseValueType().value())
                {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 17:
                case 18:
                    if(value instanceof Number)
                        return NumberValue.fromLong(((Number)value).longValue());
                    return null;
                case 6:
                case 16:
                    if(value instanceof Number)
                        return NumberValue.fromDouble(((Number)value).doubleValue());
                    return null;
                case 7:
                    if(value instanceof Number)
                        return CurrencyValue.fromDouble(((Number)value).doubleValue());
                    return null;
                case 8:
                    if(value instanceof Boolean)
                        return ((Boolean)value).booleanValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
                    return null;
                case 9:
                    if(value instanceof Calendar)
                        return DateValue.fromCalendar((Calendar)value);
                    if(value instanceof Date)
                    {
                        // A Date is placed into a Calendar from Calendar.getInstance, so the
                        // default time zone and locale apply.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime((Date)value);
                        return DateValue.fromCalendar(calendar);
                    }
                    return null;
                case 10:
                    if(value instanceof Calendar)
                        return TimeValue.fromCalendar((Calendar)value);
                    if(value instanceof Date)
                    {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime((Date)value);
                        return TimeValue.fromCalendar(calendar);
                    }
                    return null;
                case 11:
                case 13:
                    if(value instanceof String)
                    {
                        // field size is in bytes, two per character
                        int maxChars = field.getFieldSize() / 2;
                        // A field size of 20 keeps at most 10 characters of the string.
                        String str = (String)value;
                        if(str.length() > maxChars)
                            str = str.substring(0, maxChars);
                        return StringValue.fromString(str);
                    }
                    return null;
                case 15:
                    if(value instanceof Calendar)
                        return DateTimeValue.fromCalendar((Calendar)value);
                    if(value instanceof Date)
                    {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime((Date)value);
                        return DateTimeValue.fromCalendar(calendar);
                    }
                    return null;
                default:
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Presents one SDK record batch as a forward-only row set. Column positions come from the
     * metadata, keyed by lowercased long field names, and EROMRowWrapper finds a value only when
     * its lowercased full name equals one of these keys.
     */
    private static class EROMRowsetWrapper implements IRowSet
    {
        private RecordBatch eromRecordBatch;
        private Map<String, Integer> eromColumnMapping;
        private int recordIdx;
        private int numRecords;

        public EROMRowsetWrapper(RecordBatch eromRecordBatch, IRowsetMetaData metaData)
        {
            this.eromRecordBatch = eromRecordBatch;
            // The set starts before the first record, so next must be called before the first row
            // is read.
            recordIdx = -1;
            numRecords = eromRecordBatch.getRecordCount();
            eromColumnMapping = new HashMap<>();
            Fields dataFields = metaData.getDataFields();
            for(int i = 0; i < dataFields.size(); i++)
            {
                IField field = (IField)dataFields.get(i);
                eromColumnMapping.put(field.getLongName(null).toLowerCase(), i);
            }
        }

        public void close()
        {
        }

        public int getNRows()
        {
            return numRecords;
        }

        /**
         * Each call wraps the current record in a new row; the overload below reuses a given
         * wrapper instead.
         */
        public IRow getRow()
        {
            Record record = eromRecordBatch.getRecord(recordIdx);
            return new EROMRowWrapper(record, eromColumnMapping);
        }

        public IRow getRow(IRow row)
        {
            if(row instanceof EROMRowWrapper)
            {
                Record record = eromRecordBatch.getRecord(recordIdx);
                ((EROMRowWrapper)row).setRecord(record);
                return row;
            }
            return getRow();
        }

        public int getRowN()
        {
            return recordIdx;
        }

        public boolean isAfterLast()
        {
            return recordIdx >= numRecords;
        }

        public boolean isBeforeFirst()
        {
            return recordIdx < 0;
        }

        public boolean isFirst()
        {
            return recordIdx == 0;
        }

        public boolean isLast()
        {
            return recordIdx == numRecords - 1;
        }

        /**
         * Moves forward one record. With 3 records, calls return true, true, true, false, leaving
         * the index at 3, after the last record. An empty batch moves from -1 to 0 and returns
         * false, and later calls also return false without moving.
         */
        public boolean next()
        {
            return isAfterLast() ? false : ++recordIdx < getNRows();
        }

        public void dispose()
        {
            eromRecordBatch = null;
        }
    }

    /**
     * Adds client-supplied rows to the request document's data and returns them as the engine now
     * holds them. Only the first record batch is used. The request is refused when any report
     * column is a server-aggregatable database field. The record count before adding marks where
     * the new physical records start. Returns null when no rowset or batch is given.
     */
    public Rowset addProvidedRowset(IRowset rowsetService)
        throws CrystalException, ReportSDKException
    {
        Rowset response;
        if(rowsetService == null)
            return null;
        RecordBatches recordBatches = rowsetService.getRecordBatches();
        if(recordBatches == null || recordBatches.size() < 1)
            return null;
        SessionOptions sessionOptions = new SessionOptions(null, null, -1, true, false);
        IDataAccessSession session = SessionManager.CreateDataAccessSession(requestDocument, sessionOptions);
        try
        {
            IMetaData metadata = session.getMetaData();
            int nInitialCols = metadata.getNDataColumns();
            for(int i = 0; i < nInitialCols; i++)
            {
                IDataColumn column = metadata.getNthDataColumn(i);
                FieldDefinition fdef = column.getFieldDefinition();
                if(fdef != null && (fdef instanceof DatabaseFieldDefinition) && ((DatabaseFieldDefinition)fdef).getDatabaseField().isServerAggregatable())
                {
                    freeCachedRDISession();
                    ReportSDKException.throwReportSDKException("CRSDK00002604", -2147213239, SDKResourceManager.getString("Error_POSTNotAllowed_DelegatedFieldsInRowData", requestDocument.getProductLocale()));
                }
            }

            IRecordBatch recordBatch = recordBatches.get(0);
            EROMRowsetWrapper wrapper = new EROMRowsetWrapper((RecordBatch)recordBatch, rowsetService.getMetaData());
            IDataSourceManager datamanager = requestDocument.getDataSourceManager();
            boolean discardSavedDataIfTruncated = true;
            IDataSource data = datamanager.getDataSource();
            // Changes are checked before and after the add, discarding saved data if it was
            // truncated. The first check runs only when a data source already exists, and an
            // absent one counts as 0 existing records.
            if(data != null)
                datamanager.checkForDataSourceChanges(data, discardSavedDataIfTruncated);
            int nOriginalRecords = data == null ? 0 : data.getNUnfilteredRecords();
            datamanager.addProvidedRowset(wrapper);
            requestDocument.setModifiedFlag(true);
            datamanager.checkForDataSourceChanges(datamanager.getDataSource(), discardSavedDataIfTruncated);
            // The cached rowset session was built on the data before the add, so it is released
            // and later fetches see the added rows.
            freeCachedRDISession();
            IntHolder physicalRecordNColOut = new IntHolder();
            // The new result set carries physical record numbers, which let findProvidedRecords
            // pick out rows numbered at or past the previous count.
            IResultSet resultSet = fetchResultSetFromEngine(session, physicalRecordNColOut);
            Collection newRecords = findProvidedRecords(resultSet, nOriginalRecords, physicalRecordNColOut.value);
            response = createResultRowset(resultSet, newRecords, rowsetService.getBatchSize());
        }
        finally
        {
            session.dispose();
        }
        return response;
    }

    /**
     * Builds the reply rowset: metadata for report columns that have SDK fields, plus a
     * record-number field at the end. Each new record is read by absolute position and gets one
     * converted value per kept column, then its record number. A non-positive batch size gives one
     * batch. With size 2 and 5 records, batches start at keys 0, 2 and 4.
     */
    private Rowset createResultRowset(IResultSet resultSet, Collection<Integer> newRecords, int cBatchSize)
        throws ReportDataInterfaceException, ParameterException
    {
        ArrayList<Integer> columnIndexList = new ArrayList<>();
        IRowsetMetaData metadata = computeMetaData(resultSet, columnIndexList);
        metadata.getDataFields().add(new SpecialField(SpecialFieldType.recordNumber));
        Rowset rowsetInstance = new Rowset();
        rowsetInstance.setMetaData(metadata);
        rowsetInstance.setBatchSize(cBatchSize);
        rowsetInstance.setTotalRecordCount(newRecords.size());
        RecordBatches recordBatches = new RecordBatches();
        TimeZone externalTimeZone = requestDocument.getExternalTimeZone();
        ICursor writeCursor = null;
        RecordBatch recordBatch = null;
        Iterator currentRecordKey = newRecords.iterator();
        int rowsPerBatch = cBatchSize > 0 ? cBatchSize : Integer.MAX_VALUE;
        for(int rowN = 0; rowN < newRecords.size(); rowN++)
        {
            if(rowN % rowsPerBatch == 0)
            {
                recordBatch = new RecordBatch();
                recordBatch.setFirstRecordKey(rowN);
                // Capacity is the batch size capped at the record count, so 5 records with size
                // 100 reserve 5.
                recordBatch.ensureCapacity(Math.min(rowsPerBatch, newRecords.size()));
                recordBatches.add(recordBatch);
                writeCursor = recordBatch.createCursor(CursorType.readAndWrite, 0);
            }
            int recordN = ((Integer)currentRecordKey.next()).intValue();
            try
            {
                writeCursor.addNew();
                Record newRecord = recordBatch.getRecord(recordBatch.getRecordCount() - 1);
                resultSet.absolute(recordN);
                IDataRecord record = resultSet.getRecord();
                for(Iterator iter = columnIndexList.iterator(); iter.hasNext();)
                {
                    int columnIndex = ((Integer)iter.next()).intValue();
                    IDataColumn column = resultSet.getNthDataColumn(columnIndex);
                    FieldDefinition fdef = column.getFieldDefinition();
                    if(fdef != null)
                    {
                        // Values are converted with the document's external time zone into SDK
                        // values of the field's base type.
                        Object value = JRCToEROMTypeUtility.convertDiscreteCrystalValue(record.getCrystalValue(columnIndex), fdef.getBaseValueType(), externalTimeZone);
                        newRecord.add(value);
                    }
                }

                newRecord.add(Integer.valueOf(recordN));
            }
            catch(ReportSDKException e)
            {
                throw new JRCAdapterSDKException("JRC00005437", "", JRCAdapterResources.getFactory(), "InternalError", e, -2147215357);
            }
        }

        rowsetInstance.setRecordBatches(recordBatches);
        return rowsetInstance;
    }

    /**
     * Builds SDK fields for the result set's columns by rebuilding the document model and asking
     * its context for each field definition. Only columns with both a definition and an SDK field
     * are kept, and their indexes go into columnIndexList in the same order as the metadata
     * fields.
     */
    private IRowsetMetaData computeMetaData(IResultSet resultSet, ArrayList<Integer> columnIndexList)
        throws ReportDataInterfaceException, ParameterException
    {
        RowsetMetaData metadata = new RowsetMetaData();
        IReportDocument embeddedDocument = EROMReportDocumentBuilder.newBuilder(requestDocument, 0).build();
        FetchReportInfoContext context = new FetchReportInfoContext(embeddedDocument, requestDocument.getPreferredViewingLocale());
        for(int i = 0; i < resultSet.getNDataColumns(); i++)
        {
            IDataColumn column = resultSet.getNthDataColumn(i);
            FieldDefinition fdef = column.getFieldDefinition();
            if(fdef != null)
            {
                IField field = context.fetchField(fdef, false);
                if(field != null)
                {
                    columnIndexList.add(Integer.valueOf(i));
                    metadata.getDataFields().add(field);
                }
            }
        }

        return metadata;
    }

    /**
     * Collects result-set positions of rows whose physical record number is at least
     * nOriginalRecords. With 10 records before the add, physical numbers 10 and 11 qualify. The
     * TreeMap returns the positions ordered by physical record number.
     */
    private Collection<Integer> findProvidedRecords(IResultSet resultSet, int nOriginalRecords, int physicalRecordNColOut)
        throws ReportDataInterfaceException
    {
        SortedMap insertedRecords = new TreeMap();
        while(resultSet.next())
        {
            int recordNo = resultSet.getRecord().getInteger(physicalRecordNColOut);
            if(recordNo >= nOriginalRecords)
                insertedRecords.put(recordNo, resultSet.getRecordNumber());
        }
        return insertedRecords.values();
    }

    /**
     * A mutable int that lets fetchResultSetFromEngine report the position of the physical record
     * number column.
     */
    private static class IntHolder
    {
        int value;
    }

    /**
     * Selects, once per field name, the record number column, the physical record number column
     * and every column ReportDocumentRequestHandler accepts as row data, skipping formatted
     * values. The physical record number column's position within the selection goes to
     * physicalRecordNColOut and stays 0 when there is no such column.
     */
    private IResultSet fetchResultSetFromEngine(IDataAccessSession session, IntHolder physicalRecordNColOut)
        throws ReportDataInterfaceException
    {
        List selectedColumns = new ArrayList();
        IMetaData metadata = session.getMetaData();
        Set fieldNamesAlreadySeen = new HashSet();
        for(int i = 0; i < metadata.getNDataColumns(); i++)
        {
            IDataColumn dataColumn = metadata.getNthDataColumn(i);
            if(dataColumn.isFormattedValue())
                continue;
            String fieldName = dataColumn.getFieldName();
            // A field seen earlier at another group level is not selected again, so each name
            // yields at most one column.
            if(fieldNamesAlreadySeen.contains(fieldName))
                continue;
            fieldNamesAlreadySeen.add(fieldName);
            if(fieldName.equals(SpecialDataField.recordNumber.getName()))
            {
                selectedColumns.add(Integer.valueOf(i));
                continue;
            }
            if(fieldName.equals(SpecialDataField.physicalRecordNumber.getName()))
            {
                selectedColumns.add(Integer.valueOf(i));
                physicalRecordNColOut.value = selectedColumns.size() - 1;
                continue;
            }
            FieldDefinition curFieldDef = dataColumn.getFieldDefinition();
            if(curFieldDef != null && ReportDocumentRequestHandler.isValidRowDataField(curFieldDef))
                selectedColumns.add(Integer.valueOf(i));
        }

        int columns[] = new int[selectedColumns.size()];
        for(int j = 0; j < selectedColumns.size(); j++)
            columns[j] = ((Integer)selectedColumns.get(j)).intValue();

        ResultSetOptions resultSetOptions = new ResultSetOptions();
        resultSetOptions.resultSetType = 1;
        resultSetOptions.selectedColumns = columns;
        return session.getResultSet(resultSetOptions);
    }

    /**
     * Disposes the cached rowset session if it is still reachable and always drops the reference.
     * With nothing cached it does nothing.
     */
    public void freeCachedRDISession()
    {
        if(rdiSessionMgrReference != null)
        {
            RDISessionMgr rdiSessionMgr = rdiSessionMgrReference.get();
            if(rdiSessionMgr != null)
            {
                rdiSessionMgr.dispose();
                rdiSessionMgr = null;
            }
            rdiSessionMgrReference = null;
        }
    }

    /**
     * Writes the tokens into every connection of the request document and of each subreport it
     * lists that is a ReportDocument.
     */
    public void setLogonTokensIntoAllConnections(String logonToken, String serverLogonToken, String serializedSession)
        throws CrystalException
    {
        setLogonTokensIntoReportConnections(logonToken, serverLogonToken, serializedSession, requestDocument);
        Collection subreportDocuments = requestDocument.getSubreports();
        Iterator iter$ = subreportDocuments.iterator();
        do
        {
            if(!iter$.hasNext())
                break;
            Document subreportDoc = (Document)iter$.next();
            if(subreportDoc instanceof ReportDocument)
            {
                ReportDocument subReportDoc = (ReportDocument)subreportDoc;
                setLogonTokensIntoReportConnections(logonToken, serverLogonToken, serializedSession, subReportDoc);
            }
        } while(true);
    }

    /**
     * Sets each non-null token on every connection in the document's data foundation; a null token
     * leaves that property as it was.
     */
    public void setLogonTokensIntoReportConnections(String logonToken, String serverLogonToken, String serializedBoeSession, ReportDocument doc)
        throws CrystalException
    {
        Collection connections = doc.getReportDefinition().getReportDataFoundation().fetchConnectionList();
        for(Iterator iter$ = connections.iterator(); iter$.hasNext();)
        {
            IDFMConnection curConnection = (IDFMConnection)iter$.next();
            if(logonToken != null)
                setConnectionProperty(curConnection, DataConnectionProperty.logonToken, logonToken);
            if(serverLogonToken != null)
                setConnectionProperty(curConnection, DataConnectionProperty.serverLogonToken, serverLogonToken);
            if(serializedBoeSession != null)
                setConnectionProperty(curConnection, DataConnectionProperty.serializedBoeSession, serializedBoeSession);
        }

    }

    private static final Logger loggerLocal = Logger.getLogger(DatabaseRequestHandler.class);
    /**
     * Holds the cached rowset session. It is package-visible, null when nothing is cached, and may
     * be cleared by the garbage collector when memory runs low.
     */
    SoftReference<RDISessionMgr> rdiSessionMgrReference = null;
    /**
     * Bound to the constructing document's design and used to build data foundation parameters for
     * procedure tables.
     */
    private final DFBuilder dfBuilder;
    private static final String AUTH_MODE_CallerImpersonation = "CallerImpersonation";
    private static final String AUTH_MODE_ConfiguredIdentity = "ConfiguredIdentity";

}
