/*
 * Holds a report's data model: connections by name, tables under a lower-cased alias and also in
 * report order, joins that own field links, SQL expression fields, and a cached navigation
 * hierarchy for each connection built from that connection's tables. Tables enter through create
 * methods that pick a factory by connection type and make the alias unique. Removing a table
 * releases its connection, then either resyncs that connection's hierarchy or drops the
 * connection. Saving uses either one object-graph stream or two streams, a query-engine session
 * stream and a block archive of table, join, link and expression records, written and read in the
 * same order. A separate list keeps every field link in execution order; it is brought in line
 * with the joins on demand and reordered when a session connection declares a link-ordering
 * capability.
 */
package com.dranetor.reports.datafoundation;

import com.torvevia.reports.datainterface.ICheckDatabaseResult;
import com.torvevia.reports.datainterface.IHierarchyNode;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMFieldLink;
import com.torvevia.reports.datamodel.IDFMParameterizedTable;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMSQLExpressionField;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFParameterizedTable;
import com.torvevia.reports.datamodel.IDFProperty;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.IDFSQLExpressionField;
import com.torvevia.reports.datamodel.IDFSession;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.torvevia.reports.datamodel.MatchLogonInfoOptions;
import com.torvevia.reports.datamodel.NavigationHierarchyComparator;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.torvevia.reports.datamodel.serialization.IDFPersist;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.archiveoptions.ArchiveOptions;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.filemanagement.MultiplexedInputStream;
import com.dranetor.reports.common.filemanagement.RandomAccessStorage;
import com.dranetor.reports.common.filemanagement.RandomAccessStorageSeekableDataOutput;
import com.dranetor.reports.common.filemanagement.RandomAccessStorages;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TempOutputStream;
import com.dranetor.reports.common.filemanagement.TempRandomAccessStorage;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.DSLConnection;
import com.dranetor.reports.dsl.DSLRuntime;
import com.dranetor.reports.dsl.DSLTable;
import com.dranetor.reports.dsl.shared.DSLServiceProviderFactory;
import com.dranetor.reports.dsl.shared.DSLServiceProviderManager;
import com.dranetor.reports.queryengine.Connection;
import com.dranetor.reports.queryengine.DatabaseInfoType;
import com.dranetor.reports.queryengine.ExpressionField;
import com.dranetor.reports.queryengine.IConnection;
import com.dranetor.reports.queryengine.Property;
import com.dranetor.reports.queryengine.Session;
import com.dranetor.reports.queryengine.SessionLoader;
import com.dranetor.reports.queryengine.SessionSaver;
import com.dranetor.reports.queryengine.Table;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.priterio.sdk.enums.ResyncChanges;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class DataFoundation
  implements IDFDesign, IDFPersist
{
  private static final Logger logger = Logger.getLogger("com.dranetor.reports.datafoundation.DataFoundation");
  
  private static final String LICENSE_KEY = "{D438F301-3448-11d6-BF2B-00609708411E}";
  /**
   * Query-engine session that receives the license key and holds query-engine connections;
   * deepCopy shares it with the copy on the two-stream path. It is null after the no-argument
   * constructor. connectionExists checks for that, while getOrderedLinks, buildRuntime and the
   * stream savers use it directly.
   */
  private final Session qeSession;
  /**
   * Connections by name. A table's connection must be registered here before the table is added,
   * which addDFTableToReport asserts. An entry is dropped when its last table goes, unless the
   * table is kept under an undo key.
   */
  private final Map<String, IDFMConnection> connections = new HashMap(1);
  /**
   * Navigation hierarchy for each connection name. getNavigationHierarchy fills it on first
   * request, resyncNavigationHierarchy replaces entries, and dispose clears it.
   */
  private final Map<String, LinkedHashSet<IHierarchyNode>> connectionHierarchies = new HashMap(1);
  /**
   * Joins between tables; each join owns its field links. isTableInUse scans this list, so a table
   * referenced by any join cannot be removed.
   */
  protected List<IDFMTableJoin> tableJoins = new ArrayList(0);
  
  /**
   * Every field link of every join, in execution order. updateOrderedLinks brings it in line with
   * tableJoins, removeTableJoin drops a join's links from it, and setLinksOrder replaces it
   * wholesale.
   */
  private List<IDFFieldLink> orderedLinks = new ArrayList(0);
  
  /**
   * Tables keyed by their alias lower-cased in the English locale and then trimmed, so lookups
   * ignore case and surrounding spaces. It holds the same tables as orderedTableList and must be
   * updated together with it.
   */
  private Map<String, IDFMTable> tables = new HashMap(1);
  /**
   * Tables in report order. Index arguments of the create methods refer to positions here, and
   * getFirstConnectionUsedInReport reads the first entry.
   */
  private List<IDFMTable> orderedTableList = new ArrayList(1);
  /**
   * DSL tables removed with an undo key, stored under that key by removeTable; the same key in
   * undoHierarchyNodeListMap holds their connection's hierarchy.
   */
  private HashMap<String, DSLTable> undoTableMap = new HashMap();
  private HashMap<String, LinkedHashSet<IHierarchyNode>> undoHierarchyNodeListMap = new HashMap();
  
  /**
   * SQL expression fields in creation order; createSQLExpression appends to it, including when
   * loadArchive recreates saved fields.
   */
  private List<IDFSQLExpressionField> sqlExpressions = new ArrayList(1);
  
  final String storedSecurityHash = "";
  
  /**
   * checkDatabase sets this to whether anything changed. Setting it false also clears the table
   * info providers of DSL connections.
   */
  private boolean verifyOnFirstRefreshNeeded = true;
  
  /**
   * When true, checkDatabase resyncs every table and not only DSL tables, even when verifyAll is
   * false.
   */
  private boolean verifyOnFirstRefresh = false;
  
  /**
   * Keys of the two streams in the multi-stream format, session then archive.
   * storeAsMultipleStreams writes them in that order and both loaders look them up by these IDs.
   */
  private static enum DFStreams
  {
    Session(0),  Archive(1);
    
    private final Integer id;
    
    private DFStreams(int id)
    {
      this.id = Integer.valueOf(id);
    }
    
    public Integer getID()
    {
      return this.id;
    }
  }
  
  /**
   * Casts the session to the query-engine implementation, so any other IDFSession type fails with
   * ClassCastException, then prepares the session through initQESession.
   */
  protected DataFoundation(IDFSession session)
  {
    this.qeSession = ((Session)session);
    initQESession();
  }
  
  /**
   * Gives the session the license key and reads its properties; a QueryEngineException becomes an
   * unchecked DFException. LoadNew calls this again on an instance rebuilt from the object-graph
   * stream.
   */
  private void initQESession()
  {
    try
    {
      this.qeSession.setLicenseKey("{D438F301-3448-11d6-BF2B-00609708411E}");
      this.qeSession.getProperties();
    }
    catch (QueryEngineException e)
    {
      throw new DFException(null, e);
    }
  }
  
  /**
   * Builds an instance whose session is null; only connectionExists checks for that, and other
   * methods call the session directly.
   */
  protected DataFoundation()
  {
    this.qeSession = null;
  }
  
  /**
   * Read-only view backed by the live list, so joins added later show up in a view already handed
   * out.
   */
  public Collection<IDFMTableJoin> getTableJoins()
  {
    return Collections.unmodifiableCollection(this.tableJoins);
  }
  
  public Collection<? extends IDFMConnection> getConnections()
  {
    return Collections.unmodifiableCollection(this.connections.values());
  }
  
  /**
   * Rebuilds the navigation hierarchy of the named connection and reports whether it changed.
   */
  public boolean resyncNavigationHierarchy(String connectionName)
    throws LogonFailureException, MissingDBDriverException
  {
    // An unknown name is asserted, then reported as changed by returning true, without throwing.
    if (!this.connections.containsKey(connectionName))
    {
      CrystalAssert.ASSERT(false, "no connection with name [" + connectionName + "]");
      
      return true;
    }
    
    LinkedHashSet oldHierarchy = this.connectionHierarchies.get(connectionName);
    
    IDFMConnection connection = this.connections.get(connectionName);
    
    // A closed DSL connection is opened before the rebuild; other closed connections are resynced
    // without being opened.
    if (((connection instanceof DSLConnection)) && (!connection.isOpen())) {
      connection.open();
    }
    
    // Only this connection's tables, in report order, feed the rebuilt hierarchy.
    List tablesInConnection = getTablesInCurrentConnection(connection);
    LinkedHashSet newHierarchy = connection.resyncNavigationHierarchy(tablesInConnection);
    this.connectionHierarchies.put(connectionName, newHierarchy);
    
    // The comparator returns true when the two hierarchies are equal, so the result is inverted:
    // true means the hierarchy changed. oldHierarchy is null when none was cached yet.
    return !NavigationHierarchyComparator.compareNavigationHierarchies(oldHierarchy, newHierarchy);
  }
  
  /**
   * Replaces the cached hierarchy without checking that the connection exists; returns the
   * previous hierarchy, or null when there was none.
   */
  public LinkedHashSet<IHierarchyNode> putNavigationHierarchy(String connectionName, LinkedHashSet<IHierarchyNode> hierarchy)
  {
    return this.connectionHierarchies.put(connectionName, hierarchy);
  }
  
  /**
   * Matches tables to the connection with equals and keeps report order.
   */
  private List<IDFMTable> getTablesInCurrentConnection(IDFMConnection connection)
  {
    ArrayList<IDFMTable> tablesInConnection = new ArrayList();
    for (IDFMTable table : getTables())
    {
      if (table.getConnection().equals(connection)) {
        tablesInConnection.add(table);
      }
    }
    return tablesInConnection;
  }
  
  public LinkedHashSet<IHierarchyNode> getNavigationHierarchy(String connectionName)
  {
    // An unknown name is asserted and answered with a new empty set that is not cached.
    if (!this.connections.containsKey(connectionName))
    {
      CrystalAssert.ASSERT(false, "no connection with name [" + connectionName + "]");
      
      return new LinkedHashSet();
    }
    // The first request builds the hierarchy from the connection's tables if the connection is
    // open, and uses an empty set otherwise. Either result is cached, so a connection opened later
    // keeps the empty hierarchy until resyncNavigationHierarchy runs.
    if (!this.connectionHierarchies.containsKey(connectionName))
    {
      if (this.connections.get(connectionName).isOpen())
      {
        List tablesInConnection = getTablesInCurrentConnection(this.connections.get(connectionName));
        LinkedHashSet hierarchy = this.connections.get(connectionName).resyncNavigationHierarchy(tablesInConnection);
        this.connectionHierarchies.put(connectionName, hierarchy);
      }
      else
      {
        this.connectionHierarchies.put(connectionName, new LinkedHashSet());
      }
    }
    return this.connectionHierarchies.get(connectionName);
  }
  
  public List<? extends IDFMTable> getTables()
  {
    return Collections.unmodifiableList(this.orderedTableList);
  }
  
  /**
   * Joins are cleared first because removeTableInternal refuses any table still referenced by a
   * join.
   */
  public void dispose()
  {
    this.tableJoins.clear();
    
    // Tables are removed from the end so the remaining indices stay valid as the list shrinks;
    // each removal releases the table's connection.
    for (int i = this.orderedTableList.size() - 1; i >= 0; i--)
    {
      removeTable(this.orderedTableList.get(i).getAlias());
    }
    
    // Close and drop the connections no longer used by any table.
    Iterator<Map.Entry<String, IDFMConnection>> iterator = this.connections.entrySet().iterator();
    while (iterator.hasNext())
    {
      IDFMConnection connection = iterator.next().getValue();
      if (!connection.isUsed())
      {
        if (connection.isOpen())
        {
          connection.close();
        }
        iterator.remove();
      }
    }
    this.connectionHierarchies.clear();
    // Finally unregisters this instance from the DSL service provider manager.
    DSLServiceProviderManager.removeDF(this);
  }
  
  /**
   * Appends _1, _2 and so on to the original alias until the lower-cased, trimmed form is free.
   * Each try is built from the original alias, not from the previous try. Example: Orders, with
   * orders and Orders_1 taken, becomes Orders_2.
   */
  private void makeUniqueAlias(IDFMTable table)
  {
    int suffix = 1;
    String alias = table.getAlias();
    while (this.tables.containsKey(normalizeTableAlias(alias).trim()))
    {
      alias = table.getAlias() + "_" + Integer.toString(suffix++);
    }
    table.setAlias(alias);
  }
  
  /**
   * Uses the same normalization as the map keys, so " ORDERS " clashes with an existing "orders".
   */
  public boolean isTableAliasUnique(String alias)
  {
    return !this.tables.containsKey(normalizeTableAlias(alias).trim());
  }
  
  /**
   * Acquires the connection so the table counts as one of its users; removeTableInternal releases
   * it. The private overload and the create methods do not acquire.
   */
  public void addDFTableToReport(IDFMTable table)
  {
    table.getConnection().acquire();
    addDFTableToReport(table, -1);
  }
  
  /**
   * An index of -1 appends; any other index inserts at that position in orderedTableList and
   * shifts later tables back.
   */
  private void addDFTableToReport(IDFMTable table, int index)
  {
    // Checked only when assertions are enabled; with them disabled, a table of an unregistered
    // connection is still added.
    assert (this.connections.containsKey(table.getConnection().getName())) : "Attempting to add table '" + table.getName() + "' without first adding connection '" + table.getConnection().getName() + "'";
    
    // A clashing alias is renamed rather than rejected, so callers must read the final alias back
    // from the table.
    if (this.tables.containsKey(normalizeTableAlias(table.getAlias()).trim()))
    {
      makeUniqueAlias(table);
    }
    if (index == -1)
    {
      this.orderedTableList.add(table);
    }
    else
    {
      this.orderedTableList.add(index, table);
    }
    
    // The key is taken after any renaming, which keeps tables and orderedTableList holding the
    // same tables.
    this.tables.put(normalizeTableAlias(table.getAlias()).trim(), table);
  }
  
  public IDFMTable createTable(IDFConnection connection, String name, String alias, String qualifiedName, String description, boolean primaryFlag, int index, boolean secondaryFlag, int tableType)
  {
    // Query-engine connections and DSL connections get different factories; getDFFactory throws
    // IllegalStateException for any other type.
    DFFactory factory = getDFFactory(connection);
    IDFMTable table = factory.createTable(name, alias, qualifiedName, description, primaryFlag, secondaryFlag, tableType);
    // Valid indices run from -1 (append) to the current size. With 3 tables, 3 appends and 4
    // throws. The factory has already created the table when this check throws.
    if ((index > this.orderedTableList.size()) || (index < -1))
    {
      throw new CrystalIndexOutOfBoundsException("JRC00004163", "Index: " + index + ", Size: " + this.orderedTableList.size());
    }
    
    if (this.tables.containsKey(normalizeTableAlias(table.getAlias()).trim()))
    {
      makeUniqueAlias(table);
    }
    addDFTableToReport(table, index);
    return table;
  }
  
  public IDFMParameterizedTable createParameterizedTable(IDFConnection connection, String name, String alias, String qualifiedName, String description, boolean primaryFlag, int index, boolean secondaryFlag)
  {
    DFFactory factory = getDFFactory(connection);
    IDFMParameterizedTable table = factory.createParameterizedTable(name, alias, qualifiedName, description, primaryFlag, secondaryFlag);
    // The index is not range checked here; a value below -1 or above the size fails in the list
    // insert.
    addDFTableToReport(table, index);
    return table;
  }
  
  public IDFMSQLCommandTable createSQLCommandTable(IDFConnection connection, String name, String alias, String qualifiedName, String description, boolean primaryFlag, int index, boolean secondaryFlag)
  {
    DFFactory factory = getDFFactory(connection);
    IDFMSQLCommandTable table = factory.createSQLCommandTable(name, alias, qualifiedName, description, primaryFlag, secondaryFlag);
    addDFTableToReport(table, index);
    return table;
  }
  
  public IDFMSQLExpressionField createSQLExpression(String text, String name, ValueType valueType, int fieldSize, boolean loaded)
  {
    // Null text is rejected with DFException; an empty string is accepted.
    if (text == null) {
      throw new DFException("JRC00003738", null, DFResources.getFactory(), "EmptySQLExpressionFieldText");
    }
    // The field is bound to this data foundation and its session and is appended even when an
    // equal field is already listed.
    ExpressionField expressionField = new ExpressionField(this, this.qeSession, text, name, valueType, fieldSize, loaded);
    
    this.sqlExpressions.add(expressionField);
    return expressionField;
  }
  
  public List<IDFSQLExpressionField> getSQLExpressionFields()
  {
    return Collections.unmodifiableList(this.sqlExpressions);
  }
  
  public IDFMConnection createConnection(String name, DFConnectionType connectionType, Locale locale)
  {
    IDFMConnection connection = null;
    try
    {
      // A missing or empty name becomes "connection" followed by the current time in milliseconds.
      if ((name == null) || (name.length() == 0))
      {
        name = "connection" + Calendar.getInstance().getTimeInMillis();
      }
      // Names are unique within this data foundation, including generated ones.
      if (this.connections.containsKey(name))
      {
        throw new IllegalStateException("Connection name " + name + " exists.");
      }
      
      if (connectionType == DFConnectionType.QUERY_ENGINE)
      {
        // A connection the session already holds under this name is reused; a new one is created
        // only when none exists.
        connection = this.qeSession.getConnection(name);
        if (connection == null)
        {
          connection = this.qeSession.createConnection(name);
        }
      }
      else if (connectionType == DFConnectionType.DSL)
      {
        connection = new DSLConnection(name, locale);
        // A service provider factory registered earlier for this instance and name is taken out of
        // the manager and attached to the new connection.
        DSLServiceProviderFactory providerFactory = DSLServiceProviderManager.removeServiceProviderFactory(this, name);
        if (providerFactory != null)
        {
          ((DSLConnection)connection).setServiceProviderFactory(providerFactory);
        }
      }
      else
      {
        throw new IllegalStateException("Unknown connection type encountered.");
      }
    }
    catch (QueryEngineException e)
    {
      throw new DFException(null, e);
    }
    CrystalAssert.ASSERT(connection != null, "Create connection encounter unexpected error.");
    
    this.connections.put(connection.getName(), connection);
    return connection;
  }
  
  /**
   * Existing entries win: a connection whose name is taken is ignored without error.
   */
  public void addConnection(IDFMConnection connection)
  {
    if (this.connections.get(connection.getName()) == null) {
      this.connections.put(connection.getName(), connection);
    }
  }
  
  /**
   * The connection's tables are removed first. Each removal throws if the table is still joined,
   * and tables removed before the throw stay removed. The connection and its hierarchy are then
   * dropped, and null is returned when no connection had that name.
   */
  public IDFMConnection removeConnection(String name)
  {
    IDFMConnection connection = getConnection(name);
    if (connection != null)
    {
      List<IDFMTable> tablesInConnection = getTablesInCurrentConnection(connection);
      for (IDFMTable table : tablesInConnection)
      {
        removeTableInternal(table.getAlias());
      }
    }
    
    return removeConnectionInternal(name);
  }
  
  /**
   * Drops the hierarchy as well and returns the removed connection.
   */
  private IDFMConnection removeConnectionInternal(String name) {
    this.connectionHierarchies.remove(name);
    return this.connections.remove(name);
  }
  
  /**
   * Same removal as removeConnectionInternal, but returns the hierarchy; removeTable keeps it
   * under an undo key.
   */
  private LinkedHashSet<IHierarchyNode> removeConnectionInternalReturnHierarchyNodes(String name)
  {
    this.connections.remove(name);
    return this.connectionHierarchies.remove(name);
  }
  
  public IDFRuntime buildRuntime(QueryInfoManager queryInfoManager)
  {
    if (0 != 0)
    {
      return new CompositeRuntime(this, this.qeSession, queryInfoManager);
    }
    
    // Connections are split by type to pick a runtime. No connections, or only query-engine ones,
    // give DFRuntime. A single DSL connection alone gives DSLRuntime. One DSL connection with any
    // query-engine connection, or several DSL connections, give CompositeRuntime.
    ArrayList qeConnections = new ArrayList(0);
    ArrayList dslConnections = new ArrayList(0);
    for (IDFMConnection connection : this.connections.values())
    {
      if ((connection instanceof IConnection))
      {
        qeConnections.add(connection);
      }
      else if ((connection instanceof DSLConnection))
      {
        dslConnections.add((DSLConnection)connection);
      }
      else
      {
        // Any other connection type aborts runtime building.
        throw new IllegalStateException("An unknown connection type was encountered by the DataFoundation");
      }
    }
    
    if ((qeConnections.isEmpty()) && (dslConnections.isEmpty())) {
      return new DFRuntime(this, this.qeSession);
    }
    if ((!qeConnections.isEmpty()) && (dslConnections.isEmpty())) {
      return new DFRuntime(this, this.qeSession);
    }
    if ((qeConnections.isEmpty()) && (dslConnections.size() == 1)) {
      return new DSLRuntime(this, queryInfoManager, (DSLConnection)dslConnections.get(0));
    }
    if ((!qeConnections.isEmpty()) && (dslConnections.size() == 1)) {
      return new CompositeRuntime(this, this.qeSession, queryInfoManager);
    }
    if (dslConnections.size() > 1) {
      return new CompositeRuntime(this, this.qeSession, queryInfoManager);
    }
    String message = "Illegal combination of connections connections ";
    for (IDFMConnection connection : this.connections.values())
    {
      message = message + "[" + connection.getClass().getName() + ":" + connection.getName() + "] ";
    }
    throw new IllegalStateException(message);
  }
  
  /**
   * Only the tables go to the session saver. Joins, links and expressions go into the archive
   * stream, which refers to tables and fields by the save IDs the saver assigned.
   */
  private List<Object> buildObjectsToSave()
  {
    ArrayList objectsToSave = new ArrayList(this.orderedTableList.size());
    objectsToSave.addAll(this.orderedTableList);
    return objectsToSave;
  }
  
  /**
   * Two copy paths. With any DSL connection the whole object graph is stored and reloaded.
   * Otherwise the two-stream format is written and read back into a new instance that shares this
   * session.
   */
  protected DataFoundation deepCopy()
  {
    try
    {
      DataFoundation copy;
      if (hasDSLConnection())
      {
        InputStream stream = storeNew();
        copy = LoadNew(stream);
      }
      else
      {
        LinkedHashMap streams = storeAsMultipleStreams();
        copy = new DataFoundation(this.qeSession);
        copy.loadFromMultipleStreams(streams);
      }
      
      copy.setVerifyOnFirstRefreshNeeded(isVerifyOnFirstRefreshNeeded());
      copy.setVerifyOnFirstRefresh(isVerifyOnFirstRefresh());
      
      // The copy's map then points at this instance's connection objects, replacing same-named
      // entries that loading produced.
      for (Map.Entry<String, IDFMConnection> entry : this.connections.entrySet())
      {
        copy.connections.put(entry.getKey(), entry.getValue());
      }
      
      // Rebuild the link order from the copy's own link objects.
      copy.orderedLinks.clear();
      // Links are matched by field names and table aliases ignoring case, so the copy's links
      // follow this instance's order. Join links missing from orderedLinks stay out until
      // updateOrderedLinks appends them.
      for (IDFFieldLink link : this.orderedLinks)
      {
        for (IDFMTableJoin join : copy.tableJoins)
        {
          for (Iterator iterator = join.getFieldLinks().iterator(); iterator.hasNext();)
          {
            IDFFieldLink copiedLink = (IDFMFieldLink)iterator.next();
            if ((link.getSrcField().getName().equalsIgnoreCase(copiedLink.getSrcField().getName())) && (link.getDestField().getName().equalsIgnoreCase(copiedLink.getDestField().getName())) && (link.getSrcField().getTableAlias().equalsIgnoreCase(copiedLink.getSrcField().getTableAlias())) && (link.getDestField().getTableAlias().equalsIgnoreCase(copiedLink.getDestField().getTableAlias())))
            {
              copy.orderedLinks.add(copiedLink);
            }
          }
        }
      }
      
      // Carry over pointer-valued logon properties, which are not persisted.
      Set<IDFMConnection> handledConnections = new HashSet();
      // One table per connection suffices, since logon properties belong to the connection and not
      // to the table.
      for (IDFMTable table : getTables())
      {
        IDFMConnection connection = table.getConnection();
        if (!handledConnections.contains(connection))
        {
          handledConnections.add(connection);
          
          IDFMTable copiedTable = copy.getTable(table.getAlias());
          // A copied DSL table is pointed at this instance's DSL connection object.
          if ((copiedTable instanceof DSLTable))
          {
            ((DSLTable)copiedTable).setConnection((DSLConnection)connection);
          }
          else
          {
            IDFMConnection copiedConnection = copiedTable.getConnection();
            for (Iterator iterator = connection.getLogonProperties().iterator(); iterator.hasNext();)
            {
              IDFMProperty property = (IDFMProperty)iterator.next();
              IDFMProperty copiedProperty = copiedConnection.getLogonProperty(property.getName());
              // Only pointer-valued properties are transferred; properties of other types stay as
              // loaded.
              if (property.getDataType() == ValueType.pointer)
              {
                copiedProperty.setObjectValue(property.getObjectValue());
                // The copied table's connection descriptor is updated with each transferred
                // property.
                copiedTable.updateConnectionDescriptor(property);
              }
            }
          }
        }
      }
      
      return copy;
    }
    catch (SaveLoadException e)
    {
      throw new DFException(null, e);
    }
  }
  
  /**
   * Chooses the copy path in deepCopy.
   */
  private boolean hasDSLConnection()
  {
    for (IDFMConnection connection : this.connections.values())
    {
      if ((connection instanceof DSLConnection)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * The session stream is loaded before the archive because loadArchive resolves tables and fields
   * by save ID through the same loader.
   */
  private void loadFromMultipleStreams(Map<Integer, InputStream> streams)
    throws SaveLoadException
  {
    SessionLoader loader = new SessionLoader(this.qeSession);
    
    InputStream sessionStream = null;
    try
    {
      sessionStream = streams.get(DFStreams.Session.getID());
      loader.setStream(sessionStream);
      loadSession(loader);
      loadArchive(loader, streams.get(DFStreams.Archive.getID()));
    }
    catch (QueryEngineException e)
    {
      throw new SaveLoadException(null, e);
    }
    finally
    {
      try
      {
        sessionStream.close();
      }
      catch (IOException e)
      {
        throw new SaveLoadException("JRC00005220", null, e);
      }
    }
  }
  
  /**
   * Writes header block 1000 with the table count, each table's save ID, the join count and the
   * expression count. One record pair follows for each join and each expression, then an empty
   * block 1001. The saver must be the one that wrote the session stream, or the save IDs will not
   * resolve on load.
   */
  private InputStream storeArchive(SessionSaver saver)
    throws SaveLoadException
  {
    // Scratch storage for the archive, closed in finally; the returned stream reads a second
    // storage that the archive is copied into.
    TempRandomAccessStorage storage = new TempRandomAccessStorage();
    
    ReportArchive archive = null;
    try
    {
      ArchiveOptions options = new ArchiveOptions();
      archive = StreamBuilder.getOutputArchive(new RandomAccessStorageSeekableDataOutput(storage), 3072, options);
      
      // Header block; loadArchive reads these values in exactly this order.
      archive.beginBlock(1000, 3072, 4);
      archive.storeInt32(this.orderedTableList.size());
      for (IDFMTable table : this.orderedTableList)
      {
        int saveId = saver.getSaveIDForObject(table);
        archive.storeInt32(saveId);
      }
      
      archive.storeInt32(this.tableJoins.size());
      archive.storeInt32(this.sqlExpressions.size());
      
      archive.endBlock();
      for (IDFMTableJoin join : this.tableJoins)
      {
        storeTableJoin(archive, saver, join);
      }
      
      for (IDFSQLExpressionField field : this.sqlExpressions)
      {
        storeSqlExpressionFields(archive, saver, field);
      }
      
      // Empty closing block, read back by loadArchive after the expression records.
      archive.beginBlock(1001, 3072, 0);
      archive.endBlock();
      TempRandomAccessStorage archiveStorage = new TempRandomAccessStorage();
      archive.writeTo(archiveStorage);
      return RandomAccessStorages.asInputStream(archiveStorage, 0L);
    }
    catch (QueryEngineException e)
    {
      throw new SaveLoadException(null, e);
    }
    catch (IOException e)
    {
      throw new SaveLoadException("JRC00003747", null, e);
    }
    finally
    {
      if (archive != null) {
        archive.close();
      }
      try
      {
        if (storage != null) {
          storage.close();
        }
      }
      catch (IOException e)
      {
        throw new SaveLoadException("JRC00003032", null, e);
      }
    }
  }
  
  /**
   * Splits a multiplexed stream into temporary session and archive buffers, then loads the session
   * before the archive, as loadFromMultipleStreams does.
   */
  private void loadOld(InputStream stream)
    throws SaveLoadException
  {
    SessionLoader loader = new SessionLoader(this.qeSession);
    Map streams = new HashMap(3);
    
    streams.put(DFStreams.Session.getID(), new TempOutputStream());
    streams.put(DFStreams.Archive.getID(), new TempOutputStream());
    
    InputStream sessionStream = null;
    try
    {
      MultiplexedInputStream.Demux(stream, streams);
      
      sessionStream = ((TempOutputStream)streams.get(DFStreams.Session.getID())).getInputStream();
      loader.setStream(sessionStream);
      loadSession(loader);
      loadArchive(loader, ((TempOutputStream)streams.get(DFStreams.Archive.getID())).getInputStream());
    }
    catch (QueryEngineException e)
    {
      throw new SaveLoadException(null, e);
    }
    catch (IOException e)
    {
      throw new SaveLoadException("JRC00003743", null, e);
    }
    finally
    {
      try
      {
        if (sessionStream != null) {
          sessionStream.close();
        }
        
        // Both temporary buffers are closed whether or not loading succeeded.
        Collection<OutputStream> outputStreams = streams.values();
        for (OutputStream outputStream : outputStreams)
        {
          outputStream.close();
        }
      }
      catch (IOException e)
      {
        throw new SaveLoadException("JRC00003744", null, e);
      }
    }
  }
  
  /**
   * Reads what storeArchive wrote. Tables are resolved by save ID through the loader, stored under
   * their normalized alias without renaming, and appended in saved order.
   */
  private void loadArchive(SessionLoader loader, InputStream stream)
    throws SaveLoadException
  {
    RecordReader reader = StreamBuilder.getArchive(stream, 3072, 3072, new StreamBuilder.StreamOptions());
    
    try
    {
      reader.beginBlock(1000, 3072, 1001);
      int tableCount = reader.loadInt32();
      
      for (int i = 0; i < tableCount; i++)
      {
        int saveId = reader.loadInt32();
        Table table = (Table)loader.getObjectForSaveID(saveId);
        this.tables.put(normalizeTableAlias(table.getAlias()).trim(), table);
        this.orderedTableList.add(table);
      }
      
      // Both counts are read inside the header block, but the join and expression records come
      // after it.
      int joinCount = reader.loadInt32();
      int expressionCount = reader.loadInt32();
      
      reader.endBlock();
      
      for (int i = 0; i < joinCount; i++)
      {
        // Joins are rebuilt from save IDs, so they reference the same loaded table objects stored
        // in the tables map.
        DFTableJoin join = loadTableJoin(reader, loader);
        this.tableJoins.add(join);
      }
      
      for (int i = 0; i < expressionCount; i++)
      {
        IDFMSQLExpressionField expressionField = loadSqlExpressionFields(reader, loader);
        
        // loadSqlExpressionFields registers each field through createSQLExpression, so the field
        // is normally already in the list when this check runs.
        if (!this.sqlExpressions.contains(expressionField)) {
          this.sqlExpressions.add(expressionField);
        }
      }
      
      reader.beginBlock(1001, 3072, 1001);
      reader.endBlock();
      
      // Connections are rebuilt from the loaded tables, keyed by name; a connection with no table
      // is not restored.
      for (IDFMTable table : this.tables.values())
      {
        IDFMConnection connection = table.getConnection();
        this.connections.put(connection.getName(), connection);
      }
    }
    catch (QueryEngineException e)
    {
      throw new SaveLoadException(null, e);
    }
    finally
    {
      try
      {
        reader.close();
      }
      catch (ArchiveException e)
      {
        throw new SaveLoadException(null, e);
      }
    }
  }
  
  /**
   * Record 1002 holds destination table ID, source table ID, enforce type, join type and link
   * count, followed by nested link records; an empty 1003 block follows.
   */
  private static void storeTableJoin(ReportArchive archive, SessionSaver saver, IDFTableJoin join)
    throws SaveLoadException
  {
    try
    {
      archive.beginBlock(1002, 3072, 4);
      archive.storeInt32(saver.getSaveIDForObject(join.getDestTable()));
      archive.storeInt32(saver.getSaveIDForObject(join.getSrcTable()));
      archive.storeInt32(join.getEnforceType().value());
      archive.storeInt32(join.getJoinType().value());
      archive.storeInt32(join.getFieldLinks().size());
      for (Iterator iterator = join.getFieldLinks().iterator(); iterator.hasNext();)
      {
        IDFFieldLink link = (IDFFieldLink)iterator.next();
        storeFieldLink(archive, saver, link);
      }
      archive.endBlock();
      archive.beginBlock(1003, 3072, 0);
      archive.endBlock();
    }
    catch (QueryEngineException e)
    {
      throw new SaveLoadException(null, e);
    }
  }
  
  private static DFTableJoin loadTableJoin(RecordReader reader, SessionLoader loader)
    throws SaveLoadException
  {
    try
    {
      reader.beginBlock(1002, 3072, 1003);
      // The destination table is stored before the source table.
      Table destTable = (Table)loader.getObjectForSaveID(reader.loadInt32());
      Table srcTable = (Table)loader.getObjectForSaveID(reader.loadInt32());
      IDFTableJoin.EnforceType enforceType = IDFTableJoin.EnforceType.valueOf(reader.loadInt32());
      IDFTableJoin.JoinType joinType = IDFTableJoin.JoinType.valueOf(reader.loadInt32());
      // The constructor takes the source table first, so the two stored IDs are passed in swapped
      // order.
      DFTableJoin join = new DFTableJoin(srcTable, destTable, enforceType, joinType);
      int linkCount = reader.loadInt32();
      // Link records are read inside the join's block, matching the nesting written by
      // storeTableJoin.
      for (int i = 0; i < linkCount; i++)
      {
        join.addFieldLink(loadFieldLink(reader, loader));
      }
      reader.endBlock();
      reader.beginBlock(1003, 3072, 1003);
      reader.endBlock();
      return join;
    }
    catch (QueryEngineException e)
    {
      throw new SaveLoadException(null, e);
    }
  }
  
  /**
   * Record 1004 holds source field ID, destination field ID and link type; fields are referenced
   * by their session save ID.
   */
  private static void storeFieldLink(ReportArchive archive, SessionSaver saver, IDFFieldLink link)
    throws SaveLoadException
  {
    try
    {
      archive.beginBlock(1004, 3072, 4);
      archive.storeInt32(saver.getSaveIDForObject(link.getSrcField()));
      archive.storeInt32(saver.getSaveIDForObject(link.getDestField()));
      archive.storeInt32(link.getLinkType().value());
      archive.endBlock();
      archive.beginBlock(1005, 3072, 0);
      archive.endBlock();
    }
    catch (QueryEngineException e)
    {
      throw new SaveLoadException(null, e);
    }
  }
  
  private static DFFieldLink loadFieldLink(RecordReader reader, SessionLoader loader)
    throws SaveLoadException
  {
    try
    {
      reader.beginBlock(1004, 3072, 1005);
      IDFField srcField = (IDFField)loader.getObjectForSaveID(reader.loadInt32());
      IDFField destField = (IDFField)loader.getObjectForSaveID(reader.loadInt32());
      IDFFieldLink.LinkType linkType = IDFFieldLink.LinkType.valueOf(reader.loadInt32());
      DFFieldLink link = new DFFieldLink(srcField, destField, linkType);
      reader.endBlock();
      reader.beginBlock(1005, 3072, 1005);
      reader.endBlock();
      return link;
    }
    catch (QueryEngineException e)
    {
      throw new SaveLoadException(null, e);
    }
  }
  
  /**
   * Expressions are stored by value (name, text, value type and size) instead of by save ID,
   * because buildObjectsToSave passes only tables to the session saver.
   */
  private static void storeSqlExpressionFields(ReportArchive archive, SessionSaver saver, IDFSQLExpressionField field)
    throws SaveLoadException
  {
    try
    {
      archive.beginBlock(1006, 3072, 4);
      archive.storeString(field.getName());
      archive.storeString(field.getText());
      archive.storeEnum(field.getFullValueType().value());
      archive.storeInt32(field.getFieldSize());
      
      archive.endBlock();
      archive.beginBlock(1007, 3072, 0);
      archive.endBlock();
    }
    catch (ArchiveException e)
    {
      throw new SaveLoadException(null, e);
    }
  }
  
  /**
   * Rebuilds the field through createSQLExpression with loaded set to true; that call also appends
   * it to sqlExpressions.
   */
  private IDFMSQLExpressionField loadSqlExpressionFields(RecordReader reader, SessionLoader loader)
    throws SaveLoadException
  {
    try
    {
      reader.beginBlock(1006, 3072, 1007);
      
      String name = reader.loadString();
      String text = reader.loadString();
      ValueType valueType = ValueType.fromInt(reader.loadEnum());
      
      int fieldSize = reader.loadInt32();
      
      reader.endBlock();
      reader.beginBlock(1007, 3072, 1007);
      reader.endBlock();
      return createSQLExpression(text, name, valueType, fieldSize, true);
    }
    catch (ArchiveException e)
    {
      throw new SaveLoadException(null, e);
    }
  }
  
  /**
   * Saves the tables through the saver into temporary storage and returns a stream that reads it
   * from offset 0. On failure it closes the stream, or the storage when no stream exists yet, and
   * rethrows as DFException. The same saver must then be used for storeArchive.
   */
  private InputStream storeSession(SessionSaver saver)
  {
    TempRandomAccessStorage storage = new TempRandomAccessStorage();
    OutputStream outputStream = null;
    InputStream inputStream = null;
    try
    {
      outputStream = RandomAccessStorages.asOutputStream(storage, false);
      saver.setStream(outputStream);
      saver.save(buildObjectsToSave().toArray(), 1, 1);
      return inputStream = RandomAccessStorages.asInputStream(storage, 0L, true);
    }
    catch (QueryEngineException e)
    {
      handleErrorStoringSession(storage, inputStream);
      throw new DFException(null, e);
    }
    catch (SaveLoadException e)
    {
      handleErrorStoringSession(storage, inputStream);
      
      throw new DFException(null, e);
    }
    catch (IOException e)
    {
      handleErrorStoringSession(storage, inputStream);
      
      throw new DFException("JRC00003757", null, e);
    }
    finally
    {
      // Only the writer is closed here; the storage stays readable through the returned stream.
      try
      {
        if (outputStream != null) {
          outputStream.close();
        }
      }
      catch (IOException e)
      {
        throw new DFException("JRC00003758", null, e);
      }
    }
  }
  
  /**
   * Closes the stream once it exists; otherwise it closes the storage directly.
   */
  private void handleErrorStoringSession(RandomAccessStorage storage, InputStream stream)
    throws DFException
  {
    try
    {
      if (stream != null) {
        stream.close();
      } else {
        storage.close();
      }
    }
    catch (IOException e)
    {
      throw new DFException("JRC00003759", null, e);
    }
  }
  
  private void loadSession(SessionLoader loader)
    throws SaveLoadException
  {
    try
    {
      loader.load(1);
    }
    catch (QueryEngineException e)
    {
      throw new SaveLoadException(null, e);
    }
  }
  
  /**
   * Stores the whole object graph in one stream; LoadNew reads it back.
   */
  public InputStream storeNew()
    throws SaveLoadException
  {
    IDFPersist.DFStorer storer = new IDFPersist.DFStorer();
    storer.beginStoring(65537);
    storer.storeObjectGraph(this);
    return storer.endStoring();
  }
  
  /**
   * Joins the two streams into one multiplexed stream; loadOld splits them again.
   */
  public InputStream storeOld()
    throws SaveLoadException
  {
    try
    {
      LinkedHashMap streams = storeAsMultipleStreams();
      return new MultiplexedInputStream(streams);
    }
    catch (IOException e)
    {
      throw new SaveLoadException("JRC00003761", null, e);
    }
  }
  
  /**
   * One saver serves both streams so the save IDs in the archive match the session. The linked map
   * keeps the session stream ahead of the archive.
   */
  private LinkedHashMap<Integer, InputStream> storeAsMultipleStreams() throws SaveLoadException {
    SessionSaver saver = new SessionSaver(this.qeSession);
    LinkedHashMap streams = new LinkedHashMap(2);
    
    streams.put(DFStreams.Session.getID(), storeSession(saver));
    streams.put(DFStreams.Archive.getID(), storeArchive(saver));
    return streams;
  }
  
  public IDFMTable removeTable(String alias)
  {
    return removeTable(alias, null);
  }
  
  /**
   * Removes a table. When its connection is no longer used by other tables the connection is
   * removed too; for a DSL table with an undo key, the table and the connection's hierarchy are
   * kept under that key so the removal can be undone.
   */
  public IDFMTable removeTable(String alias, String undoKey)
  {
    // Throws if the table is still joined; returns null for an unknown alias.
    IDFMTable table = removeTableInternal(alias);
    if (table == null) {
      return null;
    }
    
    IDFMConnection connection = table.getConnection();
    String connectionName = connection.getName();
    
    // Looks, by connection name, for any remaining table that still uses the same connection.
    boolean connectionStillUsed = false;
    for (IDFMTable remainingTable : this.orderedTableList)
    {
      if (connectionName.equals(remainingTable.getConnection().getName()))
      {
        connectionStillUsed = true;
        break;
      }
    }
    if (connectionStillUsed)
    {
      // A closed DSL connection keeps its current hierarchy; the resync is skipped because it
      // would open that connection.
      if ((!connection.isOpen()) && ((connection instanceof DSLConnection)))
      {
        return table;
      }
      try
      {
        // Rebuilds the hierarchy without the removed table.
        resyncNavigationHierarchy(table.getConnection().getName());
      }
      catch (LogonFailureException e)
      {
        CrystalAssert.ASSERT(true, "LogonFailure for open connection");
      }
      catch (MissingDBDriverException e)
      {
        CrystalAssert.ASSERT(true, "Unspported database");
        
        return table;
      }
    }
    else
    {
      // This was the connection's last table. A DSL table with an undo key drops only the
      // connection entry and stores both the table and the hierarchy under the key. Every other
      // case discards the connection and its hierarchy.
      if ((table instanceof DSLTable))
      {
        if (undoKey != null)
        {
          DSLTable dslTable = (DSLTable)table;
          
          LinkedHashSet<IHierarchyNode> hierarchyNodes = removeConnectionInternalReturnHierarchyNodes(connectionName);
          // Each undo key may be used once, and the connection must have had a cached hierarchy.
          assert ((!this.undoHierarchyNodeListMap.keySet().contains(undoKey)) && (!this.undoTableMap.keySet().contains(undoKey)));
          assert (hierarchyNodes != null);
          this.undoHierarchyNodeListMap.put(undoKey, hierarchyNodes);
          this.undoTableMap.put(undoKey, dslTable);
          
          return table;
        }
      }
      
      removeConnectionInternal(connectionName);
    }
    
    return table;
  }
  
  /**
   * Refuses with DFException while any join references the table. On success it releases the
   * connection and closes it once no users remain.
   */
  private IDFMTable removeTableInternal(String alias)
  {
    if (isTableInUse(alias)) {
      throw new DFException("JRC00003762", null, DFResources.getFactory(), "TableInUse");
    }
    IDFMTable table = this.tables.remove(normalizeTableAlias(alias).trim());
    if (table != null)
    {
      // If the table is in the map but not in the list, null is returned even though it has
      // already left the map.
      boolean removed = this.orderedTableList.remove(table);
      if (removed)
      {
        IDFMConnection connection = table.getConnection();
        connection.release();
        if (!connection.isUsed()) connection.close();
        return table;
      }
      
      return null;
    }
    
    return null;
  }
  
  /**
   * Re-keys the table and sets its alias without checking the new alias against other tables;
   * isTableAliasUnique can be called first. An unknown old alias does nothing.
   */
  public void changeTableAlias(String oldAlias, String newAlias)
  {
    IDFMTable table = this.tables.remove(normalizeTableAlias(oldAlias).trim());
    
    if (table == null) {
      return;
    }
    table.setAlias(newAlias);
    this.tables.put(normalizeTableAlias(newAlias).trim(), table);
  }
  
  public IDFMConnection getConnection(String name)
  {
    return this.connections.get(name);
  }
  
  /**
   * Asks the session, which can hold connections this instance has not registered.
   */
  public IDFMConnection getConnectionFromQESession(String name)
  {
    return this.qeSession.getConnection(name);
  }
  
  /**
   * True when either this instance or its session knows the name.
   */
  public boolean connectionExists(String name)
  {
    if (this.connections.get(name) != null)
    {
      return true;
    }
    
    return (this.qeSession != null) && (this.qeSession.getConnection(name) != null);
  }
  
  public IDFMTable getTable(String alias)
  {
    return this.tables.get(normalizeTableAlias(alias).trim());
  }
  
  /**
   * Matches on source and destination aliases in that direction; a join from B to A does not match
   * a request for A to B.
   */
  private IDFMTableJoin findJoin(IDFTable srcTable, IDFTable destTable)
  {
    for (IDFMTableJoin join : this.tableJoins)
    {
      if ((EqualsUtil.areEqual(join.getSrcTable().getAlias(), srcTable.getAlias())) && (EqualsUtil.areEqual(join.getDestTable().getAlias(), destTable.getAlias())))
      {
        return join;
      }
    }
    return null;
  }
  
  /**
   * An existing join for the same direction gets the new enforce and join types instead of a
   * duplicate join.
   */
  public IDFMTableJoin createTableJoin(IDFTable srcTable, IDFTable destTable, IDFTableJoin.EnforceType enforceType, IDFTableJoin.JoinType joinType)
  {
    IDFMTableJoin join = findJoin(srcTable, destTable);
    
    if (join != null)
    {
      join.setEnforceType(enforceType);
      join.setJoinType(joinType);
    } else {
      join = new DFTableJoin(srcTable, destTable, enforceType, joinType);
      
      this.tableJoins.add(join);
    }
    return join;
  }
  
  /**
   * Also drops the join's links from the ordered list. A join not in the list returns false and
   * leaves the links untouched.
   */
  public boolean removeTableJoin(IDFTableJoin join)
  {
    if (this.tableJoins.remove(join))
    {
      for (Iterator iterator = join.getFieldLinks().iterator(); iterator.hasNext();)
      {
        IDFFieldLink link = (IDFFieldLink)iterator.next();
        this.orderedLinks.remove(link);
      }
      
      return true;
    }
    return false;
  }
  
  /**
   * Searches rowset and stored-procedure tables first, then connection parameters, and returns the
   * first full-name match. Tables are visited in hash-map order, not report order.
   */
  public IDFParameter getParameter(String fullName)
  {
    for (IDFMTable table : this.tables.values())
    {
      if ((table.getType() == DFTableType.rowsetTable) || (table.getType() == DFTableType.storedProc))
      {
        for (Iterator iterator = ((IDFParameterizedTable)table).getParameters().iterator(); iterator.hasNext();)
        {
          IDFParameter parameter = (IDFParameter)iterator.next();
          if (EqualsUtil.areEqual(parameter.getFullName(), fullName)) {
            return parameter;
          }
        }
      }
    }
    for (IDFMConnection connection : getConnections())
    {
      for (Iterator iterator = connection.getParameters().iterator(); iterator.hasNext();)
      {
        IDFParameter parameter = (IDFParameter)iterator.next();
        if (EqualsUtil.areEqual(parameter.getFullName(), fullName)) {
          return parameter;
        }
      }
    }
    return null;
  }
  
  public boolean isTableInUse(String alias)
  {
    // The table found under the normalized alias is compared with equals against both ends of
    // every join.
    IDFTable table = this.tables.get(normalizeTableAlias(alias).trim());
    for (IDFMTableJoin join : this.tableJoins)
    {
      if ((join.getSrcTable().equals(table)) || (join.getDestTable().equals(table)))
      {
        return true;
      }
    }
    return false;
  }
  
  public IDFMConnection getFirstConnectionUsedInReport()
  {
    if (this.orderedTableList.isEmpty()) {
      return null;
    }
    IDFMTable table = this.orderedTableList.get(0);
    return table.getConnection();
  }
  
  /**
   * Resyncs a clone of each selected table and records the changes in the result maps, keyed by
   * the table's current alias. Then compares each connection's hierarchy and DSL variable values.
   * Finally sets verifyOnFirstRefreshNeeded to whether anything changed.
   */
  public ICheckDatabaseResult checkDatabase(boolean pushedDataOnly, boolean verifyAll)
    throws LogonFailureException
  {
    CheckDatabaseData result = new CheckDatabaseData();
    List removedTables = result.getRemovedTables();
    Map oldAliasToUpdatedTableMap = result.getOldAliasToUpdatedTableMap();
    Map aliasToCommandTextMap = result.getAliasToCommandTextMap();
    Map aliasToMissingDataParamsMap = result.getAliasToMissingDataParamsMap();
    Map aliasToNewAndExistingDataParamsMap = result.getAliasToNewAndExistingDataParamsMap();
    Map aliasToExistingUpdatedDataParamsMap = result.getAliasToExistingUpdatedDataParamsMap();
    
    for (IDFMTable table : this.orderedTableList)
    {
      // With pushedDataOnly set, only tables whose XML or JavaBeans connection already holds a
      // pushed data object are checked.
      if ((!pushedDataOnly) || (hasPushedDataSourceValue(table)))
      {
        // DSL tables are checked regardless of the flags; other tables only when
        // verifyOnFirstRefresh or verifyAll is set.
        if (((table instanceof DSLTable)) || (this.verifyOnFirstRefresh) || (verifyAll))
        {
          // Resync a clone so the report's table stays untouched.
          IDFMTable clonedTable = table.clone();
          if (clonedTable == null)
          {
            throw new DFException("JRC00003763", null, DFResources.getFactory(), "failedToCloneTable");
          }
          
          ResyncChanges changes = clonedTable.resync();
          
          String alias = table.getAlias();
          Set missingParamNames = new HashSet();
          // Every checked table gets an entry here, possibly an empty one, even when nothing
          // changed.
          aliasToMissingDataParamsMap.put(alias, missingParamNames);
          
          if (changes != ResyncChanges.None)
          {
            if (changes == ResyncChanges.TableRemoved)
            {
              removedTables.add(alias);
            }
            else
            {
              // The clone still carries the original alias, which is already a key in the map, so
              // it is renamed, for example Orders to Orders_1. The result maps still use the old
              // alias as their key.
              makeUniqueAlias(clonedTable);
              
              oldAliasToUpdatedTableMap.put(alias, clonedTable);
              
              // Empty defaults; they are replaced below for parameterized DSL and stored-procedure
              // tables.
              aliasToNewAndExistingDataParamsMap.put(alias, new LinkedHashMap());
              aliasToExistingUpdatedDataParamsMap.put(alias, new HashMap());
              
              if ((clonedTable instanceof DSLTable)) {
                aliasToCommandTextMap.put(alias, ((DSLTable)clonedTable).getText());
              }
              
              if ((table instanceof IDFMParameterizedTable))
              {
                boolean isDslTable = (clonedTable instanceof DSLTable);
                // Only DSL and stored-procedure tables have their parameters compared.
                if ((isDslTable) || (clonedTable.getType() == DFTableType.storedProc))
                {
                  LinkedHashMap eromParametersMap = ((IDFMParameterizedTable)clonedTable).getEROMParametersMap();
                  
                  aliasToNewAndExistingDataParamsMap.put(alias, eromParametersMap);
                  HashMap existingUpdatedParams = new HashMap();
                  aliasToExistingUpdatedDataParamsMap.put(alias, existingUpdatedParams);
                  
                  Collection parameterFields = eromParametersMap.values();
                  
                  // Each old parameter is matched by name, ignoring case, against the resynced
                  // clone's fields. A match goes into existingUpdatedParams under the field's
                  // name, a miss into missingParamNames. For example, old parameter Id and new
                  // field ID are kept under ID.
                  Iterator parameterIterator = ((IDFMParameterizedTable)table).getParameters().iterator();
                  while (parameterIterator.hasNext())
                  {
                    IDFParameter parameter = (IDFParameter)parameterIterator.next();
                    String parameterName = parameter.getName();
                    boolean found = false;
                    
                    for (Iterator fieldIterator = parameterFields.iterator(); fieldIterator.hasNext();)
                    {
                      IParameterField field = (IParameterField)fieldIterator.next();
                      if (parameterName.equalsIgnoreCase(field.getName()))
                      {
                        found = true;
                        existingUpdatedParams.put(field.getName(), field);
                      }
                    }
                    if (!found)
                    {
                      missingParamNames.add(parameterName);
                    }
                  }
                  
                  logger.info("checkDatabase(boolean) - Set<String> missingParamNames=" + missingParamNames);
                }
              }
            }
          }
        }
      }
    }
    // Hierarchies are rebuilt here only to compare them. The cached ones are not replaced, and
    // only the names of the connections that changed are reported; a hierarchy that was never
    // built (getNavigationHierarchy builds it when first asked) has nothing to compare.
    for (String connectionName : this.connections.keySet())
    {
      LinkedHashSet oldHierarchy = this.connectionHierarchies.get(connectionName);
      
      IDFMConnection connection = this.connections.get(connectionName);
      List tablesInConnection = getTablesInCurrentConnection(connection);
      LinkedHashSet newHierarchy = connection.resyncNavigationHierarchy(tablesInConnection);
      if (oldHierarchy != null && !NavigationHierarchyComparator.compareNavigationHierarchies(oldHierarchy, newHierarchy))
      {
        result.getUpdatedNavigationHierarchies().add(connectionName);
      }
      // DSL connections also report new variable values whenever resyncVariableValues returns any.
      if ((connection instanceof DSLConnection))
      {
        String variableValues = ((DSLConnection)connection).resyncVariableValues();
        if (variableValues != null)
        {
          result.getUpdatedVariableValues().put(connectionName, variableValues);
        }
      }
    }
    if (logger.isDebugEnabled())
    {
      logger.debug("checkDatabase(boolean) - result=" + result);
    }
    
    // A check that finds nothing clears verifyOnFirstRefreshNeeded, which also clears the table
    // info providers of DSL connections.
    boolean changed = !result.isEmpty();
    setVerifyOnFirstRefreshNeeded(changed);
    
    return result;
  }
  
  /**
   * True as soon as a parameterized table needs verification or any connection has parameters at
   * all; the verifier is passed only to tables.
   */
  public boolean needVerifyParameters(IDFParameter.IVerifier verifier)
    throws LogonFailureException
  {
    for (IDFMTable table : this.tables.values()) {
      if (((table instanceof IDFParameterizedTable)) && 
        (((IDFParameterizedTable)table).needVerifyParameters(verifier))) {
        return true;
      }
    }
    for (IDFMConnection connection : getConnections()) {
      if (!connection.getParameters().isEmpty()) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Tells whether the table's XML or JavaBeans connection was given its data directly.
   */
  private boolean hasPushedDataSourceValue(IDFMTable table)
  {
    // Driver names are compared ignoring case; for any other driver no property is read and the
    // result is false.
    IDFConnection connection = table.getConnection();
    String driverName = connection.getDatabaseDriverName();
    IDFProperty property = null;
    if (driverName.equalsIgnoreCase("crdb_xml.dll")) {
      property = connection.getLogonProperty(DataConnectionProperty.xmlDataSet.toString());
    }
    if (driverName.equalsIgnoreCase("crdb_javabeans.dll")) {
      property = connection.getLogonProperty(DataConnectionProperty.javaResultSet.toString());
    }
    return (property != null) && (property.getObjectValue() != null);
  }
  
  /**
   * Uses the default match option and removes the matched connection; a CrystalException or
   * DFException becomes null.
   */
  public IDFMConnection findMatchingConnection(IDFConnection connection)
  {
    try
    {
      return findMatchingConnection((IDFMConnection)connection, Connection.QEMatchConnection_Default, true);
    }
    catch (CrystalException e)
    {
      return null;
    }
    catch (DFException e)
    {
      return null;
    }
  }
  
  /**
   * Looks for another registered connection whose logon info matches, skipping the argument
   * itself. A later match replaces an earlier closed one, and the loop stops at the first open
   * match. In iteration order, closed A, closed B and open C give C; closed A and closed B alone
   * give B.
   */
  public IDFMConnection findMatchingConnection(IDFMConnection connection, int matchOption, boolean removeMatched)
    throws QueryEngineException, LogonFailureException
  {
    IDFMConnection matchingConnection = null;
    if (connection == null) {
      return null;
    }
    Iterator<IDFMConnection> iterator = this.connections.values().iterator();
    while (iterator.hasNext())
    {
      IDFMConnection candidate = iterator.next();
      if (candidate == null)
      {
        CrystalAssert.ASSERT(false);
      }
      else
      {
        if (candidate.equals(connection)) {
          continue;
        }
        
        MatchLogonInfoOptions options = new MatchLogonInfoOptions();
        if (matchOption == Connection.QEMatchConnection_MatchAuthentication)
        {
          options.matchAuthenticationProps = true;
        }
        if (candidate.matchesConnection(connection, options))
        {
          matchingConnection = candidate;
          
          // An open match is preferred; stop looking once one is found.
          if (matchingConnection.isOpen()) break;
        }
      }
    }
    if (matchingConnection != null)
    {
      // A closed match receives the argument's user and password properties through copyLogonInfo.
      if (!matchingConnection.isOpen())
      {
        copyLogonInfo(connection, matchingConnection);
      }
      // The argument connection and its tables leave this instance, and the session drops the
      // connection too once it has no users.
      if (removeMatched)
      {
        removeConnection(connection.getName());
        if ((this.qeSession != null) && (!connection.isUsed()))
        {
          this.qeSession.removeConnection(connection.getName());
        }
      }
    }
    
    return matchingConnection;
  }
  
  /**
   * Copies the password and user logon properties from one connection to another.
   */
  protected void copyLogonInfo(IDFMConnection source, IDFMConnection target)
    throws QueryEngineException
  {
    // A password held as a query-engine Property is copied with its password value. Other
    // passwords, and properties whose names start with "user" or equal "uid", are copied with
    // their plain value. A same-named target property is removed before each copy.
    Collection targetProperties = target.getLogonProperties();
    for (Iterator iterator = source.getLogonProperties().iterator(); iterator.hasNext();)
    {
      IDFMProperty property = (IDFMProperty)iterator.next();
      if ((property.isPassword()) && ((property instanceof Property)))
      {
        removeProperty(property.getName(), targetProperties);
        
        Property passwordProperty = (Property)property;
        target.addLogonProperty(passwordProperty.getName(), passwordProperty.getPasswordValue(), passwordProperty.getDataType());
      }
      else if ((property.isPassword()) || (property.getName().toLowerCase(Locale.ENGLISH).startsWith("user")) || (property.getName().compareToIgnoreCase("uid") == 0))
      {
        removeProperty(property.getName(), targetProperties);
        target.addLogonProperty(property.getName(), property.getValue(), property.getDataType());
      }
    }
  }
  
  /**
   * Names are compared case-sensitively, and only the first match is removed.
   */
  private void removeProperty(String name, Collection<? extends IDFMProperty> properties) {
    for (Iterator<? extends IDFMProperty> iterator = properties.iterator(); iterator.hasNext();)
    {
      IDFMProperty property = iterator.next();
      if (property.getName().equals(name))
      {
        iterator.remove();
        break;
      }
    }
  }
  
  private DFFactory getDFFactory(IDFConnection connection)
  {
    if ((connection instanceof IConnection)) {
      return new QEDFFactory((IConnection)connection);
    }
    if ((connection instanceof DSLConnection)) {
      return new DSLDFFactory((DSLConnection)connection);
    }
    
    throw new IllegalStateException("An unknown connection type was encountered by the DataFoundation");
  }
  
  /**
   * Brings the list in line with the joins. Only when links were added or removed does it reorder
   * them, using the capability flags of the first session connection that supports any link
   * ordering. Otherwise the stored order, including one set by setLinksOrder, is kept.
   */
  public List<IDFFieldLink> getOrderedLinks()
  {
    if (updateOrderedLinks())
    {
      boolean applyInnerJoinsFirst = false;
      boolean sortByJoinType = false;
      boolean sortByLevel = false;
      boolean orderingNeeded = false;
      
      if (0 == 0)
      {
        Iterator iterator = this.qeSession.getConnections().iterator();
        while (iterator.hasNext())
        {
          IConnection connection = (IConnection)iterator.next();
          
          applyInnerJoinsFirst = connection.isCapabilitySupported(DatabaseInfoType.applyInnerJoinsFirst);
          sortByJoinType = connection.isCapabilitySupported(DatabaseInfoType.sortLinksByJoinType);
          sortByLevel = connection.isCapabilitySupported(DatabaseInfoType.sortLinksByLevel);
          if ((applyInnerJoinsFirst) || (sortByJoinType) || (sortByLevel))
          {
            orderingNeeded = true;
            break;
          }
        }
      }
      if (orderingNeeded) {
        orderLinks(applyInnerJoinsFirst, sortByJoinType, sortByLevel);
      }
    }
    
    return Collections.unmodifiableList(this.orderedLinks);
  }
  
  /**
   * Brings the ordered links in line with the links of the current joins and reports whether
   * links were added or removed.
   */
  private boolean updateOrderedLinks()
  {
    // First pass: each join link is matched by field names and aliases ignoring case. A matching
    // but unequal object replaces the old one at the same position without counting as a change; a
    // link with no match is appended and counts.
    boolean changed = false;
    for (IDFMTableJoin join : this.tableJoins)
    {
      for (Iterator iterator = join.getFieldLinks().iterator(); iterator.hasNext();)
      {
        IDFMFieldLink link = (IDFMFieldLink)iterator.next();
        IDFFieldLink existingLink = findLink(link);
        if (existingLink != null)
        {
          if (!existingLink.equals(link))
          {
            int index = this.orderedLinks.indexOf(existingLink);
            this.orderedLinks.remove(index);
            this.orderedLinks.add(index, link);
          }
        }
        else
        {
          this.orderedLinks.add(link);
          changed = true;
        }
      }
    }
    // Second pass drops links that no join holds any more; the index advances only when the
    // current link stays.
    int index = 0;
    while (index < this.orderedLinks.size())
    {
      boolean stillJoined = false;
      IDFFieldLink link = this.orderedLinks.get(index);
      
      for (IDFMTableJoin join : this.tableJoins)
      {
        if (join.getFieldLinks().contains(link))
        {
          stillJoined = true;
          break;
        }
      }
      if (!stillJoined)
      {
        this.orderedLinks.remove(link);
        changed = true;
      }
      else {
        index++;
      }
    }
    return changed;
  }
  
  /**
   * Chains the links so that links between related tables stay together, then optionally
   * sorts them by join type or by level.
   */
  private void orderLinks(boolean applyInnerJoinsFirst, boolean sortByJoinType, boolean sortByLevel)
  {
    // Sorting by join type and sorting by level exclude each other.
    if ((sortByJoinType) && (sortByLevel))
    {
      throw new CrystalIllegalArgumentException("JRC00004164");
    }
    
    if (this.orderedLinks.size() == 0)
    {
      return;
    }
    
    // Links move one by one from pendingLinks into chainedLinks. When a full scan of the pending
    // links inserts nothing, the first pending link is put at the front of the chain as a new
    // seed.
    ArrayList<IDFFieldLink> chainedLinks = new ArrayList();
    
    ArrayList<IDFFieldLink> pendingLinks = new ArrayList(this.orderedLinks.size());
    pendingLinks.addAll(this.orderedLinks);
    
    // Set after an insert so the next outer pass rescans the pending links without seeding.
    boolean rescan = false;
    while (pendingLinks.size() > 0)
    {
      if (!rescan)
      {
        // Seeds go to the front. With unrelated links A-B and C-D, A-B seeds first and C-D finds
        // no place, so it seeds next and the chain becomes C-D, A-B.
        chainedLinks.add(0, pendingLinks.remove(0));
      }
      else
      {
        rescan = false;
      }
      
      int pendingIndex = 0;
      while (pendingIndex < pendingLinks.size())
      {
        IDFFieldLink link = pendingLinks.get(pendingIndex);
        if (link == null)
        {
          assert (false);
          pendingIndex++;
          continue;
        }
        String srcAlias = link.getSrcField().getTableAlias();
        String destAlias = link.getDestField().getTableAlias();
        IDFTableJoin.JoinType joinType = findJoin(link).getJoinType();
        boolean inserted = false;
        
        // After the links between the same two tables.
        boolean sameTablesFound = false;
        int position;
        for (position = 0; position < chainedLinks.size(); position++)
        {
          IDFFieldLink chainedLink = chainedLinks.get(position);
          if (chainedLink == null)
          {
            assert (false);
          }
          else
          {
            String chainedSrcAlias = chainedLink.getSrcField().getTableAlias();
            String chainedDestAlias = chainedLink.getDestField().getTableAlias();
            if (sameTablesFound)
            {
              if ((!srcAlias.equalsIgnoreCase(chainedSrcAlias)) || (!destAlias.equalsIgnoreCase(chainedDestAlias)))
              {
                chainedLinks.add(position, pendingLinks.remove(pendingIndex));
                inserted = true;
                rescan = true;
                break;
              }
            }
            else if ((srcAlias.equalsIgnoreCase(chainedSrcAlias)) && (destAlias.equalsIgnoreCase(chainedDestAlias)))
            {
              sameTablesFound = true;
            }
          }
        }
        // The link goes after the last link between the same pair of tables; the break restarts
        // the scan of the pending links.
        if ((sameTablesFound) && (!inserted))
        {
          chainedLinks.add(position, pendingLinks.remove(pendingIndex));
          inserted = true;
          rescan = true;
          break;
        }
        if (!inserted)
        {
          // Among the links leaving the same source table.
          boolean sameSourceFound = false;
          for (position = 0; position < chainedLinks.size(); position++)
          {
            IDFFieldLink chainedLink = chainedLinks.get(position);
            String chainedSrcAlias = chainedLink.getSrcField().getTableAlias();
            IDFTableJoin.JoinType chainedJoinType = findJoin(chainedLink).getJoinType();
            if (sameSourceFound)
            {
              if (!chainedSrcAlias.equalsIgnoreCase(srcAlias))
              {
                chainedLinks.add(position, pendingLinks.remove(pendingIndex));
                inserted = true;
                rescan = true;
                break;
              }
              // With inner joins first, an inner link goes before the first non-inner link that
              // leaves the same source.
              if ((applyInnerJoinsFirst) && (joinType == IDFTableJoin.JoinType.InnerJoin) && (chainedJoinType != IDFTableJoin.JoinType.InnerJoin))
              {
                chainedLinks.add(position, pendingLinks.remove(pendingIndex));
                inserted = true;
                rescan = true;
                break;
              }
            }
            else if (chainedSrcAlias.equalsIgnoreCase(srcAlias))
            {
              sameSourceFound = true;
              if ((applyInnerJoinsFirst) && (joinType == IDFTableJoin.JoinType.InnerJoin) && (chainedJoinType != IDFTableJoin.JoinType.InnerJoin))
              {
                chainedLinks.add(position, pendingLinks.remove(pendingIndex));
                inserted = true;
                rescan = true;
                break;
              }
            }
          }
          // If the run of links from the same source reaches the end of the chain, the link is
          // appended after it.
          if ((sameSourceFound) && (!inserted))
          {
            chainedLinks.add(position, pendingLinks.remove(pendingIndex));
            inserted = true;
            rescan = true;
          }
          
          if (!inserted)
          {
            // After the links leaving the table that links into this link's source table.
            boolean parentFound = false;
            String parentAlias = "";
            // The parent is the source of the first chained link whose destination is this link's
            // source; the link goes after the run of links that leave that parent.
            for (position = 0; position < chainedLinks.size(); position++)
            {
              IDFFieldLink chainedLink = chainedLinks.get(position);
              String chainedSrcAlias = chainedLink.getSrcField().getTableAlias();
              String chainedDestAlias = chainedLink.getDestField().getTableAlias();
              if (parentFound)
              {
                if (!chainedSrcAlias.equalsIgnoreCase(parentAlias))
                {
                  chainedLinks.add(position, pendingLinks.remove(pendingIndex));
                  inserted = true;
                  rescan = true;
                  break;
                }
              }
              else if (chainedDestAlias.equalsIgnoreCase(srcAlias))
              {
                parentFound = true;
                parentAlias = chainedSrcAlias;
              }
            }
            if ((parentFound) && (!inserted))
            {
              chainedLinks.add(position, pendingLinks.remove(pendingIndex));
              inserted = true;
              rescan = true;
            }
            
            if (!inserted)
            {
              // Before a link leaving this link's destination table.
              for (int i = 0; i < chainedLinks.size(); i++)
              {
                IDFFieldLink chainedLink = chainedLinks.get(i);
                if (chainedLink == null)
                {
                  assert (false);
                }
                else if (chainedLink.getSrcField().getTableAlias().equalsIgnoreCase(destAlias))
                {
                  chainedLinks.add(i, pendingLinks.remove(pendingIndex));
                  inserted = true;
                  rescan = true;
                  break;
                }
              }
            }
          }
        }
        if (!inserted)
        {
          pendingIndex++;
        }
      }
    }
    // The join-type sort reads orderedLinks, not the chained order, and splits it into inner and
    // other links. With inner joins first, [L1 outer, L2 inner] becomes [L2, L1].
    List<IDFFieldLink> sortedLinks = new ArrayList();
    
    if ((!sortByJoinType) && (!sortByLevel))
    {
      sortedLinks.addAll(chainedLinks);
    }
    else if (sortByJoinType)
    {
      for (int pass = 0; pass < 2; pass++) {
        if (((pass == 0) && (applyInnerJoinsFirst)) || ((pass == 1) && (!applyInnerJoinsFirst))) {
          for (IDFFieldLink link : this.orderedLinks) {
            if (findJoin(link).getJoinType() == IDFTableJoin.JoinType.InnerJoin)
            {
              sortedLinks.add(link);
            }
          }
        }
        if (((pass == 1) && (applyInnerJoinsFirst)) || ((pass == 0) && (!applyInnerJoinsFirst))) {
          for (IDFFieldLink link : this.orderedLinks) {
            if (findJoin(link).getJoinType() != IDFTableJoin.JoinType.InnerJoin)
            {
              sortedLinks.add(link);
            }
          }
        }
      }
    }
    else
    {
      // Level order: the links leaving a table, then the links leaving each table they reach.
      List<IDFFieldLink> remainingLinks = chainedLinks;
      List<IDFFieldLink> levelLinks = new ArrayList();
      while (remainingLinks.size() > 0)
      {
        // Each round starts at the source of the first remaining link and works level by level: it
        // takes every link leaving currentAlias, then moves to the destination of the next taken
        // link.
        String currentAlias = remainingLinks.get(0).getSrcField().getTableAlias();
        int levelIndex = levelLinks.size() - 1;
        do
        {
          int index = 0;
          while (index < remainingLinks.size())
          {
            IDFFieldLink link = remainingLinks.get(index);
            String linkSrcAlias = link.getSrcField().getTableAlias();
            IDFTableJoin.JoinType joinType = findJoin(link).getJoinType();
            
            if (linkSrcAlias.equalsIgnoreCase(currentAlias))
            {
              // With inner joins first, an inner link's place is found by scanning the taken links
              // backwards from the end, instead of appending it.
              if ((applyInnerJoinsFirst) && (joinType == IDFTableJoin.JoinType.InnerJoin))
              {
                int insertAfter;
                for (insertAfter = levelLinks.size() - 1; insertAfter >= 0; insertAfter--)
                {
                  IDFFieldLink levelLink = levelLinks.get(insertAfter);
                  String levelSrcAlias = levelLink.getSrcField().getTableAlias();
                  IDFTableJoin.JoinType levelJoinType = findJoin(levelLink).getJoinType();
                  if ((linkSrcAlias != levelSrcAlias) || ((levelJoinType == IDFTableJoin.JoinType.InnerJoin) && (link.getLinkType() != IDFFieldLink.LinkType.Equal)) || ((levelJoinType == IDFTableJoin.JoinType.InnerJoin) && (levelLink.getLinkType() == IDFFieldLink.LinkType.Equal))) {
                    break;
                  }
                }
                // The index is not advanced, because the removal shifts the next link into this
                // position.
                levelLinks.add(insertAfter + 1, remainingLinks.remove(index));
                continue;
              }
              levelLinks.add(remainingLinks.remove(index));
              continue;
            }
            index++;
          }
          levelIndex++;
          if (levelIndex < levelLinks.size()) {
            currentAlias = levelLinks.get(levelIndex).getDestField().getTableAlias();
          }
        } while (levelIndex < levelLinks.size());
      }
      sortedLinks.addAll(levelLinks);
    }
    
    // The list is refilled in place, so views returned earlier by getOrderedLinks show the new
    // order.
    this.orderedLinks.clear();
    this.orderedLinks.addAll(sortedLinks);
  }
  
  /**
   * Matches by field names and table aliases ignoring case, not by object identity, so an
   * equivalent link object built later is still found.
   */
  private IDFFieldLink findLink(IDFFieldLink link)
  {
    for (IDFFieldLink orderedLink : this.orderedLinks)
    {
      if ((link.getSrcField().getName().equalsIgnoreCase(orderedLink.getSrcField().getName())) && (link.getDestField().getName().equalsIgnoreCase(orderedLink.getDestField().getName())) && (link.getSrcField().getTableAlias().equalsIgnoreCase(orderedLink.getSrcField().getTableAlias())) && (link.getDestField().getTableAlias().equalsIgnoreCase(orderedLink.getDestField().getTableAlias())))
      {
        return orderedLink;
      }
    }
    return null;
  }
  
  /**
   * Uses the same match rule as findLink and returns the join that holds the matching link, or
   * null.
   */
  private IDFMTableJoin findJoin(IDFFieldLink link)
  {
    for (IDFMTableJoin join : this.tableJoins)
    {
      for (Iterator iterator = join.getFieldLinks().iterator(); iterator.hasNext();)
      {
        IDFFieldLink joinLink = (IDFMFieldLink)iterator.next();
        if ((link.getSrcField().getName().equalsIgnoreCase(joinLink.getSrcField().getName())) && (link.getDestField().getName().equalsIgnoreCase(joinLink.getDestField().getName())) && (link.getSrcField().getTableAlias().equalsIgnoreCase(joinLink.getSrcField().getTableAlias())) && (link.getDestField().getTableAlias().equalsIgnoreCase(joinLink.getDestField().getTableAlias())))
        {
          return join;
        }
      }
    }
    return null;
  }
  
  /**
   * The list size must equal the total number of links over all joins, and every entry must equal
   * a link held by some join.
   */
  public void setLinksOrder(List<IDFFieldLink> links)
  {
    if (links.size() != getLinkCount()) {
      throw new CrystalIllegalArgumentException("JRC00004165");
    }
    for (IDFFieldLink link : links)
    {
      if (!isLinkExist(link))
      {
        throw new CrystalIllegalArgumentException("JRC00004166");
      }
    }
    this.orderedLinks.clear();
    this.orderedLinks.addAll(links);
  }
  
  private int getLinkCount()
  {
    int count = 0;
    for (IDFMTableJoin join : this.tableJoins)
    {
      count += join.getFieldLinks().size();
    }
    return count;
  }
  
  private boolean isLinkExist(IDFFieldLink link)
  {
    for (IDFMTableJoin join : this.tableJoins)
    {
      for (Iterator iterator = join.getFieldLinks().iterator(); iterator.hasNext();)
      {
        IDFFieldLink joinLink = (IDFMFieldLink)iterator.next();
        if (joinLink.equals(link)) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Resyncs the table when forced, or when it is a DSL table that has logon credentials.
   */
  public ResyncChanges resyncTable(IDFMTable table, boolean force)
    throws LogonFailureException, MissingDBDriverException
  {
    // Without force, only DSL tables are considered, and only when they have a non-empty password
    // or a logon token; other tables are resynced only when forced. A resync also rebuilds the
    // connection's hierarchy.
    ResyncChanges changes = ResyncChanges.None;
    Boolean hasCredentials = Boolean.valueOf(false);
    if ((!force) && ((table instanceof DSLTable)))
    {
      hasCredentials = Boolean.valueOf(true);
      if ((((DSLTable)table).getPassword().equals("")) && (((DSLTable)table).getLogonToken() == null))
      {
        hasCredentials = Boolean.valueOf(false);
      }
    }
    if ((force) || (hasCredentials.booleanValue()))
    {
      changes = table.resync();
      resyncNavigationHierarchy(table.getConnection().getName());
    }
    
    return changes;
  }
  
  /**
   * DSL tables take no added field; for them nothing changes and null is returned.
   */
  public IDFField addFieldToTable(IDFMTable table, ValueType valueType, int fieldSize, String description, String name, int precision, int scale)
    throws LogonFailureException, MissingDBDriverException
  {
    IDFField field = null;
    if (!(table instanceof DSLTable))
    {
      field = table.addField(name, description, valueType, fieldSize, precision, scale);
      resyncNavigationHierarchy(table.getConnection().getName());
    }
    return field;
  }
  
  /**
   * Names the fields that the object-graph format persists. The undo maps and the verify flags are
   * not among them; deepCopy copies the flags itself.
   */
  synchronized String[] getMembersToSerializeForDataFoundation()
  {
    return new String[] { "orderedTableList", "tables", "connectionHierarchies", "connections", "orderedLinks", "qeSession", "sqlExpressions", "tableJoins", "storedSecurityHash" };
  }
  
  int getSerializationSchemaForDataFoundation()
  {
    return 2;
  }
  
  /**
   * Loads the graph, prepares the session again and registers each query-engine connection with
   * it, so the loaded connections are known to the session.
   */
  static final DataFoundation LoadNew(InputStream stream) throws SaveLoadException {
    IDFPersist.DFLoader loader = new IDFPersist.DFLoader();
    loader.beginLoading(stream);
    DataFoundation foundation = loader.loadObjectGraph(DataFoundation.class);
    loader.endLoading();
    
    foundation.initQESession();
    
    foundation.addConnectionsToQESession();
    return foundation;
  }
  
  private void addConnectionsToQESession()
    throws SaveLoadException
  {
    for (IDFMConnection connection : this.connections.values())
    {
      if ((connection instanceof Connection))
      {
        Connection qeConnection = (Connection)connection;
        try
        {
          this.qeSession.addConnection(qeConnection);
        }
        catch (QueryEngineException e)
        {
          throw new SaveLoadException("Failed to add connection to Session", e);
        }
      }
    }
  }
  
  /**
   * Counterpart of storeOld; it needs a session passed in and loads both streams into a new
   * instance built on it.
   */
  static final DataFoundation LoadOld(InputStream stream, IDFSession session)
    throws SaveLoadException
  {
    DataFoundation foundation = new DataFoundation(session);
    foundation.loadOld(stream);
    return foundation;
  }
  
  public boolean isVerifyOnFirstRefreshNeeded()
  {
    return this.verifyOnFirstRefreshNeeded;
  }
  
  /**
   * Clearing the flag also clears the table info providers of every DSL connection; setting it
   * true changes nothing else.
   */
  public void setVerifyOnFirstRefreshNeeded(boolean verifyOnFirstRefreshNeeded)
  {
    this.verifyOnFirstRefreshNeeded = verifyOnFirstRefreshNeeded;
    if (!this.verifyOnFirstRefreshNeeded) {
      for (IDFMConnection connection : this.connections.values())
      {
        if ((connection instanceof DSLConnection))
          ((DSLConnection)connection).clearTableInfoProviders();
      }
    }
  }
  
  /**
   * Lower-cases with the English locale so keys do not depend on the default locale; callers trim
   * the result themselves.
   */
  private static String normalizeTableAlias(String alias) {
    return alias.toLowerCase(Locale.ENGLISH);
  }
  
  public void setVerifyOnFirstRefresh(boolean verifyOnFirstRefresh)
  {
    this.verifyOnFirstRefresh = verifyOnFirstRefresh;
  }
  
  public boolean isVerifyOnFirstRefresh()
  {
    return this.verifyOnFirstRefresh;
  }
  
  /**
   * Returns the live map, so callers restore or drop undo entries on it directly.
   */
  public HashMap<String, LinkedHashSet<IHierarchyNode>> getHierarchyNodeListStack()
  {
    return this.undoHierarchyNodeListMap;
  }
  
  public HashMap<String, DSLTable> getUndoTableStack()
  {
    return this.undoTableMap;
  }
}
