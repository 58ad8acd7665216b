package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFConnection;

/**
 * Sets the query of a data connection of the report from its stored form (a query
 * specification): the report keeps it as the connection's query info.
 */
public class SetQueryInfoCommand extends ReportCommand
{
    private final String connectionName;
    private final String query;

    private SetQueryInfoCommand(ReportDocument reportDocument, String connectionName, String query)
    {
        super(reportDocument, connectionName, query);
        this.connectionName = connectionName;
        this.query = query;
    }

    public static SetQueryInfoCommand CreateCommand(ReportDocument reportDocument, String connectionName, String query)
    {
        return new SetQueryInfoCommand(reportDocument, connectionName, query);
    }

    protected void apply()
    {
        IReportDefinition reportDefinition = getDocument().getReportDefinition();
        IDFConnection connection = reportDefinition.getReportDataFoundation().getConnection(this.connectionName);
        reportDefinition.getQueryInfoManager().putQueryInfo(connection, connection.loadQueryInfo(this.query));
    }
}
