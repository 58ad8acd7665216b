/*
 * Wraps one query-engine table (a database table, a stored procedure or a command rowset) and
 * builds its fields, parameters and indexes on first request from the driver-level JDB table, from
 * an opened rowset, or from an archive. TableInfo holds name, alias, type and flags, and every
 * setter also writes the value into the attached JDB table's info. The resync methods find the
 * table again through the connection, merge fresh field, parameter and index lists into the cached
 * ones by name, and report what changed as bit flags. Parameter values are cached here and passed
 * to the JDB table for stored procedures, or held back until a JDB table exists. Saving and
 * loading write TableInfo and the three collections either as an archive record or as named
 * members.
 */
package com.dranetor.reports.queryengine;

import com.torvevia.reports.crprompting.ValueConverter;
import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.OpenState;
import com.torvevia.reports.datamodel.serialization.IDFPersist;
import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.FieldKind;
import com.torvevia.reports.jdbinterface.common.IParameters;
import com.torvevia.reports.jdbinterface.common.ITableAdvanced;
import com.torvevia.reports.jdbinterface.common.NullValueProvidedStoredProcException;
import com.torvevia.reports.jdbinterface.common.ParameterDirection;
import com.torvevia.reports.jdbinterface.common.ParameterInfo;
import com.torvevia.reports.jdbinterface.common.TableIndex;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import com.torvevia.reports.jdbinterface.common.TableType;
import com.dranetor.reports.common.archiving.ArchiveReader;
import com.dranetor.reports.common.archiving.ArchiveWriter;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalNullPointerException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.collection.ICollectionBase;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.queryengine.collections.Fields;
import com.dranetor.reports.queryengine.collections.Indexes;
import com.dranetor.reports.queryengine.collections.ParameterValues;
import com.dranetor.reports.queryengine.collections.Parameters;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IConverter;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ParameterField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * A database table, stored procedure or rowset (command) table used by the query engine.
 * <p>
 * A table is identified by its alias, which is also used for equality, hashing and ordering.
 */
public class Table extends QEBase implements ITable, IQEPersist
{
    /**
     * Maps between the driver's TableType and the data model's DFTableType by numeric code. Both
     * methods pair the same eight codes 0 to 7 with the same-named constants, so converting one
     * way and back returns the starting constant.
     */
    private static class TableTypeConverter
    {
        public static DFTableType ToDFTableType(final TableType tableType)
        {
            switch (tableType.value())
            {
                case 0 : return DFTableType.unknown;
                case 1 : return DFTableType.baseTable;
                case 2 : return DFTableType.view;
                case 3 : return DFTableType.systemTable;
                case 4 : return DFTableType.synonym;
                case 5 : return DFTableType.storedProc;
                case 6 : return DFTableType.alias;
                case 7 : return DFTableType.rowsetTable;
                // A code outside 0 to 7 trips the assertion when assertions are enabled; otherwise
                // it becomes unknown rather than throwing.
                default:
                    assert false;
                    return DFTableType.unknown;
            }
        }

        public static TableType ToTableType(final DFTableType dfTableType)
        {
            switch (dfTableType.value())
            {
                case 0:
                    return TableType.unknown;
                case 1:
                    return TableType.baseTable;
                case 2:
                    return TableType.view;
                case 3:
                    return TableType.systemTable;
                case 4:
                    return TableType.synonym;
                case 5:
                    return TableType.storedProc;
                case 6:
                    return TableType.alias;
                case 7:
                    return TableType.rowsetTable;
                default:
                    assert false;
                    return TableType.unknown;
            }
        }
    }

    /**
     * Used for the debug traces of resync results and for the error logged when the index lookup
     * fails during saveObject.
     */
    final private static Logger logger = Logger.getLogger(Table.class);

    /**
     * The connection for this table object.  Resolved lazily from the descriptor
     * when the table was loaded from an archive.
     */
    protected Connection connection = null;

    /**
     * Set by the archive-loading constructor and by no other code here. getConnection uses it to
     * look the connection up in its session the first time one is needed, and
     * updateConnectionDescriptor writes logon properties into it.
     */
    private ConnectionDescriptor descriptor;

    /**
     * The native, underlying JDB table corresponding to this table.
     */
    com.torvevia.reports.jdbinterface.common.ITable jdbTable = null;

    /**
     * Primary copy of the table's metadata, read by every getter. The JDB-table constructor
     * replaces it with the object returned by the JDB table's getInfo.
     */
    TableInfo m_TableInfo = new TableInfo();

    protected boolean isFlat = false;

    /**
     * The fields in this table.
     */
    protected Fields<IDatabaseField> fields = null;
    /**
     * A null value means the collection has not been built yet; the getters build it on demand,
     * and the resync methods fetch everything instead of merging when they find null.
     */
    protected Parameters parameters = null;
    protected Indexes indexes = null;
    /**
     * What parameter values we want to use next time we do a rowset or
     * stored procedure call
     */
    private ParameterValues paramerterValues = new ParameterValues();
    /**
     * If we attached a rowset, this is it.
     */
    protected IRowset attachedRowset = null;
    /**
     * Command text used to open the rowset of a rowset table.
     */
    protected String rowsetCommandText = null;
    /**
     * Indexes supplied from outside the database; persisted in the report.
     */
    protected String externalIndexes = null;

    /**
     * True if we were loaded from an archive, so the fields, parameters and
     * indexes may be stale.
     */
    boolean offline = false;

    /**
     * Set when parameter values arrive before the JDB table exists.
     */
    private boolean needToSetJDBTableParametersValues = false;

