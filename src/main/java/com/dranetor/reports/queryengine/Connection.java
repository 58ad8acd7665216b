/*
 * Manages one query-engine data connection, holding its settings in a ConnectionDescriptor and its
 * live link as a lazily loaded IDriver plus a JDBConnectionWrapper created from it. A caller sets
 * the driver name and logon properties, then calls open, which runs logon: logon pushes the logon
 * properties into the wrapper, opens it, writes the driver's saved logon values back into the
 * descriptor and rebuilds the capability properties that isCapabilitySupported reads. Once the
 * connection is open, the catalog methods walk the wrapper's TableNode trees. Queries either fill
 * the wrapper's query definition from a QueryInfo or run command text after "{?name}" parameter
 * substitution. prepareToSave and saveObject write the descriptor's contents as one archive
 * record, and load reads them back in the same field order. Several methods read or change the
 * shared state field, and many of them require it to be open first.
 */
package com.dranetor.reports.queryengine;

import com.torvevia.reports.datainterface.IHierarchyNode;
import com.torvevia.reports.datainterface.NavigationHierarchyNode;
import com.torvevia.reports.datamodel.DFBrowseDBOptions;
import com.torvevia.reports.datamodel.DFConnectionAuditInfo;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFParameterDirection;
import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.DataSourceLanguageLevel;
import com.torvevia.reports.datamodel.IDFCatalogItem;
import com.torvevia.reports.datamodel.IDFConnectionAuditInfo;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFProperty;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.torvevia.reports.datamodel.MatchLogonInfoOptions;
import com.torvevia.reports.datamodel.NullQueryInfo;
import com.torvevia.reports.datamodel.OpenState;
import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.FieldKind;
import com.torvevia.reports.jdbinterface.common.IParameters;
import com.torvevia.reports.jdbinterface.common.JDBInterfaceResources;
import com.torvevia.reports.jdbinterface.common.LogonFailedException;
import com.torvevia.reports.jdbinterface.common.LogonParameterInfo;
import com.torvevia.reports.jdbinterface.common.ParameterInfo;
import com.torvevia.reports.jdbinterface.common.RuntimeLocation;
import com.torvevia.reports.jdbinterface.common.SortFieldInfo;
import com.torvevia.reports.jdbinterface.common.TableForeignKey;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import com.torvevia.reports.jdbinterface.common.TableType;
import com.torvevia.reports.jdbinterface.common.UnsupportedDBException;
import com.torvevia.reports.jdbinterface.connection.ConnectionProperty;
import com.torvevia.reports.jdbinterface.connection.FetchTableOptions;
import com.torvevia.reports.jdbinterface.connection.LogonOptions;
import com.torvevia.reports.jdbinterface.connection.LogonProperty;
import com.torvevia.reports.jdbinterface.connection.TableNode;
import com.torvevia.reports.jdbinterface.connection.TableNodeType;
import com.torvevia.reports.jdbinterface.driver.ConnectionOptions;
import com.torvevia.reports.jdbinterface.driver.IDriver;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryBuild;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryDefinition;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryExpressions;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryGroupFilters;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryGroups;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryJoins;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryRecordFilters;
import com.torvevia.reports.jdbinterface.querydefinition.IQuerySorts;
import com.dranetor.reports.common.storage.InputArchive;
import com.dranetor.reports.common.storage.OutputArchive;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.storage.RecordType;
import com.dranetor.reports.common.storage.ReportOpenException;
import com.dranetor.reports.common.storage.ReportStorageException;
import com.dranetor.reports.common.CommonResources;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.ManagedConnectionException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.ICollectionBase;
import com.dranetor.reports.common.dblogoninfo.DatabaseConnectivityKind;
import com.dranetor.reports.common.dblogoninfo.UIMessage;
import com.dranetor.reports.common.dblogoninfo.UIProperty;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.ReferenceValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.collections.ForeignKeyInfoItems;
import com.dranetor.reports.queryengine.collections.IProperties;
import com.dranetor.reports.queryengine.collections.ISupportSchemaRowset;
import com.dranetor.reports.queryengine.collections.ParameterValues;
import com.dranetor.reports.queryengine.collections.Parameters;
import com.dranetor.reports.queryengine.collections.Properties;
import com.dranetor.reports.queryengine.driver.LogonInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Keeps configuration in connectionDescriptor and live status in state, databaseDriver and
 * jdbConnection. The driver is loaded on the first getDatabaseDriver call and cached until
 * setDatabaseDriverName clears it. The wrapper is built once by createJDBConnectionIfNeeded, and
 * isOpen requires it to exist. useCount is a reference count that acquire and release keep, and
 * isUsed reads it; the class does not tie it to opening or closing.
 */
public class Connection extends QEBaseWithDependencies implements IConnection, IQEPersist
{
    private static final Logger logger = Logger.getLogger("com.dranetor.reports.queryengine.Connection");
    /**
     * openRowset tests command text for this same "#QE:" prefix as a literal and passes the text
     * after it to createSchemaRowsetFromCommand instead of running it as a custom command.
     */
    protected static final String schemaCommandPrefix = "#QE:";
    /**
     * Starts closed. logon sets it to open only after the wrapper opened without an exception, and
     * logoff sets it back to closed. logon failures and a LogonFailedException during query
     * execution also set it to closed. The opening value makes getState re-run logon and makes
     * logoff call cancel first.
     */
    private OpenState state = OpenState.closed;
    /**
     * Stays null for the "PushDataDriver" name, because getDatabaseDriver returns null for that
     * name before it would load anything.
     */
    private IDriver databaseDriver = null;
    private JDBConnectionWrapper jdbConnection = null;
    /**
     * Set to true by load and changed through setIsOffline or the "offline" key of _image. Nothing
     * else in this class reads it apart from getIsOffline and the _image map.
     */
    private boolean offline = false;
    public static int QEMatchConnection_Default = 0;
    public static int QEMatchConnection_MatchAuthentication = 1;
    /**
     * Holds at most one rowset, keyed by its substituted command text. openRowset stores a
     * string-sourced rowset only when the map is empty. It takes the entry back, and removes it,
     * when a rowset table later asks for the same text.
     */
    private final Map<String, IRowset> mapSQLRowset = new HashMap<String, IRowset>();
    /**
     * Replaced as a whole by setDescriptor, which stores a clone, and by load, which builds a new
     * one from the archived name.
     */
    private ConnectionDescriptor connectionDescriptor;
    /**
     * Counts acquire calls not yet matched by release; release refuses to take it below zero.
     */
    private int useCount;

    /**
     * Only the descriptor and use count are set here; the state stays closed, and no driver is
     * loaded and no wrapper created until a method needs them.
     */
    public Connection(Session sessionArg, String nameArg)
    {
        super(sessionArg);
        this.connectionDescriptor = new ConnectionDescriptor(sessionArg, nameArg);
        this.useCount = 0;
    }

    /**
     * Returns the live descriptor object itself, so changes made through it affect this connection
     * directly.
     */
    public ConnectionDescriptor getDescriptor()
    {
        return this.connectionDescriptor;
    }

    /**
     * Stores the clone rather than the argument, so the caller can keep changing its own
     * descriptor without affecting this connection. A null argument fails on the clone call.
     */
    public void setDescriptor(final ConnectionDescriptor connectionDescriptor)
    {
        this.connectionDescriptor = connectionDescriptor.clone();
    }

    /**
     * The assertion guards against wrapping past Integer.MAX_VALUE only when assertions are
     * enabled; otherwise the counter simply increments.
     */
    public void acquire()
    {
        assert this.useCount < Integer.MAX_VALUE;
        ++this.useCount;
    }

    /**
     * Throws IllegalStateException on a release without a matching acquire, which keeps the count
     * from going negative. For example, acquire, release, release throws on the second release.
     */
    public void release()
    {
        if (this.useCount <= 0) {
            throw new IllegalStateException();
        }
        --this.useCount;
    }

    public boolean isUsed()
    {
        assert this.useCount >= 0;
        return this.useCount > 0;
    }

    /**
     * Applies every entry through _setProperty in the map's iteration order. An exception from one
     * entry stops the loop, so entries already visited stay applied and the rest do not.
     */
    public void _image(final Map<String, Object> subImages, final boolean checkAllArgs)
    {
        for (final Map.Entry<String, Object> subImage : subImages.entrySet()) {
            this._setProperty(subImage.getKey(), subImage.getValue(), checkAllArgs);
        }
    }

    /**
     * Copies a known key's value into the descriptor or the offline flag; binaryLogonData is
     * cloned first. "name" is always rejected, even when its value is unchanged. An unknown key is
     * rejected only when checkAllArgs is false and is silently skipped when it is true. A value of
     * the wrong class causes a ClassCastException, which is rethrown as
     * CrystalIllegalArgumentException naming the property.
     */
    private void _setProperty(final String propertyName, final Object value, final boolean checkAllArgs)
    {
        try {
            if ("serverName".equals(propertyName)) {
                this.connectionDescriptor.setServerName((String)value);
            }
            else if ("databaseDriverName".equals(propertyName)) {
                this.connectionDescriptor.setDatabaseDriverName((String)value);
            }
            else if ("databaseType".equals(propertyName)) {
                this.connectionDescriptor.setDatabaseType((String)value);
            }
            else if ("binaryLogonData".equals(propertyName)) {
                this.connectionDescriptor.setBinaryLogonData(((byte[])value).clone());
            }
            else if ("currentDirectory".equals(propertyName)) {
                this.connectionDescriptor.setCurrentDirectory((String)value);
            }
            else if ("offline".equals(propertyName)) {
                this.offline = (boolean)value;
            }
            else {
                if ("name".equals(propertyName)) {
                    throw new CrystalIllegalArgumentException("JRC00004239", "The connection name can not be changed");
                }
                if (!checkAllArgs) {
                    throw new CrystalIllegalArgumentException("JRC00004240", "Unknown property: " + propertyName);
                }
            }
        }
        catch (ClassCastException e) {
            throw new CrystalIllegalArgumentException("JRC00004241", "Invalid value type for property: " + propertyName, e);
        }
    }

    /**
     * Returns an unmodifiable snapshot of the six settable values plus the name. Because "name" is
     * included, passing this map back to _image throws when that entry is reached.
     */
    public Map<String, Object> _image()
    {
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("serverName", this.connectionDescriptor.getServerName());
        map.put("databaseDriverName", this.connectionDescriptor.getDatabaseDriverName());
        map.put("databaseType", this.connectionDescriptor.getDatabaseType());
        map.put("binaryLogonData", this.connectionDescriptor.getBinaryLogonData());
        map.put("currentDirectory", this.connectionDescriptor.getCurrentDirectory());
        map.put("offline", this.offline);
        map.put("name", this.connectionDescriptor.getName());
        return Collections.unmodifiableMap(map);
    }

    /**
     * Omits database type, server name and driver name when they are null or empty, but always
     * includes the state. For example, a connection with only type "X" and open state prints
     * "Connection:<databaseType=X><state=open>".
     */
    @Override
    public String toString()
    {
        final StringBuilder retval = new StringBuilder("Connection:");
        if (this.connectionDescriptor.getDatabaseType() != null && this.connectionDescriptor.getDatabaseType().length() > 0) {
            retval.append("<databaseType=" + this.connectionDescriptor.getDatabaseType() + ">");
        }
        if (this.connectionDescriptor.getServerName() != null && this.connectionDescriptor.getServerName().length() > 0) {
            retval.append("<serverName=" + this.connectionDescriptor.getServerName() + ">");
        }
        retval.append("<state=");
        retval.append(this.state.toString());
        retval.append(">");
        if (this.connectionDescriptor.getDatabaseDriverName() != null && this.connectionDescriptor.getDatabaseDriverName().length() > 0) {
            retval.append("<databaseDriverName=" + this.connectionDescriptor.getDatabaseDriverName() + ">");
        }
        return retval.toString();
    }

    /**
     * When the stored name is null or empty, calls determineDbDriverFromLogonInfo first and then
     * returns whatever is stored, so the result can still be null or empty.
     */
    public String getDatabaseDriverName()
    {
        if (this.connectionDescriptor.getDatabaseDriverName() == null || this.connectionDescriptor.getDatabaseDriverName().length() == 0) {
            this.determineDbDriverFromLogonInfo();
        }
        return this.connectionDescriptor.getDatabaseDriverName();
    }

    /**
     * Allowed only while closed. It clears the database type, the name, the cached driver and the
     * properties collection together, so nothing derived from the previous driver survives. A null
     * or empty argument leaves the name null. getProperties later recreates an empty properties
     * collection on demand.
     */
    public void setDatabaseDriverName(final String driverName) throws QueryEngineException
    {
        if (!this.isClosed()) {
            throw new DFException("JRC00000671", "", QueryEngineResources.getFactory(), "CannotChangeDbDriverWhenConnectionOpen");
        }
        this.connectionDescriptor.setDatabaseType("");
        this.connectionDescriptor.setDatabaseDriverName(null);
        this.databaseDriver = null;
        this.connectionDescriptor.setProperties(null);
        if (driverName == null || driverName.length() == 0) {
            return;
        }
        this.connectionDescriptor.setDatabaseDriverName(driverName);
    }

    /**
     * "PushDataDriver" yields null without any loading, and callers test for that null. Otherwise
     * the driver is loaded once and cached. MissingDBDriverException is rethrown unchanged so
     * callers can tell a missing driver apart from other load errors, which are wrapped in
     * DFException.
     */
    IDriver getDatabaseDriver() throws MissingDBDriverException
    {
        if ("PushDataDriver".equals(this.getDatabaseDriverName())) {
            return null;
        }
        if (this.databaseDriver == null) {
            try {
                this.databaseDriver = this.loadDatabaseDriver();
            }
            catch (MissingDBDriverException ie) {
                throw ie;
            }
            catch (QueryEngineException qe) {
                throw new DFException(null, qe);
            }
        }
        return this.databaseDriver;
    }

    /**
     * Fills an empty type from the "DBMS" logon property. A DFException stores "", so the lookup
     * is tried again on the next call.
     */
    public String getDatabaseType()
    {
        if (this.connectionDescriptor.getDatabaseType() == null || this.connectionDescriptor.getDatabaseType().length() == 0) {
            try {
                this.connectionDescriptor.setDatabaseType(this.fetchDatabaseType());
            }
            catch (DFException e) {
                this.connectionDescriptor.setDatabaseType("");
            }
        }
        return this.connectionDescriptor.getDatabaseType();
    }

