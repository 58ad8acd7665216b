/*
 * Opens a java.sql connection from a list of logon properties and answers the engine's metadata
 * questions through DatabaseMetaData: it finds tables by name, lists them by schema, and reads the
 * foreign keys between tables. SetLogonProperties comes before Open, and Open comes before any
 * call that reads metadata or runs a query, because getConnection throws while no connection is
 * held. Tables come back as a chain of TableNode siblings, each carrying a JDBCTable bound to this
 * connection. Query definitions made here share the open connection through the package-private
 * getConnection and getMetaData. Close drops the connection, so a later Open connects again.
 */
package com.dranetor.reports.queryengine.driverImpl.jdbc;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.common.LogonFailedException;
import com.torvevia.reports.jdbinterface.common.LogonParameterInfo;
import com.torvevia.reports.jdbinterface.common.ParameterInfo;
import com.torvevia.reports.jdbinterface.common.TableForeignKey;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import com.torvevia.reports.jdbinterface.common.TableType;
import com.torvevia.reports.jdbinterface.connection.ConnectionProperty;
import com.torvevia.reports.jdbinterface.connection.FetchTableOptions;
import com.torvevia.reports.jdbinterface.connection.IConnection;
import com.torvevia.reports.jdbinterface.connection.LogonOptions;
import com.torvevia.reports.jdbinterface.connection.LogonProperty;
import com.torvevia.reports.jdbinterface.connection.TableNode;
import com.torvevia.reports.jdbinterface.connection.TableNodeType;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryDefinition;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFTableJoin;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A connection of the JDBC driver. Its logon properties name the database: "Connection URL" (the
 * JDBC URL), "Database Class Name" (the JDBC driver's class, loaded before connecting when
 * given), "User ID" or "User", and "Password". A logon that the database refuses for its user or
 * password (SQL state class 28), or that it rejects with no password given (08004, as PostgreSQL's
 * driver does), is a logon failure that asks for logon information again.
 */
public class JDBCConnection implements IConnection
{
    /**
     * Name of the logon property that holds the JDBC URL. Open, GetAlias and Matches read it
     * through getLogonValue, which compares names exactly, case included.
     */
    static final String CONNECTION_URL = "Connection URL";

    /**
     * Name of the logon property that holds the driver class. When it is absent or empty, Open
     * loads nothing and leaves finding a driver to DriverManager.
     */
    static final String DATABASE_CLASS_NAME = "Database Class Name";

    /**
     * Starts empty, so before SetLogonProperties every lookup gives null and Open fails for want
     * of a URL.
     */
    private List<LogonParameterInfo> logonProperties = new ArrayList<LogonParameterInfo>();

    /**
     * Null while closed. Open sets it, Close clears it, and getConnection refuses to work while it
     * is null.
     */
    private Connection connection;

    public void SetLogonProperties(List<LogonParameterInfo> logonProperties)
    {
        // The list is copied, so later adds or removals in the caller's list do not reach this
        // connection. The property objects themselves are shared.
        this.logonProperties = new ArrayList<LogonParameterInfo>(logonProperties);
    }

    /** The logon properties but the password, which the engine keeps itself. */
    public List<ParameterInfo> GetLogonProperties(LogonOptions logonOptions)
    {
        // A fresh list on each call, holding the same property objects this connection keeps.
        List<ParameterInfo> properties = new ArrayList<ParameterInfo>();
        for (LogonParameterInfo property : this.logonProperties)
        {
            // The name must equal one of the password pseudonyms exactly, case included, for the
            // property to be left out.
            if (!isOneOf(property.m_Name, LogonProperty.PASSWORD_PSEUDONYMS))
            {
                properties.add(property);
            }
        }
        return properties;
    }

