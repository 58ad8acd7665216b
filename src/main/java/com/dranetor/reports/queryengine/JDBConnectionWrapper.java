package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.dblogoninfo.UIMessage;
import com.dranetor.reports.common.dblogoninfo.UIProperty;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.jdbinterface.common.DBException;
import com.torvevia.reports.jdbinterface.common.LogonFailedException;
import com.torvevia.reports.jdbinterface.common.LogonParameterInfo;
import com.torvevia.reports.jdbinterface.common.ParameterInfo;
import com.torvevia.reports.jdbinterface.common.TableForeignKey;
import com.torvevia.reports.jdbinterface.common.TableInfo;
import com.torvevia.reports.jdbinterface.connection.FetchTableOptions;
import com.torvevia.reports.jdbinterface.connection.LogonOptions;
import com.torvevia.reports.jdbinterface.connection.TableNode;
import com.torvevia.reports.jdbinterface.querydefinition.IQueryDefinition;
import java.util.List;
import java.util.Map;

/**
 * The jdbconnection wrapper of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class JDBConnectionWrapper
{
    public JDBConnectionWrapper()
    {
    }

    public List<ParameterInfo> GetLogonProperties(LogonOptions logonOptions)
    {
        return null;
    }

    public List<TableForeignKey> GetForeignKeyInfo(TableInfo tableInfo, TableInfo tableInfo2) throws DBException
    {
        return null;
    }

    public List<UIProperty> fetchLogonUI(List<ParameterInfo> list)
    {
        return null;
    }

    public List<UIProperty> handleLogonUIRequest(int value, UIMessage uIMessage, List<UIProperty> list)
    {
        return null;
    }

    public boolean Matches(JDBConnectionWrapper jDBConnectionWrapper, boolean flag) throws DBException
    {
        return false;
    }

    public TableNode GetTables(TableNode tableNode, FetchTableOptions fetchTableOptions) throws DBException
    {
        return null;
    }

    public IQueryDefinition GetQueryDefinition()
    {
        return null;
    }

    public Map<String,CrystalValue> GetConnectionCapabilities()
    {
        return null;
    }

    public JDBConnectionWrapper(Object objectValue)
    {
    }

    public void SetLogonProperties(List<LogonParameterInfo> list)
    {
    }

    public void Open() throws LogonFailedException
    {
    }

    public void Close()
    {
    }

    public String GetAlias()
    {
        return null;
    }
}