    /**
     * An empty or null server name makes setServerName rescan the logon properties on every call
     * until a non-empty name is found.
     */
    public String getServerName()
    {
        if (this.connectionDescriptor.getServerName() == null || this.connectionDescriptor.getServerName().length() == 0) {
            this.setServerName();
        }
        return this.connectionDescriptor.getServerName();
    }

    /**
     * Returns the value of the first UserIdPseudonyms entry found anywhere in the logon tree. A
     * value that is not a StringValue fails the cast.
     */
    public String getUserID()
    {
        final CrystalValue val = this.findLogonProperty(LogonProperty.UserIdPseudonyms);
        if (val != null) {
            return ((StringValue)val).getString();
        }
        return null;
    }

    public String getDatabaseName()
    {
        final CrystalValue val = this.findLogonProperty(LogonProperty.DatabaseNamePseudonyms);
        if (val != null) {
            return ((StringValue)val).getString();
        }
        return null;
    }

    /**
     * Tries the pseudonyms in array order and returns the value of the first one found at any
     * depth of the logon tree. A password property gives its password value rather than getValue.
     * A null array or no match gives null.
     */
    private CrystalValue findLogonProperty(final String[] pseudonyms)
    {
        if (pseudonyms == null) {
            return null;
        }
        for (final String pseudonym : pseudonyms) {
            final IProperty property = this.getLogonProperty(pseudonym);
            if (property != null) {
                if (property.isPassword()) {
                    return ((Property)property).getPasswordValue();
                }
                return property.getValue();
            }
        }
        return null;
    }

    /**
     * Creates an empty logon collection on first use, so callers never receive null from this
     * method.
     */
    public IProperties getLogonProperties()
    {
        if (this.connectionDescriptor.getLogonProperties() == null) {
            this.connectionDescriptor.setLogonProperties(new Properties(false));
        }
        return this.connectionDescriptor.getLogonProperties();
    }

    public IProperty getLogonProperty(final String name)
    {
        return this.searchProperty(this.getLogonProperties(), name);
    }

    // Depth-first search through the property tree, child properties included.
    private IProperty searchProperty(final IProperties searchIn, final String name)
    {
        // Checks this level before descending, so a top-level property shadows a child with the
        // same name. For example, a top-level "Server" is returned even if a child of "Options" is
        // also named "Server". Among children, the first one in iteration order that contains the
        // name wins.
        if (searchIn == null || searchIn.size() == 0) {
            return null;
        }
        IProperty retVal = searchIn.get(name);
        if (retVal != null) {
            return retVal;
        }
        for (final IProperty prop : searchIn) {
            retVal = this.searchProperty(prop.getChildPropertiesObject(), name);
            if (retVal != null) {
                return retVal;
            }
        }
        return null;
    }

    /**
     * Reads the driver's logon values in their saved form. The wrapper must already exist, which
     * logon, matchesConnection and the UI methods ensure.
     */
    public List<ParameterInfo> getOutputLogonProperties()
    {
        return this.jdbConnection.GetLogonProperties(LogonOptions.ForSave);
    }

    /**
     * Returns the logon collection's text form; setConnectionString parses the same kind of text
     * back.
     */
    public String getConnectionString() throws QueryEngineException
    {
        final IProperties logonProperties = this.getLogonProperties();
        return logonProperties.toString();
    }

    /**
     * Allowed only while closed. After parsing, it recomputes the server name because the parsed
     * properties may carry a new server pseudonym.
     */
    public void setConnectionString(final String newVal) throws QueryEngineException
    {
        if (!this.isClosed()) {
            throw new QueryEngineException("JRC00000672", "", QueryEngineResources.getFactory(), "CannotChangeLogonInfoWhenConnectionOpen");
        }
        this.getLogonProperties().fromString(newVal, this.session);
        this.setServerName();
    }

    /**
     * Bit 0x1 of the flags becomes the logon argument, which ends up in logonOptions.asynchronous.
     * For example, flags 3 give true and flags 2 give false. Any state other than closed returns
     * at once, including opening and openDesignOnly.
     */
    public void open(final int logonFlags) throws QueryEngineException, LogonFailureException, MissingDBDriverException
    {
        if (!this.isClosed()) {
            return;
        }
        final boolean useDefaultCreds = (logonFlags & 0x1) != 0x0;
        this.logon(useDefaultCreds);
    }

    public void close() throws DFException
    {
        this.logoff();
    }

    /**
     * A closed connection is left alone. getDatabaseDriver may load the driver here, and if the
     * driver is missing the method returns without changing the state. A connection still opening
     * is cancelled first and rechecked. Otherwise the server link is closed, the state becomes
     * closed and the session is told, in that order.
     */
    public void logoff() throws DFException
    {
        if (this.isClosed()) {
            return;
        }
        try {
            final IDriver dbDrv = this.getDatabaseDriver();
            CrystalAssert.ASSERT(dbDrv != null);
        }
        catch (MissingDBDriverException mde) {
            return;
        }
        if (this.state == OpenState.opening) {
            try {
                this.cancel();
            }
            catch (QueryEngineException exc) {
                Connection.logger.error("[JLin]", exc);
            }
            if (this.isClosed()) {
                return;
            }
        }
        this.logoffServer();
        this.state = OpenState.closed;
        this.session.onConnectionClosed(this);
    }

    /**
     * Does no work in this class. logoff calls it for a connection still opening and checks the
     * state again afterwards.
     */
    public void cancel() throws QueryEngineException
    {
    }

    /**
     * A connection that is still opening re-runs logon through checkAsyncConnect, so this call can
     * block or throw logon errors before it returns the state.
     */
    public OpenState getState() throws QueryEngineException, LogonFailureException
    {
        if (this.state == OpenState.opening) {
            this.checkAsyncConnect();
        }
        return this.state;
    }

    /**
     * Returns null in this class, so callers must handle a missing collection.
     */
    public Collection<IServerFunctionCategory> getServerFunctionCategories() throws QueryEngineException
    {
        return null;
    }

    /**
     * Opens the connection first if needed. Each of pk and fk may be an ITable, a table name
     * looked up as a base table, or null. Any other type is treated like null. If a given table
     * cannot be found, an empty collection comes back at once. Each foreign key from the driver
     * becomes one item, with its column names paired by position.
     */
    public ICollectionBase<IForeignKeyInfo> getForeignKeyInfo(final Object pk, final Object fk) throws DFException, LogonFailureException, MissingDBDriverException
    {
        if (!this.isOpen()) {
            this.open();
        }
        final ForeignKeyInfoItems foreignKeyInfoItems = new ForeignKeyInfoItems();
        TableInfo pkTblInfo = null;
        TableInfo fkTblInfo = null;
        try {
            if (pk != null) {
                if (pk instanceof ITable) {
                    final ITable pkTbl = (ITable)pk;
                    final com.torvevia.reports.jdbinterface.common.ITable pkJdbTbl = this.findJdbTable(pkTbl.getFullyQualifiedName(), pkTbl.getType());
                    if (pkJdbTbl == null) {
                        return foreignKeyInfoItems;
                    }
                    pkTblInfo = pkJdbTbl.getInfo();
                }
                else if (pk instanceof String) {
                    final com.torvevia.reports.jdbinterface.common.ITable pkJdbTbl = this.findJdbTable((String)pk, DFTableType.baseTable);
                    if (pkJdbTbl == null) {
                        return foreignKeyInfoItems;
                    }
                    pkTblInfo = pkJdbTbl.getInfo();
                }
            }
            if (fk != null) {
                if (fk instanceof ITable) {
                    final ITable fkTbl = (ITable)fk;
                    final com.torvevia.reports.jdbinterface.common.ITable fkJdbTbl = this.findJdbTable(fkTbl.getFullyQualifiedName(), fkTbl.getType());
                    if (fkJdbTbl == null) {
                        return foreignKeyInfoItems;
                    }
                    fkTblInfo = fkJdbTbl.getInfo();
                }
                else if (fk instanceof String) {
                    final com.torvevia.reports.jdbinterface.common.ITable fkJdbTbl = this.findJdbTable((String)fk, DFTableType.baseTable);
                    if (fkJdbTbl == null) {
                        return foreignKeyInfoItems;
                    }
                    fkTblInfo = fkJdbTbl.getInfo();
                }
            }
            // A null TableInfo passes no table for that side to the driver. For example, a null pk
            // with an fk table passes only the foreign-key side.
            final List<TableForeignKey> information = this.jdbConnection.GetForeignKeyInfo(pkTblInfo, fkTblInfo);
            if (information != null) {
                foreignKeyInfoItems.setReadOnly(false);
                for (final TableForeignKey tableForeignKey : information) {
                    final ForeignKeyInfoItem foreignKeyInfoItem = new ForeignKeyInfoItem(this.session);
                    foreignKeyInfoItem.setForeignKeyName(tableForeignKey.foreignKeyName);
                    foreignKeyInfoItem.setPrimaryKeyName(tableForeignKey.primaryKeyName);
                    // A table that the caller gave is the key's table on that side, under its own alias.
                    foreignKeyInfoItem.setForeignKeyTable(fk instanceof ITable ? (ITable) fk : this.findTable(tableForeignKey.foreignKeyTableName, DFTableType.baseTable));
                    foreignKeyInfoItem.setPrimaryKeyTable(pk instanceof ITable ? (ITable) pk : this.findTable(tableForeignKey.primaryKeyTableName, DFTableType.baseTable));
                    foreignKeyInfoItem.setJoinType(TypeConverter.convertToIDFJoinType(tableForeignKey.joinType));
                    foreignKeyInfoItem.setLinkOperator(TypeConverter.convertToIDFLinkType(tableForeignKey.linkType));
                    // Column names are paired by index, and the assertion expects both arrays to
                    // have the same length. For example, a two-column key adds pk[0] with fk[0]
                    // and then pk[1] with fk[1].
                    final int colsCount = tableForeignKey.primaryKeyFieldNames.length;
                    assert colsCount == tableForeignKey.foreignKeyFieldNames.length;
                    for (int i = 0; i < colsCount; ++i) {
                        foreignKeyInfoItem.addPrimaryKeyField(tableForeignKey.primaryKeyFieldNames[i]);
                        foreignKeyInfoItem.addForeignKeyField(tableForeignKey.foreignKeyFieldNames[i]);
                    }
                    foreignKeyInfoItems.add(foreignKeyInfoItem);
                }
                // The collection is opened for writing only while items are added, and it is
                // returned marked read-only. When the driver returns null, the collection is
                // returned empty without these calls.
                foreignKeyInfoItems.setReadOnly(true);
            }
            return foreignKeyInfoItems;
        }
        catch (DBException e3) {
            throw new DFException(null, e3);
        }
        catch (QueryEngineException e4) {
            throw new DFException(null, e4);
        }
    }

    /**
     * Creates an empty collection when none exists. The capability properties come only from
     * resyncPropertyInfo or load, so before logon this is usually empty.
     */
    public IProperties getProperties()
    {
        if (this.connectionDescriptor.getProperties() == null) {
            this.createPropertiesCollection(null);
        }
        return this.connectionDescriptor.getProperties();
    }

    /**
     * Builds a rowset from a Table or from command text. For a rowset table with text, and for a
     * string, placeholders are substituted first. Text that starts with "#QE:" becomes a schema
     * rowset; other text becomes a custom-command Rowset. A table of any other type, or one with
     * empty text, returns its QueryInfo's own rowset directly, skipping the steps below. A
     * QueryInfo source hits the assertion and returns null, and any other source type also ends
     * with null because retVal stays unset.
     */
    public IRowset openRowset(final String name, final Object source, final QueryOptions queryOptions, final Collection<IParameterValue> parameterValues) throws QueryEngineException
    {
        final Session qeSession = (Session)this.getSession();
        boolean bIsString = false;
        boolean bIsTable = false;
        boolean bIsQueryInfo = false;
        if (source instanceof String) {
            bIsString = true;
        }
        else if (source instanceof Table) {
            bIsTable = true;
        }
        else if (!(source instanceof QueryInfo)) {
            bIsQueryInfo = true;
        }
        IRowset retVal = null;
        String sqlKey = "";
        boolean bRetrivedFromMap = false;
        if (bIsTable) {
            final Table table = (Table)source;
            final QueryInfo queryInfo = new QueryInfo(qeSession);
            final ICollectionBase<? extends IField> fields = table.getFields();
            queryInfo.getRequiredFields().addAll(fields);
            final DFTableType tbType = table.getType();
            final StringBuilder commandText = new StringBuilder(table.getText());
            if (tbType == DFTableType.rowsetTable && commandText.length() > 0) {
                this.substitueParameterValuesInCommand(commandText, parameterValues);
                if (commandText.toString().startsWith("#QE:")) {
                    retVal = this.createSchemaRowsetFromCommand(commandText.substring("#QE:".length()));
                }
                else {
                    queryInfo.setQueryType(QueryType.customCommand);
                    queryInfo.setCommandText(commandText.toString());
                    queryInfo.queryOptions.scrollableCursorRequired = queryOptions.scrollableCursorRequired;
                    queryInfo.queryOptions.bookmarksRequired = queryOptions.bookmarksRequired;
                    queryInfo.queryOptions.caseSensitiveStringData = queryOptions.caseSensitiveStringData;
                    // Reuse the single cached rowset opened earlier for the same command text.
                    if (commandText.length() > 0 && this.mapSQLRowset.size() == 1) {
                        retVal = this.mapSQLRowset.get(commandText.toString());
                        if (retVal != null) {
                            bRetrivedFromMap = true;
                            this.mapSQLRowset.remove(commandText.toString());
                        }
                    }
                    if (retVal == null) {
                        retVal = new Rowset(qeSession, this, queryInfo);
                    }
                }
                retVal.setName(table.getAlias());
            }
            else {
                return queryInfo.openRowset();
            }
        }
        else if (bIsString) {
            final StringBuilder commandText2 = new StringBuilder((String)source);
            if (commandText2.length() == 0) {
                return null;
            }
            this.substitueParameterValuesInCommand(commandText2, parameterValues);
            if (commandText2.toString().startsWith("#QE:")) {
                retVal = this.createSchemaRowsetFromCommand(commandText2.substring("#QE:".length()));
            }
            else {
                final QueryInfo queryInfo2 = new QueryInfo(qeSession);
                queryInfo2.setQueryType(QueryType.customCommand);
                queryInfo2.setCommandText(commandText2.toString());
                queryInfo2.queryOptions.scrollableCursorRequired = queryOptions.scrollableCursorRequired;
                queryInfo2.queryOptions.bookmarksRequired = queryOptions.bookmarksRequired;
                queryInfo2.queryOptions.caseSensitiveStringData = queryOptions.caseSensitiveStringData;
                if (commandText2.length() > 0) {
                    sqlKey = commandText2.toString();
                }
                retVal = new Rowset(qeSession, this, queryInfo2);
                retVal.setName(name);
            }
        }
        else if (!bIsQueryInfo) {
            CrystalAssert.ASSERT(false);
            return null;
        }
        if (retVal == null) {
            return null;
        }
        // Wraps the rowset in a CompositeRowset only when the options ask for it and the rowset
        // has child rowsets.
        if (queryOptions.createCompositeRowset && retVal.getChildRowsets().size() > 0) {
            retVal = new CompositeRowset(qeSession, retVal, queryOptions.caseSensitiveStringData);
        }
        // A fresh rowset is positioned before its first row. A rowset reused from the map keeps
        // its current position.
        if (!bRetrivedFromMap) {
            ((Rowset)retVal).moveBeforeFirst();
        }
        // Only string sources are cached, and only while the map is empty, so the map never holds
        // more than one entry.
        if (bIsString && sqlKey.length() > 0 && this.mapSQLRowset.size() < 1) {
            this.mapSQLRowset.put(sqlKey, retVal);
        }
        return retVal;
    }

