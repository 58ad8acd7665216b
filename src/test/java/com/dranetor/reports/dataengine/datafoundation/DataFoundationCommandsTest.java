package com.dranetor.reports.dataengine.datafoundation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.dataengine.dfadapter.DFAdapter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A client edits a report's data foundation through commands performed on the report document:
 * a connection is made (under a name of its own when asked), tables are added and joined, one is
 * renamed and one deleted.
 */
class DataFoundationCommandsTest
{
    @Test
    void dataFoundationIsEditedThroughCommands()
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(),
            PageFormattingManager.CreatePageFormattingManager(), Locale.US, Locale.US, "Orders", "Orders", DocumentProgress.create());
        DFAdapter foundation = (DFAdapter) report.getDataSourceManager().getReportDataFoundation();

        CreateDataConnectionCommand create = CreateDataConnectionCommand.CreateCommand(report, "Xtreme", DFConnectionType.QUERY_ENGINE, false);
        report.performCommand(create);
        IDFMConnection connection = create.getNewConnection();
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("crdb_odbc.dll"), ValueType.string);
        CreateDataConnectionCommand another = CreateDataConnectionCommand.CreateCommand(report, "Xtreme", DFConnectionType.QUERY_ENGINE, true);
        report.performCommand(another);
        assertNotEquals("Xtreme", another.getNewConnection().getName());

        report.performCommand(AddDatabaseTableCommand.CreateCommand(report, connection, "Customer", "", "dbo.Customer", "Customer", true, -1, false, false, 1));
        report.performCommand(AddDatabaseTableCommand.CreateCommand(report, connection, "Orders", "", "dbo.Orders", "Orders", true, -1, false, false, 1));
        IDFMTable customer = foundation.getDFDesign().getTable("Customer");
        IDFMTable orders = foundation.getDFDesign().getTable("Orders");
        report.performCommand(AddTableJoinCommand.CreateCommand(report, customer, orders, IDFTableJoin.EnforceType.NotEnforced, IDFTableJoin.JoinType.InnerJoin));
        assertEquals(1, foundation.getDFDesign().getTableJoins().size());

        report.performCommand(ChangeTableAliasCommand.CreateCommand(report, orders, "Sales"));
        assertSame(orders, foundation.getDFDesign().getTable("Sales"));
        report.performCommand(AddDatabaseTableCommand.CreateCommand(report, connection, "Product", "", "dbo.Product", "Product", true, 0, false, false, 1));
        assertEquals("Product", foundation.getDFDesign().getTables().get(0).getAlias());
        report.performCommand(DeleteDatabaseTableCommand.CreateCommand(report, foundation.getDFDesign().getTable("Product"), true, null));
        assertEquals(2, foundation.getDFDesign().getTables().size());
    }
}