    public void Open() throws DBException
    {
        // Calling Open while already connected does nothing, so changed logon properties take
        // effect only after Close.
        if (this.connection != null)
        {
            return;
        }
        String url = getLogonValue(CONNECTION_URL);
        // A missing or empty URL is reported as a logon failure before any class is loaded or
        // anything is sent to a database.
        if (url == null || url.length() == 0)
        {
            throw new LogonFailedException("No " + CONNECTION_URL + " is given", null, true);
        }
        String className = getLogonValue(DATABASE_CLASS_NAME);
        // Class.forName runs the class's static initialiser, which is how a driver registers
        // itself with DriverManager when it is not found by the service loader.
        if (className != null && className.length() > 0)
        {
            try
            {
                Class.forName(className);
            }
            catch (ClassNotFoundException e)
            {
                // A missing class is a plain database error, not a logon failure, because new
                // logon values would not help.
                throw new DBException("The JDBC driver class " + className + " is not on the class path", e);
            }
        }
        Properties info = new Properties();
        // The first user-id pseudonym that has a string value wins, and it goes under JDBC's
        // standard "user" key. A missing user or password is left out, but an empty string is
        // still sent.
        String user = getLogonValue(LogonProperty.UserIdPseudonyms);
        if (user != null)
        {
            info.setProperty("user", user);
        }
        String password = getLogonValue(LogonProperty.PASSWORD_PSEUDONYMS);
        if (password != null)
        {
            info.setProperty("password", password);
        }
        try
        {
            this.connection = DriverManager.getConnection(url, info);
        }
        catch (SQLException e)
        {
            String state = e.getSQLState();
            // The && binds tighter than ||. Any SQL state of class 28 is therefore a logon
            // failure, while 08004 counts only when the password is null or empty. For example,
            // state 08004 with password "x" falls through to the plain DBException below.
            if (state != null && (state.startsWith("28") || state.equals("08004") && (password == null || password.length() == 0)))
            {
                throw new LogonFailedException(e.getMessage(), e, true);
            }
            // Every other failure, including one with no SQL state, keeps the driver's message and
            // cause.
            throw new DBException(e.getMessage(), e);
        }
    }

    public void Close()
    {
        if (this.connection == null)
        {
            return;
        }
        try
        {
            this.connection.close();
        }
        catch (SQLException e)
        {
            // The connection is dropped all the same.
        }
        // Cleared even when close throws, so a later Open opens a new connection instead of
        // returning early.
        this.connection = null;
    }

    /** The server name given in the logon properties, else the JDBC URL. */
    public String GetAlias()
    {
        String serverName = getLogonValue(LogonProperty.ServerNamePseudonyms);
        // An empty server name counts as none: server name "" gives the URL. The result is null
        // when neither value is set.
        return serverName != null && serverName.length() > 0 ? serverName : getLogonValue(CONNECTION_URL);
    }

    /** The same JDBC URL and user, and the same password when authentication is matched too. */
    public boolean Matches(IConnection other, boolean matchAuthentication) throws DBException
    {
        // A connection of another driver never matches, whatever its properties are.
        if (!(other instanceof JDBCConnection))
        {
            return false;
        }
        JDBCConnection otherConnection = (JDBCConnection) other;
        // Values are compared exactly, case included, and two missing values count as equal. For
        // example, two connections without a user still match on the user.
        return same(getLogonValue(CONNECTION_URL), otherConnection.getLogonValue(CONNECTION_URL))
            && same(getLogonValue(LogonProperty.UserIdPseudonyms), otherConnection.getLogonValue(LogonProperty.UserIdPseudonyms))
            && (!matchAuthentication || same(getLogonValue(LogonProperty.PASSWORD_PSEUDONYMS), otherConnection.getLogonValue(LogonProperty.PASSWORD_PSEUDONYMS)));
    }