    /**
     * Sends the driver one ParameterInfo for each top-level Property; children are not included,
     * and any entry that is not a Property is skipped. A password property is sent without a
     * current value, so its dataType also stays unset. The driver's answer is the list of UI
     * prompts.
     */
    public List<UIProperty> getLogonUIProperties()
    {
        this.createJDBConnectionIfNeeded();
        final IProperties props = this.getLogonProperties();
        final List<ParameterInfo> paramInfos = new ArrayList<ParameterInfo>(props.size());
        for (int i = 0; i < props.size(); ++i) {
            final Object obj = props.get(i);
            if (null != obj && obj instanceof Property) {
                final Property property = (Property)obj;
                final ParameterInfo parameterInfo = new ParameterInfo();
                parameterInfo.m_Name = property.getName();
                paramInfos.add(parameterInfo);
                if (!property.isPassword()) {
                    parameterInfo.currentValue = property.getValue();
                }
                if (parameterInfo.currentValue != null) {
                    parameterInfo.dataType = parameterInfo.currentValue.getValueType();
                }
            }
        }
        return this.jdbConnection.fetchLogonUI(paramInfos);
    }

    /**
     * Passes the request straight to the wrapper, creating the wrapper first if needed.
     */
    public List<UIProperty> handleDbLogonUIRequest(final int requestId, final UIMessage message, final List<UIProperty> properties) throws QueryEngineException
    {
        this.createJDBConnectionIfNeeded();
        return this.jdbConnection.handleLogonUIRequest(requestId, message, properties);
    }

    /**
     * Requires an open connection. It re-reads the database type and server alias, and sets bit
     * 0x4 of connectionChanges when either differs from the stored value. For example, a server
     * that changes from "A" to "B" sets 0x4. propertyChanges receives the bit mask from
     * resyncPropertyInfo, and updateLogonInfo is called last.
     */
    public ResyncChanges resync() throws QueryEngineException
    {
        final ResyncChanges rc = new ResyncChanges();
        if (!this.isOpen()) {
            throw new QueryEngineException("JRC00000679", "", QueryEngineResources.getFactory(), "ConnectionNotOpen");
        }
        final String oldDatabaseType = this.connectionDescriptor.getDatabaseType();
        final String oldServerName = this.connectionDescriptor.getServerName();
        this.connectionDescriptor.setDatabaseType(this.fetchDatabaseType());
        this.connectionDescriptor.setServerName(this.fetchServerName());
        if (!this.connectionDescriptor.getServerName().equals(oldServerName) || !this.connectionDescriptor.getDatabaseType().equals(oldDatabaseType)) {
            final ResyncChanges resyncChanges = rc;
            resyncChanges.connectionChanges |= 0x4;
        }
        rc.propertyChanges = this.resyncPropertyInfo();
        this.updateLogonInfo();
        return rc;
    }

    /**
     * Builds a table from the arguments alone, without asking the database, and marks it offline.
     * The alias is trimmed and a null alias stays null. The table is bound to the descriptor
     * rather than to this connection.
     */
    public ITable makeTable(final String name, final String description, final String qualifiedName, final String alias, final TableType tableType, final boolean isLinkable) throws QueryEngineException
    {
        final Table retval = new Table(this.session, this.connectionDescriptor);
        retval.setName(name);
        retval.setDescription(description);
        retval.setQualifiedName(qualifiedName);
        retval.setAlias((alias == null) ? null : alias.trim());
        retval.setType(tableType);
        retval.setIsLinkable(isLinkable);
        retval.setIsOffline(true);
        return retval;
    }

    /**
     * This value is copied into the logon options each time logon runs.
     */
    public String getCurrentDirectory() throws QueryEngineException
    {
        return this.connectionDescriptor.getCurrentDirectory();
    }

    public void setCurrentDirectory(final String newVal) throws QueryEngineException
    {
        this.connectionDescriptor.setCurrentDirectory(newVal);
    }

    /**
     * Compares two connections by driver and logon values. A null other, a missing driver or the
     * push-data driver gives false. The driver names must be equal with case counted. Both
     * connections then push their logon properties into their own wrappers, creating the wrappers
     * if needed, before the wrappers are compared. other must be a Connection, or the cast fails.
     * A DBException is logged and gives false.
     */
    public boolean matchesConnection(final IDFMConnection other, final MatchLogonInfoOptions matchOptions)
    {
        final boolean bMatchAuthenticationProps = matchOptions.matchAuthenticationProps;
        if (other == null) {
            return false;
        }
        try {
            if (this.getDatabaseDriver() == null) {
                return false;
            }
        }
        catch (MissingDBDriverException mde) {
            return false;
        }
        final String otherName = other.getDatabaseDriverName();
        if (otherName == null || !otherName.equals(this.getDatabaseDriverName())) {
            return false;
        }
        this.setupJDBConnectionLogonProperties();
        final Connection otherConn = (Connection)other;
        otherConn.setupJDBConnectionLogonProperties();
        try {
            return this.jdbConnection.Matches(otherConn.jdbConnection, bMatchAuthenticationProps);
        }
        catch (DBException e) {
            Connection.logger.error((Object)"Failed to compare JDBConnection objects", (Throwable)e);
            return false;
        }
    }

    /**
     * Returns a copy, so changing the result does not change the stored data; setBinaryLogonData
     * likewise stores a copy of its argument.
     */
    public byte[] getBinaryLogonData() throws QueryEngineException
    {
        if (this.connectionDescriptor.getBinaryLogonData() == null) {
            return null;
        }
        return this.connectionDescriptor.getBinaryLogonData().clone();
    }

    public void setBinaryLogonData(final byte[] data) throws QueryEngineException
    {
        if (data == null) {
            this.connectionDescriptor.setBinaryLogonData(null);
        }
        else {
            this.connectionDescriptor.setBinaryLogonData(data.clone());
        }
    }

    /**
     * Only collections that implement ISupportSchemaRowset can act as the source. A null
     * collection throws CrystalIllegalArgumentException. The rowset is moved to its first row
     * before it is returned.
     */
    public IRowset buildSchemaRowset(final ICollectionBase<IRowset> srcRowsets) throws QueryEngineException
    {
        if (srcRowsets == null) {
            throw new CrystalIllegalArgumentException("JRC00004242");
        }
        if (!(srcRowsets instanceof ISupportSchemaRowset)) {
            throw new UnsupportedOperationException("This collection doesn't support the schema rowset feature.");
        }
        final ISupportSchemaRowset builder = (ISupportSchemaRowset)srcRowsets;
        final IRowset retval = new SchemaRowset(this.session, this, builder);
        retval.first();
        return retval;
    }

    public ITable findTable(final String tableName) throws QueryEngineException
    {
        return this.findTable(tableName, DFTableType.baseTable);
    }

    /**
     * Creates a new Table wrapper on every call, so two lookups of the same name return different
     * objects.
     */
    public ITable findTable(final String tableName, final DFTableType tableType) throws QueryEngineException
    {
        final com.torvevia.reports.jdbinterface.common.ITable jdbTable = this.findJdbTable(tableName, tableType);
        if (jdbTable == null) {
            return null;
        }
        return new Table(this.session, this, jdbTable);
    }

    /**
     * Requires an open connection. It asks the driver for a single table node, using tableName as
     * the name, the only qualifier and the qualified name. It returns the first top-level sibling
     * whose object is a driver table with info and a qualified name. Children of the returned
     * nodes are not searched, and no match gives null.
     */
    public com.torvevia.reports.jdbinterface.common.ITable findJdbTable(final String tableName, final DFTableType tableType) throws QueryEngineException
    {
        if (!this.isOpen()) {
            throw new QueryEngineException("JRC00000680", "", QueryEngineResources.getFactory(), "ConnectionNotOpen");
        }
        try {
            final FetchTableOptions tableOptions = new FetchTableOptions();
            tableOptions.tableType = TableType.from_int(tableType.value());
            final TableNode node = new TableNode();
            node.nodeType = TableNodeType.Table;
            node.name = tableName;
            node.qualifiers = new String[] { tableName };
            node.qualifiedName = tableName;
            final TableNode tables = this.jdbConnection.GetTables(node, tableOptions);
            for (TableNode n = tables; n != null; n = n.sibling) {
                final Object nodeObj = n.nodeObj;
                if (!(nodeObj instanceof com.torvevia.reports.jdbinterface.common.ITable)) {
                    continue;
                }
                final com.torvevia.reports.jdbinterface.common.ITable table = (com.torvevia.reports.jdbinterface.common.ITable)nodeObj;
                if (table.getInfo() == null) {
                    continue;
                }
                if (table.getInfo().m_QualifiedName == null) {
                    continue;
                }
                return (com.torvevia.reports.jdbinterface.common.ITable)nodeObj;
            }
            return null;
        }
        catch (DBException dbx) {
            throw new QueryEngineException("JRC00003057", "", QueryEngineResources.getFactory(), "UnexpectedQueryEngineError", dbx);
        }
    }

    /**
     * retrieveColumnInfo chooses the node type, Table or Qualifier, for the request sent to the
     * driver. The returned TableNode tree is converted by buildTableNode. DBException is rethrown
     * as QueryEngineException.
     */
    public List<IDFCatalogItem> getTables(final String[] qualifiers, final boolean retrieveColumnInfo, final FetchTableOptions tableOptions) throws QueryEngineException
    {
        try {
            final TableNode node = new TableNode();
            node.qualifiers = qualifiers;
            if (retrieveColumnInfo) {
                node.nodeType = TableNodeType.Table;
            }
            else {
                node.nodeType = TableNodeType.Qualifier;
            }
            final TableNode tableNode = this.jdbConnection.GetTables(node, tableOptions);
            return this.buildTableNode(tableNode, null);
        }
        catch (DBException dbx) {
            throw new QueryEngineException("JRC00003058", "", QueryEngineResources.getFactory(), "UnexpectedQueryEngineError", dbx);
        }
    }

    /**
     * Walks a sibling chain. Table nodes become Table items, and every other node becomes a
     * QEQualifier holding its converted children, or null when it has none. For example, a
     * qualifier "db" with child tables t1 and t2 gives one QEQualifier("db", ..., [t1, t2]).
     */
    private List<IDFCatalogItem> buildTableNode(TableNode tableNode, List<IDFCatalogItem> catalogItems)
    {
        if (catalogItems == null) {
            catalogItems = new ArrayList<IDFCatalogItem>();
        }
        while (tableNode != null) {
            final Object nodeObj = tableNode.nodeObj;
            if (nodeObj instanceof com.torvevia.reports.jdbinterface.common.ITable) {
                final com.torvevia.reports.jdbinterface.common.ITable qeTable = (com.torvevia.reports.jdbinterface.common.ITable)nodeObj;
                catalogItems.add(new Table(this.session, this, qeTable));
            }
            else {
                List<IDFCatalogItem> list = null;
                if (tableNode.child != null) {
                    final List<IDFCatalogItem> tempList = new ArrayList<IDFCatalogItem>();
                    list = this.buildTableNode(tableNode.child, tempList);
                }
                catalogItems.add(new QEQualifier(tableNode.name, tableNode.qualifiers, list));
            }
            tableNode = tableNode.sibling;
        }
        return catalogItems;
    }

    /**
     * Asks the driver for the root level with a null node and default options. It keeps only
     * top-level table nodes, so tables under qualifier nodes are not included.
     */
    public List<ITable> fetchTableList() throws QueryEngineException
    {
        try {
            final FetchTableOptions tableOptions = new FetchTableOptions();
            final TableNode tableNode = this.jdbConnection.GetTables((TableNode)null, tableOptions);
            final List<ITable> tables = new ArrayList<ITable>();
            for (TableNode node = tableNode; node != null; node = node.sibling) {
                final Object nodeObj = node.nodeObj;
                if (!(nodeObj instanceof com.torvevia.reports.jdbinterface.common.ITable)) {
                    continue;
                }
                final com.torvevia.reports.jdbinterface.common.ITable qeTable = (com.torvevia.reports.jdbinterface.common.ITable)nodeObj;
                tables.add(new Table(this.session, this, qeTable));
            }
            return tables;
        }
        catch (DBException dbx) {
            throw new QueryEngineException("JRC00003059", "", QueryEngineResources.getFactory(), "UnexpectedQueryEngineError", dbx);
        }
    }

