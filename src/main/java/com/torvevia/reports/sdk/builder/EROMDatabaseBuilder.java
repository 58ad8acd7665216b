package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.IReportDataFoundation;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.Connections;
import com.dranetor.sdk.occa.report.data.Database;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.ITable;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;

/**
 * Builds the EROM database of a JRC report document: the tables of its data foundation that the
 * report uses, each with its connection, through a ConnectionDatabaseBuilder in the document's
 * time zone.
 */
public class EROMDatabaseBuilder extends EROMBuilderBase
{
    private final ConnectionDatabaseBuilder connectionDatabaseBuilder;

    public static EROMDatabaseBuilder newBuilder(ReportDocument reportDocument)
    {
        return new EROMDatabaseBuilder(reportDocument);
    }

    private EROMDatabaseBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
        this.connectionDatabaseBuilder = new ConnectionDatabaseBuilder(reportDocument.getExternalTimeZone());
    }

    /**
     * The database of the tables in the report, with their fields and parameters.
     */
    public IDatabase build()
    {
        IReportDataFoundation dataFoundation = jrcReportDocument.getReportDefinition().getReportDataFoundation();
        Database database = new Database();
        for (IDFMTable table : dataFoundation.getTablesInReport())
        {
            database.getTables().add(buildTableWithFullParamInfo(table, null, true));
        }
        return database;
    }

    /**
     * The table with its fields and parameters, on the given connection or, where none is given,
     * on its own connection: the foreign keys' tables give their key fields from it.
     */
    public ITable buildTable(IDFMTable table, IConnection connection)
    {
        return buildTableWithFullParamInfo(table, connection, true);
    }

    /**
     * The table with its parameters, and with its fields where verbose, on the given connection
     * or, where none is given, on its own connection.
     */
    public ITable buildTableWithFullParamInfo(IDFMTable table, IConnection connection, boolean verbose)
    {
        IConnection tableConnection = connection != null ? connection : connectionDatabaseBuilder.buildConnection(table.getConnection());
        return connectionDatabaseBuilder.buildTable(table, tableConnection, verbose, true);
    }

    public IConnection buildConnection(IDFMConnection connection)
    {
        return connectionDatabaseBuilder.buildConnection(connection);
    }

    /**
     * The connection of the list that has the name of the given one; null where none has.
     */
    public IConnection findMatchingConnection(Connections connections, IConnection connection)
    {
        for (IConnection candidate : connections)
        {
            if (candidate.getName() != null && candidate.getName().equals(connection.getName()))
            {
                return candidate;
            }
        }
        return null;
    }
}