    /**
     * A table node with a qualified name ("schema.table" or "table") gives that one table, found
     * as written or in the database's upper or lower case; any other node, or none, gives the
     * tables of the schema that its last qualifier names, or of all schemas.
     */
    public TableNode GetTables(TableNode tableNode, FetchTableOptions fetchTableOptions) throws DBException
    {
        try
        {
            DatabaseMetaData metaData = getMetaData();
            // Only a Table node with a qualified name looks up a single table. Any other node
            // lists tables instead.
            if (tableNode != null && tableNode.nodeType == TableNodeType.Table && tableNode.qualifiedName != null)
            {
                String qualifiedName = tableNode.qualifiedName;
                // The split is at the last dot, so everything before it becomes the schema:
                // "a.b.orders" searches schema "a.b" for "orders". With no dot the schema stays
                // null and every schema is searched.
                int dot = qualifiedName.lastIndexOf('.');
                String schema = dot < 0 ? null : qualifiedName.substring(0, dot);
                String name = qualifiedName.substring(dot + 1);
                // The spellings are tried in this order, stopping at the first that finds a table.
                // For example, "Orders" is tried as written, then as "ORDERS", then as "orders".
                String[][] spellings = {
                    { schema, name },
                    { schema == null ? null : schema.toUpperCase(), name.toUpperCase() },
                    { schema == null ? null : schema.toLowerCase(), name.toLowerCase() } };
                for (String[] spelling : spellings)
                {
                    TableNode found = listTables(metaData, spelling[0], spelling[1], fetchTableOptions);
                    if (found != null)
                    {
                        return found;
                    }
                }
                // None of the spellings found a table that the options take.
                return null;
            }
            String schema = null;
            // Only the last qualifier is used as the schema; earlier qualifiers play no part in
            // the search.
            if (tableNode != null && tableNode.qualifiers != null && tableNode.qualifiers.length > 0)
            {
                schema = tableNode.qualifiers[tableNode.qualifiers.length - 1];
            }
            return listTables(metaData, schema, null, fetchTableOptions);
        }
        catch (SQLException e)
        {
            throw new DBException(e.getMessage(), e);
        }
    }

    /**
     * The tables of the schema (all when null) of the name (all when null) whose types the
     * options take, chained as siblings; null when there is none.
     */
    private TableNode listTables(DatabaseMetaData metaData, String schema, String name, FetchTableOptions options) throws SQLException
    {
        // The escape string differs between databases, so patterns are escaped with the one this
        // database reports.
        String escape = metaData.getSearchStringEscape();
        TableNode first = null;
        TableNode last = null;
        // A null catalog does not narrow the search, and a null schema pattern matches every
        // schema. The types argument is null, so all types come back and isTaken filters them
        // here.
        try (ResultSet tables = metaData.getTables(null, escapePattern(schema, escape), name == null ? "%" : escapePattern(name, escape), null))
        {
            while (tables.next())
            {
                String tableSchema = tables.getString("TABLE_SCHEM");
                TableType type = tableTypeOf(tables.getString("TABLE_TYPE"), tableSchema);
                if (!isTaken(type, options))
                {
                    continue;
                }
                TableInfo info = new TableInfo();
                info.m_Name = tables.getString("TABLE_NAME");
                // Without a schema, the qualified name is the bare table name and there are no
                // qualifiers. With one, the name is "schema.table" and the schema is the single
                // qualifier, which is the form schemaOf and GetTables read back.
                info.m_QualifiedName = tableSchema == null ? info.m_Name : tableSchema + "." + info.m_Name;
                info.m_Qualifiers = tableSchema == null ? new String[0] : new String[] { tableSchema };
                info.m_Alias = info.m_Name;
                info.m_Description = tables.getString("REMARKS");
                info.m_Type = type;
                info.m_IsLinkable = true;
                TableNode node = new TableNode();
                node.nodeType = TableNodeType.Table;
                node.name = info.m_Name;
                node.qualifiedName = info.m_QualifiedName;
                node.qualifiers = info.m_Qualifiers;
                // The row's catalog and schema are passed to the table together with this
                // connection.
                node.nodeObj = new JDBCTable(this, tables.getString("TABLE_CAT"), tableSchema, info);
                // Nodes are chained in the order the result set returns them. The first node is
                // what the caller gets; the last is where the next node is hung.
                if (first == null)
                {
                    first = node;
                }
                else
                {
                    last.sibling = node;
                }
                last = node;
            }
        }
        return first;
    }

    /** The table type of a JDBC TABLE_TYPE; the tables of the information schema are system tables. */
    private static TableType tableTypeOf(String jdbcType, String schema)
    {
        // Upper-casing makes the matches below ignore case. A null type becomes empty and ends as
        // unknown.
        String type = jdbcType == null ? "" : jdbcType.toUpperCase();
        // Checked first because types such as "SYSTEM TABLE" also contain TABLE or VIEW. For
        // example, "SYSTEM TABLE" is a system table, "TABLE" is a base table and "GLOBAL
        // TEMPORARY" is unknown.
        if (type.contains("SYSTEM") || "INFORMATION_SCHEMA".equalsIgnoreCase(schema))
        {
            return TableType.systemTable;
        }
        if (type.contains("VIEW"))
        {
            return TableType.view;
        }
        if (type.contains("SYNONYM"))
        {
            return TableType.synonym;
        }
        if (type.contains("ALIAS"))
        {
            return TableType.alias;
        }
        return type.contains("TABLE") ? TableType.baseTable : TableType.unknown;
    }