    /**
     * Requires an open connection, a driver and a wrapper. Only a query definition that implements
     * IQueryExpressions can parse expressions. An unsupported definition and a parse that returns
     * null both end in the same FailedToParseExpression error.
     */
    public FieldInfo parseExpressionOnServer(final String expression, final List<ITable> tables) throws QueryEngineException
    {
        FieldInfo fieldInfo = null;
        if (!this.isOpen()) {
            throw new QueryEngineException("JRC00000689", "", QueryEngineResources.getFactory(), "ConnectionNotOpen");
        }
        if (this.getDatabaseDriver() == null) {
            throw new QueryEngineException("JRC00000690", "", QueryEngineResources.getFactory(), "NoDatabaseDriverSpecified");
        }
        if (this.jdbConnection == null) {
            throw new QueryEngineException("JRC00003060", "", QueryEngineResources.getFactory(), "UnexpectedQueryEngineError");
        }
        final IQueryDefinition queryDefinition = this.jdbConnection.GetQueryDefinition();
        if (queryDefinition instanceof IQueryExpressions) {
            final List<TableInfo> jdbTables = new ArrayList<TableInfo>();
            for (final ITable table : tables) {
                jdbTables.add(table.GetInfo());
            }
            try {
                fieldInfo = ((IQueryExpressions)queryDefinition).ParseExpression(expression, jdbTables);
            }
            catch (DBException dbx) {
                throw new QueryEngineException("", dbx);
            }
        }
        if (fieldInfo == null) {
            throw new QueryEngineException("JRC00003062", "", JDBInterfaceResources.getFactory(), "FailedToParseExpression");
        }
        return fieldInfo;
    }

    /**
     * Only the closed state counts, so opening and openDesignOnly connections are neither closed
     * nor open.
     */
    public boolean isClosed()
    {
        return this.state == OpenState.closed;
    }

    /**
     * Also requires the wrapper to exist. A design-only connection is not open here, but
     * isOpenForDesign accepts it.
     */
    public boolean isOpen()
    {
        return this.state == OpenState.open && this.jdbConnection != null;
    }

    /**
     * Resets the name to "" and then scans ServerNamePseudonyms, followed by ServerPseudonyms, at
     * the top level of the logon collection only. It stops at the first string value that is not
     * empty. Values that are not strings are skipped, and an empty string is stored but does not
     * stop the scan. If nothing matches, the name stays "".
     */
    protected void setServerName()
    {
        String retval = "";
        this.connectionDescriptor.setServerName(retval);
        final String[] pseudonyms = LogonProperty.ServerNamePseudonyms;
        final IProperties logonProps = this.getLogonProperties();
        for (int i = 0; i < pseudonyms.length; ++i) {
            final IProperty prop = logonProps.get(pseudonyms[i]);
            if (prop != null) {
                final CrystalValue val = prop.getValue();
                if (val instanceof StringValue) {
                    final StringValue sval = (StringValue)val;
                    retval = sval.getString();
                    this.connectionDescriptor.setServerName(retval);
                    if (this.connectionDescriptor.getServerName() != null && this.connectionDescriptor.getServerName().length() > 0) {
                        return;
                    }
                }
            }
        }
        final String[] pseudonyms2 = LogonProperty.ServerPseudonyms;
        for (int i = 0; i < pseudonyms2.length; ++i) {
            final IProperty prop = logonProps.get(pseudonyms2[i]);
            if (prop != null) {
                final CrystalValue val = prop.getValue();
                if (val instanceof StringValue) {
                    final StringValue sval = (StringValue)val;
                    retval = sval.getString();
                    this.connectionDescriptor.setServerName(retval);
                    if (this.connectionDescriptor.getServerName() != null && this.connectionDescriptor.getServerName().length() > 0) {
                        return;
                    }
                }
            }
        }
    }

    boolean isOpenForDesign()
    {
        return this.state == OpenState.open || this.state == OpenState.openDesignOnly;
    }

    /**
     * Replaces the whole properties collection, so properties added earlier are dropped unless
     * they are in props.
     */
    protected void createPropertiesCollection(final List<Property> props)
    {
        this.connectionDescriptor.setProperties(new Properties(false));
        if (props != null) {
            for (final Property property : props) {
                this.connectionDescriptor.getProperties().addObject(property);
            }
        }
    }

