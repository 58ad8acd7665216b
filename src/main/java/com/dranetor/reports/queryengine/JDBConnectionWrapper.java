/*
 * Wraps a driver connection and forwards logon properties, foreign key lookups, table listing,
 * matching, the query definition, capabilities, open, close and alias to it. The driver's results
 * and exceptions come back unchanged, and nothing is cached, so each call asks the driver again.
 * Logon prompts are not built here: both logon UI methods return null whatever they are given. The
 * driver connection is set only by the one-argument constructor.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.dblogoninfo.UIMessage;
import com.dranetor.reports.common.dblogoninfo.UIProperty;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.common.LogonParameterInfo;
import com.torvevia.reports.jdbinterface.common.ParameterInfo;
import com.torvevia.reports.jdbinterface.common.TableForeignKey;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import com.torvevia.reports.jdbinterface.connection.FetchTableOptions;
import com.torvevia.reports.jdbinterface.connection.IConnection;
import com.torvevia.reports.jdbinterface.connection.LogonOptions;
import com.torvevia.reports.jdbinterface.connection.TableNode;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryDefinition;
import java.util.List;
import java.util.Map;

/**
 * The query engine's hold on the connection that a driver made (IDriver.CreateConnection): it
 * hands the engine's calls on to the driver's connection.
 */
public class JDBConnectionWrapper
{
    /**
     * Stays null after the no-argument constructor; every forwarding method dereferences it, so
     * that constructor must not be used before calls.
     */
    private IConnection jdbConnection;

    public JDBConnectionWrapper()
    {
    }

    /**
     * The argument must be a driver connection; any other type fails the cast with
     * ClassCastException.
     */
    public JDBConnectionWrapper(Object objectValue)
    {
        this.jdbConnection = (IConnection) objectValue;
    }

    public List<ParameterInfo> GetLogonProperties(LogonOptions logonOptions)
    {
        return this.jdbConnection.GetLogonProperties(logonOptions);
    }

    /**
     * Passes both table descriptions to the driver; the driver's DBException reaches the caller.
     */
    public List<TableForeignKey> GetForeignKeyInfo(TableInfo tableInfo, TableInfo tableInfo2) throws DBException
    {
        return this.jdbConnection.GetForeignKeyInfo(tableInfo, tableInfo2);
    }

    /**
     * The drivers here take their logon properties as given and build no logon prompts: null.
     */
    public List<UIProperty> fetchLogonUI(List<ParameterInfo> list)
    {
        return null;
    }

    /**
     * Returns null for any request code, message and property list, as fetchLogonUI does.
     */
    public List<UIProperty> handleLogonUIRequest(int value, UIMessage uIMessage, List<UIProperty> list)
    {
        return null;
    }

    /**
     * Reads the other wrapper's driver connection directly, so a null argument fails with
     * NullPointerException before the driver is asked.
     */
    public boolean Matches(JDBConnectionWrapper jDBConnectionWrapper, boolean flag) throws DBException
    {
        return this.jdbConnection.Matches(jDBConnectionWrapper.jdbConnection, flag);
    }

    public TableNode GetTables(TableNode tableNode, FetchTableOptions fetchTableOptions) throws DBException
    {
        return this.jdbConnection.GetTables(tableNode, fetchTableOptions);
    }

    public IQueryDefinition GetQueryDefinition()
    {
        return this.jdbConnection.GetQueryDefinition();
    }

    public Map<String,CrystalValue> GetConnectionCapabilities()
    {
        return this.jdbConnection.GetConnectionCapabilities();
    }

    public void SetLogonProperties(List<LogonParameterInfo> list)
    {
        this.jdbConnection.SetLogonProperties(list);
    }

    /**
     * Of the lifecycle calls, only Open declares DBException; Close declares none.
     */
    public void Open() throws DBException
    {
        this.jdbConnection.Open();
    }

    public void Close()
    {
        this.jdbConnection.Close();
    }

    public String GetAlias()
    {
        return this.jdbConnection.GetAlias();
    }
}