    private static boolean isTaken(TableType type, FetchTableOptions options)
    {
        if (options == null)
        {
            // With no options, base tables, views, synonyms and aliases are taken; system tables
            // and unknown types are not.
            return type != TableType.systemTable && type != TableType.unknown;
        }
        if (options.tableType != null)
        {
            // A set table type overrides all the include flags, and only exactly that type passes.
            return type == options.tableType;
        }
        switch (type)
        {
        case baseTable:
            return options.includeBaseTables;
        case view:
            return options.includeViews;
        case systemTable:
            return options.includeSystemTables;
        case synonym:
            return options.includeSynonyms;
        case alias:
            return options.includeAliases;
        default:
            // An unknown type is taken only when it is named as the table type.
            return false;
        }
    }

    /** A new query definition of this connection. */
    public IQueryDefinition GetQueryDefinition()
    {
        // Each call gives a new definition bound to this connection. It needs the connection open
        // only when it builds or runs its SQL.
        return new JDBCQueryDefinition(this);
    }

    /**
     * Record filters, sorts, groups, distinct records and outer joins go to the database; custom
     * commands run as written, and the SQL can be shown.
     */
    public Map<String, CrystalValue> GetConnectionCapabilities()
    {
        // A new map on each call, so a caller may change it without affecting later calls.
        Map<String, CrystalValue> capabilities = new HashMap<String, CrystalValue>();
        capabilities.put(ConnectionProperty.canPushDownSelection, BooleanValue.TRUE);
        capabilities.put(ConnectionProperty.canPushDownOrSelections, BooleanValue.TRUE);
        capabilities.put(ConnectionProperty.canPushDownSorting, BooleanValue.TRUE);
        capabilities.put(ConnectionProperty.canPushDownGrouping, BooleanValue.TRUE);
        capabilities.put(ConnectionProperty.canDoSelectDistinct, BooleanValue.TRUE);
        capabilities.put(ConnectionProperty.canSupportExternalJoins, BooleanValue.TRUE);
        capabilities.put(ConnectionProperty.canExecuteCommand, BooleanValue.TRUE);
        capabilities.put(ConnectionProperty.canShowSqlQuery, BooleanValue.TRUE);
        return capabilities;
    }

    /**
     * The foreign keys that the database holds, each with its key fields in their order, joined
     * inner on equal fields; the tables by their qualified names.
     */
    public List<TableForeignKey> GetForeignKeyInfo(TableInfo primaryKeyTable, TableInfo foreignKeyTable) throws DBException
    {
        List<TableForeignKey> keys = new ArrayList<TableForeignKey>();
        try
        {
            DatabaseMetaData metaData = getMetaData();
            // The metadata call depends on which side is given. With no primary table it asks for
            // the keys the foreign table imports; with no foreign table, for the keys the primary
            // table exports; with both, for the keys between them. Names are passed as given, not
            // escaped, because these calls take names rather than patterns.
            try (ResultSet rows = primaryKeyTable == null ? metaData.getImportedKeys(null, schemaOf(foreignKeyTable), foreignKeyTable.m_Name)
                : foreignKeyTable == null ? metaData.getExportedKeys(null, schemaOf(primaryKeyTable), primaryKeyTable.m_Name)
                : metaData.getCrossReference(null, schemaOf(primaryKeyTable), primaryKeyTable.m_Name, null, schemaOf(foreignKeyTable), foreignKeyTable.m_Name))
            {
                while (rows.next())
                {
                    // The fields of one key follow each other, the first of them numbered 1.
                    if (rows.getShort("KEY_SEQ") == 1)
                    {
                        // Each key starts with empty field arrays and fixed join and link kinds,
                        // because the metadata gives no join or link kind.
                        TableForeignKey key = new TableForeignKey();
                        key.foreignKeyName = rows.getString("FK_NAME");
                        key.primaryKeyName = rows.getString("PK_NAME");
                        key.primaryKeyTableName = qualifiedName(rows.getString("PKTABLE_SCHEM"), rows.getString("PKTABLE_NAME"));
                        key.foreignKeyTableName = qualifiedName(rows.getString("FKTABLE_SCHEM"), rows.getString("FKTABLE_NAME"));
                        key.primaryKeyFieldNames = new String[0];
                        key.foreignKeyFieldNames = new String[0];
                        key.joinType = IDFTableJoin.JoinType.InnerJoin;
                        key.linkType = IDFFieldLink.LinkType.Equal;
                        keys.add(key);
                    }
                    // Every row, including a key's first, adds its pair of column names to the key
                    // last started. A two-column key, with rows numbered 1 and 2, ends with two
                    // names on each side, in order.
                    TableForeignKey key = keys.get(keys.size() - 1);
                    key.primaryKeyFieldNames = append(key.primaryKeyFieldNames, rows.getString("PKCOLUMN_NAME"));
                    key.foreignKeyFieldNames = append(key.foreignKeyFieldNames, rows.getString("FKCOLUMN_NAME"));
                }
            }
        }
        catch (SQLException e)
        {
            throw new DBException(e.getMessage(), e);
        }
        return keys;
    }