    /**
     * Two tables are equal when their aliases match exactly and case-sensitively, with two null
     * aliases counting as equal. Connection, type and name play no part.
     */
    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof Table))
        {
            return false;
        }
        else
        {
            String otherAlias = ((Table) other).getAlias();
            return (m_TableInfo.m_Alias == otherAlias
                    || (m_TableInfo.m_Alias != null && m_TableInfo.m_Alias.equals(otherAlias)));
        }
    }

    @Override
    public int hashCode()
    {
        // Hashes the alias alone, so it agrees with equals; changing the alias of a table stored
        // in a hash set moves it to another bucket.
        return (m_TableInfo.m_Alias == null) ? 0 : m_TableInfo.m_Alias.hashCode();
    }

    public int compareTo(final IDFTable o)
    {
        return o.getAlias().compareTo(this.m_TableInfo.m_Alias);
    }

    @Override
    public String toString()
    {
        // Returns the alias, which is null until it has been set or loaded.
        return this.m_TableInfo.m_Alias;
    }

    /**
     * Creates an empty table bound to a live connection. Name, alias and type stay unset until
     * setters, makeField or resync fill them in.
     */
    public Table(Session session, Connection pConnection)
    {
        super(session);

        this.connection = pConnection;
    }

    /**
     * Used when loading from an archive; the connection is resolved
     * from the descriptor later.
     */
    public Table(Session session, ConnectionDescriptor pConnectionDescriptor)
    {
        super(session);

        this.descriptor = pConnectionDescriptor;
    }

    /**
     * Wraps an existing JDB table and adopts the object returned by its getInfo as TableInfo, so
     * name, alias and type are known at once.
     */
    public Table(Session session, Connection pConnection, com.torvevia.reports.jdbinterface.common.ITable jdbTable)
    {
        super(session);

        this.connection = pConnection;
        this.jdbTable = jdbTable;
        m_TableInfo = this.jdbTable.getInfo();
    }

    /**
     * Builds a command table around a rowset that is already open. The rowset's name becomes name,
     * qualified name and alias, so a rowset named "" gives alias "Table1". The table is typed
     * rowsetTable and marked neither flat nor linkable.
     */
    public Table(Session session, Connection pConnection, IRowset pAttachedRowset, String pRowsetCommandText)
    {
        this(session, pConnection);

        this.attachedRowset = pAttachedRowset;
        this.rowsetCommandText = pRowsetCommandText;

        m_TableInfo.m_Name = this.attachedRowset.getName();
        if (m_TableInfo.m_Name == null || m_TableInfo.m_Name.length() == 0)
        {
            m_TableInfo.m_Name = "Table1";
        }
        m_TableInfo.m_QualifiedName = m_TableInfo.m_Name;
        m_TableInfo.m_Alias = m_TableInfo.m_Name;
        m_TableInfo.m_Type = TableType.rowsetTable;
        m_TableInfo.m_IsConstant = false;
        m_TableInfo.m_IsLinkable = false;
    }

    /**
     * Return the connection associated with this table or command.
     * @return The connection that this table is currently using.
     */
    public IConnection getConnection()
    {
        // Resolves the connection on first use: an archive-loaded table asks the descriptor's
        // session for it and acquires it once, and later calls return the cached object. A null
        // lookup is not cached, so the lookup runs again on the next call.
        if (connection == null)
        {
            assert (descriptor != null);
            connection = (Connection) descriptor.getSession().getConnection(descriptor);
            if (connection != null)
            {
                // This acquire is the reference that setPushedDataConnection and changeConnection
                // release when they move the table to another connection.
                connection.acquire();
            }
        }
        return connection;
    }

    /**
     * True for JavaBean and XML (pushed data) connections.
     */
    private boolean isPushedDataConnection(IDFMConnection c)
    {
        // Reads the connection's "Database DLL" logon property. Only a string value equal to one
        // of the two driver library names below qualifies; a missing or non-string property means
        // the connection is not a pushed-data one.
        IDFMProperty dataSource = c.getLogonProperty("Database DLL");
        if (dataSource == null)
        {
            return false;
        }
        CrystalValue v = dataSource.getValue();
        if (!(v instanceof StringValue))
        {
            return false;
        }
        String dllName = ((StringValue) v).getString();
        // The match is exact and case-sensitive, so a library name that differs only in letter
        // case is rejected.
        return dllName.equals("crdb_javabeans.dll") || dllName.equals("crdb_xml.dll");
    }

    /**
     * Moves the table to a caller-supplied JavaBean or XML connection and may rename it. The old
     * connection is released and the new one acquired, so the reference moves with the table. A
     * non-empty name replaces both the name and the qualified name and clears the qualifiers. A
     * rowset table is retyped as a base table.
     */
    public void setPushedDataConnection(IDFMConnection pc, String name)
    {
        if (pc == null)
        {
            throw new CrystalNullPointerException("JRC00004257");
        }
        else if (!isPushedDataConnection(pc))
        {
            throw new CrystalIllegalArgumentException("JRC00004258", "Only JavaBean and XML Connections are accepted");
        }

        // Without this call an archive-loaded table would still have a null connection field when
        // it is released below.
        getConnection(); // force descriptor to resolve
        connection.release();
        connection = (Connection) pc;
        connection.acquire();

        if (name != null && name.length() > 0)
        {
            this.setName(name);
            this.setQualifiedName(name);
            this.setQualifiers(new String[0]);
        }
        if (this.getType() == DFTableType.rowsetTable)
        {
            this.setType(TableType.baseTable);
        }

    }

    public String getName()
    {
        return m_TableInfo.m_Name;
    }

    /**
     * Like the other TableInfo setters, this also writes into the attached JDB table's info so
     * driver calls see the new value; with no JDB table only TableInfo changes.
     */
    public void setName(String pName)
    {
        m_TableInfo.m_Name = pName;
        if (jdbTable != null)
        {
            jdbTable.getInfo().m_Name = pName;
        }
    }

    public String getFullyQualifiedName()
    {
        return m_TableInfo.m_QualifiedName;
    }

    public void setQualifiedName(String pQualifiedName)
    {
        m_TableInfo.m_QualifiedName = pQualifiedName;
        if (jdbTable != null)
        {
            jdbTable.getInfo().m_QualifiedName = pQualifiedName;
        }
    }

    public String[] getQualifiers()
    {
        return m_TableInfo.m_Qualifiers;
    }

    public void setQualifiers(String[] pQualifiers)
    {
        m_TableInfo.m_Qualifiers = pQualifiers;
        if (jdbTable != null)
        {
            jdbTable.getInfo().m_Qualifiers = pQualifiers;
        }
    }

    public String getDescription()
    {
        return m_TableInfo.m_Description;
    }

    public void setDescription(String pDescription)
    {
        m_TableInfo.m_Description = pDescription;
        if (jdbTable != null)
        {
            jdbTable.getInfo().m_Description = pDescription;
        }
    }

    synchronized public String getAlias()
    {
        return m_TableInfo.m_Alias;
    }

    /**
     * Sets the alias without any validity check.
     */
    public void convertAlias(String pAlias)
    {
        // Unlike setAlias, this consults neither the configured character list nor the driver, so
        // any string, including null or "", is stored.
        m_TableInfo.m_Alias = pAlias;
        if (jdbTable != null)
        {
            jdbTable.getInfo().m_Alias = pAlias;
        }
    }

    /**
     * Sets the alias after checking it against the configured invalid characters,
     * the database driver, or the built-in list of invalid characters.
     * Throws a DFException if the alias is not legal.
     */
    public synchronized void setAlias(String pAlias)
    {
        // Order of the checks: a configured invalid-character list decides first and either
        // accepts the alias or throws. Only when no list is configured, or the alias is empty, is
        // the driver asked, and only when the driver gives no answer does the built-in character
        // set decide. For example, with no list and no driver, "Sales Data" is rejected because of
        // the space, while "Sales_Data" is accepted.
        if (!Table.IsLegalAliasCheckRegKey(pAlias))
        {
            String sFixedupAlias = dllCheckValidAlias(pAlias);
            if (sFixedupAlias != null)
            {
                // A driver suggestion that differs from the input means the input is illegal. The
                // suggestion is not applied here; makeValidAlias returns it to the caller instead.
                if (sFixedupAlias.compareTo(pAlias) != 0)
                {
                    throw new DFException("JRC00003798", "[" + pAlias + "] is not a legal alias",
                            QueryEngineResources.getFactory(), "InvalidAliasName");
                }
                else
                {
                    // the driver accepted the alias unchanged
                    m_TableInfo.m_Alias = pAlias;
                    if (jdbTable != null)
                    {
                        jdbTable.getInfo().m_Alias = pAlias;
                    }
                    return;
                }
            }
            if (!Table.IsLegalAlias(pAlias))
            {
                throw new DFException("JRC00003799", "[" + pAlias + "] is not a legal alias",
                                      QueryEngineResources.getFactory(), "InvalidAliasName");
            }
        }
        // alias is fine
        m_TableInfo.m_Alias = pAlias;
        if (jdbTable != null)
        {
            jdbTable.getInfo().m_Alias = pAlias;
        }
    }

    /**
     * Converted on every call from the stored driver type, so DFTableType comparisons elsewhere
     * depend on the converter's code pairing.
     */
    public DFTableType getType()
    {
        return TableTypeConverter.ToDFTableType(m_TableInfo.m_Type);
    }

    public void setTypeFromDFTableType(DFTableType pType)
    {
        this.setType(TableTypeConverter.ToTableType(pType));
    }

    public void setType(TableType pType)
    {
        m_TableInfo.m_Type = pType;
        if (jdbTable != null)
        {
            jdbTable.getInfo().m_Type = pType;
        }
    }

    /**
     * Build the fields collection.
     * If offlineAllowed is true and the table is offline without an open connection,
     * an empty collection is built instead of querying the database.
     */
    private void buildFields(boolean offlineAllowed)
    {
        // Does its work only while fields is null. Whatever is built first, even an empty
        // placeholder, stays cached until resync, setFields or fetchFieldInfoFromRowset replaces
        // it.
        if (fields == null)
        {
            // Rowset tables take their fields from the columns of an opened rowset. Without an
            // open connection or command text they get an empty read-only collection, and because
            // that collection is cached, later calls do not retry.
            if (m_TableInfo.m_Type == TableType.rowsetTable)
            {
                try
                {
                    if (isConnectionOpen() && rowsetCommandText != null)
                    {
                        // Passes false so that createRowset sends the stored command text rather
                        // than this table as the command.
                        Rowset rowset = (Rowset) getRowset(paramerterValues, false /*useTableAsCommand*/);
                        fetchFieldInfoFromRowset(rowset);
                    }
                    else
                    {
                        fields = new Fields<IDatabaseField>(true);
                        fields.setReadOnly(true);
                    }
                }
                catch (QueryEngineException e)
                {
                    throw new DFException(null, e);
                }
            }
            else if (getIsOffline() && offlineAllowed && !isConnectionOpen() || jdbTable == null)
            {
                fields = new Fields<IDatabaseField>(true);
                fields.setReadOnly(true);
            }
            else
            {
                try
                {
                    // Rebuilds the cached parameter values, which for stored procedures also
                    // passes them to the JDB table. The fetch below is given null, so it relies on
                    // the values already passed.
                    setParameterValues();
                    fetchFieldInfoFromDatabase(null);
                }
                catch (QueryEngineException ex)
                {
                    throw new DFException(null, ex);
                }
            }
        }
    }

    /**
     * Callers that must not receive an offline placeholder pass false. The collection still comes
     * back empty when there is no JDB table, as happens during an archive load.
     */
    private ICollectionBase<IDatabaseField> getFields(boolean offlineAllowed)
    {
        buildFields(offlineAllowed);
        return fields;
    }

    public ICollectionBase<IDatabaseField> getFields()
    {
        return getFields(true /* offlineAllowed */);
    }

    public IDatabaseField getField(String name)
    {
        buildFields(true /* offlineAllowed */);
        return fields.get(name);
    }

    /**
     * Builds nothing: an unbuilt collection and an empty one both report false, so callers can
     * check without querying the database.
     */
    public boolean hasFields()
    {
        if (fields == null)
        {
            return false;
        }
        else if (fields.isEmpty())
        {
            return false;
        }

        return true;

    }

    /**
     * The aliases are compared case-insensitively, unlike equals, so a field whose table alias is
     * "orders" belongs to a table aliased "Orders".
     */
    public boolean isFieldFromTable(IDatabaseField field)
    {
        // the field belongs to this table if the aliases match
        return field.getTable().getAlias().compareToIgnoreCase(getAlias()) == 0;
    }

    public ICollectionBase<IParameter> getParameters()
    {
        return getParameters(true);
    }

    /**
     Get the parameters.
     param offlineAllowed
     True to return an empty collection when offline without an open connection
     instead of querying the database.
     */
    private ICollectionBase<IParameter> getParameters(boolean offlineAllowed)
    {
        try
        {
            if (parameters == null)
            {
                if (m_TableInfo.m_Type == TableType.rowsetTable || (getIsOffline() && offlineAllowed)
                        && !isConnectionOpen())
                {
                    parameters = new Parameters();
                    parameters.setReadOnly(true);
                }
                else if (jdbTable instanceof IParameters)
                {
                    fetchParameterInfoFromDatabase();
                }
                else
                {
                    parameters = new Parameters();
                    parameters.setReadOnly(true);
                }
            }
        }
        catch (QueryEngineException e)
        {
            throw new DFException(null, e);
        }
        return parameters;
    }

    /**
     * Precondition: getParameters, a load, makeParameter or resetParameters must already have
     * created the collection, because nothing is built here.
     */
    public IDFParameter getParameter(String name)
    {
        assert (parameters != null) : "might have to call getParmeters() to ensure its initialized";
        return parameters.get(name);
    }

    /**
     * Turns every parameter into an SDK ParameterField through IDFParameter.Util.mergeParameter,
     * passing this table's type and a converter from engine value types to SDK field value types.
     * The map is keyed by the merged field's name in parameter order; a later parameter with the
     * same name replaces the earlier value but keeps its position, as LinkedHashMap does on
     * re-put.
     */
    public LinkedHashMap<String, IParameterField> getEROMParametersMap()
    {
        LinkedHashMap<String, IParameterField> parametersMap = new LinkedHashMap<String, IParameterField>();
        IConverter.IValueTypeConverter valueTypeConverter = new IConverter.IValueTypeConverter()
        {
            public FieldValueType valueTypeToFieldValueType(ValueType type)
            {
                return FieldValueType.ConvertToFieldValueType(type);
            }
        };
        for (IParameter parameter : getParameters())
        {
            IParameterField parameterField = new ParameterField();
            IDFParameter.Util.mergeParameter((ParameterField) parameterField, parameter, getType(), valueTypeConverter,
                    ValueConverter.getInstance());
            parametersMap.put(parameterField.getName(), parameterField);
        }
        return parametersMap;
    }

    public Collection<IIndex> getIndexes() throws QueryEngineException
    {
        return getIndexes(true);
    }

    /**
     * Uses the same precedence as getParameters: rowset tables, and offline-allowed tables without
     * an open connection, get an empty read-only collection. Indexes are queried only through a
     * JDB table implementing ITableAdvanced.
     */
    private Collection<IIndex> getIndexes(boolean offlineAllowed) throws QueryEngineException
    {
        if (indexes == null)
        {
            if (m_TableInfo.m_Type == TableType.rowsetTable || (getIsOffline() && offlineAllowed)
                && !isConnectionOpen())
            {
                indexes = new Indexes(false, true);
                indexes.setReadOnly(true);
            }
            else if (jdbTable instanceof ITableAdvanced)
            {
                fetchIndexInfoFromDatabase();
            }
            else
            {
                indexes = new Indexes(false, true);
                indexes.setReadOnly(true);
            }
        }
        return indexes;
    }

    /**
     * Reads the table definition from the database again, merges it into the cached state and
     * returns change flags for each area. Without a connection, or with a closed connection and no
     * attached rowset, it returns null and changes nothing. Rowset tables resync only their
     * fields, from a fresh rowset. Other tables first replace the JDB table by a qualified-name
     * lookup, then resync table info, parameters, fields and indexes in that order.
     */
    public ITable.ResyncChanges resync(Collection<IParameterValue> tableParameterValues,
                                       ITable.ResyncTableOptions options) throws QueryEngineException
    {
        if (this.getConnection() == null)
        {
            return null;
        }
        else if (this.attachedRowset == null && isConnectionOpen() == false)
        {
            return null;
        }

        ITable.ResyncChanges resync_changes = new ITable.ResyncChanges();
        if (m_TableInfo.m_Type == TableType.rowsetTable)
        {
            // if the client didn't specify a collection, use our old cached one.
            if (tableParameterValues == null || tableParameterValues.size() == 0)
            {
                this.setParameterValues();
                tableParameterValues = this.getParameterValues();
            }

            resync_changes.fieldChanges = this.resyncFromRowset(tableParameterValues);
        }
        else
        {
            // Option bits: 1 skips fields, 2 skips parameters and 4 skips indexes, while table
            // info is always resynced. For example, options 6 resyncs table info and fields only.
            boolean skipFields = ((options.getOptions() & 1) != 0);
            boolean skipParameters = ((options.getOptions() & 2) != 0);
            boolean skipIndexes = ((options.getOptions() & 4) != 0);

            // we need to reset our jdb table to the new resync'ed table first.
            jdbTable = findJDBTable(m_TableInfo.m_QualifiedName);
            // Passes on values that setParameterValues received before any JDB table existed. The
            // flag is cleared only after the push succeeds, so a failed push is tried again on the
            // next resync.
            if (this.m_TableInfo.m_Type == TableType.storedProc && this.needToSetJDBTableParametersValues)
            {
                // parameter values were set before the jdb table existed
                try
                {
                    this.setJDBTableParameters(tableParameterValues);
                    this.needToSetJDBTableParametersValues = false;
                }
                catch (DBException e)
                {
                    throw new QueryEngineException("", e);
                }
            }

            resync_changes.tableChanges = resyncTableInfo();
            if (logger.isDebugEnabled())
            {
                logger.debug("resyncTableInfo.  Table [" + this.getAlias() + "] tableChangesFlags ["
                             + resync_changes.tableChanges + "] ");
            }

            // the table no longer exists
            if (resync_changes.tableChanges == 2)
            {
                // Returning here leaves fields, parameters and indexes as they were.
                return resync_changes;
            }

            // Parameters are merged before the cached values are rebuilt below, so that rebuild
            // iterates the new parameter list.
            if (skipParameters == false)
            {
                if (jdbTable instanceof IParameters)
                {
                    resync_changes.parameterChanges = resyncParameterInfo();

                    if (logger.isDebugEnabled())
                    {
                        logger.debug("resyncParameterInfo.  Table [" + this.getAlias()
                                     + "] parameterChangesFlags [" + resync_changes.parameterChanges + "] ");
                    }
                }
            }

            // if the client didn't specify a collection, use our old cached one.
            if (tableParameterValues == null || tableParameterValues.size() == 0)
            {
                this.setParameterValues();
                tableParameterValues = this.getParameterValues();
            }

            if (skipFields == false)
            {
                // resyncFieldInfo first passes these values to the JDB table and then reads its
                // fields, so a stored procedure's columns are read with the current arguments.
                resync_changes.fieldChanges = resyncFieldInfo(tableParameterValues);
                if (logger.isDebugEnabled())
                {
                    logger.debug("resyncFieldInfo.  Table [" + this.getAlias() + "] fieldChangesFlags ["
                                 + resync_changes.fieldChanges + "] ");
                }
            }

            if (skipIndexes == false)
            {
                if (jdbTable instanceof ITableAdvanced)
                {
                    resync_changes.indexChanges = resyncIndexInfo();
                }
            }
        }

        return resync_changes;
    }

    /**
     * Sets the parameter values to be used the next time we get data from this table.
     * This makes a copy of the collection so changes to the collection don't
     * dynamically affect the values seen here.
     */
    public void setParameterValues(Collection<IParameterValue> values) throws QueryEngineException
    {
        // The identity check matters because getParameterValues returns this same collection;
        // passing it back would otherwise clear it before copying and leave it empty.
        if (this.paramerterValues != values)
        {
            this.paramerterValues.clear();
            this.paramerterValues.addAll(values);
        }
        // stored procedures also pass the values on to the jdb table
        if (this.getType().equals(DFTableType.storedProc))
        {
            if (jdbTable instanceof IParameters)
            {
                try
                {
                    this.setJDBTableParameters(values);
                }
                catch (DBException e)
                {
                    throw new QueryEngineException("", e);
                }
            }
            else // jdbTable hasn't been made yet
            {
                // we'll have to update this as soon as we see the jdb table
                this.needToSetJDBTableParametersValues = true;
            }
        }
    }

    /**
     * Get the parameter values to be used the next time we get data from this table.
     */
    public Collection<IParameterValue> getParameterValues()
    {
        // Returns the live cached collection, not a copy, so a caller's changes affect the next
        // rowset or procedure call.
        return this.paramerterValues;
    }

    public boolean getIsFlat()
    {
        // Flatness is kept in TableInfo's m_IsConstant, which is also the value saveObject writes
        // under "IsFlat".
        return m_TableInfo.m_IsConstant;
    }

    public void setIsFlat(boolean isFlat)
    {
        m_TableInfo.m_IsConstant = isFlat;
        if (jdbTable != null)
        {
            jdbTable.getInfo().m_IsConstant = isFlat;
        }
    }

    public boolean getIsLinkable()
    {
        return m_TableInfo.m_IsLinkable;
    }

    public void setIsLinkable(boolean isLinkable)
    {
        m_TableInfo.m_IsLinkable = isLinkable;
        if (jdbTable != null)
        {
            jdbTable.getInfo().m_IsLinkable = isLinkable;
        }
    }

    public IRowset getRowset(Collection<IParameterValue> parameterValues) throws QueryEngineException
    {
        return getRowset(parameterValues, true /*useTableAsCommand*/);
    }

    /**
     * Clones the table together with its table info, fields, parameters,
     * parameter values and indexes, pointing the cloned children at the new table.
     */
    @Override
    public Table clone()
    {
        Table newTable;
        try
        {
            // Only the table info and the collections are replaced below; the connection,
            // descriptor, JDB table and attached rowset references keep whatever super.clone gave
            // them.
            newTable = (Table) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new UnsupportedOperationException(e);
        }

        if (this.m_TableInfo != null)
        {
            newTable.m_TableInfo = this.m_TableInfo.clone();
        }

        if (this.fields != null)
        {
            newTable.fields = this.fields.clone();
        }

        // set the back pointers so that the clone's items point to the clone
        if (newTable.fields != null)
        {
            for (DatabaseField currField : (Fields<DatabaseField>) (Fields) newTable.fields)
            {
                currField.setTable(newTable);
            }
        }

        if (this.parameters != null)
        {
            newTable.parameters = this.parameters.clone();

            for (Parameter currParm : (Iterable<Parameter>) (Iterable) newTable.parameters)
            {
                currParm.setTable(newTable);
            }
        }

        // Cloned unconditionally, unlike the other collections, because this one is created with
        // the table rather than on demand.
        newTable.paramerterValues = this.paramerterValues.clone();

        if (this.indexes != null)
        {
            newTable.indexes = this.indexes.clone();

            for (Index currIndex : (Iterable<Index>) (Iterable) newTable.indexes)
            {
                currIndex.setTable(newTable);
            }
        }

        // resolves the connection from the descriptor if needed
        if (this.getConnection() != null)
        {
        }

        return newTable;
    }

    /**
     * Packs the type, size, precision and attributes into a FieldInfo, lets makeField create the
     * field, and turns its checked exception into a DFException.
     */
    public IDFField addField(String name, String description, ValueType dataType,
                             int fieldSize, int precision, int attributes)
    {
        try
        {
            FieldInfo newFieldInfo = new FieldInfo();

            newFieldInfo.dataType = dataType;
            newFieldInfo.fieldSize = fieldSize;
            newFieldInfo.m_Precision = precision;
            newFieldInfo.m_Attributes = attributes;

            return makeField(name, description, newFieldInfo);
        }
        catch (QueryEngineException e)
        {
            throw new DFException(null, e);
        }
    }

    /**
     * Creates an offline field owned by this table and appends it, first creating an empty
     * read-only collection if there is none. For rowset tables an existing field with the same
     * name is returned instead, so two columns both named "ID" yield one field; other table types
     * skip this check.
     */
    public DatabaseField makeField(String pName, String description, FieldInfo fieldInfo)
        throws QueryEngineException
    {
        DatabaseField newDbField = new DatabaseField(session, this, fieldInfo);
        newDbField.setName(pName);
        newDbField.setDescription(description);

        newDbField.setIsOffline(true); // no connection

        if (fields == null)
        {
            fields = new Fields<IDatabaseField>(true);
            fields.setReadOnly(true);
        }

        // a rowset table keeps only one field with a given name
        if (m_TableInfo.m_Type == TableType.rowsetTable)
        {
            for (IDatabaseField currField : fields)
            {
                // The name match is exact and case-sensitive.
                if (currField.getName().equals(pName))
                {
                    return (DatabaseField) currField;
                }
            }
        }

        fields.addObject(newDbField);

        return newDbField;
    }

    /**
     * Add this field to the table and set the field's back reference to this table.
     */
    void addField(DatabaseField newObjPtr)
    {
        // ensure fields collection is created.
        this.getFields(false /* offlineAllowed*/);

        this.fields.addObject(newObjPtr);
        // The back reference is set after the add, so the field points at this table even if it
        // came from another one.
        newObjPtr.setTable(this);
    }

    /**
     * Creates an offline Parameter from the given metadata and appends it, first creating an empty
     * read-only collection if there is none. Unlike makeField, this does not check for an existing
     * name for any table type.
     */
    public IParameter makeParameter(
        String pName,
        String description,
        ParameterDirection direction,
        FieldInfo paramFieldInfo,
        boolean nullable,
        boolean allowsMultipleValues,
        boolean allowRangeValues,
        CrystalValue defaultValue)
        throws QueryEngineException
    {
        Parameter newDbParameter = new Parameter(this, paramFieldInfo);
        newDbParameter.setName(pName);
        newDbParameter.setDescription(description);
        newDbParameter.setDirection(direction);

        newDbParameter.setIsNullable(nullable);
        newDbParameter.setAllowsMultipleValues(allowsMultipleValues);
        newDbParameter.setAllowsRanges(allowRangeValues);
        newDbParameter.setDefaultValue(defaultValue);

        newDbParameter.setIsOffline(true); // no connection

        if (parameters == null)
        {
            parameters = new Parameters();
            parameters.setReadOnly(true);
        }

        parameters.addObject(newDbParameter);

        return newDbParameter;
    }

    /**
     * Add this parameter to the table and set the parameter's back reference to this table.
     */
    void addParameter(Parameter newObjPtr)
    {
        // ensure this exists
        this.getParameters(false /* offlineAllowed */);

        this.parameters.addObject(newObjPtr);
        newObjPtr.setTable(this);
    }


    /**
     * Copies a data-model parameter into a new table parameter. Value type, size, precision and
     * direction go into a FieldInfo, and only the first default value is kept, or null when there
     * are none. The assertion limits this to rowset and stored-procedure tables.
     */
    public IDFParameter addParameter(IDFParameter parameter)
    {
        List defaultValueList = parameter.getDefaultValues();

        assert (
            this.m_TableInfo.m_Type == TableType.rowsetTable
                || this.m_TableInfo.m_Type == TableType.storedProc);

        try
        {
            ParameterDirection direction;

            FieldInfo newFieldInfo = new FieldInfo();

            newFieldInfo.dataType = parameter.getBaseValueType();
            newFieldInfo.fieldSize = parameter.getFieldSize();
            newFieldInfo.m_Precision = parameter.getPrecision();

            direction = Parameter.ParameterDirectionConverter.ToParameterDirection(parameter.getDirection());

            return makeParameter(
                parameter.getName(),
                parameter.getDescription(),
                direction,
                newFieldInfo,
                parameter.getIsNullable(),
                parameter.getAllowMultipleValues(),
                parameter.getAllowRanges(),
                defaultValueList.size() > 0 ? (CrystalValue) defaultValueList.get(0) : null);
        }
        catch (QueryEngineException ex)
        {
            throw new DFException(null, ex);
        }
    }

    /**
     * Gets the command text of a rowset table.
     */
    synchronized public String getText()
    {
        assert (m_TableInfo.m_Type == TableType.rowsetTable);
        return rowsetCommandText;
    }

    /**
     * Setting new text does not reset the fields, so the existing field list stays until a resync
     * rebuilds it from the new command.
     */
    synchronized public void setText(String commandText)
    {
        assert (m_TableInfo.m_Type == TableType.rowsetTable);

        rowsetCommandText = commandText;
    }

    synchronized public String getExternalIndexes()
    {
        return this.externalIndexes;
    }

    /**
     * Stored as given. resyncTableInfo replaces this value only when it is an empty string, never
     * when it is null.
     */
    synchronized public void setExternalIndexes(String sIndexes)
    {
        externalIndexes = sIndexes;
    }

    /**
     * Returns the driver's suggestion for the given alias if there is one,
     * otherwise the alias with invalid characters replaced by '_'.
     */
    public String makeValidAlias(String inputAlias)
    {
        String sFixedupAlias = dllCheckValidAlias(inputAlias);
        if (sFixedupAlias != null)
        {
            return sFixedupAlias;
        }
        else
        {
            // With no driver suggestion, an empty or null input has nothing to repair, so the
            // table name is returned instead.
            if (inputAlias == null || inputAlias.length() == 0)
            {
                assert (false);
                return m_TableInfo.m_Name;
            }

            // Replaces each character the built-in check rejects, so "Q1 Sales-Total" becomes
            // "Q1_Sales_Total".
            char[] chars = inputAlias.toCharArray();
            for (int x = 0;x < chars.length;x++)
            {
                if (IsValidAliasChar(chars[x]) == false)
                {
                    chars[x] = '_';
                }
            }
            return new String(chars);
        }
    }

    /**
     * Checks the alias against the invalid character list from the configuration.
     * Returns false if the alias is empty or no such list is configured; throws a
     * DFException if the alias contains an invalid character.
     */
    protected static boolean IsLegalAliasCheckRegKey(String pAlias)
    {
        if (pAlias == null || pAlias.length() == 0)
        {
            return false;
        }

        ConfigurationManager configManager = Engine.getDefault().getConfigurationManager();
        if (!configManager.containsKey(
                "Javaserver-configuration.QueryEngine.InvalidAliasCharList"))
        {
            return false;
        }

        String invalidChars = configManager.getString(
            "Javaserver-configuration.QueryEngine.InvalidAliasCharList", "");
        // A configured but blank list accepts any non-empty alias without checking its characters.
        if (invalidChars.trim().length() > 0)
        {
            char[] chars = pAlias.toCharArray();
            for (int x = 0; x < pAlias.length(); x++)
            {
                // Tab, carriage return and line feed are rejected even when the configured list
                // does not contain them.
                if ((chars[x] == '\t') || (chars[x] == '\r') || (chars[x] == '\n'))
                {
                    throw new DFException("JRC00003803", "",
                                          QueryEngineResources.getFactory(), "InvalidAliasName");

                }
                if (invalidChars.indexOf(chars[x]) >= 0)
                {
                    throw new DFException("JRC00003804", "",
                                          QueryEngineResources.getFactory(), "InvalidAliasName");
                }
            }
        }

        return true;
    }

    /**
     * Built-in check used when neither a configured list nor the driver decides: the alias must be
     * non-empty and every character must pass IsValidAliasChar.
     */
    protected static boolean IsLegalAlias(String pAlias)
    {
        if (pAlias == null || pAlias.length() == 0)
        {
            return false;
        }

        char[] chars = pAlias.toCharArray();
        for (int x = 0; x < chars.length; x++)
        {
            if (IsValidAliasChar(chars[x]) == false)
            {
                return false;
            }
        }

        return true;
    }

    protected static boolean IsValidAliasChar(char ch)
    {
        // Rejects whitespace (tab, line feed, carriage return, space) and a fixed set of ASCII
        // punctuation. Letters, digits, underscore, apostrophe, square brackets, '=', ';', '?' and
        // every non-ASCII character are allowed.
        switch (ch)
        {
            case '\t':
            case '\n':
            case '\r':
            case ' ':
            case '!':
            case '"':
            case '#':
            case '$':
            case '%':
            case '&':
            case '(':
            case ')':
            case '*':
            case '+':
            case ',':
            case '-':
            case '.':
            case '/':
            case ':':
            case '<':
            case '>':
            case '@':
            case '\\':
            case '^':
            case '`':
            case '{':
            case '|':
            case '}':
            case '~':
                return false;
            default:
                return true;
        }
    }

    protected boolean isConnectionOpen()
    {
        // Goes through getConnection, so it can resolve an archive-loaded table's connection as a
        // side effect. Returns false when no connection can be found.
        return getConnection() != null && getConnection().isOpen();
    }

    /**
     * Rebuilds the field list from the JDB table. A parameter-capable JDB table that reports no
     * parameter info first receives the supplied values, or an empty list when the argument is
     * null. Missing names are filled in before duplicates are renamed, so generated names also
     * take part in the duplicate check; setFields then installs the list.
     */
    protected void fetchFieldInfoFromDatabase(Collection<IParameterValue> parameterValues) throws QueryEngineException
    {
        // Precondition: there must be a JDB table. buildFields meets it by taking its empty branch
        // when jdbTable is null.
        if (jdbTable == null)
        {
            assert (false);
            throw new IllegalStateException();
        }
        List<IDatabaseField> newFields = new ArrayList<IDatabaseField>();
        Iterable jdbFields;
        try
        {
            if (jdbTable instanceof IParameters)
            {
                List jdbParameters = ((IParameters) jdbTable).getParameters();
                if (jdbParameters == null || jdbParameters.isEmpty())
                {
                    setJDBTableParameters(parameterValues);
                }
            }
            jdbFields = jdbTable.GetFields();
        }
        catch (DBException e)
        {
            throw new QueryEngineException("", e);
        }
        for (com.torvevia.reports.jdbinterface.common.IDatabaseField jdbField
                : (Iterable<com.torvevia.reports.jdbinterface.common.IDatabaseField>) jdbFields)
        {
            newFields.add(new DatabaseField(session, this, jdbField));
        }
        FixUpMissingFieldNames(newFields);
        FixUpDuplicateFieldNames(newFields);
        setFields(newFields);
    }

    /**
     * Collects the ParameterInfo behind each value's parameter, stores the value in it and hands
     * the list to the JDB table, which therefore receives only the parameters present in the
     * collection. A null collection sends an empty list. Each value's parameter must be a
     * Parameter of this package, because of the cast.
     */
    private void setJDBTableParameters(Collection<IParameterValue> parameterValues) throws DBException
    {
        ArrayList<ParameterInfo> parameterInfos = new ArrayList<ParameterInfo>();
        if (parameterValues != null)
        {
            for (IParameterValue parameterValue : parameterValues)
            {
                ParameterInfo parameterInfo = ((Parameter) parameterValue.getParameter()).parameterInfo;
                // The supplied value replaces any earlier one. The ParameterInfo belongs to the
                // Parameter, so the value stays there for later calls.
                parameterInfo.currentValue = parameterValue.getValue();
                parameterInfos.add(parameterInfo);
            }
        }
        ((IParameters) jdbTable).setParameters(parameterInfos);
    }

    /**
     * Replaces parameters with one Parameter per ParameterInfo reported by the JDB table and names
     * the unnamed ones. Unlike resyncParameterInfo, it keeps parameters of every direction. A null
     * list from the driver returns early and leaves parameters unchanged.
     */
    protected void fetchParameterInfoFromDatabase() throws QueryEngineException
    {
        if (jdbTable != null && jdbTable instanceof IParameters)
        {
            List<IParameter> newParameters = new ArrayList<IParameter>();
            Iterable jdbParameters;
            try
            {
                jdbParameters = ((IParameters) jdbTable).getParameters();
            }
            catch (DBException e)
            {
                throw new QueryEngineException("", e);
            }
            if (jdbParameters == null)
            {
                return;
            }
            for (ParameterInfo info : (Iterable<ParameterInfo>) jdbParameters)
            {
                newParameters.add(new Parameter(this, info));
            }
            FixUpMissingParameterNames(newParameters);
            this.parameters = new Parameters();
            this.parameters.addAll(newParameters);
            this.parameters.setReadOnly(true);
            return;
        }
        assert (false);
        throw new IllegalStateException();
    }

    /**
     * Installs one Index per TableIndex reported by the driver as a new read-only collection.
     * Without an ITableAdvanced JDB table it only asserts and leaves indexes unchanged.
     */
    protected void fetchIndexInfoFromDatabase() throws QueryEngineException
    {
        if (jdbTable != null && jdbTable instanceof ITableAdvanced)
        {
            List<IIndex> newIndexes = new ArrayList<IIndex>();
            Iterable jdbIndexes;
            try
            {
                jdbIndexes = ((ITableAdvanced) jdbTable).GetIndexes();
            }
            catch (DBException e)
            {
                throw new QueryEngineException("", e);
            }
            for (TableIndex tableIndex : (Iterable<TableIndex>) jdbIndexes)
            {
                newIndexes.add(new Index(this, tableIndex));
            }
            indexes = new Indexes(false, true);
            indexes.addAll(newIndexes);
            indexes.setReadOnly(true);
            return;
        }
        assert (false);
    }

    /**
     * Changes the existing collection in place instead of swapping in a new object, so anyone
     * holding the collection sees the new fields. Read-only is lifted only for the replacement,
     * and each field is pointed at this table first. A null list changes nothing.
     */
    void setFields(List<IDatabaseField> newFields)
    {
        if (newFields != null)
        {
            if (fields == null)
            {
                fields = new Fields<IDatabaseField>(true);
            }
            for (DatabaseField field : (List<DatabaseField>) (List) newFields)
            {
                field.setTable(this);
            }
            fields.setReadOnly(false);
            fields.clear();
            fields.addAll(newFields);
            fields.setReadOnly(true);
        }
    }

    public boolean getIsOffline()
    {
        return offline;
    }

    /**
     * The flag only decides whether the builders may return empty placeholders; it does not close
     * or release the connection.
     */
    public void setIsOffline(boolean offline)
    {
        this.offline = offline;
    }

    /**
     * First pass of a save. It resolves the connection, registers this table and its connection
     * with the save state and, when complete table info is requested, lets every field, parameter
     * and index prepare itself. The getters build the collections here, so saveObject later writes
     * what they returned, including empty offline placeholders.
     */
    public void prepareToSave(Object saveStateObject) throws SaveLoadException, ArchiveException, QueryEngineException
    {
        SaveState state = (SaveState) saveStateObject;
        getConnection();
        state.addTableToSave(this.connection, this);
        state.prepareObject(this, this.connection);
        if (state.getSaveCompleteTableInfo())
        {
            List<IQEPersist> fieldsToSave = new ArrayList<IQEPersist>();
            for (IDatabaseField field : getFields())
            {
                fieldsToSave.add((IQEPersist) field);
            }
            List<IQEPersist> parametersToSave = new ArrayList<IQEPersist>();
            for (IParameter parameter : getParameters())
            {
                parametersToSave.add((IQEPersist) parameter);
            }
            List<IQEPersist> indexesToSave = new ArrayList<IQEPersist>();
            for (IIndex index : getIndexes())
            {
                indexesToSave.add((IQEPersist) index);
            }
            QEFileFormat.PrepareToSaveCollectionObjects(fieldsToSave, state);
            QEFileFormat.PrepareToSaveCollectionObjects(parametersToSave, state);
            QEFileFormat.PrepareToSaveCollectionObjects(indexesToSave, state);
        }
    }

    /**
     * Writes one table record: names, qualifiers as a counted collection, type as an enum name,
     * alias and flags, then the field, parameter and index collections, then command text,
     * external indexes and the overridden qualified name. The order must match load entry for
     * entry; load reads the last two only for newer record versions. The last argument to
     * StoreCollectionObjects is true when complete table info was not requested.
     */
    public synchronized void saveObject(Object saveStateObject) throws SaveLoadException, ArchiveException, QueryEngineException
    {
        SaveState state = (SaveState) saveStateObject;
        ArchiveWriter archive = state.getArchive();
        archive.startRecord(QEFileFormat.RecordType_Table, 2306, 4, state.getSaveIdForObject(this));
        archive.writeString("Name", m_TableInfo.m_Name);
        archive.writeString("Description", m_TableInfo.m_Description);
        archive.writeString("QualifiedName", m_TableInfo.m_QualifiedName);
        // A null qualifier array is written as an empty collection; load then leaves m_Qualifiers
        // at its default instead of setting an empty array.
        int qualifierCount = m_TableInfo.m_Qualifiers == null ? 0 : m_TableInfo.m_Qualifiers.length;
        archive.startCollection(QEFileFormat.CollectionType_Qualifiers, qualifierCount, 2304);
        for (int i = 0; i < qualifierCount; i++)
        {
            archive.writeString("Qualifier", m_TableInfo.m_Qualifiers[i]);
        }
        archive.endCollection();
        archive.writeEnum("Type", m_TableInfo.m_Type.value(), state.getTableTypeToNameMap());
        archive.writeString("Alias", m_TableInfo.m_Alias);
        archive.writeBoolean("IsFlat", m_TableInfo.m_IsConstant);
        archive.writeBoolean("IsLinkable", m_TableInfo.m_IsLinkable);
        getFields();
        List<IQEPersist> fieldsToSave = new ArrayList<IQEPersist>();
        for (IDatabaseField field : this.fields)
        {
            fieldsToSave.add((IQEPersist) field);
        }
        QEFileFormat.StoreCollectionObjects(fieldsToSave, state, QEFileFormat.CollectionType_Fields,
                !state.getSaveCompleteTableInfo());
        getParameters();
        List<IQEPersist> parametersToSave = new ArrayList<IQEPersist>();
        for (IParameter parameter : this.parameters)
        {
            parametersToSave.add((IQEPersist) parameter);
        }
        QEFileFormat.StoreCollectionObjects(parametersToSave, state, QEFileFormat.CollectionType_Parameters,
                !state.getSaveCompleteTableInfo());
        // A failed index lookup is logged and the save goes on, and a null index collection is
        // written as an empty one.
        try
        {
            getIndexes();
        }
        catch (QueryEngineException e)
        {
            logger.error("[KDrew]", e);
        }
        List<IQEPersist> indexesToSave = new ArrayList<IQEPersist>();
        if (this.indexes != null)
        {
            for (IIndex index : this.indexes)
            {
                indexesToSave.add((IQEPersist) index);
            }
        }
        QEFileFormat.StoreCollectionObjects(indexesToSave, state, QEFileFormat.CollectionType_Indexes,
                !state.getSaveCompleteTableInfo());
        archive.writeString("CommandText", rowsetCommandText);
        archive.writeString("ExternalIndexes", externalIndexes);
        archive.writeString("OverriddenQualifiedTableName", m_TableInfo.m_OverriddenQualifiedName);
        archive.endRecord();
    }

    /**
     * Factory for archive loading. The table starts with only a connection descriptor, so the
     * connection is resolved the first time it is needed.
     */
    static Table Load(Session session, ConnectionDescriptor descriptor, LoadState state, ArchiveReader reader)
        throws SaveLoadException, ArchiveException, QueryEngineException
    {
        Table table = new Table(session, descriptor);
        table.load(state, reader);
        return table;
    }

    synchronized void load(LoadState state, ArchiveReader reader) throws SaveLoadException, ArchiveException, QueryEngineException
    {
        // Marked offline first. A loaded table has no JDB table, so fields, parameters and indexes
        // come only from the archive until a resync.
        offline = true;
        RecordPeeker record = reader.startRecord(QEFileFormat.RecordType_Table);
        state.registerObject(this, record.objectId);
        m_TableInfo.m_Name = reader.readString("Name");
        m_TableInfo.m_Description = reader.readString("Description");
        m_TableInfo.m_QualifiedName = reader.readString("QualifiedName");
        int qualifierCount = reader.startCollection(QEFileFormat.CollectionType_Qualifiers);
        if (qualifierCount > 0)
        {
            List<String> qualifiers = new ArrayList<String>();
            for (int i = 0; i < qualifierCount; i++)
            {
                qualifiers.add(reader.readString("Qualifier"));
            }
            m_TableInfo.m_Qualifiers = qualifiers.toArray(new String[0]);
        }
        reader.endCollection();
        // The type is stored by name and mapped back to its number through the state's
        // name-to-value table before TableType.from_int.
        m_TableInfo.m_Type = TableType.from_int(reader.readEnum("Type", state.getEnumNameToValueMap()));
        m_TableInfo.m_Alias = reader.readString("Alias");
        m_TableInfo.m_IsConstant = reader.readBoolean("IsFlat");
        m_TableInfo.m_IsLinkable = reader.readBoolean("IsLinkable");
        int fieldCount = reader.startCollection(QEFileFormat.CollectionType_Fields);
        // This only creates the empty collection that the loaded fields are added to. The command
        // text is read after the collections, so even a rowset table gets an empty collection here
        // instead of opening a rowset; the parameter and index calls below behave the same way
        // because there is no JDB table yet.
        getFields(false);
        for (int i = 0; i < fieldCount; i++)
        {
            DatabaseField field = DatabaseField.Load(session, this, state, reader);
            this.fields.addObject(field);
        }
        reader.endCollection();
        int parameterCount = reader.startCollection(QEFileFormat.CollectionType_Parameters);
        getParameters(false);
        for (int i = 0; i < parameterCount; i++)
        {
            Parameter parameter = Parameter.Load(session, this, state, reader);
            this.parameters.addObject(parameter);
        }
        reader.endCollection();
        int indexCount = reader.startCollection(QEFileFormat.CollectionType_Indexes);
        getIndexes(false);
        for (int i = 0; i < indexCount; i++)
        {
            Index index = Index.Load(session, this, state, reader);
            this.indexes.addObject(index);
        }
        reader.endCollection();
        rowsetCommandText = reader.readString("CommandText");
        // record version 2305 added the external indexes, 2306 the overridden qualified name
        if (record.version >= 2305)
        {
            externalIndexes = reader.readString("ExternalIndexes");
        }
        if (record.version >= 2306)
        {
            m_TableInfo.m_OverriddenQualifiedName = reader.readString("OverriddenQualifiedTableName");
        }
        reader.endRecord();
    }

    /**
     * Renames fields whose name is already taken by appending "(n)".
     */
    static void FixUpDuplicateFieldNames(List<IDatabaseField> fieldList)
    {
        Iterator iterator = fieldList.iterator();
        Set<String> usedNames = new TreeSet<String>();
        while (iterator.hasNext())
        {
            DatabaseField field = (DatabaseField) iterator.next();
            String name = field.getName();
            String uniqueName = name;
            int suffix = 0;
            while (usedNames.contains(uniqueName))
            {
                uniqueName = name + '(' + ++suffix + ')';
                field.setName(uniqueName);
            }
            assert suffix <= 9;
            usedNames.add(uniqueName);
        }
    }

    /**
     * An unnamed field is named from its position plus 1000, so an unnamed third field (position
     * 2) becomes Expr1002.
     */
    static void FixUpMissingFieldNames(List<IDatabaseField> fieldList)
    {
        int position = 0;
        for (DatabaseField field : (List<DatabaseField>) (List) fieldList)
        {
            String name = field.getName();
            if (name == null || name.length() == 0)
            {
                field.setName("Expr" + (position + 1000));
            }
            position++;
        }
    }

    /**
     * An unnamed parameter gets its 1-based position. Named parameters still advance the counter,
     * so an unnamed second parameter is Param2 even when the first has a name.
     */
    static void FixUpMissingParameterNames(List<IParameter> parameterList)
    {
        int position = 0;
        for (Parameter parameter : (List<Parameter>) (List) parameterList)
        {
            String name = parameter.getName();
            if (name == null || name.length() == 0)
            {
                parameter.setName("Param" + (position + 1));
            }
            position++;
        }
    }

    public synchronized void changeConnection(IConnection newConnection)
    {
        // A null connection is ignored after the assertion.
        if (newConnection == null)
        {
            assert (false);
            return;
        }
        // Resolves the descriptor first, so an archive-loaded table releases the connection it
        // actually holds.
        getConnection();
        // The table's acquire moves with it; a table that the session loader has released holds none.
        if (this.connection != null && this.connection.isUsed())
        {
            this.connection.release();
            ((Connection) newConnection).acquire();
        }
        this.connection = (Connection) newConnection;
    }

    /**
     * Change flags used by the resync methods: 1 added, 2 removed, 4 modified,
     * 8 order changed; 0x10 is dropped whenever 4 is set.
     */
    public int resyncFromRowset(Collection<IParameterValue> parameterValues) throws QueryEngineException
    {
        assert m_TableInfo.m_Type == TableType.rowsetTable;
        // Opens a fresh rowset from the command text and merges its columns into the cached fields
        // by name. Matched fields are kept and updated from the column, unmatched columns are
        // added as they are, and fields with no matching column drop out.
        int changes = 0;
        Rowset rowset = (Rowset) getRowset(parameterValues, false);
        if (this.fields == null)
        {
            fetchFieldInfoFromRowset(rowset);
            // With no fields cached yet, the whole list counts as added.
            return changes | 1;
        }
        Fields newFields = new Fields<IDatabaseField>(true);
        newFields.setReadOnly(true);
        ICollectionBase columns = rowset.getColumns();
        int oldCount = this.fields.size();
        int newCount = columns.size();
        int addedCount = 0;
        Set<DatabaseField> matchedFields = new LinkedHashSet<DatabaseField>();
        for (IRowsetColumn column : (ICollectionBase<IRowsetColumn>) columns)
        {
            com.torvevia.reports.datainterface.fields.IField columnField = column.getField();
            if (columnField == null)
            {
                assert (false);
                continue;
            }
            DatabaseField existingField = (DatabaseField) this.fields.get(columnField.getName());
            if (existingField != null)
            {
                matchedFields.add(existingField);
                int update = existingField.update((DatabaseField) columnField);
                if (update != 0)
                {
                    changes |= update;
                }
                newFields.addObject(existingField);
                continue;
            }
            newFields.addObject((IDatabaseField) columnField);
            addedCount++;
        }
        if (addedCount != 0)
        {
            changes |= 1;
        }
        assert oldCount + addedCount >= newCount;
        // Worked count: 3 old fields and 4 columns, 2 of which match, give 2 added; 3 + 2 > 4
        // shows that one old field is gone and sets flag 2.
        if (oldCount + addedCount > newCount)
        {
            changes |= 2;
        }
        // Walks the old fields in their order next to the matched ones in column order. The first
        // matched old field that is not the next matched one sets the order-changed flag; for
        // example, old A, B, C against columns B, A trips on A.
        Iterator oldIterator = this.fields.iterator();
        Iterator matchedIterator = matchedFields.iterator();
        while (oldIterator.hasNext())
        {
            DatabaseField field = (DatabaseField) oldIterator.next();
            assert field != null;
            if (matchedFields.contains(field) && !field.equals((DatabaseField) matchedIterator.next()))
            {
                changes |= 8;
                break;
            }
        }
        this.fields = newFields;
        if ((changes & 4) != 0 && (changes & 0x10) != 0)
        {
            changes ^= 0x10;
        }
        return changes;
    }

    /**
     * Looks the table up through the connection by the overridden qualified name when one is set,
     * otherwise by the stored qualified name. It copies any differing name, description, qualified
     * name, qualifiers, type, flatness, linkability and empty external indexes from the table it
     * finds. When the table is not found it returns flag 2 alone.
     */
    public int resyncTableInfo() throws QueryEngineException
    {
        int changes = 0;
        if (getConnection() == null)
        {
            assert (false);
            return 0;
        }
        ITable table;
        if (m_TableInfo.m_OverriddenQualifiedName != null && m_TableInfo.m_OverriddenQualifiedName.length() > 0)
        {
            table = connection.findTable(m_TableInfo.m_OverriddenQualifiedName, getType());
        }
        else
        {
            table = connection.findTable(m_TableInfo.m_QualifiedName, getType());
        }
        if (table == null)
        {
            return changes | 2;
        }
        if (differ(m_TableInfo.m_Name, table.getName()))
        {
            m_TableInfo.m_Name = table.getName();
            changes |= 4;
        }
        if (differ(m_TableInfo.m_Description, table.getDescription()))
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("resync detected change in Description.  Table [" + getAlias() + "] old value was ["
                        + m_TableInfo.m_Description + "] resync value [" + table.getDescription() + "] ");
            }
            m_TableInfo.m_Description = table.getDescription();
            changes |= 4;
        }
        if (differ(m_TableInfo.m_QualifiedName, table.getFullyQualifiedName()))
        {
            m_TableInfo.m_QualifiedName = table.getFullyQualifiedName();
            changes |= 4;
        }
        String[] qualifiers = table.getQualifiers();
        // Qualifiers are compared element by element in order, and a differing array is copied
        // rather than shared with the table that was found.
        if (m_TableInfo.m_Qualifiers != null && m_TableInfo.m_Qualifiers.length > 0 && qualifiers != null
                && qualifiers.length > 0)
        {
            boolean qualifiersDiffer = m_TableInfo.m_Qualifiers.length != qualifiers.length;
            if (!qualifiersDiffer)
            {
                for (int i = 0; i < m_TableInfo.m_Qualifiers.length; i++)
                {
                    if (!m_TableInfo.m_Qualifiers[i].equals(qualifiers[i]))
                    {
                        qualifiersDiffer = true;
                        break;
                    }
                }
            }
            if (qualifiersDiffer)
            {
                m_TableInfo.m_Qualifiers = new String[qualifiers.length];
                for (int i = 0; i < qualifiers.length; i++)
                {
                    m_TableInfo.m_Qualifiers[i] = qualifiers[i];
                }
                if ((changes & 4) != 0)
                {
                    changes |= 0x10;
                }
            }
        }
        else if (m_TableInfo.m_Qualifiers != null && m_TableInfo.m_Qualifiers.length > 0
                && (qualifiers == null || qualifiers.length == 0))
        {
            if ((changes & 4) != 0)
            {
                changes |= 0x10;
            }
        }
        else if ((m_TableInfo.m_Qualifiers == null || m_TableInfo.m_Qualifiers.length == 0) && qualifiers != null
                && qualifiers.length > 0)
        {
            m_TableInfo.m_Qualifiers = new String[qualifiers.length];
            for (int i = 0; i < qualifiers.length; i++)
            {
                m_TableInfo.m_Qualifiers[i] = qualifiers[i];
            }
            if ((changes & 4) != 0)
            {
                changes |= 0x10;
            }
        }
        if (m_TableInfo.m_Type != TableTypeConverter.ToTableType(table.getType()))
        {
            m_TableInfo.m_Type = TableType.from_int(table.getType().value());
            if ((changes & 4) != 0)
            {
                changes |= 0x10;
            }
        }
        if (m_TableInfo.m_IsConstant != table.getIsFlat())
        {
            m_TableInfo.m_IsConstant = table.getIsFlat();
            changes |= 4;
        }
        if (m_TableInfo.m_IsLinkable != table.getIsLinkable())
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("resync detected change in IsLinkable.  Table [" + getAlias() + "] old value was ["
                        + m_TableInfo.m_IsLinkable + "] resync value [" + table.getIsLinkable() + "] ");
            }
            m_TableInfo.m_IsLinkable = table.getIsLinkable();
            changes |= 4;
        }
        // For example, a cached "" and a found "IDX1" adopt IDX1 and set flag 4, while a cached
        // null stays null.
        if (externalIndexes != null && externalIndexes.length() == 0 && table.getExternalIndexes() != null
                && table.getExternalIndexes().length() > 0)
        {
            externalIndexes = table.getExternalIndexes();
            changes |= 4;
        }
        if ((changes & 4) != 0 && (changes & 0x10) != 0)
        {
            changes ^= 0x10;
        }
        return changes;
    }

    /**
     * Performs the same merge as resyncFromRowset, but the new field list comes from the JDB table
     * after the given parameter values are passed to it. Missing and duplicate names are repaired
     * before matching, so the names line up with the ones the first fetch produced.
     */
    public int resyncFieldInfo(Collection<IParameterValue> parameterValues) throws QueryEngineException
    {
        if (jdbTable == null)
        {
            assert (false);
            throw new IllegalStateException();
        }
        int changes = 0;
        if (this.fields == null)
        {
            fetchFieldInfoFromDatabase(parameterValues);
            // A table whose fields were never built just fetches them and reports every field as
            // added.
            return changes | 1;
        }
        Fields newFields = new Fields<IDatabaseField>(true);
        newFields.setReadOnly(true);
        Iterable jdbFields;
        try
        {
            if (jdbTable instanceof IParameters)
            {
                setJDBTableParameters(parameterValues);
            }
            jdbFields = jdbTable.GetFields();
        }
        catch (DBException e)
        {
            throw new QueryEngineException("", e);
        }
        ArrayList<IDatabaseField> fetchedFields = new ArrayList<IDatabaseField>();
        for (com.torvevia.reports.jdbinterface.common.IDatabaseField jdbField
                : (Iterable<com.torvevia.reports.jdbinterface.common.IDatabaseField>) jdbFields)
        {
            fetchedFields.add(new DatabaseField(session, this, jdbField));
        }
        FixUpMissingFieldNames(fetchedFields);
        FixUpDuplicateFieldNames(fetchedFields);
        int oldCount = this.fields.size();
        int newCount = fetchedFields.size();
        int addedCount = 0;
        Set<DatabaseField> matchedFields = new LinkedHashSet<DatabaseField>();
        for (IDatabaseField fetched : fetchedFields)
        {
            DatabaseField fetchedField = (DatabaseField) fetched;
            if (fetchedField == null)
            {
                assert (false);
                continue;
            }
            fetchedField.setTable(this);
            DatabaseField existingField = (DatabaseField) this.fields.get(fetchedField.getName());
            if (existingField != null)
            {
                matchedFields.add(existingField);
                int update = existingField.update(fetchedField);
                if (update != 0)
                {
                    changes |= update;
                }
                newFields.addObject(existingField);
                continue;
            }
            newFields.addObject(fetchedField);
            addedCount++;
        }
        if (addedCount != 0)
        {
            changes |= 1;
        }
        assert oldCount + addedCount >= newCount;
        if (oldCount + addedCount > newCount)
        {
            changes |= 2;
        }
        Iterator oldIterator = this.fields.iterator();
        Iterator matchedIterator = matchedFields.iterator();
        while (oldIterator.hasNext())
        {
            DatabaseField field = (DatabaseField) oldIterator.next();
            assert field != null;
            if (matchedFields.contains(field) && !field.equals((DatabaseField) matchedIterator.next()))
            {
                changes |= 8;
                break;
            }
        }
        this.fields = newFields;
        if ((changes & 4) != 0 && (changes & 0x10) != 0)
        {
            changes ^= 0x10;
        }
        return changes;
    }

    /**
     * Merges the driver's current parameters into the cached ones by name. Only input and
     * input/output parameters are fetched, so cached output parameters drop out of the new
     * collection. Each name enters the new collection once, so a name reported twice keeps its
     * first entry.
     */
    public int resyncParameterInfo() throws QueryEngineException
    {
        if (jdbTable != null && jdbTable instanceof IParameters)
        {
            int changes = 0;
            if (this.parameters == null)
            {
                fetchParameterInfoFromDatabase();
                return changes | 1;
            }
            new Parameters().setReadOnly(true);
            Iterable jdbParameters;
            try
            {
                jdbParameters = ((IParameters) jdbTable).getParameters();
            }
            catch (DBException e)
            {
                throw new QueryEngineException("", e);
            }
            // A null list from the driver means there are no parameters: no change if none were
            // cached, otherwise flag 2, with the cached collection left in place.
            if (jdbParameters == null)
            {
                if (this.parameters.size() == 0)
                {
                    return changes;
                }
                return changes | 2;
            }
            ArrayList<Parameter> fetchedParameters = new ArrayList<Parameter>();
            for (ParameterInfo info : (Iterable<ParameterInfo>) jdbParameters)
            {
                // only input parameters are kept
                if (info.parameterDirection != ParameterDirection.input
                        && info.parameterDirection != ParameterDirection.inputOutput)
                {
                    continue;
                }
                fetchedParameters.add(new Parameter(this, info));
            }
            Parameters newParameters = new Parameters();
            newParameters.setReadOnly(true);
            int oldCount = this.parameters.size();
            int newCount = fetchedParameters.size();
            int addedCount = 0;
            Set<Parameter> matchedParameters = new LinkedHashSet<Parameter>();
            for (Parameter fetchedParameter : fetchedParameters)
            {
                if (fetchedParameter == null)
                {
                    assert (false);
                    continue;
                }
                Parameter existingParameter = (Parameter) this.parameters.get(fetchedParameter.getName());
                if (existingParameter != null)
                {
                    matchedParameters.add(existingParameter);
                    // For parameters, update reports a change as a boolean, which becomes flag 4.
                    if (existingParameter.update(fetchedParameter))
                    {
                        changes |= 4;
                    }
                    if (newParameters.get(existingParameter.getName()) == null)
                    {
                        newParameters.addObject(existingParameter);
                    }
                    continue;
                }
                if (newParameters.get(fetchedParameter.getName()) == null)
                {
                    newParameters.addObject(fetchedParameter);
                    addedCount++;
                }
            }
            if (addedCount != 0)
            {
                changes |= 1;
            }
            assert oldCount + addedCount >= newCount;
            if (oldCount + addedCount > newCount)
            {
                changes |= 2;
            }
            Iterator oldIterator = this.parameters.iterator();
            Iterator matchedIterator = matchedParameters.iterator();
            while (oldIterator.hasNext())
            {
                Parameter parameter = (Parameter) oldIterator.next();
                assert parameter != null;
                if (matchedParameters.contains(parameter) && !parameter.equals((Parameter) matchedIterator.next()))
                {
                    changes |= 8;
                    break;
                }
            }
            this.parameters = newParameters;
            if ((changes & 4) != 0 && (changes & 0x10) != 0)
            {
                changes ^= 0x10;
            }
            return changes;
        }
        throw new IllegalStateException();
    }

    /**
     * Merges by index name like the other resync methods, but reports no order change. A first
     * fetch reports flag 1 only when at least one index came back.
     */
    public int resyncIndexInfo() throws QueryEngineException
    {
        if (jdbTable != null && jdbTable instanceof ITableAdvanced)
        {
            int changes = 0;
            if (this.indexes == null)
            {
                fetchIndexInfoFromDatabase();
                if (this.indexes != null && this.indexes.size() > 0)
                {
                    changes |= 1;
                }
                return changes;
            }
            Indexes newIndexes = new Indexes(false, true);
            newIndexes.setReadOnly(true);
            Iterable jdbIndexes;
            try
            {
                jdbIndexes = ((ITableAdvanced) jdbTable).GetIndexes();
            }
            catch (DBException e)
            {
                throw new QueryEngineException("", e);
            }
            ArrayList<Index> fetchedIndexes = new ArrayList<Index>();
            for (TableIndex tableIndex : (Iterable<TableIndex>) jdbIndexes)
            {
                fetchedIndexes.add(new Index(this, tableIndex));
            }
            int oldCount = this.indexes.size();
            int newCount = fetchedIndexes.size();
            int addedCount = 0;
            for (Index fetchedIndex : fetchedIndexes)
            {
                if (fetchedIndex == null)
                {
                    assert (false);
                    continue;
                }
                Index existingIndex = (Index) this.indexes.get(fetchedIndex.getName());
                if (existingIndex != null)
                {
                    if (existingIndex.update(fetchedIndex))
                    {
                        changes |= 4;
                    }
                    newIndexes.addObject(existingIndex);
                    continue;
                }
                newIndexes.addObject(fetchedIndex);
                addedCount++;
            }
            if (addedCount != 0)
            {
                changes |= 1;
            }
            assert oldCount + addedCount >= newCount;
            if (oldCount + addedCount > newCount)
            {
                changes |= 2;
            }
            this.indexes = newIndexes;
            return changes;
        }
        assert (false);
        throw new IllegalStateException();
    }

    /**
     * An attached rowset is returned as it is, ignoring the parameter values and the command flag.
     * Only tables without one open a new rowset, and createRowset asserts that such a table is a
     * rowset table.
     */
    IRowset getRowset(Collection<IParameterValue> parameterValues, boolean useTableAsCommand) throws QueryEngineException
    {
        assert m_TableInfo.m_Type == TableType.rowsetTable || attachedRowset == null;
        if (attachedRowset != null)
        {
            assert attachedRowset.getState() == OpenState.open;
            return attachedRowset;
        }
        return createRowset(parameterValues, useTableAsCommand);
    }

    /**
     * Replaces fields with a fresh collection filled through makeField, so the rowset table's
     * same-name rule applies and a later column with a name already taken adds no field. Columns
     * whose field is not an IField are skipped.
     */
    void fetchFieldInfoFromRowset(Rowset rowset) throws QueryEngineException
    {
        if (rowset == null)
        {
            throw new CrystalNullPointerException("JRC00004259");
        }
        fields = new Fields<IDatabaseField>(true);
        fields.setReadOnly(true);
        for (IRowsetColumn column : rowset.getColumns())
        {
            com.torvevia.reports.datainterface.fields.IField columnField = column.getField();
            if (!(columnField instanceof IField))
            {
                assert (false);
                continue;
            }
            IField field = (IField) columnField;
            FieldInfo info = new FieldInfo();
            info.fieldKind = FieldKind.database;
            info.dataType = field.getFullValueType();
            info.fieldSize = field.getFieldSize();
            info.m_Attributes = field.getAttributes();
            info.m_Precision = field.getPrecision();
            makeField(field.getName(), field.getDescription(), info);
        }
    }

    /**
     * Needs non-empty command text and a connection, and returns null without them. The rowset is
     * opened under the table's alias, with query options built from the connection's session.
     */
    IRowset createRowset(Collection<IParameterValue> parameterValues, boolean useTableAsCommand) throws QueryEngineException
    {
        assert m_TableInfo.m_Type == TableType.rowsetTable;
        if (rowsetCommandText != null && rowsetCommandText.length() != 0)
        {
            if (getConnection() == null)
            {
                assert (false);
                return null;
            }
            Object command;
            // The table object itself is the command only when fields already exist and the caller
            // asked for it. The public getRowset asks for it, while buildFields and
            // resyncFromRowset pass false to get the raw text.
            if (fields != null && useTableAsCommand)
            {
                command = this;
            }
            else
            {
                command = rowsetCommandText;
            }
            QueryOptions options = new QueryOptions((Session) getConnection().getSession());
            return getConnection().openRowset(getAlias(), command, options, parameterValues);
        }
        assert (false);
        return null;
    }

    public IDatabaseField fetchDatabaseField(String name) throws QueryEngineException
    {
        // Does the same lookup as getField, building the collection first with offline
        // placeholders allowed.
        return getFields().get(name);
    }

    public String getOverriddenQualifiedTableName()
    {
        return m_TableInfo.m_OverriddenQualifiedName;
    }

    public void setOverriddenQualifiedTableName(String overriddenQualifiedName)
    {
        // When this value is non-empty, resyncTableInfo looks the table up by it instead of by the
        // qualified name.
        m_TableInfo.m_OverriddenQualifiedName = overriddenQualifiedName;
        if (jdbTable != null)
        {
            jdbTable.getInfo().m_OverriddenQualifiedName = overriddenQualifiedName;
        }
    }

    /**
     * True if the strings differ, treating null and "" as equal.
     */
    public boolean differ(String first, String second)
    {
        // For example, differ(null, "") is false, differ("a", null) is true and differ("a", "b")
        // is true.
        return first != null && second != null && !first.equals(second)
                || first != null && !first.equals("") && second == null
                || first == null && second != null && !second.equals("");
    }

    public TableInfo GetInfo()
    {
        return m_TableInfo;
    }

    // returns null if the driver accepts the alias or there is no driver,
    // otherwise the driver's suggestion.
    private String dllCheckValidAlias(String pAlias)
    {
        try
        {
            if (getConnection() == null || connection.getDatabaseDriver() == null)
            {
                return null;
            }
        }
        catch (MissingDBDriverException e)
        {
            return null;
        }

        // An empty answer from the driver is turned into null, so callers see either null (alias
        // accepted, or no driver) or a non-empty suggestion. A missing driver library is also
        // treated as no driver.
        String sRet = connection.checkValidAlias(pAlias);

        if (sRet != null && sRet.length() == 0)
        {
            sRet = null;
        }

        return sRet;
    }

    /**
     Find the JDB table with the given qualified name and give it this table's alias.
     @returns null if not found, otherwise the table object.
     */
    private com.torvevia.reports.jdbinterface.common.ITable findJDBTable(
        String qualifiedTableName)
        throws QueryEngineException
    {
        getConnection();
        com.torvevia.reports.jdbinterface.common.ITable jdbTable;
        jdbTable = this.connection.findJdbTable(qualifiedTableName, getType());

        if (null != jdbTable)
        {
            // Copying the alias keeps the JDB table's info in step with TableInfo, as the setters
            // do.
            jdbTable.getInfo().m_Alias = m_TableInfo.m_Alias;
        }

        return jdbTable;
    }

    public boolean testCommand()
    throws DFException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Set a value for this parameter to be used whenever data is opened on this table.
     */
    public void setParameterValue(IDFParameter pParam, CrystalValue value)
    {
        IParameter protParm = (IParameter) pParam;
        IParameterValue parameterValue = this.session.createParameterValue();
        parameterValue.setParameter(protParm);
        parameterValue.setValue(value);
        // The value is appended, not replaced. While parameters is null it stays as it is;
        // otherwise the rebuild below reduces the list to one value per current parameter and
        // drops values for parameters the table no longer has.
        this.paramerterValues.add(parameterValue);

        this.setParameterValues();
    }

    /**
     * Update our parameter values if we already have parameters and this
     * is a rowset command or stored procedure.  A parameter without a
     * value set by the client gets its default value.
     */
    private void setParameterValues()
    {
        if (this.parameters == null)
        {
            return;
        }
        if (this.getType() != DFTableType.rowsetTable
            && this.getType() != DFTableType.storedProc)
        {
            return;
        }

        try
        {
            List<IParameterValue> values = new ArrayList<IParameterValue>();
            for (IParameter parameter : this.parameters)
            {
                // For example, a parameter with default 10 and a client value of 5 gets 5; with no
                // client value it gets 10.
                CrystalValue crystalValue = parameter.getDefaultValue();

                IParameterValue parameterValue = this.paramerterValues.get(parameter.getFullName());
                if (parameterValue != null)
                {
                    crystalValue = parameterValue.getValue();
                }

                parameterValue = this.session.createParameterValue();
                parameterValue.setParameter(parameter);
                parameterValue.setValue(crystalValue);
                values.add(parameterValue);
            }

            // The new list goes through the public setter, which copies it into the cached
            // collection and, for stored procedures, passes it to the JDB table.
            this.setParameterValues(values);
        }
        catch (QueryEngineException e)
        {
            throw new DFException(null, e);
        }
    }

    /**
     * Resync this table, opening the connection first if needed.
     */
    public com.priterio.sdk.enums.ResyncChanges resync() throws LogonFailureException
    {
        try
        {
            if (getConnection().isOpen() == false)
            {
                getConnection().open();
            }
            // Uses the cached values and resyncs every area; the enum result only tells apart no
            // change, a removed table and a modification.
            ITable.ResyncChanges resyncChanges = this.resync(getParameterValues(), ITable.ResyncTableOptions.resyncAll);
            return convertResyncChanges(resyncChanges);
        }
        catch (QueryEngineException e)
        {
            // a stored procedure that got no value for a parameter counts as unchanged
            if (e.getCause() instanceof NullValueProvidedStoredProcException)
            {
                return com.priterio.sdk.enums.ResyncChanges.None;
            }

            throw new DFException(null, e);
        }
    }

    private com.priterio.sdk.enums.ResyncChanges convertResyncChanges(ITable.ResyncChanges changes)
    {
        // A null result (no connection, or a closed connection without an attached rowset) maps to
        // None, and a removed table takes precedence over any other change.
        if (changes == null || !changes.hasChanges())
        {
            return com.priterio.sdk.enums.ResyncChanges.None;
        }
        else if (changes.isTableRemoved())
        {
            return com.priterio.sdk.enums.ResyncChanges.TableRemoved;
        }
        else
        {
            return com.priterio.sdk.enums.ResyncChanges.Modified;
        }
    }

    public void updateConnectionDescriptor(IDFMProperty property)
    {
        // Writes into the same-named logon property of the archive descriptor. Only the
        // archive-loading constructor sets a descriptor, so only archive-loaded tables can use
        // this.
        descriptor.getLogonProperties().get(property.getName()).setObjectValue(property.getObjectValue());
    }


    public String getUniqueID()
    {
        // Joins alias and name with a colon, so alias Cust and name Customers give Cust:Customers.
        return getAlias() + ":" + getName();
    }


    public DBObjectType getDBFieldKind()
    {
        return DBObjectType.SQL_Table;
    }


    /*
     * For tables we only have the alias at the moment.
     */
    public String getDisplayName()
    {
        return getAlias();
    }


    /*
     * For tables we only have the alias at the moment.
     */
    public String getTechnicalName()
    {
        return getAlias();
    }

    public boolean needVerifyParameters(IDFParameter.IVerifier dfVerifier)
    {
        // we always have to verify
        return true;
    }

    /**
     * Leaves session and connection unset; the connection must be restored before loadTable
     * finishes, because loadTable acquires it.
     */
    private Table()
    {
        super();
    }

    /**
     * Writes the seven members by field name through the storer, then the TableInfo values as
     * separately named entries. The key spelled "Qualifers" must stay as it is to match loadTable.
     */
    private synchronized void storeTable(IDFPersist.DFStorer pDFStorer)throws SaveLoadException, ArchiveException
    {
        pDFStorer.storeMember(this, "connection");
        pDFStorer.storeMember(this, "fields");
        pDFStorer.storeMember(this, "parameters");
        pDFStorer.storeMember(this, "indexes");
        pDFStorer.storeMember(this, "paramerterValues");
        pDFStorer.storeMember(this, "rowsetCommandText");
        pDFStorer.storeMember(this, "externalIndexes");

        pDFStorer.storeMember("Name", m_TableInfo.m_Name);
        pDFStorer.storeMember("Description", m_TableInfo.m_Description);
        pDFStorer.storeMember("QualifiedName", m_TableInfo.m_QualifiedName);
        pDFStorer.storeMember("Qualifers", m_TableInfo.m_Qualifiers);
        pDFStorer.storeMember("Type", Integer.valueOf(m_TableInfo.m_Type.value()));
        pDFStorer.storeMember("Alias", m_TableInfo.m_Alias);
        pDFStorer.storeMember("IsFlat", Boolean.valueOf(m_TableInfo.m_IsConstant));
        pDFStorer.storeMember("IsLinkable", Boolean.valueOf(m_TableInfo.m_IsLinkable));
        pDFStorer.storeMember("OverriddenQualifiedTableName", m_TableInfo.m_OverriddenQualifiedName);
    }

    private synchronized void loadTable(IDFPersist.DFLoader pLoader, int schemaVersion, String fmt)throws SaveLoadException, ArchiveException
    {
        // Members are restored first, so that connection is set by the time it is acquired at the
        // end; the TableInfo entries are then read back under the names storeTable used.
        pLoader.loadCurrentMembers(this, schemaVersion);

        m_TableInfo.m_Name = (String) pLoader.loadMember("Name");
        m_TableInfo.m_Description = (String) pLoader.loadMember("Description");
        m_TableInfo.m_QualifiedName = (String) pLoader.loadMember("QualifiedName");
        m_TableInfo.m_Qualifiers = (String[]) pLoader.loadMember("Qualifers");
        m_TableInfo.m_Type = TableType.from_int(((Integer) pLoader.loadMember("Type")).intValue());
        m_TableInfo.m_Alias = (String) pLoader.loadMember("Alias");
        m_TableInfo.m_IsConstant = ((Boolean) pLoader.loadMember("IsFlat")).booleanValue();
        m_TableInfo.m_IsLinkable = ((Boolean) pLoader.loadMember("IsLinkable")).booleanValue();
        m_TableInfo.m_OverriddenQualifiedName = (String) pLoader.loadMember("OverriddenQualifiedTableName");

        // The loaded table takes its own reference on the restored connection.
        connection.acquire();
    }

    private int getSerializationSchemaForTable()
    {
        return 1;
    }

    synchronized String[] getMembersToSerializeForTable()
    {
        // These are this class's field names and must match the members storeTable writes by name.
        String[] toRet = {"connection", "fields", "parameters", "indexes", "paramerterValues",
                          "rowsetCommandText", "externalIndexes"};

        return toRet;
    }

    /**
     * Replaces the parameter list with copies made by addParameter, then rebuilds the cached
     * values so each new parameter gets its client value or its default. The collection is left
     * writable after clearing, and the addParameter calls append to it either way.
     */
    public void resetParameters(Collection<IDFParameter> parameters)
    {
        if (this.parameters == null)
        {
            this.parameters = new Parameters();
        }
        this.parameters.setReadOnly(false);
        this.parameters.clear();

        for (IDFParameter pParam : parameters)
        {
            this.addParameter(pParam);
        }

        this.setParameterValues();
    }
}