    /**
     * Requires the properties collection to exist, since it adds to it directly. It publishes each
     * driver capability as a hidden system property, using FALSE when the driver does not report
     * it, or zero for the numeric ones. DLLResourceVersion is the only one made read-only.
     */
    void addJDBConnectionProperties() throws QueryEngineException
    {
        this.createJDBConnectionIfNeeded();
        final boolean propHidden = true;
        final boolean propReadOnly = false;
        final CrystalValue falsePropValue = BooleanValue.FALSE;
        final CrystalValue defaultNumber = NumberValue.zero;
        final Map<String, CrystalValue> connCapabilities = this.jdbConnection.GetConnectionCapabilities();
        CrystalValue thisValue = connCapabilities.get(ConnectionProperty.canConnectAsynchronously);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanConnectAsync", "DescriptionForCanConnectAsyncProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canOpenDataFiles);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanOpenDataFiles", "DescriptionForCanOpenDataFilesProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canAttachToRowsets);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanAttachToRowsets", "DescriptionForCanAttachToRowsetsProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canUseConnectionStrings);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanUseConnectionStrings", "DescriptionForCanUseConnectionStringsProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.resourceVersion);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "DLLResourceVersion", "DescriptionForDLLResourceVersionProperty", (thisValue == null) ? defaultNumber : thisValue, propHidden, true);
        thisValue = connCapabilities.get(ConnectionProperty.canShowSqlQuery);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanShowSqlQuery", "DescriptionForCanShowSqlQueryProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.linksAreReadOnly);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "LinksAreReadOnly", "DescriptionForLinksAreReadOnlyProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.tablesAreTableJoined);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "TablesAreTableJoined", "DescriptionForTablesAreTableJoinedProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.externalIndexesAreSupported);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "ExternalIndexesAreSupported", "DescriptionForExternalIndexesAreSupportedProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canSupportCustomQueryBuilder);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanSupportCustomizedQueryBuilder", "DescriptionForCanSupportCustomizedQueryBuilderProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canPushDownSorting);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanPushDownSorting", "DescriptionForCanPushDownSortingProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canPushDownGrouping);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanPushDownGrouping", "DescriptionForCanPushDownGroupingProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canPushDownSelection);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanPushDownSelection", "DescriptionForCanPushDownSelectionProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canPushDownSelectIsNull);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanPushDownSelectIsNull", "DescriptionForCanPushDownSelectIsNullProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canPushDownOrSelections);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanPushDownOrSelections", "DescriptionForCanPushDownOrSelectionsProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canPushDownAggregation);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanPushDownAggregation", "DescriptionForCanPushDownAggregationProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.expressionsSupported);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "ExpressionsSupported", "DescriptionForExpressionsSupportedProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canDoSelectDistinct);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanDoSelectDistinct", "DescriptionForCanDoSelectDistinctProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canExecuteAsynchronously);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanExecuteAsynchronously", "DescriptionForCanExecuteAsynchronouslyProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canScrollRowsets);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanScrollRowsets", "DescriptionForCanScrollRowsetsProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canUseBookmarks);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanUseBookmarks", "DescriptionForCanUseBookmarksProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.supportedLinkTypes);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "SupportedLinkTypes", "DescriptionForSupportedLinkTypesProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.fetchValuesSequentially);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "FetchValuesSequentially", "DescriptionForFetchValuesSequentiallyProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canExecuteCommand);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanExecuteCommand", "DescriptionForCanExecuteCommandProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.applyInnerJoinsFirst);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "ApplyInnerJoinsFirst", "DescriptionForApplyInnerJoinsFirstProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.sortLinksByJoinType);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "SortLinksByJoinType", "DescriptionForSortLinksByJoinTypeProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.sortLinksByLevel);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "SortLinksByLevel", "DescriptionForSortLinksByLevelProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.avoidCyclicSmartLinks);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "AvoidCyclicSmartLinks", "DescriptionForAvoidCyclicSmartLinksProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.avoidManyToOneSmartLinks);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "AvoidManyToOneSmartLinks", "DescriptionForAvoidManyToOneSmartLinksProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canVerifyLightly);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanVerifyLightly", "DescriptionForCanVerifyLightlyProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        thisValue = connCapabilities.get(ConnectionProperty.canHandleParameterizedCommand);
        this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanHandleParameterizedCommand", "DescriptionForCanHandleParameterizedCommandProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        // The configuration value "1", after trimming, forces CanSupportExternalJoins to FALSE
        // whatever the driver reports. Any other value, including the default "0", uses the
        // driver's capability.
        final String sTNotOuterJoins = Engine.getDefault().getConfigurationManager().getString("Javaserver-configuration.QueryBuilder.CannotSupportExternalJoins", "0");
        final boolean bUnSupportedExternalJoins = sTNotOuterJoins.trim().equals("1");
        if (bUnSupportedExternalJoins) {
            this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanSupportExternalJoins", "DescriptionForCanSupportExternalJoinsProperty", BooleanValue.FALSE, propHidden, propReadOnly);
        }
        else {
            thisValue = connCapabilities.get(ConnectionProperty.canSupportExternalJoins);
            this.connectionDescriptor.getProperties().addSystemProperty(this.session, "CanSupportExternalJoins", "DescriptionForCanSupportExternalJoinsProperty", (thisValue == null) ? falsePropValue : thisValue, propHidden, propReadOnly);
        }
        // A missing serverEquality capability counts as TRUE. A Boolean is used as it is, and a
        // number counts only when it equals one. For example, 1 gives true, 0 gives false, and a
        // missing entry gives true.
        CrystalValue thisCrValue = BooleanValue.TRUE;
        if (connCapabilities.containsKey(ConnectionProperty.serverEquality)) {
            thisCrValue = connCapabilities.get(ConnectionProperty.serverEquality);
        }
        boolean defaultsAreSupported = false;
        if (thisCrValue.getValueType() == ValueType.bool) {
            defaultsAreSupported = ((BooleanValue)thisCrValue).getBoolean();
        }
        else if (thisCrValue.getValueType() == ValueType.number) {
            defaultsAreSupported = (((NumberValue)thisCrValue).compareTo(NumberValue.one) == 0);
        }
        else {
            CrystalAssert.ASSERT(false);
        }
        // SupportedJoinTypes and QuoteChars are added only when the connection is open for design
        // or the serverEquality test passed; otherwise they are left out.
        if (this.isOpenForDesign() || defaultsAreSupported) {
            thisValue = connCapabilities.get(ConnectionProperty.supportedJoinTypes);
            this.connectionDescriptor.getProperties().addSystemProperty(this.session, "SupportedJoinTypes", "DescriptionForSupportedJoinTypesProperty", (thisValue == null) ? defaultNumber : thisValue, propHidden, propReadOnly);
            thisValue = connCapabilities.get(ConnectionProperty.quoteChars);
            this.connectionDescriptor.getProperties().addSystemProperty(this.session, "QuoteChars", "DescriptionForQuoteCharsProperty", (thisValue == null) ? defaultNumber : thisValue, propHidden, propReadOnly);
        }
    }

    /**
     * Runs logon again for a connection in the opening state, with the asynchronous flag set.
     */
    protected void checkAsyncConnect() throws QueryEngineException, LogonFailureException
    {
        CrystalAssert.ASSERT(this.state == OpenState.opening);
        this.logon(true);
    }

    /**
     * Builds the wrapper only once, from a non-sharable driver connection. A missing driver is
     * rethrown as DFException. The wrapper is then reused until this object is discarded.
     */
    private void createJDBConnectionIfNeeded()
    {
        if (this.jdbConnection == null) {
            final List<ConnectionOptions> options = new ArrayList<ConnectionOptions>();
            options.add(ConnectionOptions.nonSharable);
            try {
                this.jdbConnection = new JDBConnectionWrapper(this.getDatabaseDriver().CreateConnection(options));
            }
            catch (MissingDBDriverException exc) {
                throw new DFException("", exc);
            }
        }
    }

    /**
     * Converts a property and, recursively, each non-null child into the driver's logon parameter
     * form. A password property sends its password value. A pointer-typed property sends its
     * object wrapped in a ReferenceValue. Every other property sends its ordinary value.
     */
    protected LogonParameterInfo convertPropertyToLogonParamInfo(final Property property)
    {
        final LogonParameterInfo logonParamInfo = new LogonParameterInfo();
        logonParamInfo.m_Name = property.getName();
        if (property.isPassword()) {
            logonParamInfo.currentValue = property.getPasswordValue();
        }
        else {
            logonParamInfo.currentValue = ((property.getDataType() == ValueType.pointer) ? ReferenceValue.FromObject(property.getObjectValue()) : property.getValue());
        }
        logonParamInfo.fieldKind = FieldKind.parameter;
        logonParamInfo.dataType = property.getDataType();
        logonParamInfo.m_Attributes = property.getAttribute();
        for (final Property childPoperty : (Iterable<Property>)(Iterable)property.getChildPropertiesObject()) {
            if (childPoperty != null) {
                logonParamInfo.addChildParameter(this.convertPropertyToLogonParamInfo(childPoperty));
            }
        }
        return logonParamInfo;
    }

    /**
     * Converts the whole logon tree, ensures the wrapper exists and hands the wrapper the
     * parameters. It then calls getProperties, which creates an empty properties collection when
     * none exists.
     */
    private void setupJDBConnectionLogonProperties()
    {
        final List<LogonParameterInfo> parameterInfos = new ArrayList<LogonParameterInfo>();
        final IProperties propertyCollection = this.getLogonProperties();
        for (final Property p : (Iterable<Property>)(Iterable)propertyCollection) {
            if (p != null) {
                parameterInfos.add(this.convertPropertyToLogonParamInfo(p));
            }
        }
        this.createJDBConnectionIfNeeded();
        this.jdbConnection.SetLogonProperties(parameterInfos);
        this.getProperties();
    }

    /**
     * Builds one Property for each parameter the driver returned. A pointer ReferenceValue becomes
     * an object value, and a null value leaves both type and value unset. A property is marked as
     * a password either by its name's sensitivity or by matching a password or logon-token
     * pseudonym.
     */
    private void convertParamInfoToProperty(final List<ParameterInfo> params, final IProperties properties)
    {
        if (null != params) {
            for (final ParameterInfo paramInfo : params) {
                final Property property = new Property(this.session);
                property.setName(paramInfo.m_Name);
                property.setDescription(paramInfo.m_Description);
                final CrystalValue value = paramInfo.currentValue;
                if (value != null) {
                    final ValueType valueType = value.getValueType();
                    property.setDataType(valueType);
                    if (valueType == ValueType.pointer && value instanceof ReferenceValue) {
                        property.setObjectValue(((ReferenceValue)value).getObject());
                    }
                    else {
                        property.setValue(value);
                    }
                }
                property.setAttribute(paramInfo.m_Attributes);
                checkPasswordProperty(property);
                if (this.parameterInfoIsPassword(paramInfo)) {
                    property.setIsPassword();
                }
                properties.add(property);
            }
        }
    }

    /**
     * Names must match exactly, with case counted, so a logon token is marked as a password just
     * as a real password is.
     */
    private boolean parameterInfoIsPassword(final ParameterInfo param)
    {
        for (int i = 0; i < LogonProperty.PASSWORD_PSEUDONYMS.length; ++i) {
            if (param.m_Name.equals(LogonProperty.PASSWORD_PSEUDONYMS[i])) {
                return true;
            }
        }
        for (int i = 0; i < LogonProperty.LogonTokenPseudonyms.length; ++i) {
            if (param.m_Name.equals(LogonProperty.LogonTokenPseudonyms[i])) {
                return true;
            }
        }
        return false;
    }

    // Replaces the logon properties with the given ones, keeping the request properties
    // and pushed data sources of the previous set.
    private void updateLogonProperties(final IProperties properties)
    {
        // When the descriptor has no logon collection yet, the call changes nothing and the given
        // properties are dropped.
        if (this.connectionDescriptor.getLogonProperties() != null) {
            final List<IProperty> requestProperties = new ArrayList<IProperty>();
            requestProperties.add(this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.databaseDLL.toString()));
            requestProperties.add(this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.networkLayer.toString()));
            requestProperties.add(this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.dbms.toString()));
            requestProperties.add(this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.connectionCUID.toString()));
            requestProperties.add(this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.user.toString()));
            requestProperties.add(this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.boeWebServiceURL.toString()));
            requestProperties.add(this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.boeWebServiceAuthMode.toString()));
            requestProperties.add(this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.authenticationMode.toString()));
            final IProperty pushDataSource = this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.javaResultSet.toString());
            final IProperty pushXmlDataSource = this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.xmlDataSet.toString());
            // The old request properties are put back only where the new set lacks that name. For
            // example, if the driver returns "user" but not the database DLL, the new "user" is
            // kept and the old DLL entry is added back.
            this.connectionDescriptor.getLogonProperties().clear();
            this.connectionDescriptor.getLogonProperties().addAll(properties);
            IProperty bodProperty;
            for (final IProperty requestProperty : requestProperties) {
                if (requestProperty != null && this.connectionDescriptor.getLogonProperties().get(requestProperty.getName()) == null) {
                    this.connectionDescriptor.getLogonProperties().add(requestProperty);
                }
            }
            bodProperty = this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.javaResultSet.toString());
            final IProperty bodXmlProperty = this.connectionDescriptor.getLogonProperties().get(DataConnectionProperty.xmlDataSet.toString());
            // An old pushed data source keeps its object. If the new set has the same-named
            // property, that property gets the old object as a pointer; otherwise the old property
            // is added back.
            if (pushDataSource != null) {
                if (bodProperty != null) {
                    bodProperty.setDataType(ValueType.pointer);
                    bodProperty.setObjectValue(pushDataSource.getObjectValue());
                }
                else {
                    this.connectionDescriptor.getLogonProperties().add(pushDataSource);
                }
            }
            if (pushXmlDataSource != null) {
                if (bodXmlProperty != null) {
                    bodXmlProperty.setDataType(ValueType.pointer);
                    bodXmlProperty.setObjectValue(pushXmlDataSource.getObjectValue());
                }
                else {
                    this.connectionDescriptor.getLogonProperties().add(pushXmlDataSource);
                }
            }
        }
    }

    /**
     * Runs the whole open sequence. The push-data driver returns at once and leaves the state
     * unchanged. An unresolved driver, when a driver name is set, is an error. Logon properties
     * are pushed, empty passwords checked and the wrapper opened. The finally block then writes
     * the driver's saved logon values back to the descriptor, even when opening failed.
     */
    protected void logon(final boolean requestAsyncConnection) throws QueryEngineException, LogonFailureException, MissingDBDriverException
    {
        if (Connection.logger.isInfoEnabled()) {
            Connection.logger.info((Object)("Connection logon:" + this.getLogonProperties().toString()));
            this.outputConnectionDescriptor();
        }
        if ("PushDataDriver".equals(this.connectionDescriptor.getDatabaseDriverName())) {
            return;
        }
        if (this.getDatabaseDriver() == null && this.connectionDescriptor.getLogonProperties() != null) {
            this.determineDbDriverFromLogonInfo();
        }
        if (this.getDatabaseDriver() == null && this.connectionDescriptor.getDatabaseDriverName() != null && this.connectionDescriptor.getDatabaseDriverName().length() > 0) {
            throw new QueryEngineException("JRC00000693", "", QueryEngineResources.getFactory(), "NoDatabaseDriverSpecified");
        }
        final com.dranetor.reports.queryengine.driver.LogonOptions logonOptions = new com.dranetor.reports.queryengine.driver.LogonOptions();
        logonOptions.asynchronous = requestAsyncConnection;
        logonOptions.currentDirectory = this.connectionDescriptor.getCurrentDirectory();
        final LogonInfo logonInfo = new LogonInfo();
        logonInfo.logonProperties = new Properties(false);
        try {
            this.setupJDBConnectionLogonProperties();
            this.avoidEmptyPasswordLogon();
            this.jdbConnection.Open();
        }
        catch (LogonFailedException e) {
            // The underlying SQLException, when there is one, is chained as the cause, so callers
            // see the database's own error.
            Throwable cause = e.findCause(SQLException.class);
            if (cause == null) {
                cause = e;
            }
            // The exception's GetIsLogonRequired flag chooses the exception: when it is set, the
            // caller gets LogonFailureException, which can prompt for credentials; otherwise a
            // general QueryEngineException.
            if (e.GetIsLogonRequired()) {
                throw new LogonFailureException("JRC00003063", "", cause);
            }
            throw new QueryEngineException("", e);
        }
        catch (DBException dbx) {
            this.state = OpenState.closed;
            throw DBUtils.wrapQueryEngineException(dbx);
        }
        catch (RuntimeException exc) {
            this.state = OpenState.closed;
            // For the "crdb_ManagedRelational.dll" driver, the message of the runtime failure and
            // of its cause are joined into the thrown ManagedConnectionException. Other drivers
            // rethrow the original exception.
            if ("crdb_ManagedRelational.dll".equals(this.connectionDescriptor.getDatabaseDriverName())) {
                String strExceptionHints = exc.getMessage();
                if (exc.getCause() != null) {
                    strExceptionHints = strExceptionHints + " \n" + exc.getCause().getMessage();
                }
                throw new ManagedConnectionException("", "JRC00005556", QueryEngineResources.getFactory(), "ManagedConnectionAccessError", "\n" + strExceptionHints, exc);
            }
            throw exc;
        }
        finally {
            // Keep the credentials the driver does not report back so that they are saved too.
            List<ParameterInfo> logonProperties = this.jdbConnection.GetLogonProperties(LogonOptions.ForSave);
            if (!this.containsParameter(logonProperties, LogonProperty.PASSWORD_PSEUDONYMS)) {
                final CrystalValue passwordValue = this.findLogonProperty(LogonProperty.PASSWORD_PSEUDONYMS);
                if (passwordValue != null) {
                    logonProperties.add(new ParameterInfo(LogonProperty.PASSWORD_PSEUDONYMS[0], passwordValue));
                }
            }
            if (!this.containsParameter(logonProperties, LogonProperty.LogonTokenPseudonyms)) {
                final CrystalValue passwordValue = this.findLogonProperty(LogonProperty.LogonTokenPseudonyms);
                if (passwordValue != null) {
                    logonProperties.add(new ParameterInfo(LogonProperty.LogonTokenPseudonyms[0], passwordValue));
                }
            }
            // The serialized session property is kept the same way as the password. For example,
            // if the driver reports only server and user, the session value found locally is
            // appended under its own name.
            final String[] boeSessionNames = { DataConnectionProperty.serializedBoeSession.toString() };
            if (!this.containsParameter(logonProperties, boeSessionNames)) {
                final CrystalValue boeSessionValue = this.findLogonProperty(boeSessionNames);
                if (boeSessionValue != null) {
                    logonProperties.add(new ParameterInfo(boeSessionNames[0], boeSessionValue));
                }
            }
            this.convertParamInfoToProperty(logonProperties, logonInfo.logonProperties);
            // The driver's values replace the logon collection only when at least one came back,
            // so an empty answer leaves the current properties as they are.
            if (logonInfo.logonProperties != null && !logonInfo.logonProperties.isEmpty()) {
                this.updateLogonProperties(logonInfo.logonProperties);
            }
            if (logonInfo.binaryData != null && logonInfo.binaryData.length > 0) {
                this.connectionDescriptor.setBinaryLogonData(logonInfo.binaryData);
            }
        }
        // These steps run only after a successful open. The state is set first because
        // fetchServerName requires isOpen. The capability properties are then rebuilt, type and
        // server are refreshed, and the session is told last.
        this.state = OpenState.open;
        this.resyncPropertyInfo();
        this.connectionDescriptor.setDatabaseType(this.fetchDatabaseType());
        this.connectionDescriptor.setServerName(this.fetchServerName());
        this.session.onConnectionOpened(this);
        if (Connection.logger.isInfoEnabled()) {
            Connection.logger.info((Object)"Connection logon successfully");
            this.outputConnectionDescriptor();
        }
    }

    private void outputConnectionDescriptor()
    {
        Connection.logger.debug((Object)("connectionDescriptor.getDatabaseType=[" + this.connectionDescriptor.getDatabaseType() + "] " + "connectionDescriptor.getServerName=[" + this.connectionDescriptor.getServerName() + "] "));
    }

    /**
     * Names are compared exactly, with case counted. A null list or a null name array gives false.
     */
    private boolean containsParameter(final List<ParameterInfo> parameters, final String[] pseudonyms)
    {
        if (parameters == null || pseudonyms == null) {
            return false;
        }
        for (final ParameterInfo paramInfo : parameters) {
            for (final String name : pseudonyms) {
                if (paramInfo.m_Name.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With no wrapper there is nothing to close, so the call only logs.
     */
    protected void logoffServer()
    {
        if (Connection.logger.isInfoEnabled()) {
            Connection.logger.info((Object)("Connection logoffServer: " + this.getLogonProperties().toString()));
        }
        if (this.jdbConnection == null) {
            return;
        }
        this.jdbConnection.Close();
    }

    /**
     * Reads only the "DBMS" logon property, searched at any depth, and returns "" when it is
     * absent. A value that is not a StringValue fails the cast.
     */
    protected String fetchDatabaseType()
    {
        CrystalValue dbTypeVal = null;
        String retval = "";
        dbTypeVal = this.findLogonProperty(new String[] { "DBMS" });
        if (dbTypeVal != null) {
            retval = ((StringValue)dbTypeVal).getString();
        }
        return retval;
    }

    /**
     * Requires an open connection and a driver, and returns the alias that the wrapper reports.
     */
    protected String fetchServerName() throws QueryEngineException
    {
        if (!this.isOpen()) {
            throw new QueryEngineException("JRC00000695", "", QueryEngineResources.getFactory(), "ConnectionNotOpen");
        }
        if (this.getDatabaseDriver() == null) {
            throw new QueryEngineException("JRC00000696", "", QueryEngineResources.getFactory(), "NoDatabaseDriverSpecified");
        }
        return this.jdbConnection.GetAlias();
    }

    /**
     * Collects connectivity kinds for every supported driver name that maps to the QUERY_ENGINE
     * type. The push-data driver is added directly. The others come from a reflective static call
     * to DriverLoader.getSupportedConnectivityList. Any Throwable is logged and that driver is
     * skipped, so one bad driver does not empty the list.
     */
    public Collection<DatabaseConnectivityKind> getSupportedConnectivityList()
    {
        final Collection<DatabaseConnectivityKind> retval = new ArrayList<DatabaseConnectivityKind>();
        final Collection<String> dlls = DatabaseConnectivityKind.getSupportedDriverList();
        for (final String dll : dlls) {
            final DFConnectionType connType = DFConnectionType.lookupConnectionTypeByDll(dll);
            if (connType == DFConnectionType.QUERY_ENGINE) {
                if (dll.equals("PushDataDriver")) {
                    retval.add(DatabaseConnectivityKind.getConnectivityKind(dll));
                }
                else {
                    try {
                        final Class driverLoaderClass = Class.forName("com.dranetor.reports.queryengine.driverImpl.DriverLoader");
                        final Method method = driverLoaderClass.getMethod("getSupportedConnectivityList", String.class, RuntimeLocation.class);
                        final Collection<DatabaseConnectivityKind> s = (Collection<DatabaseConnectivityKind>)method.invoke(null, dll, this.session.getRuntimeLocation());
                        retval.addAll(s);
                    }
                    catch (Throwable t) {
                        Connection.logger.error((Object)("Error loading driver: " + dll), t);
                    }
                }
            }
        }
        return retval;
    }

    /**
     * Calls the static DriverLoader.loadDriver by reflection with the driver name and the
     * session's runtime location. When no properties collection exists yet, the properties are
     * rebuilt before the driver is returned. The catch-all at the end also wraps any exception
     * from that rebuild as DriverNotAccessible.
     */
    protected IDriver loadDatabaseDriver() throws QueryEngineException
    {
        CrystalAssert.ASSERT(this.connectionDescriptor.getDatabaseDriverName() != null && this.connectionDescriptor.getDatabaseDriverName().length() > 0);
        final IDriver retval = null;
        final String loaderName = "com.dranetor.reports.queryengine.driverImpl.DriverLoader";
        try {
            final Class driverLoaderClass = Class.forName("com.dranetor.reports.queryengine.driverImpl.DriverLoader");
            final Method method = driverLoaderClass.getMethod("loadDriver", String.class, RuntimeLocation.class);
            final IDriver driver = (IDriver)method.invoke(null, this.getDatabaseDriverName(), this.session.getRuntimeLocation());
            if (this.connectionDescriptor.getProperties() == null) {
                this.resyncPropertyInfo();
            }
            return driver;
        }
        catch (ClassNotFoundException e) {
            throw new QueryEngineException("JRC00003069", "", QueryEngineResources.getFactory(), "FailedToLoadDbDriver", "com.dranetor.reports.queryengine.driverImpl.DriverLoader", e);
        }
        catch (InvocationTargetException e2) {
            final Throwable targetException = e2.getTargetException();
            // A target DBException caused by UnsatisfiedLinkError, or an UnsupportedDBException,
            // means the driver itself is absent and becomes MissingDBDriverException. Every other
            // target exception becomes DriverNotAccessible.
            if ((targetException instanceof DBException && ((DBException)targetException).findCause(UnsatisfiedLinkError.class) != null) || targetException instanceof UnsupportedDBException) {
                throw new MissingDBDriverException("JRC00005257", "", QueryEngineResources.getFactory(), "DatabaseDriverNotSupport", "com.dranetor.reports.queryengine.driverImpl.DriverLoader", e2);
            }
            throw new QueryEngineException("JRC00003070", "", QueryEngineResources.getFactory(), "DriverNotAccessible", "com.dranetor.reports.queryengine.driverImpl.DriverLoader", e2);
        }
        catch (Throwable e3) {
            throw new QueryEngineException("JRC00005340", "", QueryEngineResources.getFactory(), "DriverNotAccessible", "com.dranetor.reports.queryengine.driverImpl.DriverLoader", e3);
        }
    }

    /**
     * Returns null for the push-data driver and for query definitions that cannot build text.
     * Otherwise it requires an open connection and a driver, fills the definition from queryInfo
     * and asks the definition for its command text.
     */
    protected String buildCommandText(final IQueryInfo queryInfo, final boolean bCompleteQueryInfo) throws QueryEngineException
    {
        if ("PushDataDriver".equals(this.getDatabaseDriverName())) {
            return null;
        }
        if (!this.isOpen()) {
            throw new QueryEngineException("JRC00000699", "", QueryEngineResources.getFactory(), "ConnectionNotOpen");
        }
        if (this.getDatabaseDriver() == null) {
            throw new QueryEngineException("JRC00000700", "", QueryEngineResources.getFactory(), "NoDatabaseDriverSpecified");
        }
        final IQueryDefinition queryDefinition = this.jdbConnection.GetQueryDefinition();
        if (queryDefinition instanceof IQueryBuild) {
            this.setQueryDefinitionInfo(queryInfo, queryDefinition);
            try {
                return ((IQueryBuild)queryDefinition).BuildCommandText();
            }
            catch (DBException dbx) {
                throw new QueryEngineException("JRC00003071", "", QueryEngineResources.getFactory(), "UnexpectedQueryEngineError", dbx);
            }
        }
        return null;
    }

    /**
     * Called when the driver name is empty. In this class it changes nothing, so the name stays
     * empty.
     */
    protected void determineDbDriverFromLogonInfo()
    {
    }

    // Rebuilds the properties; bit 1 of the result marks added properties, bit 2 removed ones.
    protected int resyncPropertyInfo() throws QueryEngineException
    {
        // Old properties are carried over unless a property of that name was rebuilt or the old
        // one has attribute bit 0x10. For example, old {A, B with 0x10} and rebuilt {A, C} leave
        // {A, C}. C is new, so bit 1 is set. 2 old plus 1 new is more than 2, so bit 2 is set and
        // the result is 3. With no old collection the result is 1.
        int resyncResult = 0;
        final IProperties oldPropCollection = this.connectionDescriptor.getProperties();
        this.createPropertiesCollection(null);
        this.addJDBConnectionProperties();
        if (oldPropCollection == null) {
            return 1;
        }
        for (final IProperty oldProp : oldPropCollection) {
            if (oldProp == null) {
                CrystalAssert.ASSERT(false);
            }
            else {
                if ((oldProp.getAttributes() & 0x10) != 0x0) {
                    continue;
                }
                if (this.connectionDescriptor.getProperties().get(oldProp.getName()) != null) {
                    continue;
                }
                this.connectionDescriptor.getProperties().addObject(oldProp);
            }
        }
        int newCount = 0;
        for (final IProperty newProp : this.connectionDescriptor.getProperties()) {
            if (newProp == null) {
                CrystalAssert.ASSERT(false);
            }
            else {
                if (oldPropCollection.get(newProp.getName()) != null) {
                    continue;
                }
                ++newCount;
            }
        }
        final int oldPropCount = oldPropCollection.size();
        final int newPropCount = this.connectionDescriptor.getProperties().size();
        if (newCount != 0) {
            resyncResult |= 0x1;
        }
        CrystalAssert.ASSERT(oldPropCount + newCount >= newPropCount);
        if (oldPropCount + newCount > newPropCount) {
            resyncResult |= 0x2;
        }
        return resyncResult;
    }

    public boolean isCapabilitySupported(final DatabaseInfoType dit)
    {
        return this.isCapabilitySupported(dit, false);
    }

    /**
     * Looks up the property named by the capability. A missing name, missing property or
     * non-Boolean value gives defaultValue. Since getProperties starts empty, every capability
     * gives the default until the properties are rebuilt. For example, CanShowSqlQuery set to TRUE
     * gives true.
     */
    public boolean isCapabilitySupported(final DatabaseInfoType dit, final boolean defaultValue)
    {
        final String capabilityName = dit.getName();
        if (capabilityName == null || capabilityName.length() == 0) {
            return defaultValue;
        }
        final IProperty prop = this.getProperties().get(capabilityName);
        if (prop == null || capabilityName == null || capabilityName.length() == 0) {
            return defaultValue;
        }
        final CrystalValue capabilityValue = prop.getValue();
        if (capabilityValue == null || !(capabilityValue instanceof BooleanValue)) {
            return defaultValue;
        }
        return ((BooleanValue)capabilityValue).getBoolean();
    }

    /**
     * Registers this object and then every logon property and property with the save state, which
     * saveObject needs before it writes references. Each property must implement IQEPersist, or
     * the cast fails.
     */
    public void prepareToSave(final Object saveStateToUse) throws SaveLoadException, ArchiveException, QueryEngineException
    {
        final SaveState saveState = (SaveState)saveStateToUse;
        saveState.prepareObject(this, this.session);
        final List<IQEPersist> allLogonProperties = new ArrayList<IQEPersist>();
        final IProperties logonProperties = this.getLogonProperties();
        for (final IProperty property : logonProperties) {
            allLogonProperties.add((IQEPersist)property);
        }
        QEFileFormat.PrepareToSaveCollectionObjects(allLogonProperties, saveState);
        final List<IQEPersist> allProperties = new ArrayList<IQEPersist>();
        final IProperties properties = this.getProperties();
        for (final IProperty property2 : properties) {
            allProperties.add((IQEPersist)property2);
        }
        QEFileFormat.PrepareToSaveCollectionObjects(allProperties, saveState);
    }

    /**
     * Writes the fields in the order load reads them: name, driver, type, server, logon
     * properties, properties, tables, binary logon data and then parameters. The record version
     * 2305 written here is the version at or above which load reads the last two. getParameters
     * makes sure the parameter collection exists before it is stored.
     */
    public void saveObject(final Object saveStateToUse) throws SaveLoadException, ArchiveException, QueryEngineException
    {
        final SaveState saveState = (SaveState)saveStateToUse;
        final OutputArchive oArchive = saveState.getArchive();
        oArchive.startRecord(QEFileFormat.RecordType_Connection, 2305, 4, saveState.getSaveIdForObject(this));
        oArchive.storeString("Name", this.connectionDescriptor.getName());
        oArchive.storeString("DatabaseDLL", this.getDatabaseDriverName());
        oArchive.storeString("DatabaseType", this.connectionDescriptor.getDatabaseType());
        oArchive.storeString("ServerName", this.connectionDescriptor.getServerName());
        final List<IQEPersist> persistLogonProperties = new ArrayList<IQEPersist>();
        final IProperties logonProperties = this.getLogonProperties();
        for (final IProperty property : logonProperties) {
            persistLogonProperties.add((IQEPersist)property);
        }
        QEFileFormat.StoreCollectionObjects(persistLogonProperties, saveState, QEFileFormat.CollectionType_LogonProperties, true);
        final List<IQEPersist> persistProperties = new ArrayList<IQEPersist>();
        final IProperties properties = this.getProperties();
        for (final IProperty property2 : properties) {
            persistProperties.add((IQEPersist)property2);
        }
        QEFileFormat.StoreCollectionObjects(persistProperties, saveState, QEFileFormat.CollectionType_Properties, true);
        QEFileFormat.StoreCollectionObjects(saveState.getTablesToSaveForConnection(this), saveState, QEFileFormat.CollectionType_Tables, false);
        oArchive.storeByteArray("BinaryLogonData", this.connectionDescriptor.getBinaryLogonData());
        this.getParameters();
        final List<IQEPersist> persistParameters = new ArrayList<IQEPersist>();
        final Parameters parameters = this.connectionDescriptor.getConParameters();
        for (final IParameter parameter : parameters) {
            persistParameters.add((IQEPersist)parameter);
        }
        QEFileFormat.StoreCollectionObjects(persistParameters, saveState, QEFileFormat.CollectionType_Parameters, !saveState.getSaveCompleteTableInfo());
        oArchive.endRecord();
    }

    /**
     * "LOADING" is only a placeholder, because load replaces the descriptor with one built from
     * the archived name.
     */
    static Connection Load(final Session session, final LoadState loadState, final InputArchive iArchive) throws SaveLoadException, ArchiveException, QueryEngineException
    {
        final Connection connection = new Connection(session, "LOADING");
        connection.load(loadState, iArchive);
        return connection;
    }

    /**
     * Marks the connection offline and rejects an archived BV connection record. Any other record
     * type is ended and rejected, and the "crdb_dictionary.dll" driver (compared without case) is
     * rejected too. The type is read after setDatabaseDriverName because that call clears it.
     * Capability properties are added only if a driver is already loaded. Binary data and
     * parameters are read only from records of version 2305 or later.
     */
    synchronized void load(final LoadState loadState, final InputArchive iArchive) throws SaveLoadException, ArchiveException, QueryEngineException
    {
        this.offline = true;
        final RecordPeeker recPeeker = new RecordPeeker();
        final RecordType rType = iArchive.readRecordHeader(recPeeker);
        if (rType.equals(QEFileFormat.RecordType_BVConnection)) {
            throw new ReportStorageException("JRC00003072", "");
        }
        if (!rType.equals(QEFileFormat.RecordType_Connection)) {
            iArchive.endRecord();
            throw new ArchiveException("JRC00000702", "", CommonResources.getFactory(), "UnexpectedRecordFound");
        }
        loadState.registerObject(this, recPeeker.saveId);
        this.connectionDescriptor = new ConnectionDescriptor(this.session, iArchive.loadString("Name"));
        final String dllName = iArchive.loadString("DatabaseDLL");
        if (dllName != null && dllName.compareToIgnoreCase("crdb_dictionary.dll") == 0) {
            throw new ReportOpenException("JRC00003073", "");
        }
        this.setDatabaseDriverName(dllName);
        this.connectionDescriptor.setDatabaseType(iArchive.loadString("DatabaseType"));
        this.connectionDescriptor.setServerName(iArchive.loadString("ServerName"));
        int count = iArchive.startCollection(QEFileFormat.CollectionType_LogonProperties);
        if (count > 0) {
            this.getLogonProperties();
            CrystalAssert.ASSERT(this.connectionDescriptor.getLogonProperties() != null);
            for (int i = 0; i < count; ++i) {
                final Property loadedProperty = Property.Load(this.session, loadState, iArchive);
                checkPasswordProperty(loadedProperty);
                this.connectionDescriptor.getLogonProperties().addObject(loadedProperty);
            }
        }
        iArchive.endCollection();
        count = iArchive.startCollection(QEFileFormat.CollectionType_Properties);
        if (count > 0) {
            final List<Property> loadedProperties = new ArrayList<Property>();
            for (int j = 0; j < count; ++j) {
                final Property loadedProperty2 = Property.Load(this.session, loadState, iArchive);
                loadedProperties.add(loadedProperty2);
            }
            this.createPropertiesCollection(loadedProperties);
            if (this.databaseDriver != null) {
                this.addJDBConnectionProperties();
            }
        }
        iArchive.endCollection();
        count = iArchive.startCollection(QEFileFormat.CollectionType_Tables);
        for (int k = 0; k < count; ++k) {
            Table.Load(this.session, this.connectionDescriptor, loadState, iArchive);
        }
        iArchive.endCollection();
        if (recPeeker.version >= 2305) {
            this.connectionDescriptor.setBinaryLogonData(iArchive.loadByteArray("BinaryLogonData"));
            count = iArchive.startCollection(QEFileFormat.CollectionType_Parameters);
            this.getParameters();
            for (int l = 0; l < count; ++l) {
                final Parameter loadedParameter = Parameter.Load(this.session, loadState, iArchive);
                this.connectionDescriptor.getConParameters().addObject(loadedParameter);
            }
            iArchive.endCollection();
        }
        iArchive.endRecord();
    }

    public boolean getIsOffline()
    {
        return this.offline;
    }

    public void setIsOffline(final boolean isOffline)
    {
        this.offline = isOffline;
    }

    /**
     * Asks the driver's query builder to render the value for the parameter's full type and
     * attributes, so the text matches that database's syntax. A definition without IQueryBuild is
     * an error.
     */
    private String convertSingleValueToString(final CrystalValue valArg, final IParameter paramArg, final boolean quoted) throws QueryEngineException
    {
        final IQueryDefinition queryDefinition = this.jdbConnection.GetQueryDefinition();
        if (queryDefinition instanceof IQueryBuild) {
            try {
                return ((IQueryBuild)queryDefinition).ConvertValueToString(valArg, paramArg.getFullValueType(), paramArg.getAttributes(), quoted);
            }
            catch (DBException e) {
                throw new QueryEngineException("", e);
            }
        }
        throw new QueryEngineException("JRC00003076", "", QueryEngineResources.getFactory(), "UnexpectedQueryEngineError");
    }

    /**
     * Renders each element quoted and joins them in parentheses. For example, an array of 1 and 2
     * gives "(" + text of 1 + "," + text of 2 + ")", and an empty array gives "()".
     */
    private String convertMultipleValuesToString(final ArrayValue valArg, final IParameter paramArg) throws QueryEngineException
    {
        String theStr = "(";
        final int arrLen = valArg.getLength();
        for (int i = 0; i < arrLen; ++i) {
            final CrystalValue element = valArg.get(i);
            final String eleAsString = this.convertSingleValueToString(element, paramArg, true);
            theStr += eleAsString;
            if (i != arrLen - 1) {
                theStr += ",";
            }
        }
        theStr += ")";
        return theStr;
    }

    // Replaces each "{?name}" placeholder in the command with the parameter's value as text.
    public void substitueParameterValuesInCommand(final StringBuilder commandText, final Collection<IParameterValue> paramValues) throws QueryEngineException
    {
        // Nothing happens for empty text or for no values.
        if (commandText == null || commandText.length() == 0 || paramValues == null || paramValues.size() == 0) {
            return;
        }
        final HashMap<String, String> paramNameValPairs = new HashMap<String, String>();
        for (final IParameterValue pvTemp : paramValues) {
            String valAsStr = "";
            if (pvTemp == null) {
                CrystalAssert.ASSERT(false);
            }
            else {
                final IParameter ceTemp = pvTemp.getParameter();
                if (ceTemp == null) {
                    CrystalAssert.ASSERT(false);
                }
                else {
                    // A missing value falls back to the parameter's default and then to its type's
                    // default. Arrays become a parenthesized list. A string for a multi-value
                    // parameter becomes one quoted item in parentheses. Everything else is
                    // rendered unquoted. A later parameter with the same name overwrites an
                    // earlier one.
                    CrystalValue thisVal = pvTemp.getValue();
                    if (thisVal == null) {
                        thisVal = ceTemp.getDefaultValue();
                    }
                    if (thisVal == null) {
                        thisVal = CrystalValue.GetDefaultValueForType(ceTemp.getBaseValueType());
                    }
                    final IDriver driver = this.getDatabaseDriver();
                    if (driver == null) {
                        throw new QueryEngineException("JRC00003074", "", QueryEngineResources.getFactory(), "NoDatabaseDriverSpecified");
                    }
                    if (thisVal instanceof ArrayValue) {
                        final ArrayValue avVal = (ArrayValue)thisVal;
                        valAsStr = this.convertMultipleValuesToString(avVal, ceTemp);
                    }
                    else if (!(thisVal instanceof StringValue) || !ceTemp.getAllowMultipleValues()) {
                        valAsStr = this.convertSingleValueToString(thisVal, ceTemp, false);
                    }
                    else {
                        valAsStr = "(" + this.convertSingleValueToString(thisVal, ceTemp, true);
                        valAsStr += ")";
                    }
                    final String paramKey = ceTemp.getName();
                    if (paramKey == null) {
                        CrystalAssert.ASSERT(false);
                    }
                    else {
                        paramNameValPairs.put(paramKey, valAsStr);
                    }
                }
            }
        }
        if (paramNameValPairs.size() == 0) {
            return;
        }
        final String strSearch = "{?";
        final String strTerminate = "}";
        // Searches from the start again after each replacement. It stops at a malformed "{?}" or a
        // missing "}" and at an unknown name, leaving the remaining placeholders as they are. For
        // example, "WHERE id = {?id}" with id 5 takes the key "id" and replaces "{?id}" with the
        // driver's text for 5.
        for (int idxFind = commandText.toString().indexOf(strSearch); idxFind >= 0; idxFind = commandText.toString().indexOf(strSearch)) {
            final int idxEndParam = commandText.toString().indexOf(strTerminate, idxFind);
            if (idxEndParam < idxFind + strSearch.length() + 1) {
                CrystalAssert.ASSERT(false);
                break;
            }
            final String paramKey2 = commandText.substring(idxFind + 2, idxEndParam);
            final String valStr = paramNameValPairs.get(paramKey2);
            if (valStr == null) {
                CrystalAssert.ASSERT(false);
                break;
            }
            commandText.replace(idxFind, idxEndParam + 1, valStr);
        }
    }

    public IRowset createSchemaRowsetFromCommand(final String customCommand)
    {
        throw new UnsupportedOperationException();
    }

    public void getDatabaseDriverForRowsetInfo(final Object qeRowsetInfoObj)
    {
        throw new UnsupportedOperationException();
    }

    public void updateLogonInfo()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The same object matches at once. Otherwise the comparison uses default
     * MatchLogonInfoOptions.
     */
    public boolean isMatchingConnection(final IConnection other) throws QueryEngineException
    {
        if (this.equals(other)) {
            return true;
        }
        final MatchLogonInfoOptions options = new MatchLogonInfoOptions();
        return this.matchesConnection(other, options);
    }

    /**
     * Creates an empty, read-only parameter collection when none exists.
     */
    protected void fetchConnectionParametersFromDatabase()
    {
        if (this.connectionDescriptor.getConParameters() == null) {
            this.connectionDescriptor.setConParameters(new Parameters());
            this.connectionDescriptor.getConParameters().setReadOnly(true);
        }
    }

    /**
     * Both branches create an empty read-only collection here when none exists. The only
     * difference is that a connection open for design goes through
     * fetchConnectionParametersFromDatabase.
     */
    public Parameters getParameters()
    {
        if (this.connectionDescriptor.getConParameters() == null) {
            if (this.isOpenForDesign()) {
                this.fetchConnectionParametersFromDatabase();
            }
            else {
                this.connectionDescriptor.setConParameters(new Parameters());
                this.connectionDescriptor.getConParameters().setReadOnly(true);
            }
        }
        return this.connectionDescriptor.getConParameters();
    }

    public void setConnectionParameterValues(final ParameterValues collVals) throws QueryEngineException
    {
    }

    public ResyncChanges resyncConnectionParameters() throws QueryEngineException
    {
        return new ResyncChanges();
    }

    /**
     * Returns the alias unchanged when no wrapper exists yet; otherwise invalid characters are
     * replaced.
     */
    public String checkValidAlias(final String alias)
    {
        if (this.jdbConnection == null) {
            return alias;
        }
        return StringUtil.replaceInvalidCharactersInAlias(alias);
    }

    public void attach(final Object sessionEngineObj)
    {
    }

    /**
     * Sends the required fields, tables, query type and options to the definition. When parameter
     * values are present, only the parameters are sent, and joins, filters, groups and sorts are
     * not set. Each optional part is set only if the definition supports it, and a null part is
     * sent as null.
     */
    private void setQueryDefinitionInfo(final IQueryInfo queryInfo, final IQueryDefinition queryDefinition) throws QueryEngineException
    {
        final List<FieldInfo> fieldInfoList = new ArrayList<FieldInfo>();
        final ICollectionBase<IField> fields = queryInfo.getRequiredFields();
        for (final IField field : fields) {
            fieldInfoList.add(field.GetInfo());
        }
        queryDefinition.SetRequiredFields(fieldInfoList);
        final List<TableInfo> tableInfoList = new ArrayList<TableInfo>();
        for (final ITable table : QueryInfo.GetQueryTables(queryInfo, true)) {
            tableInfoList.add(table.GetInfo());
        }
        queryDefinition.SetRequiredTables(tableInfoList);
        if (((QueryInfo)queryInfo).getQueryType().equals(QueryType.storedProcedure)) {
            queryDefinition.SetQueryType(com.torvevia.reports.jdbinterface.querydefinition.QueryType.storedProcedure);
        }
        else {
            queryDefinition.SetQueryType(com.torvevia.reports.jdbinterface.querydefinition.QueryType.constructedCommand);
        }
        final com.torvevia.reports.jdbinterface.querydefinition.QueryOptions options = new com.torvevia.reports.jdbinterface.querydefinition.QueryOptions();
        final QueryOptions qeOptions = queryInfo.getQueryOptions();
        options.selectDistinctRecords = qeOptions.selectDistinctRecords;
        options.sqlModifications = qeOptions.getSqlModifications().getSQLModifications();
        options.useRobustPlan = qeOptions.useRobustPlan;
        options.maxRecords = qeOptions.maxRecordsToRead;
        queryDefinition.SetQueryOptions(options);
        final Collection<IParameterValue> parameterCollectionValues = queryInfo.getParameterInputValues();
        if (parameterCollectionValues != null && parameterCollectionValues.size() > 0) {
            if (!(queryDefinition instanceof IParameters)) {
                throw new QueryEngineException("JRC00003077", "", QueryEngineResources.getFactory(), "UnexpectedQueryEngineError");
            }
            final List<ParameterInfo> jdbParamsSet = new ArrayList<ParameterInfo>();
            for (final IParameterValue it : parameterCollectionValues) {
                final Parameter parameter = (Parameter)it.getParameter();
                jdbParamsSet.add(parameter.parameterInfo);
            }
            try {
                ((IParameters)queryDefinition).setParameters(jdbParamsSet);
            }
            catch (DBException e) {
                throw new QueryEngineException("", e);
            }
        }
        else {
            if (queryDefinition instanceof IQueryJoins) {
                ((IQueryJoins)queryDefinition).SetJoins(JoinNode.buildJDBJoinTree(queryInfo.getJoinInfo()));
            }
            if (queryDefinition instanceof IQueryRecordFilters) {
                final IQueryRecordFilters qrf = (IQueryRecordFilters)queryDefinition;
                final RangeInfoNode rOptions = queryInfo.getRangeInfo();
                if (rOptions != null) {
                    qrf.SetRecordFilters(rOptions.jdbRangeInfoNode);
                }
                else {
                    qrf.SetRecordFilters(null);
                }
            }
            if (queryDefinition instanceof IQueryGroups) {
                final IQueryGroups qg = (IQueryGroups)queryDefinition;
                if (queryInfo.getGroupFields() != null) {
                    final List<FieldInfo> groupFieldSet = new ArrayList<FieldInfo>();
                    final ICollectionBase<IField> groupFields = queryInfo.getGroupFields();
                    for (final IField field2 : groupFields) {
                        groupFieldSet.add(field2.GetInfo());
                    }
                    qg.SetGroupFields(groupFieldSet);
                }
                else {
                    qg.SetGroupFields(null);
                }
            }
            if (queryDefinition instanceof IQueryGroupFilters) {
                final IQueryGroupFilters qg2 = (IQueryGroupFilters)queryDefinition;
                final RangeInfoNode gOptions = queryInfo.getGroupRangeInfo();
                if (gOptions != null) {
                    qg2.SetGroupFilters(gOptions.jdbRangeInfoNode);
                }
                else {
                    qg2.SetGroupFilters(null);
                }
            }
            if (queryDefinition instanceof IQuerySorts) {
                final IQuerySorts qs = (IQuerySorts)queryDefinition;
                if (queryInfo.getSortFields() != null) {
                    final List<SortFieldInfo> jdbSortFields = new ArrayList<SortFieldInfo>();
                    final ICollectionBase<ISortField> sortFields = queryInfo.getSortFields();
                    for (final ISortField sortField : sortFields) {
                        final IField itField = sortField.getField();
                        final SortFieldInfo sfi = new SortFieldInfo();
                        sfi.fieldInfo = itField.GetInfo();
                        sfi.isAscending = sortField.getAscending();
                        jdbSortFields.add(sfi);
                    }
                    qs.SetSortFields(jdbSortFields);
                }
                else {
                    qs.SetSortFields(null);
                }
            }
        }
    }

    /**
     * The push-data driver gets a PushDataRecordReader without touching the wrapper. A
     * LogonFailedException during execution closes the connection. A reader over a pushed data
     * source is restarted before it is returned.
     */
    public RecordReader executeQuery(final QueryInfo queryInfo) throws QueryEngineException
    {
        if ("PushDataDriver".equals(this.getDatabaseDriverName())) {
            return new PushDataRecordReader();
        }
        final IQueryDefinition queryDefinition = this.jdbConnection.GetQueryDefinition();
        if (queryDefinition == null) {
            throw new QueryEngineException("JRC00003079", "", QueryEngineResources.getFactory(), "UnexpectedQueryEngineError");
        }
        this.setQueryDefinitionInfo(queryInfo, queryDefinition);
        try {
            if (Connection.logger.isInfoEnabled()) {
                Connection.logger.info((Object)"Executing query using a Query Definition. ");
            }
            final RecordReader qeRecordReader = RecordReader.GetReader(queryDefinition.Execute());
            if (this.hasPushedDataSourceValue()) {
                qeRecordReader.ReStart();
            }
            return qeRecordReader;
        }
        catch (DBException dbx) {
            if (dbx instanceof LogonFailedException) {
                this.state = OpenState.closed;
            }
            throw DBUtils.wrapQueryEngineException(dbx);
        }
    }

    /**
     * Only the xml and javabeans driver names, compared without case, can have a pushed source.
     * The matching top-level logon property must hold a non-null object.
     */
    public boolean hasPushedDataSourceValue()
    {
        final String driverName = this.getDatabaseDriverName();
        IProperty pushDataSource = null;
        if ("crdb_xml.dll".equalsIgnoreCase(driverName)) {
            pushDataSource = this.getLogonProperties().get(DataConnectionProperty.xmlDataSet.toString());
        }
        if ("crdb_javabeans.dll".equalsIgnoreCase(driverName)) {
            pushDataSource = this.getLogonProperties().get(DataConnectionProperty.javaResultSet.toString());
        }
        return pushDataSource != null && pushDataSource.getObjectValue() != null;
    }

    /**
     * Runs the text as it is through IQueryBuild, without setting any query definition info. As
     * with executeQuery(QueryInfo), a LogonFailedException closes the connection.
     */
    public RecordReader executeQuery(String customCommand) throws QueryEngineException
    {
        final IQueryDefinition queryDefinition = this.jdbConnection.GetQueryDefinition();
        if (queryDefinition == null) {
            throw new QueryEngineException("JRC00003081", "", QueryEngineResources.getFactory(), "UnexpectedQueryEngineError");
        }
        if (queryDefinition instanceof IQueryBuild) {
            if (Connection.logger.isInfoEnabled()) {
                Connection.logger.info((Object)("Executing query using command text: " + customCommand));
            }
            try {
                return RecordReader.GetReader(((IQueryBuild)queryDefinition).Execute(customCommand));
            }
            catch (DBException dbx) {
                if (dbx instanceof LogonFailedException) {
                    this.state = OpenState.closed;
                }
                throw DBUtils.wrapQueryEngineException(dbx);
            }
        }
        throw new QueryEngineException("JRC00003083", "", QueryEngineResources.getFactory(), "UnexpectedQueryEngineError");
    }

    /**
     * Removes the key only when the value is cached under some key of the map.
     */
    public void removeSQLRowsetFromMap(final String key, final Object value)
    {
        if (this.mapSQLRowset.containsValue(value)) {
            this.mapSQLRowset.remove(key);
        }
    }

    /**
     * Opens with flags 0, so logon is called with false. MissingDBDriverException passes through
     * unchanged, and other query-engine errors become DFException.
     */
    public void open() throws DFException, LogonFailureException, MissingDBDriverException
    {
        try {
            this.open(0);
        }
        catch (MissingDBDriverException me) {
            throw me;
        }
        catch (QueryEngineException e) {
            throw new DFException(null, e);
        }
    }

    /**
     * Copies the browse options into driver fetch options and lists the catalog tree through
     * getTables.
     */
    public List<IDFCatalogItem> getCatalogItems(final String[] qualifiers, final boolean includeFields, final DFBrowseDBOptions browseDatabaseOptions)
    {
        try {
            final FetchTableOptions tableOptions = new FetchTableOptions();
            tableOptions.includeAliases = browseDatabaseOptions.includeAliases;
            tableOptions.includeBaseTables = browseDatabaseOptions.includeBaseTables;
            tableOptions.includeStoredProcedures = browseDatabaseOptions.includeStoredProcedures;
            tableOptions.includeSynonyms = browseDatabaseOptions.includeSynonyms;
            tableOptions.includeSystemTables = browseDatabaseOptions.includeSystemTables;
            tableOptions.includeViews = browseDatabaseOptions.includeViews;
            return this.getTables(qualifiers, includeFields, tableOptions);
        }
        catch (QueryEngineException e) {
            throw new DFException(null, e);
        }
    }

    public void setParameters(final List<IDFParameter> parameters)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Replaces any top-level logon property of the same name. A server-name pseudonym makes the
     * server name be recomputed. The database DLL name also changes the driver, which needs a
     * closed connection. That property is added before the driver change, so on an open connection
     * it stays added even though a DFException is thrown.
     */
    public IProperty addLogonProperty(final String name, final CrystalValue value, final ValueType valueType)
    {
        final IProperties propertyCollection = this.getLogonProperties();
        final IProperty logonProperty = new Property(this.session);
        logonProperty.setName(name);
        logonProperty.setValue(value);
        logonProperty.setDataType(valueType);
        checkPasswordProperty(logonProperty);
        propertyCollection.removeByName(name);
        propertyCollection.add(logonProperty);
        if (!name.equals(DataConnectionProperty.databaseDLL.toString())) {
            for (int i = 0; i < LogonProperty.ServerNamePseudonyms.length; ++i) {
                if (name.equals(LogonProperty.ServerNamePseudonyms[i])) {
                    this.setServerName();
                    break;
                }
            }
        }
        else {
            try {
                if (value instanceof StringValue) {
                    this.setDatabaseDriverName(((StringValue)value).getString());
                }
                else {
                    assert false : "Value for DatabaseDriverName is not a StingValue";
                }
            }
            catch (QueryEngineException e) {
                throw new DFException(null, e);
            }
        }
        return logonProperty;
    }

    /**
     * Skips "PropInfo_ListValues", compared without case, and returns null for it. The name is
     * removed from the top level and from the target collection before the new property is added.
     * Child UI properties are added under the new property recursively.
     */
    public IDFMProperty addLogonProperty(final UIProperty uip, final IProperty parent)
    {
        final ValueType dataType = this.getUIPropertyValueType(uip);
        IProperties propertyCollection;
        if (parent == null) {
            propertyCollection = this.getLogonProperties();
        }
        else {
            propertyCollection = parent.getChildPropertiesObject();
        }
        final String name = uip.getName();
        if (name.equalsIgnoreCase("PropInfo_ListValues")) {
            return null;
        }
        final CrystalValue value = uip.getValue();
        final IProperty logonProperty = new Property(this.session);
        logonProperty.setName(name);
        logonProperty.setValue(value);
        logonProperty.setDataType(dataType);
        checkPasswordProperty(logonProperty);
        this.getLogonProperties().removeByName(name);
        propertyCollection.removeByName(name);
        propertyCollection.add(logonProperty);
        if (name.equals(DataConnectionProperty.databaseDLL.toString())) {
            try {
                if (value instanceof StringValue) {
                    this.setDatabaseDriverName(((StringValue)value).getString());
                }
                else {
                    assert false : "Value for DatabaseDriverName is not a StingValue";
                }
            }
            catch (QueryEngineException e) {
                throw new DFException(null, e);
            }
        }
        if (uip.getChildProperties() != null && uip.getChildProperties().size() > 0) {
            for (final UIProperty child : uip.getChildProperties()) {
                this.addLogonProperty(child, logonProperty);
            }
        }
        return logonProperty;
    }

    /**
     * Stores an object as a pointer-typed logon property, replacing any top-level one with the
     * same name.
     */
    public IDFMProperty addLogonProperty(final String name, final Object value)
    {
        final IProperties propertyCollection = this.getLogonProperties();
        final IProperty logonProperty = new Property(this.session);
        logonProperty.setName(name);
        logonProperty.setDataType(ValueType.pointer);
        logonProperty.setObjectValue(value);
        checkPasswordProperty(logonProperty);
        propertyCollection.removeByName(name);
        propertyCollection.add(logonProperty);
        return logonProperty;
    }

    public static final void checkPasswordProperty(final IProperty prop)
    {
        if (DataConnectionProperty.isPasswordSensitive(prop.getName())) {
            prop.setIsPassword();
        }
    }

    public String getName()
    {
        return this.connectionDescriptor.getName();
    }

    /**
     * Takes at most one default value, which the assertion checks. The new parameter is marked
     * offline and appended to the parameter collection, which is created if needed.
     */
    public IDFParameter addParameter(final String name, final String prompt, final ValueType type, final int size, final boolean isNullable, final boolean allowMultipleValue, final boolean allowRange, final DFParameterDirection direction, final List<CrystalValue> defaultValues)
    {
        assert defaultValues.size() <= 1;
        final FieldInfo fieldInfo = new FieldInfo();
        fieldInfo.dataType = type;
        fieldInfo.fieldSize = size;
        final Parameter parameter = new Parameter(this.getSession(), fieldInfo);
        parameter.setName(name);
        parameter.setDescription(prompt);
        parameter.setDirection(Parameter.ParameterDirectionConverter.ToParameterDirection(direction));
        parameter.setIsNullable(isNullable);
        parameter.setAllowsMultipleValues(allowMultipleValue);
        parameter.setAllowsRanges(allowRange);
        if (defaultValues.size() > 0) {
            parameter.setDefaultValue(defaultValues.get(0));
        }
        parameter.setIsOffline(true);
        this.getParameters();
        this.connectionDescriptor.getConParameters().addObject(parameter);
        return parameter;
    }

    public void addParameter(final Parameter param)
    {
        param.setIsOffline(true);
        this.getParameters();
        this.connectionDescriptor.getConParameters().addObject(param);
    }

    /**
     * Unlike addLogonProperty, this adds without removing an existing property of the same name.
     */
    public IDFMProperty addProperty(final String name, final CrystalValue value, final ValueType valueType)
    {
        final IProperties propertyCollection = this.getProperties();
        final IProperty property = new Property(this.session);
        property.setName(name);
        property.setValue(value);
        property.setDataType(valueType);
        propertyCollection.add(property);
        return property;
    }

    public IDFMProperty addProperty(final String name, final Object value)
    {
        final IProperties propertyCollection = this.getProperties();
        final IProperty property = new Property(this.session);
        property.setName(name);
        property.setObjectValue(value);
        property.setDataType(ValueType.pointer);
        propertyCollection.add(property);
        return property;
    }

    public IDFProperty getProperty(final String name)
    {
        return (IDFProperty)this.getProperties().get(name);
    }

    /**
     * A requestId of -1 asks for the initial logon prompts. Any other id is forwarded to the
     * driver, and a QueryEngineException there is printed and gives null.
     */
    public List<UIProperty> processConnectionUI(final int requestId, final UIMessage message, final List<UIProperty> properties) throws DFException
    {
        List<UIProperty> dbPrompts = null;
        if (requestId == -1) {
            dbPrompts = this.getLogonUIProperties();
        }
        else {
            try {
                dbPrompts = this.handleDbLogonUIRequest(requestId, message, properties);
            }
            catch (QueryEngineException e) {
                e.printStackTrace();
            }
        }
        return dbPrompts;
    }

    public void addUIPropertyForLogon(final UIProperty property)
    {
        this.addLogonProperty(property, null);
    }

    /**
     * Strings, Booleans and numbers map to their types. Any other value, including null, counts as
     * a string.
     */
    public ValueType getUIPropertyValueType(final UIProperty property)
    {
        final CrystalValue value = property.getValue();
        if (value instanceof StringValue) {
            return ValueType.string;
        }
        if (value instanceof BooleanValue) {
            return ValueType.bool;
        }
        if (value instanceof NumberValue) {
            return ValueType.number;
        }
        return ValueType.string;
    }

    /**
     * Two driver names are exempt, and so is the "CallerImpersonation" authentication mode. With
     * no logon collection the logon is refused. When the AvoidEmptyPasswordLogon setting is false,
     * the logon is allowed whether or not a password is set. When it is true, both a blank
     * password and a missing one are refused.
     */
    private void avoidEmptyPasswordLogon() throws LogonFailureException
    {
        if (this.getDatabaseDriverName().equalsIgnoreCase("crdb_universe.dll") || this.getDatabaseDriverName().equalsIgnoreCase("crdb_ManagedRelational.dll")) {
            return;
        }
        boolean allow = true;
        if (this.connectionDescriptor != null && this.connectionDescriptor.getLogonProperties() != null) {
            final String[] AUTH_MODE_PSEUDONYM = { "AUTHENTICATION_MODE" };
            final CrystalValue authModeValue = this.findLogonProperty(AUTH_MODE_PSEUDONYM);
            if (authModeValue != null && ((StringValue)authModeValue).getString().equalsIgnoreCase("CallerImpersonation")) {
                return;
            }
            final CrystalValue val = this.findLogonProperty(LogonProperty.PASSWORD_PSEUDONYMS);
            if (val != null) {
                final String password = ((StringValue)val).getString();
                if ((password == null || password.trim().length() == 0) && Engine.getDefault().getConfigurationManager().getBoolean("Javaserver-configuration.QueryEngine.AvoidEmptyPasswordLogon", false)) {
                    allow = false;
                }
            }
            else {
                allow = !Engine.getDefault().getConfigurationManager().getBoolean("Javaserver-configuration.QueryEngine.AvoidEmptyPasswordLogon", false);
            }
        }
        else {
            allow = false;
        }
        if (!allow) {
            throw new LogonFailureException("JRC00005213");
        }
    }

    /**
     * Skips tables that belong to another connection by name. It builds one node per table,
     * holding one child node per field, and the set keeps the tables' order.
     */
    public LinkedHashSet<IHierarchyNode> resyncNavigationHierarchy(final List<? extends IDFMTable> tables)
    {
        final LinkedHashSet<IHierarchyNode> dataNodes = new LinkedHashSet<IHierarchyNode>();
        for (final IDFMTable table : tables) {
            if (!this.getName().equals(table.getConnection().getName())) {
                continue;
            }
            final LinkedHashSet<IHierarchyNode> fieldNodes = new LinkedHashSet<IHierarchyNode>();
            for (final IDFField field : table.getFields()) {
                fieldNodes.add(new NavigationHierarchyNode(field));
            }
            dataNodes.add(new NavigationHierarchyNode(table, fieldNodes));
        }
        return dataNodes;
    }

    /**
     * Returns true at once when a driver is already cached. Otherwise it loads one and reports a
     * null driver or a load error as false instead of throwing.
     */
    public boolean loadAndInitialize()
    {
        if (this.databaseDriver != null) {
            return true;
        }
        try {
            this.databaseDriver = this.loadDatabaseDriver();
            if (this.databaseDriver == null) {
                return false;
            }
            return true;
        }
        catch (QueryEngineException e) {
            return false;
        }
    }

    /**
     * This connection uses the single shared NullQueryInfo, so storing and loading only pass its
     * serialized form back and forth.
     */
    public NullQueryInfo createQueryInfo()
    {
        return NullQueryInfo.NullQueryInfo;
    }

    public String storeQueryInfo(final com.torvevia.reports.datamodel.QueryInfo qi)
    {
        assert qi == NullQueryInfo.NullQueryInfo;
        return NullQueryInfo.NullQueryInfo.getSerializedForm();
    }

    public NullQueryInfo loadQueryInfo(final String nullSerialized)
    {
        assert nullSerialized.equals(NullQueryInfo.NullQueryInfo.getSerializedForm());
        return NullQueryInfo.NullQueryInfo;
    }

    public DataSourceLanguageLevel getDataSourceLanguageLevel()
    {
        return DataSourceLanguageLevel.UNILINGUAL;
    }

    /**
     * Stores the token as a string logon property and marks it as a password, so findLogonProperty
     * returns its password value.
     */
    public void setLogonToken(final String logonToken)
    {
        this.addLogonProperty(DataConnectionProperty.logonToken.toString(), StringValue.fromString(logonToken), ValueType.string).setIsPassword();
    }

    public String getLogonToken()
    {
        final CrystalValue val = this.findLogonProperty(LogonProperty.LogonTokenPseudonyms);
        if (val != null) {
            return ((StringValue)val).getString();
        }
        return null;
    }

    /**
     * Only the database name is filled in; the other two parts are left null.
     */
    public IDFConnectionAuditInfo getConnectionAuditInfo()
    {
        return DFConnectionAuditInfo.create(this.getDatabaseName(), null, null);
    }

    public void setParameterValueProvider(final IParameterValueProvider provider)
    {
    }

    /**
     * Fields keep their initializers and connectionDescriptor stays null, so a descriptor must be
     * set before most methods can be used.
     */
    private Connection()
    {
    }

    private int getSerializationSchemaForConnection()
    {
        return 1;
    }

    /**
     * Lists only connectionDescriptor, so a serializer using this list carries no state, driver,
     * wrapper, offline flag or use count.
     */
    synchronized String[] getMembersToSerializeForConnection()
    {
        return new String[] { "connectionDescriptor" };
    }
}