    private static String schemaOf(TableInfo table)
    {
        // The last qualifier is taken as the schema, matching how listTables fills qualifiers.
        // With no qualifiers the result is null, which JDBC reads as not narrowing by schema.
        return table.m_Qualifiers == null || table.m_Qualifiers.length == 0 ? null : table.m_Qualifiers[table.m_Qualifiers.length - 1];
    }

    private static String qualifiedName(String schema, String name)
    {
        // This is the same form listTables builds, so key table names match the qualified names of
        // listed tables.
        return schema == null ? name : schema + "." + name;
    }

    private static String[] append(String[] names, String name)
    {
        // Grows the array by one, copying the names already there.
        String[] more = Arrays.copyOf(names, names.length + 1);
        more[names.length] = name;
        return more;
    }

    /** The open connection's metadata; a closed connection is an error. */
    DatabaseMetaData getMetaData() throws DBException, SQLException
    {
        // Asked for anew on each call, so it always belongs to the connection currently held.
        return getConnection().getMetaData();
    }

    Connection getConnection() throws DBException
    {
        if (this.connection == null)
        {
            // The query definition relies on this to report a build or run attempted before Open
            // or after Close.
            throw new DBException("The connection is not open");
        }
        return this.connection;
    }

    /** A name as a metadata search pattern that matches it alone; null stays null. */
    static String escapePattern(String name, String escape)
    {
        // With no escape string the name is passed as is, and any _ or % in it stays a wildcard.
        if (name == null || escape == null || escape.length() == 0)
        {
            return name;
        }
        // The escape string is doubled first, so the escapes added for _ and % are not doubled in
        // turn. With escape \ the name my_tab becomes my\_tab, which matches only that name and
        // not myXtab.
        return name.replace(escape, escape + escape).replace("_", escape + "_").replace("%", escape + "%");
    }

    /** The string value of the first of the logon properties so named, or null. */
    private String getLogonValue(String... names)
    {
        // The order of the names takes precedence over the order of the properties: the first name
        // that has a string value wins.
        for (String name : names)
        {
            for (LogonParameterInfo property : this.logonProperties)
            {
                // A property whose name matches but whose value is not a StringValue is passed
                // over, and the search goes on.
                if (name.equals(property.m_Name) && property.currentValue instanceof StringValue)
                {
                    return ((StringValue) property.currentValue).getString();
                }
            }
        }
        return null;
    }

    private static boolean isOneOf(String name, String[] names)
    {
        for (String candidate : names)
        {
            // A null name matches no candidate.
            if (candidate.equals(name))
            {
                return true;
            }
        }
        return false;
    }

    private static boolean same(String first, String second)
    {
        // Two nulls are the same; null and any string are not.
        return first == null ? second == null : first.equals(second);
    }
}
