package com.dranetor.reports.datafoundation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.QueryInfoManager;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A table added to the data foundation of a query engine connection (whose database driver is
 * not here, so the table stays offline) is what the refresh's runtime finds under the table's
 * alias, with the foundation's connections.
 */
class DFRuntimeTest
{
    @Test
    void runtimeSeesTheTablesOfTheFoundation() throws LogonFailureException
    {
        DataFoundation foundation = (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
        IDFMConnection connection = foundation.createConnection("Xtreme", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("crdb_odbc.dll"), ValueType.string);
        IDFMTable table = foundation.createTable(connection, "Customer", "Customer", "dbo.Customer", "Customers", true, -1, false, 1);

        IDFRuntime runtime = foundation.buildRuntime(new QueryInfoManager());

        assertTrue(runtime instanceof DFRuntime);
        assertSame(table, runtime.getTable("Customer"));
        assertEquals("Customer", table.getAlias());
        assertNull(runtime.getTable("Orders"));
        assertEquals(1, runtime.getConnections().size());
        assertTrue(runtime.getTableJoins().isEmpty());
        // nothing is verified offline; the connection's navigation hierarchy was never built, so
        // there is none to compare
        CheckDatabaseData check = (CheckDatabaseData) foundation.checkDatabase(false, false);
        assertTrue(check.getRemovedTables().isEmpty());
        assertTrue(check.getUpdatedNavigationHierarchies().isEmpty());
    }
}
