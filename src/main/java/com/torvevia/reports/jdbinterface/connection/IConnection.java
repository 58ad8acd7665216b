package com.torvevia.reports.jdbinterface.connection;

import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.common.LogonParameterInfo;
import com.torvevia.reports.jdbinterface.common.ParameterInfo;
import com.torvevia.reports.jdbinterface.common.TableForeignKey;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryDefinition;
import java.util.List;
import java.util.Map;

/**
 * A driver's connection to its database: it takes the logon properties, logs on and off, lists
 * the database's tables and gives the query definitions that read them.
 */
public interface IConnection
{
    void SetLogonProperties(List<LogonParameterInfo> logonProperties);

    /**
     * The logon properties to keep, for saving with the report or for showing; a new list that
     * the caller may add to.
     */
    List<ParameterInfo> GetLogonProperties(LogonOptions logonOptions);

    /**
     * Logs on with the logon properties; a refused logon is a LogonFailedException.
     */
    void Open() throws DBException;

    void Close();

    /** The name of the server that the connection reaches. */
    String GetAlias();

    /** True when the other connection reaches the same database, as the same user if asked. */
    boolean Matches(IConnection other, boolean matchAuthentication) throws DBException;

    /**
     * The tables below the given node (all when it is null), or the one table that a table node
     * names by its qualified name; a chain of sibling nodes.
     */
    TableNode GetTables(TableNode tableNode, FetchTableOptions fetchTableOptions) throws DBException;

    IQueryDefinition GetQueryDefinition();

    /**
     * The foreign keys from the first table to the second; from the first table to any table, or
     * from any table to the second, where the other is null.
     */
    List<TableForeignKey> GetForeignKeyInfo(TableInfo primaryKeyTable, TableInfo foreignKeyTable) throws DBException;

    /** The capabilities by their ConnectionProperty names. */
    Map<String, CrystalValue> GetConnectionCapabilities();
}
