/*
 * Translates numbered requests from a remote caller into operations on one data-foundation design,
 * tmpDF, which the constructor creates with a new session and which no code in the class replaces.
 * request dispatches on the request code, hands the payload to a handler, and catches every
 * Throwable so the outcome always comes back inside a ResultInfo rather than as a thrown
 * exception. Connections are found in tmpDF by name, and tables through the IDFTables cache keyed
 * by qualified name. tablesInConnection lists the cached table names of each connection so that
 * removeConnection can evict them. A connection must be created, attached or rebuilt, which
 * registers an empty list for it, before catalog browsing can cache its tables through addTable.
 */
package com.torvevia.reports.sdk;

import com.torvevia.reports.datamodel.DFBrowseDBOptions;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.DFProperty;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFCatalogItem;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFForeignKeyInfo;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMParameterizedTable;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFParameterizedTable;
import com.torvevia.reports.datamodel.IDFProperty;
import com.torvevia.reports.datamodel.IDFQualifier;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.sdk.builder.ConnectionDatabaseBuilder;
import com.torvevia.reports.sdk.builder.DFBuilder;
import com.torvevia.reports.sdk.builder.TypeConverter;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.dblogoninfo.DatabaseConnectivityKind;
import com.dranetor.reports.common.dblogoninfo.UIMessage;
import com.dranetor.reports.common.dblogoninfo.UIProperty;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DFObjectFactory;
import com.dranetor.reports.datafoundation.SessionFactory;
import com.dranetor.sdk.occa.report.data.CatalogType;
import com.dranetor.sdk.occa.report.data.Connection;
import com.dranetor.sdk.occa.report.data.ConnectionType;
import com.dranetor.sdk.occa.report.data.ConnectionTypes;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfo;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfos;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.Procedure;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.Records;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKConnectionFailureException;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class ConnectionAdapter
{
    /**
     * Shared by every adapter instance; request uses it to log each incoming code at info level
     * and each caught exception, with its stack, at error level.
     */
    private static Logger logger = Logger.getLogger(ConnectionAdapter.class.getName());
    /**
     * Passed to each ConnectionAdapterException this class creates, together with a message key,
     * so that the exception can produce its localized text.
     */
    private final CrystalResourcesFactory resourceFactory = ConnectionAdapterResources.getFactory();
    /**
     * Holds every connection and table this adapter works on; handlers look connections up here by
     * name, and removing a connection here is what makes it unknown to later requests.
     */
    private final IDFDesign tmpDF;
    /**
     * Cache of tables keyed by the fully qualified name that addTable stores; matchTable reads it
     * with the ITable's getQualifiedName, so a hit needs those two strings to be equal, and
     * getTableForeignKeyInfo reads it to decide which key relations to report.
     */
    private final Map<String, IDFTable> IDFTables;
    /**
     * Maps a connection name to the IDFTables keys cached for it; addTable only caches a table
     * whose connection has an entry here, and removeConnection uses the list to evict those tables
     * before dropping the entry.
     */
    private final Map<String, List<String>> tablesInConnection;
    /**
     * Null until the first retrieveConnectionTypes call fills it; later calls return the same
     * object without querying the drivers again.
     */
    private ConnectionTypes connectionTypes;
    private final Locale pvl;
    private final Locale pdl;
    /**
     * Null until setTimeZone is called; every ConnectionDatabaseBuilder created by a handler
     * receives the value current at that moment.
     */
    private TimeZone timeZone;

    /**
     * Private so that getConnectionAdapter is the only way in; each adapter gets its own design
     * and session, so no connection or table state is shared between adapters.
     */
    private ConnectionAdapter(Locale pvl, Locale pdl) throws ReportSDKException
    {
        this.IDFTables = new HashMap<String, IDFTable>();
        this.tablesInConnection = new HashMap<String, List<String>>();
        this.connectionTypes = null;
        this.timeZone = null;
        // The design is built once here and then used by every handler through the final field
        // tmpDF.
        this.tmpDF = DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
        this.pvl = pvl;
        this.pdl = pdl;
    }

    public Locale getPreferredViewingLocale()
    {
        return this.pvl;
    }

    public Locale getProductLocale()
    {
        return this.pdl;
    }

    public TimeZone getTimeZone()
    {
        return this.timeZone;
    }

    /**
     * Only builders created after this call see the new zone; responses already built keep the
     * zone they were built with.
     */
    public void setTimeZone(final TimeZone timeZone)
    {
        this.timeZone = timeZone;
    }

    /**
     * Builds a new adapter on every call; nothing is cached or reused between calls.
     */
    public static ConnectionAdapter getConnectionAdapter(final Locale pvl, final Locale pdl) throws ReportSDKException
    {
        return new ConnectionAdapter(pvl, pdl);
    }

    /**
     * Failures of every kind, including an unknown request code, are reported through the returned
     * ResultInfo's code, message and exception instead of leaving this method; a result code of 0
     * marks success.
     */
    public ResultInfo request(final int requestName, final int codePage, final ISecurityContext ctx, final IXMLSerializable requestObj) throws ReportSDKException
    {
        // The check keeps the message from being built when info logging is off.
        if (ConnectionAdapter.logger.isInfoEnabled())
        {
            final StringBuilder sb = new StringBuilder();
            sb.append("ConnectionAdapter");
            sb.append(" received request: ");
            sb.append(requestName);
            ConnectionAdapter.logger.info(sb.toString());
        }
        final ResultInfo result = new ResultInfo();
        try
        {
            // Each case casts the payload to PropertyBag before calling its handler; a payload of
            // another type raises a ClassCastException, which the catch below turns into an error
            // result like any other failure.
            switch (requestName)
            {
            case 360:
                result.setResultObj(this.openConnectionRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 361:
                this.closeConnectionRequest((PropertyBag)requestObj);
                result.setResultCode(0);
                break;
            case 362:
                result.setResultObj(this.getIsConnectionOpenRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 559:
                result.setResultObj(this.getTableFieldsQuerySpecRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 563:
                result.setResultObj(this.isTableAliasUnique((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 373:
                result.setResultObj(this.createConnectionRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 603:
                // This handler never reads its argument, so null is passed and the payload is
                // ignored.
                result.setResultObj(this.getInUseConnectionNamesRequest((PropertyBag)null));
                result.setResultCode(0);
                break;
            case 376:
                result.setResultObj(this.getTableFieldsRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 409:
                result.setResultObj(this.getConnectionPropertiesRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 560:
                result.setResultObj(this.getConnectionLogonTokenRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 561:
                result.setResultObj(this.getTableQualifiedNames((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 562:
                result.setResultObj(this.getTableCatalogType((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 364:
                this.removeConnectionRequest((PropertyBag)requestObj);
                result.setResultCode(0);
                break;
            case 375:
                this.modifyConnectionRequest((PropertyBag)requestObj);
                result.setResultCode(0);
                break;
            case 374:
                this.attachConnectionRequest((PropertyBag)requestObj);
                result.setResultCode(0);
                break;
            case 372:
                result.setResultObj(this.retrieveConnectionTypes());
                result.setResultCode(0);
                break;
            case 377:
                result.setResultObj(this.fetchCatalogItemChildrenRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 371:
                result.setResultObj(this.fetchCatalogItemsRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 370:
                result.setResultObj(this.processConnectionUIRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 137:
                result.setResultObj(this.fetchBrowseDataRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            case 405:
                result.setResultObj(this.getTableForeignKeyInfo((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            // Clears connections in tmpDF and sets no result object; only the result code tells
            // the caller it succeeded.
            case 701:
                this.doClearAllConnections();
                result.setResultCode(0);
                break;
            case 382:
                result.setResultObj(this.getTableParametersRequest((PropertyBag)requestObj));
                result.setResultCode(0);
                break;
            default:
                // The ConnectionAdapterException is created only to supply a root cause identifier
                // and a localized message; the ReportSDKException thrown here lands in this
                // method's own catch and so reaches the caller inside the result.
                ConnectionAdapter.logger.error("ConnectionAdapter received a request that cannot be handled");
                final ConnectionAdapterException cae = new ConnectionAdapterException("JRC00002937", "unhandleable\\unknown request received by con adapter", this.resourceFactory, "NotImplementedInQEAdapter");
                throw new ReportSDKException(cae.getRootCauseIdentifier(), -2147217395, cae.getLocalizedMessage(), cae);
            }
        }
        catch (Throwable exp)
        {
            // The text is taken once and used both in the log entry, which lists every stack frame
            // on its own line, and as the result's error message.
            String excText = this.getThrowableMessage(exp);
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("ConnectionAdapter");
            sb2.append(" detected an exception: ");
            sb2.append(excText);
            sb2.append("\n");
            final StackTraceElement[] stack = exp.getStackTrace();
            for (int i = 0; i < stack.length; ++i)
            {
                sb2.append("\tat ");
                sb2.append(stack[i]);
                sb2.append("\n");
            }
            ConnectionAdapter.logger.error(sb2.toString());
            // Provisional failure code; it is overwritten below by the chosen exception's
            // errorCode, so the final code always matches the exception attached to the result.
            result.setResultCode(-2147467259);
            result.setErrorMsg(excText);
            // A ReportSDKException is passed on unchanged, a CrystalException is mapped by
            // crystalExceptionToReportSDKException, and anything else is wrapped with a fixed
            // identifier, the generic failure code and the text computed above.
            ReportSDKException reportSDKException = null;
            if (exp instanceof ReportSDKException)
            {
                reportSDKException = (ReportSDKException)exp;
            }
            else if (exp instanceof CrystalException)
            {
                reportSDKException = this.crystalExceptionToReportSDKException((CrystalException)exp);
            }
            else
            {
                reportSDKException = new ReportSDKException("CRSDK00000903", -2147467259, excText, exp);
            }
            result.setErrorException(reportSDKException);
            result.setResultCode(reportSDKException.errorCode());
        }
        return result;
    }

    /**
     * CrystalException supplies its localized message, other throwables their plain message; when
     * that is null or empty the throwable's toString is used, so callers never receive null.
     */
    private String getThrowableMessage(final Throwable exp)
    {
        String errorMsg = null;
        if (exp instanceof CrystalException)
        {
            final CrystalException dfException = (CrystalException)exp;
            errorMsg = dfException.getLocalizedMessage();
        }
        else
        {
            errorMsg = exp.getMessage();
        }
        if (errorMsg == null || errorMsg.length() == 0)
        {
            errorMsg = exp.toString();
        }
        return errorMsg;
    }

    private ReportSDKException crystalExceptionToReportSDKException(final CrystalException exp)
    {
        // Walks the cause chain only while each link is a CrystalException; the cast in the update
        // step holds because the loop breaks at the first link of another type.
        for (Throwable cause = (Throwable)exp; cause != null; cause = ((CrystalException)cause).getCause())
        {
            // The first logon failure found anywhere on the chain decides the result: the
            // connection failure exception carries that inner failure's root cause identifier but
            // the outer exception's message, so the caller sees the top-level text and a
            // connection-specific code.
            if (cause instanceof LogonFailureException)
            {
                ConnectionAdapter.logger.error((Object)"The operation requires the connection to be open and it is closed.");
                return new ReportSDKConnectionFailureException(((CrystalException)cause).getRootCauseIdentifier(), -2147217379, exp.getLocalizedMessage(), exp);
            }
            if (!(cause instanceof CrystalException)) {
                break;
            }
        }
        // Without a logon failure on the chain, a ConnectionAdapterException converts itself; any
        // other CrystalException is wrapped with the generic failure code.
        if (exp instanceof ConnectionAdapterException)
        {
            return ((ConnectionAdapterException)exp).toReportSDKException();
        }
        return new ReportSDKException(exp.getRootCauseIdentifier(), -2147467259, exp.getLocalizedMessage(), exp);
    }

    /**
     * Matching is by name only; whatever tmpDF.getConnection returns for an unknown name reaches
     * the caller, and most callers use the result directly while attachConnectionRequest checks it
     * for null.
     */
    private IDFConnection matchConnection(final IConnection eromConnection)
    {
        return this.tmpDF.getConnection(eromConnection.getName());
    }

    /**
     * Tries three sources in order: the IDFTables cache, then for command tables a design table
     * with the same alias, and finally a new table built into tmpDF on the connection with the
     * same name; a table built here is not added to the cache.
     */
    private IDFTable matchTable(final ITable eromTable)
    {
        IDFTable table = this.IDFTables.get(eromTable.getQualifiedName());
        if (table == null)
        {
            if (eromTable instanceof ICommandTable)
            {
                table = this.tmpDF.getTable(eromTable.getAlias());
            }
            if (table == null)
            {
                final DFBuilder builder = new DFBuilder(this.tmpDF);
                // The ITable's connection must already exist in tmpDF under the same name, since
                // its match is cast and handed to the builder.
                table = builder.buildDFTable((IDFMConnection)this.matchConnection(eromTable.getConnection()), eromTable);
            }
        }
        // Runs even when the table came from the cache or the design, so the command text and
        // parameters in the request always replace the stored ones before the table is used.
        if (eromTable instanceof ICommandTable)
        {
            final ICommandTable ict = (ICommandTable)eromTable;
            final IDFMSQLCommandTable sqlTable = (IDFMSQLCommandTable)table;
            sqlTable.setText(ict.getCommandText());
            sqlTable.resetParameters(DFBuilder.buildCommandTableParameters(ict.getParameters()));
        }
        return table;
    }

    private void doClearAllConnections()
    {
        // Copied to an array first because removeConnection removes entries from the design's
        // connection collection while this loop is running.
        final IDFConnection[] dfDesignConnections = this.tmpDF.getConnections().toArray(new IDFConnection[0]);
        for (final IDFConnection conn : dfDesignConnections)
        {
            if (this.isOleDbLocalD2DOpenConnections(conn))
            {
                continue;
            }
            // Passing true makes removeConnection act even when the connection has no
            // tablesInConnection entry, so every connection not kept by the check above is closed
            // and removed.
            this.removeConnection(conn, true);
        }
    }

    // Open connections that go through the OLE DB network layer (other than DSL or managed relational ones) are kept.
    private boolean isOleDbLocalD2DOpenConnections(final IDFConnection dfC)
    {
        // A closed connection always returns false; for an open one, the driver's connection type,
        // its driver file name and its networkLayer logon property must all pass before it counts
        // as kept.
        if (dfC.isOpen())
        {
            final String driverName = dfC.getDatabaseDriverName();
            final DFConnectionType dfConnType = DFConnectionType.lookupConnectionTypeByDll(driverName);
            if (dfConnType != DFConnectionType.DSL && !driverName.equals("crdb_ManagedRelational.dll"))
            {
                final IDFProperty prop = dfC.getLogonProperty(DataConnectionProperty.networkLayer.toString());
                if (prop != null && prop.getValue() instanceof StringValue && ((StringValue)prop.getValue()).getString().equals("OLE DB"))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean removeConnection(final IDFConnection eromconnection, final boolean removeTables)
    {
        final IDFConnection conn = this.tmpDF.getConnection(eromconnection.getName());
        // The condition groups as (connection in tmpDF and tracked) or removeTables, so with
        // removeTables true the removal runs even when tmpDF has no connection by that name;
        // otherwise an untracked connection is left in place and false is returned.
        if (conn != null && this.tablesInConnection.containsKey(eromconnection.getName()) || removeTables)
        {
            final List<String> tableList = this.tablesInConnection.get(eromconnection.getName());
            // Evicts only tables recorded for this connection; tables built by matchTable were
            // never cached and need no eviction.
            if (tableList != null)
            {
                for (final String tableName : tableList)
                {
                    this.IDFTables.remove(tableName);
                }
            }
            // Closed before removal so that the design never drops a connection that is still
            // open.
            if (eromconnection.isOpen())
            {
                eromconnection.close();
            }
            this.tmpDF.removeConnection(eromconnection.getName());
            this.tablesInConnection.remove(eromconnection.getName());
            return true;
        }
        ConnectionAdapter.logger.error((Object)"Could not find matching connection for erom connection");
        return false;
    }

    /**
     * Caching depends on the connection already having a tablesInConnection entry; otherwise the
     * table is only logged as an error, and matchTable will later rebuild it instead of finding it
     * in the cache.
     */
    private void addTable(final IDFTable table)
    {
        if (this.tablesInConnection.containsKey(table.getConnection().getName()))
        {
            // Adding the same table twice leaves its name twice in the list while the map entry is
            // overwritten; eviction copes because removing a missing key from the map does
            // nothing.
            this.tablesInConnection.get(table.getConnection().getName()).add(table.getFullyQualifiedName());
            this.IDFTables.put(table.getFullyQualifiedName(), table);
        }
        else
        {
            ConnectionAdapter.logger.error((Object)"Can not find associated connection when add table");
        }
    }

    /**
     * Rejects a name already present in tmpDF; the connection type is looked up from the requested
     * driver name, and the driver name, server type and description are stored as logon properties
     * before the connection is returned in the form built by ConnectionDatabaseBuilder.
     */
    private IXMLSerializable createConnectionRequest(final PropertyBag requestInfo)
    {
        final String connectionName = (String)requestInfo.get("ConnectionName");
        if (this.tmpDF.getConnection(connectionName) != null)
        {
            throw new CrystalIllegalArgumentException("JRC00004161");
        }
        final ConnectionType connectionType = (ConnectionType)requestInfo.get("ConnectionType");
        final DFConnectionType dfConnectionType = DFConnectionType.lookupConnectionTypeByDll(connectionType.getDriverName());
        final IDFMConnection dfConnection = this.tmpDF.createConnection(connectionName, dfConnectionType, this.pvl);
        dfConnection.addLogonProperty("Database DLL", StringValue.fromString(connectionType.getDriverName()), ValueType.string);
        dfConnection.addLogonProperty("Server Type", StringValue.fromString(connectionType.getServerType()), ValueType.string);
        dfConnection.addLogonProperty("QE_ServerDescription", StringValue.fromString(connectionType.getDescription()), ValueType.string);
        // Registering an empty list here is what later allows addTable to cache tables browsed
        // through this connection.
        this.tablesInConnection.put(dfConnection.getName(), new ArrayList<String>());
        final ConnectionDatabaseBuilder builder = new ConnectionDatabaseBuilder(this.getTimeZone());
        return (IXMLSerializable)builder.buildConnection(dfConnection);
    }

    /**
     * Returns one entry per connection in tmpDF, keyed by the connection name with a null string
     * value, so only the key set carries information.
     */
    private IXMLSerializable getInUseConnectionNamesRequest(final PropertyBag requestInfo)
    {
        final PropertyBag names = new PropertyBag();
        for (final IDFMConnection connection : this.tmpDF.getConnections())
        {
            names.putStringValue(connection.getName(), (String)null);
        }
        return (IXMLSerializable)names;
    }

    private IXMLSerializable getIsConnectionOpenRequest(final PropertyBag requestInfo)
    {
        // The response is a PropertyBag holding a single boolean under IsOpen, copied from the
        // matched connection's isOpen.
        final IConnection eromConnection = (IConnection)requestInfo.get("Connection");
        final IDFConnection connection = this.matchConnection(eromConnection);
        boolean isOpen = false;
        if (connection.isOpen())
        {
            isOpen = true;
        }
        final PropertyBag response = new PropertyBag();
        response.putBooleanValue("IsOpen", Boolean.valueOf(isOpen));
        return (IXMLSerializable)response;
    }

    /**
     * Copies user-supplied logon input onto the matched connection, opens it if it is closed, and
     * returns a cloned IConnectionInfo whose attributes are rebuilt from the connection's logon
     * properties after the attempt.
     */
    private IXMLSerializable openConnectionRequest(final PropertyBag requestInfo) throws LogonFailureException, MissingDBDriverException
    {
        final IConnection eromConnection = (IConnection)requestInfo.get("Connection");
        final IConnectionInfo connInfo = eromConnection.getConnectionInfo();
        final IDFMConnection connection = (IDFMConnection)this.matchConnection(eromConnection);
        PropertyBag uiProperties = (PropertyBag)requestInfo.get("UIProperties");
        boolean userDoingLogon = false;
        // Any UIProperties in the request mean the user is logging on; each UI property is handed
        // to the connection and the user name and password found among them are copied into
        // connInfo.
        if (uiProperties != null)
        {
            userDoingLogon = true;
            final List<UIProperty> uiPropsList = (List<UIProperty>)uiProperties.get("PropInfo_HR_UIPropertyList");
            for (final UIProperty prop : uiPropsList)
            {
                connection.addUIPropertyForLogon(prop);
            }
            this.setConnInfoUserNamePassword(uiPropsList, connInfo);
        }
        // The logon token and serialized session are read from connInfo's attributes and set as
        // logon properties before the open, so the open attempt can use them.
        connection.addLogonProperty(DataConnectionProperty.logonToken.toString(), StringValue.fromString((String)connInfo.getAttributes().get("Logon Token")), ValueType.string);
        connection.addLogonProperty(DataConnectionProperty.serializedBoeSession.toString(), StringValue.fromString((String)connInfo.getAttributes().get("SERIALIZED_SESSION")), ValueType.string);
        try
        {
            if (!connection.isOpen())
            {
                connection.open();
            }
        }
        catch (LogonFailureException lfe)
        {
            // During a user logon the failure is swallowed and the method goes on to return the
            // current properties while the connection stays closed; otherwise the failure reaches
            // request, which reports it as a connection failure.
            if (!userDoingLogon)
            {
                throw lfe;
            }
        }
        final Collection<? extends IDFMProperty> properties = connection.getLogonProperties();
        final PropertyBag response = new PropertyBag();
        final PropertyBag newAttribs = new PropertyBag();
        for (final IDFMProperty prop2 : properties)
        {
            CrystalValue newValue = null;
            // Password-flagged properties are read through getPasswordValue, which is only
            // available on DFProperty, hence the cast.
            if (prop2.isPassword())
            {
                newValue = ((DFProperty)prop2).getPasswordValue();
            }
            else
            {
                newValue = prop2.getValue();
            }
            // Properties whose name marks them as a password go to connInfo's password field
            // instead of the attribute bag; this happens before the clone below, so the returned
            // info carries the new password.
            if (DataConnectionProperty.isPasswordProperty(prop2.getName()))
            {
                connInfo.setPassword(this.crystalValueToString(newValue));
            }
            else if (newValue instanceof BooleanValue)
            {
                newAttribs.put(prop2.getName(), ((BooleanValue)newValue).getBoolean());
            }
            else
            {
                newAttribs.put(prop2.getName(), this.crystalValueToString(newValue));
            }
        }
        // New attributes take precedence and old attributes fill only the missing keys; for old
        // {A: 1, B: 2} and new {B: 3} the result is {B: 3, A: 1}.
        final IConnectionInfo newConnInfo = connInfo.clone(true);
        final PropertyBag oldAttribs = newConnInfo.getAttributes();
        for (final Object key : oldAttribs.keySet())
        {
            if (!newAttribs.containsKey(key))
            {
                newAttribs.put(key, oldAttribs.get(key));
            }
        }
        newConnInfo.setAttributes(newAttribs);
        final IConnection logonSucceededConnection = (IConnection)new Connection();
        logonSucceededConnection.setConnectionInfo(newConnInfo);
        logonSucceededConnection.setName(eromConnection.getName());
        logonSucceededConnection.setDescription(eromConnection.getDescription());
        response.put("ConnectionInfo", newConnInfo);
        return (IXMLSerializable)response;
    }

    /**
     * Looks the connection up by the ConnectionPropertiesConnectionName key and fails with a
     * ConnectionNotFound exception when tmpDF has none; boolean properties keep their boolean
     * value and all others go through crystalValueToString.
     */
    private IXMLSerializable getConnectionPropertiesRequest(final PropertyBag requestInfo) throws ConnectionAdapterException
    {
        final String connectionName = (String)requestInfo.get("ConnectionPropertiesConnectionName");
        final IDFConnection conn = this.tmpDF.getConnection(connectionName);
        if (conn == null)
        {
            throw new ConnectionAdapterException("JRC00002938", "Connection not found", this.resourceFactory, "ConnectionNotFound");
        }
        final PropertyBag response = new PropertyBag();
        final Collection<IDFProperty> dfProps = conn.getProperties();
        for (final IDFProperty dfProp : dfProps)
        {
            if (dfProp.getValue() instanceof BooleanValue)
            {
                response.put(dfProp.getName(), ((BooleanValue)dfProp.getValue()).getBoolean());
            }
            else
            {
                response.put(dfProp.getName(), this.crystalValueToString(dfProp.getValue()));
            }
        }
        return (IXMLSerializable)response;
    }

    /**
     * Uses the same request key and not-found handling as getConnectionPropertiesRequest but
     * returns only the connection's logon token, as a string under LogonToken.
     */
    private IXMLSerializable getConnectionLogonTokenRequest(final PropertyBag requestInfo) throws ConnectionAdapterException
    {
        final String connectionName = (String)requestInfo.get("ConnectionPropertiesConnectionName");
        final IDFMConnection conn = this.tmpDF.getConnection(connectionName);
        if (conn == null)
        {
            throw new ConnectionAdapterException("JRC00002938", "Connection not found", this.resourceFactory, "ConnectionNotFound");
        }
        final PropertyBag response = new PropertyBag();
        response.putStringValue("LogonToken", conn.getLogonToken());
        return (IXMLSerializable)response;
    }

    /**
     * findPropertyByName ignores case and searches nested properties, so the user name is taken
     * from the first name found among User ID, UserID and USER, in that order; values are
     * converted with an empty-string default, and connInfo is left unchanged for a field that is
     * not found.
     */
    private void setConnInfoUserNamePassword(final List<UIProperty> uiProps, final IConnectionInfo connInfo)
    {
        UIProperty prop = this.findPropertyByName("User ID", uiProps);
        if (prop == null)
        {
            prop = this.findPropertyByName("UserID", uiProps);
        }
        if (prop == null)
        {
            prop = this.findPropertyByName("USER", uiProps);
        }
        if (prop != null)
        {
            connInfo.setUserName(StringValue.getAsString(prop.getValue(), ""));
        }
        prop = this.findPropertyByName("Password", uiProps);
        if (prop == null)
        {
            prop = this.findPropertyByName("password", uiProps);
        }
        if (prop != null)
        {
            connInfo.setPassword(StringValue.getAsString(prop.getValue(), ""));
        }
    }

    /**
     * Tolerates an unknown name and an already closed connection; the connection stays in tmpDF
     * and its cached tables are kept.
     */
    private void closeConnectionRequest(final PropertyBag requestInfo)
    {
        final IConnection eromConnection = (IConnection)requestInfo.get("Connection");
        final IDFConnection dfConnection = this.tmpDF.getConnection(eromConnection.getName());
        if (dfConnection != null && dfConnection.isOpen())
        {
            dfConnection.close();
        }
    }

    /**
     * Applies a rename, new connection info and new parameters to a clone of the request's
     * connection, then builds a separate trial connection that belongs to no design; how the
     * stored connection is updated depends on whether it is open and whether the name changed.
     */
    private void modifyConnectionRequest(final PropertyBag requestInfo) throws ConnectionAdapterException
    {
        final IConnection eromConnection = (IConnection)requestInfo.get("Connection");
        final IDFConnection tmpConn = this.matchConnection(eromConnection);
        final IConnection eromNewCon = eromConnection.clone(true);
        final String newName = (String)requestInfo.get("NewName");
        if (newName != null)
        {
            // A new name already used in tmpDF is rejected before anything is changed.
            if (this.tmpDF.getConnection(newName) != null)
            {
                throw new CrystalIllegalArgumentException("JRC00004161");
            }
            eromNewCon.setName(newName);
        }
        final IConnectionInfo newConnInfo = (IConnectionInfo)requestInfo.get("NewConnectionInfo");
        if (newConnInfo != null)
        {
            eromNewCon.setConnectionInfo(newConnInfo);
        }
        final Fields newParameters = (Fields)requestInfo.get("NewParameters");
        if (newParameters != null)
        {
            eromNewCon.setParameters(newParameters);
        }
        final DFBuilder builder = new DFBuilder();
        final IDFConnection conn = builder.buildDFConnection(eromNewCon, this.pvl);
        // Names are compared ignoring case, so a rename that only changes letter case takes the
        // second branch and keeps the old name.
        if (tmpConn.isOpen() && !conn.getName().equalsIgnoreCase(tmpConn.getName()))
        {
            // For an open connection under a new name, the trial connection must open before the
            // old one is replaced; a logon failure or a missing driver becomes a
            // ConnectionCouldNotBeOpened exception and tmpDF is left as it was.
            try
            {
                conn.open();
            }
            catch (LogonFailureException e)
            {
                throw new ConnectionAdapterException("JRC00002938", "Connection could not be opened", this.resourceFactory, "ConnectionCouldNotBeOpened");
            }
            catch (MissingDBDriverException e2)
            {
                throw new ConnectionAdapterException("JRC00002938", "Connection could not be opened", this.resourceFactory, "ConnectionCouldNotBeOpened");
            }
            if (conn.isOpen())
            {
                // The trial connection is closed and discarded; a second connection is then built
                // into tmpDF from the same clone and registered with an empty table list, while
                // removeConnection with false removes the old connection only if it is tracked.
                conn.close();
                this.removeConnection(tmpConn, false);
                final DFBuilder builder2 = new DFBuilder(this.tmpDF);
                builder2.buildDFConnection(eromNewCon, this.pvl);
                this.tablesInConnection.put(eromNewCon.getName(), new ArrayList<String>());
            }
        }
        else if (tmpConn.isOpen() && conn.getName().equalsIgnoreCase(tmpConn.getName()))
        {
            // Same name and open: only logon properties missing on the stored connection are
            // added, existing values are kept and nothing is reopened; for stored {A: 1} and new
            // {A: 2, B: 3}, the stored connection ends with {A: 1, B: 3}.
            final Collection<IDFProperty> props = conn.getLogonProperties();
            for (final IDFProperty prop : props)
            {
                if (tmpConn.getLogonProperty(prop.getName()) == null)
                {
                    ((IDFMConnection)tmpConn).addLogonProperty(prop.getName(), prop.getValue(), prop.getDataType());
                }
            }
        }
        else
        {
            // A closed connection is replaced without any trial open; as above, the old one is
            // removed only if it is tracked.
            this.removeConnection(tmpConn, false);
            final DFBuilder builder3 = new DFBuilder(this.tmpDF);
            builder3.buildDFConnection(eromNewCon, this.pvl);
            this.tablesInConnection.put(eromNewCon.getName(), new ArrayList<String>());
        }
    }

    /**
     * Passing true removes the matched connection even when it is not tracked, closing it first if
     * it is open and evicting its cached tables.
     */
    private void removeConnectionRequest(final PropertyBag requestInfo) throws ConnectionAdapterException
    {
        final IConnection eromConnection = (IConnection)requestInfo.get("Connection");
        final IDFConnection dfConnection = this.matchConnection(eromConnection);
        this.removeConnection(dfConnection, true);
    }

    private IXMLSerializable fetchBrowseDataRequest(final PropertyBag requestInfo)
    {
        final IField field = (IField)requestInfo.get("Field");
        final ITable table = (ITable)requestInfo.get("Table");
        if (field != null)
        {
            final Values values = new Values();
            if (field.getType() == FieldValueType.stringField)
            {
                values.add("Dummy 1");
                values.add("");
                values.add("Dummy 3                                3");
            }
            else if (field.getType() == FieldValueType.booleanField)
            {
                values.add(false);
                values.add(true);
            }
            else if (FieldHelper.isNumericType(field.getType()))
            {
                values.add(6.0);
                values.add(0.0);
                values.add(-1.0);
            }
            return (IXMLSerializable)values;
        }
        int index = 0;
        final Records records = new Records();
        final Record record = new Record();
        for (final IField f : table.getDataFields())
        {
            if (f.getType() == FieldValueType.stringField)
            {
                record.addValue(index, "testing");
            }
            else if (f.getType() == FieldValueType.booleanField)
            {
                record.addValue(index, new Boolean(true));
            }
            else if (FieldHelper.isNumericType(f.getType()))
            {
                record.addValue(index, new Integer(1));
            }
            else
            {
                record.addValue(index, null);
            }
            ++index;
        }
        records.add(record);
        return (IXMLSerializable)records;
    }

    /**
     * Builds the connection into tmpDF only when no connection has that name; in either case put
     * replaces any existing table list with an empty one, so previously cached tables are no
     * longer listed for later eviction.
     */
    private void attachConnectionRequest(final PropertyBag requestInfo)
    {
        final IConnection eromConnection = (IConnection)requestInfo.get("Connection");
        IDFConnection dfConnection = this.matchConnection(eromConnection);
        if (dfConnection == null)
        {
            final DFBuilder builder = new DFBuilder(this.tmpDF);
            dfConnection = builder.buildDFConnection(eromConnection, this.pvl);
        }
        this.tablesInConnection.put(dfConnection.getName(), new ArrayList<String>());
    }

    /**
     * Without UIProperties the connection is asked for its initial UI with handler id -1 and no
     * message or property list; otherwise the handler id, message and property list from the
     * request are passed through, and the returned list is sent back under UIPropsList.
     */
    private IXMLSerializable processConnectionUIRequest(final PropertyBag requestInfo)
    {
        final IConnection eromConnection = (IConnection)requestInfo.get("Connection");
        final PropertyBag uiProperties = (PropertyBag)requestInfo.get("UIProperties");
        final IDFConnection dfConnection = this.matchConnection(eromConnection);
        List<UIProperty> uiPropsList = null;
        if (uiProperties == null)
        {
            uiPropsList = dfConnection.processConnectionUI(-1, null, null);
        }
        else
        {
            uiPropsList = dfConnection.processConnectionUI((Integer)uiProperties.get("PropInfo_HR_RequestHandler_ID"), (UIMessage)uiProperties.get("PropInfo_HR_UIMessage"), (List<UIProperty>)uiProperties.get("PropInfo_HR_UIPropertyList"));
        }
        if (eromConnection.getConnectionInfo() != null)
        {
            final Object connDllObj = eromConnection.getConnectionInfo().getAttributes().get(DataConnectionProperty.databaseDLL.toString());
            final Object serverTypeObj = eromConnection.getConnectionInfo().getAttributes().get(DataConnectionProperty.serverType2.toString());
            // Filtering runs only when the connection info names this driver file and this exact
            // server type string; the equals calls are made on the constants, so missing
            // attributes simply skip filtering.
            if ("crdb_jdbc.dll".equals(connDllObj) && "SAP HANA database 1.0".equals(serverTypeObj))
            {
                this.filterProperties(uiPropsList);
            }
        }
        final PropertyBag response = new PropertyBag();
        response.put("UIPropsList", (Object)uiPropsList);
        return (IXMLSerializable)response;
    }

    /**
     * Removes every property named DS_FORMAT or DATASOURCE at any depth; children are filtered
     * before the parent is tested, and the list is walked from the end so removals never shift
     * entries still to be visited, e.g. [A, DS_FORMAT, B] is visited B, DS_FORMAT (removed), A.
     */
    private void filterProperties(final List<UIProperty> uiPropsList)
    {
        if (uiPropsList == null)
        {
            return;
        }
        for (int index = uiPropsList.size() - 1; index >= 0; --index)
        {
            final UIProperty property = uiPropsList.get(index);
            this.filterProperties(property.getChildProperties());
            if ("DS_FORMAT".equals(property.getName()) | "DATASOURCE".equals(property.getName()))
            {
                uiPropsList.remove(index);
            }
        }
    }

    /**
     * Depth-first and case-insensitive: each property is tested before its children, and the first
     * match in that order wins; a null list or no match gives null.
     */
    protected UIProperty findPropertyByName(final String name, final List<UIProperty> uiPropList)
    {
        if (uiPropList != null)
        {
            for (final UIProperty property : uiPropList)
            {
                if (property.getName().equalsIgnoreCase(name))
                {
                    return property;
                }
                final UIProperty childProperty = this.findPropertyByName(name, property.getChildProperties());
                if (null != childProperty)
                {
                    return childProperty;
                }
            }
        }
        return null;
    }

    /**
     * Resolves the table through matchTable, supplies procedure parameter values and resyncs where
     * needed, then returns the table's fields converted by ConnectionDatabaseBuilder.
     */
    private IXMLSerializable getTableFieldsRequest(final PropertyBag requestInfo) throws ConnectionAdapterException, LogonFailureException
    {
        final ITable eromTable = (ITable)requestInfo.get("Table");
        final IDFTable table = this.matchTable(eromTable);
        final ConnectionDatabaseBuilder builder = new ConnectionDatabaseBuilder(this.getTimeZone());
        if (eromTable instanceof Procedure)
        {
            final Procedure procedure = (Procedure)eromTable;
            final Fields params = procedure.getParameters();
            if (params.size() > 0)
            {
                final IDFMParameterizedTable pt = (IDFMParameterizedTable)table;
                for (final ParameterField param : (Fields<ParameterField>)params)
                {
                    final Values paramVals = param.getCurrentValues();
                    // Every parameter needs a current value list, and a parameter that disallows
                    // nulls needs a non-null first value; otherwise the whole request fails with a
                    // NullCurrentValues exception.
                    if (paramVals == null || (!param.getAllowNullValue() && paramVals.get(0) == null))
                    {
                        throw new ConnectionAdapterException("JRC00002939", "current values are null on procedure during get table fields request", this.resourceFactory, "NullCurrentValues");
                    }
                    // Parameters the design table does not know are skipped; for the rest, only
                    // the first current value is used, converted to the parameter's base value
                    // type.
                    final IDFParameter p = pt.getParameter(param.getName());
                    if (p == null)
                    {
                        continue;
                    }
                    pt.setParameterValue(p, builder.buildCrystalValue(p.getBaseValueType(), paramVals.getValue(0)));
                }
                // Resync runs only when the table already has fields.
                if (pt.hasFields())
                {
                    pt.resync();
                }
            }
            // This check sits inside the Procedure branch, so a command table is resynced here
            // only when it is also a Procedure.
            if (eromTable instanceof ICommandTable)
            {
                try
                {
                    this.tmpDF.resyncTable((IDFMTable)table, true);
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
                catch (LogonFailureException e2)
                {
                    this.tmpDF.removeTable(table.getAlias());
                    throw new GeneralException("", (Throwable)e2);
                }
                catch (MissingDBDriverException e3)
                {
                    this.tmpDF.removeTable(table.getAlias());
                    throw new GeneralException("", (Throwable)e3);
                }
            }
        }
        final Fields eromFields = builder.buildFields(table.getFields());
        return (IXMLSerializable)eromFields;
    }

    /**
     * Unlike getTableFieldsRequest, this resyncs any modifiable table, not only command tables,
     * with the same removal of the table by alias on a logon failure or a missing driver.
     */
    private IXMLSerializable getTableFieldsQuerySpecRequest(final PropertyBag requestInfo) throws ConnectionAdapterException
    {
        final ITable eromTable = (ITable)requestInfo.get("Table");
        final IDFTable table = this.matchTable(eromTable);
        if (table instanceof IDFMTable)
        {
            try
            {
                this.tmpDF.resyncTable((IDFMTable)table, true);
            }
            catch (LogonFailureException e)
            {
                this.tmpDF.removeTable(table.getAlias());
                throw new GeneralException("", (Throwable)e);
            }
            catch (MissingDBDriverException e2)
            {
                this.tmpDF.removeTable(table.getAlias());
                throw new GeneralException("", (Throwable)e2);
            }
        }
        final ConnectionDatabaseBuilder builder = new ConnectionDatabaseBuilder(this.getTimeZone());
        final Fields eromFields = builder.buildFields(table.getFields());
        return (IXMLSerializable)eromFields;
    }

    private IXMLSerializable getTableParametersRequest(final PropertyBag requestInfo) throws ConnectionAdapterException
    {
        final ITable eromTable = (ITable)requestInfo.get("Table");
        final IDFTable dfTable = this.matchTable(eromTable);
        // The assert only runs when assertions are enabled; without them a table that is not
        // parameterized fails at the cast below with a ClassCastException.
        assert dfTable instanceof IDFParameterizedTable;
        final ConnectionDatabaseBuilder builder = new ConnectionDatabaseBuilder(this.getTimeZone());
        final IDFParameterizedTable dfTableWithParameters = (IDFParameterizedTable)dfTable;
        final Fields eromParameterFields = new Fields();
        final Collection<IDFParameter> dfParameters = dfTableWithParameters.getParameters();
        for (final IDFParameter dfParameter : dfParameters)
        {
            // Only input and input-output parameters are returned; pure output parameters are left
            // out of the response.
            if (dfParameter.getDirection() == DFParameterDirection.input || dfParameter.getDirection() == DFParameterDirection.inputOutput)
            {
                final ParameterField eromParameterField = builder.buildParameter(dfParameter);
                eromParameterFields.add(eromParameterField);
            }
        }
        return (IXMLSerializable)eromParameterFields;
    }

    /**
     * The primary key table is optional and passed as null when absent; the foreign key table is
     * required.
     */
    private IXMLSerializable getTableForeignKeyInfo(final PropertyBag requestInfo) throws ConnectionAdapterException
    {
        final ITable eromPkTable = (ITable)requestInfo.get("PKTable");
        final ITable eromFkTable = (ITable)requestInfo.get("FKTable");
        IDFTable pkTable = null;
        if (eromPkTable != null)
        {
            pkTable = this.matchTable(eromPkTable);
        }
        assert eromFkTable != null;
        final IDFTable fkTable = this.matchTable(eromFkTable);
        final IDFConnection dfConn = this.tmpDF.getConnection(fkTable.getConnection().getName());
        // A missing connection or a DFException, logon failure or missing driver during the lookup
        // all return null, which request still reports with result code 0.
        if (dfConn == null)
        {
            return null;
        }
        Collection<IDFForeignKeyInfo> fkInfo = null;
        try
        {
            fkInfo = dfConn.getForeignKeyInfo(pkTable, fkTable);
        }
        catch (DFException e)
        {
            return null;
        }
        catch (LogonFailureException e2)
        {
            return null;
        }
        catch (MissingDBDriverException e3)
        {
            return null;
        }
        final ForeignKeyInfos fkeyInfos = new ForeignKeyInfos();
        final ConnectionDatabaseBuilder builder = new ConnectionDatabaseBuilder(this.getTimeZone());
        if (fkInfo != null)
        {
            for (final IDFForeignKeyInfo dfKeyInfo : fkInfo)
            {
                // A relation is reported only when both its tables are in the IDFTables cache,
                // that is, when both were cached by addTable during catalog browsing.
                if (this.IDFTables.get(dfKeyInfo.getPrimaryKeyTable().getFullyQualifiedName()) == null || this.IDFTables.get(dfKeyInfo.getForeignKeyTable().getFullyQualifiedName()) == null)
                {
                    continue;
                }
                final ForeignKeyInfo foreignKeyInfo = new ForeignKeyInfo();
                // Each side is rebuilt as an ITable so that the key fields below can be looked up
                // by name among that table's data fields, using the locale returned by
                // getPreferredViewingLocale.
                final ITable eromKeyPkTable = builder.buildTable(dfKeyInfo.getPrimaryKeyTable(), null, true, false);
                final ITable eromKeyFkTable = builder.buildTable(dfKeyInfo.getForeignKeyTable(), null, true, false);
                foreignKeyInfo.setPrimaryKeyTable(eromKeyPkTable);
                foreignKeyInfo.setForeignKeyTable(eromKeyFkTable);
                foreignKeyInfo.setTableJoinOperator(TypeConverter.ConvertToTableJoinOperator(dfKeyInfo.getJoinType()));
                foreignKeyInfo.setFieldLinkOperator(TypeConverter.ConvertToFieldLinkOperator(dfKeyInfo.getLinkOperator()));
                final Fields pkFields = new Fields();
                final Fields fkFields = new Fields();
                // The loop length comes from the foreign key field list, and the i-th primary key
                // field is paired with the i-th foreign key field.
                final int fieldsLen = dfKeyInfo.getForeignKeyFields().size();
                for (int i = 0; i < fieldsLen; ++i)
                {
                    final IDFField dfPKField = dfKeyInfo.getPrimaryKeyFields().get(i);
                    final IDFField dfFKField = dfKeyInfo.getForeignKeyFields().get(i);
                    pkFields.add(eromKeyPkTable.getDataFields().findField(dfPKField.getName(), FieldDisplayNameType.fieldName, this.getPreferredViewingLocale()));
                    fkFields.add(eromKeyFkTable.getDataFields().findField(dfFKField.getName(), FieldDisplayNameType.fieldName, this.getPreferredViewingLocale()));
                }
                foreignKeyInfo.setPrimaryKeyFields(pkFields);
                foreignKeyInfo.setForeignKeyFields(fkFields);
                fkeyInfos.add(foreignKeyInfo);
            }
        }
        return (IXMLSerializable)fkeyInfos;
    }

    /**
     * Returns the matched table's qualifiers as Strings in the order the table gives them.
     */
    private IXMLSerializable getTableQualifiedNames(final PropertyBag requestInfo)
    {
        final Strings names = new Strings();
        final ITable eromTable = (ITable)requestInfo.get("Table");
        final IDFTable table = this.matchTable(eromTable);
        final String[] qualifiers = table.getQualifiers();
        for (final String qualifier : qualifiers)
        {
            names.add(qualifier);
        }
        return (IXMLSerializable)names;
    }

    private IXMLSerializable isTableAliasUnique(final PropertyBag requestInfo)
    {
        // The alias to test is read from the OldTableAlias key, and the answer comes from tmpDF
        // alone, so only tables in the design are considered.
        final String proposedAlias = (String)requestInfo.get("OldTableAlias");
        final boolean isUnique = this.tmpDF.isTableAliasUnique(proposedAlias);
        final PropertyBag response = new PropertyBag();
        response.putBooleanValue("IsTableAliasUnique", Boolean.valueOf(isUnique));
        return (IXMLSerializable)response;
    }

    private IXMLSerializable getTableCatalogType(final PropertyBag requestInfo)
    {
        final ITable eromTable = (ITable)requestInfo.get("Table");
        final IDFTable table = this.matchTable(eromTable);
        CatalogType catalogType = null;
        // A qualifier item is always a folder; otherwise the table type's numeric value selects
        // the catalog type, with values 4 and 6 both giving synonym and any value not listed
        // giving table.
        if (table instanceof IDFQualifier)
        {
            catalogType = CatalogType.folder;
        }
        else
        {
            switch (table.getType().value())
            {
            case 5:
                catalogType = CatalogType.procedure;
                break;
            case 3:
                catalogType = CatalogType.systemTable;
                break;
            case 2:
                catalogType = CatalogType.view;
                break;
            case 4:
            case 6:
                catalogType = CatalogType.synonym;
                break;
            default:
                catalogType = CatalogType.table;
                break;
            }
        }
        final PropertyBag response = new PropertyBag();
        response.put("CatalogType", catalogType);
        return (IXMLSerializable)response;
    }

    /**
     * A null ParentPath is passed on as a null path; includeParent is false, so only the children
     * are fetched.
     */
    private IXMLSerializable fetchCatalogItemChildrenRequest(final PropertyBag requestInfo)
    {
        final IConnection eromConnection = (IConnection)requestInfo.get("Connection");
        final Strings parentPathStrings = (Strings)requestInfo.get("ParentPath");
        final String[] parentPath = (parentPathStrings == null) ? null : parentPathStrings.toStringArray();
        final IDFConnection dfConnection = this.matchConnection(eromConnection);
        final boolean includeParent = false;
        final DFBrowseDBOptions options = new DFBrowseDBOptions();
        final List dfCatalogItems = dfConnection.getCatalogItems(parentPath, includeParent, options);
        // Each table among the children goes through addTable, which caches it only when its
        // connection is tracked; qualifiers are not cached.
        for (final IDFCatalogItem item : (List<IDFCatalogItem>)dfCatalogItems)
        {
            if (item instanceof IDFTable)
            {
                this.addTable((IDFTable)item);
            }
        }
        final ConnectionDatabaseBuilder builder = new ConnectionDatabaseBuilder(this.getTimeZone());
        return (IXMLSerializable)builder.buildCatalogItems(dfCatalogItems, eromConnection, parentPath);
    }

    /**
     * Joins the non-empty pieces with dots, e.g. {"db", "dbo", "t"} gives "db.dbo.t" and {"db",
     * "", "t"} gives "db.t"; a dot is added after a piece unless it is the array's last element.
     */
    private static String buildQualifiedName(final String[] namePieces)
    {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < namePieces.length; ++i)
        {
            if (namePieces[i] != null && !namePieces[i].equals(""))
            {
                sb.append(namePieces[i]);
                if (i != namePieces.length - 1)
                {
                    sb.append(".");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Uses the dotted qualifier path when the item has one, and its plain name otherwise.
     */
    private static String buildQualifiedName(final IDFQualifier fq)
    {
        if (fq.getQualifiers() != null)
        {
            return buildQualifiedName(fq.getQualifiers());
        }
        return fq.getName();
    }

    /**
     * Keys each item by its qualified name in a LinkedHashMap, which keeps the first-seen order
     * and holds each name once, then passes the collected items to ConnectionDatabaseBuilder with
     * parentPath, which stays null for a root lookup.
     */
    private IXMLSerializable fetchCatalogItemsRequest(final PropertyBag requestInfo)
    {
        final IConnection eromConnection = (IConnection)requestInfo.get("Connection");
        final String parentPremierName = (String)requestInfo.get("CatalogItemName");
        final DFBrowseDBOptions options = new DFBrowseDBOptions();
        final IDFConnection dfConnection = this.matchConnection(eromConnection);
        final boolean includeParent = false;
        final Map<String, IDFCatalogItem> includedCatalogItems = new LinkedHashMap<String, IDFCatalogItem>();
        String[] parentPath = null;
        // A null or empty CatalogItemName means a lookup from the root with no path; here a second
        // item with the same key replaces the first one's value but keeps its position.
        if (parentPremierName == null || parentPremierName.equals(""))
        {
            final List dfCatalogItems = dfConnection.getCatalogItems((String[])null, includeParent, new DFBrowseDBOptions());
            for (final IDFCatalogItem item : (List<IDFCatalogItem>)dfCatalogItems)
            {
                if (item instanceof IDFQualifier)
                {
                    includedCatalogItems.put(buildQualifiedName((IDFQualifier)item), item);
                }
                else
                {
                    this.addTable((IDFTable)item);
                    includedCatalogItems.put(((IDFTable)item).getFullyQualifiedName(), item);
                }
            }
        }
        else
        {
            // The parent is always a one-element path holding the requested name as given.
            parentPath = new String[] { parentPremierName };
            final List dfCatalogItems = dfConnection.getCatalogItems(parentPath, includeParent, options);
            for (final IDFCatalogItem item : (List<IDFCatalogItem>)dfCatalogItems)
            {
                if (item instanceof IDFQualifier)
                {
                    includedCatalogItems.put(buildQualifiedName((IDFQualifier)item), item);
                }
                else
                {
                    // Tables from this first lookup are cached through addTable; tables found only
                    // by the lookup below are returned but not cached.
                    this.addTable((IDFTable)item);
                    includedCatalogItems.put(((IDFTable)item).getFullyQualifiedName(), item);
                }
            }
            // Items found by the specific-name lookup are added only when not already present.
            final List dfSpecificNameCatalogItems = dfConnection.getCatalogItems(parentPath, true, options);
            for (final IDFCatalogItem item : (List<IDFCatalogItem>)dfSpecificNameCatalogItems)
            {
                if (item instanceof IDFQualifier)
                {
                    final String catName = buildQualifiedName((IDFQualifier)item);
                    if (!includedCatalogItems.containsKey(catName))
                    {
                        includedCatalogItems.put(catName, item);
                    }
                }
                else
                {
                    final String catName = ((IDFTable)item).getFullyQualifiedName();
                    if (!includedCatalogItems.containsKey(catName))
                    {
                        includedCatalogItems.put(catName, item);
                    }
                }
            }
        }
        final ConnectionDatabaseBuilder builder = new ConnectionDatabaseBuilder(this.getTimeZone());
        return (IXMLSerializable)builder.buildCatalogItems(includedCatalogItems.values(), eromConnection, parentPath);
    }

    // Returns the text between the first '(' and the last ')' of the value's string form.
    private String crystalValueToString(final CrystalValue value)
    {
        // A null value gives null; otherwise only the outermost bracket pair counts, so a string
        // form such as "X(a(b))" yields "a(b)". The arguments 40 and 41 are the character codes of
        // '(' and ')'.
        String returnValue = null;
        if (value != null)
        {
            final String strValue = value.toString();
            final int startBracketIndex = strValue.indexOf(40);
            final int endBracketIndex = strValue.lastIndexOf(41);
            returnValue = strValue.substring(startBracketIndex + 1, endBracketIndex);
        }
        return returnValue;
    }

    private IXMLSerializable retrieveConnectionTypes()
    {
        // Runs the driver query only on the first call; later calls return the cached object.
        if (this.connectionTypes == null)
        {
            final Collection<DatabaseConnectivityKind> supportedKinds = new ArrayList<DatabaseConnectivityKind>();
            // For each DFConnectionType, a temporary connection is created in tmpDF under one
            // fixed name, asked which connectivity kinds it supports, and removed before the next
            // one is created with the same name.
            for (int i = 0; i < DFConnectionType.values().length; ++i)
            {
                final String tmpName = "tempConnection";
                final IDFMConnection tmpConn = this.tmpDF.createConnection(tmpName, DFConnectionType.values()[i], this.pvl);
                final Collection<DatabaseConnectivityKind> connKinds = tmpConn.getSupportedConnectivityList();
                supportedKinds.addAll(connKinds);
                this.tmpDF.removeConnection(tmpName);
            }
            this.connectionTypes = new ConnectionTypes();
            // Each collected kind becomes one ConnectionType carrying its description, driver
            // name, server type and driver family name, in collection order.
            for (final DatabaseConnectivityKind kind : supportedKinds)
            {
                this.connectionTypes.add(new ConnectionType(kind.getDescription(), kind.getDriverName(), kind.getServerType(), kind.getDriverFamilyName()));
            }
        }
        return (IXMLSerializable)this.connectionTypes;
    }

}
