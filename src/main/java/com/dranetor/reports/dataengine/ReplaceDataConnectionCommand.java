package com.dranetor.reports.dataengine;

import com.dranetor.reports.dataengine.datafoundation.DataFoundationCommands;
import com.dranetor.reports.dataengine.dfadapter.DFAdapter;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.queryengine.IConnection;
import com.dranetor.reports.queryengine.Table;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMTable;
import java.util.Collection;
import java.util.Map;

/**
 * Moves a table of the report onto another data connection, under the table name given: the
 * table's data comes from the new connection from then on, and the records that the report read
 * before are dropped. A command table takes the new command text and parameters, and a
 * parameterized table the parameter values given.
 */
public class ReplaceDataConnectionCommand extends ReportCommand
{
    private final String tableAlias;
    private final String newTableName;
    private final Collection parameters;
    private final Map parameterValues;
    private final String commandText;
    private final IDFMConnection newConnection;

    private ReplaceDataConnectionCommand(ReportDocument reportDocument, String tableAlias, String newTableName, Collection parameters, Map parameterValues, String commandText, IDFMConnection newConnection)
    {
        super(reportDocument, tableAlias, newTableName, parameters, parameterValues, commandText, newConnection);
        this.tableAlias = tableAlias;
        this.newTableName = newTableName;
        this.parameters = parameters;
        this.parameterValues = parameterValues;
        this.commandText = commandText;
        this.newConnection = newConnection;
    }

    public static ReplaceDataConnectionCommand CreateCommand(ReportDocument reportDocument, String tableAlias, String newTableName, Collection parameters, Map parameterValues, String commandText, IDFMConnection newConnection)
    {
        return new ReplaceDataConnectionCommand(reportDocument, tableAlias, newTableName, parameters, parameterValues, commandText, newConnection);
    }

    public static ReplaceDataConnectionCommand CreateCommand(ReportDocument reportDocument, String tableAlias, String newTableName, IDFMConnection newConnection)
    {
        return new ReplaceDataConnectionCommand(reportDocument, tableAlias, newTableName, null, null, null, newConnection);
    }

    protected void apply()
    {
        DFAdapter adapter = (DFAdapter) getDocument().getReportDefinition().getReportDataFoundation();
        IDFMTable table = adapter.lookupTableByAlias(this.tableAlias);
        IDFMProperty dll = this.newConnection.getLogonProperty("Database DLL");
        String driver = dll == null ? null : String.valueOf(dll.getValue());
        if (table instanceof Table && !"crdb_javabeans.dll".equals(driver) && !"crdb_xml.dll".equals(driver))
        {
            // A table of a database moves to the table of the name given on the new connection,
            // whose fields it then reads.
            ((Table) table).changeConnection((IConnection) this.newConnection);
            ((Table) table).setQualifiedName(this.newTableName);
            try
            {
                table.resync();
            }
            catch (LogonFailureException e)
            {
                throw new GeneralException("", e);
            }
        }
        else
        {
            adapter.setTablePushedDataConnection(this.tableAlias, this.newTableName, this.newConnection);
        }
        if (table instanceof IDFMSQLCommandTable && this.commandText != null)
        {
            ((IDFMSQLCommandTable) table).setText(this.commandText);
            if (this.parameters != null)
            {
                ((IDFMSQLCommandTable) table).resetParameters(this.parameters);
            }
        }
        DataFoundationCommands.setParameterValues(table, this.parameterValues);
        // The records read from the table's old place are dropped: the report reads them again.
        getDocument().discardAllDataSources(false);
    }
}
