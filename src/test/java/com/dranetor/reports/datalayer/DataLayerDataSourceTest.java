/*
 * Checks when a data layer data source accepts another foundation runtime. The source is built
 * from an empty processing plan over one runtime. It is then asked about two fresh runtimes: one
 * whose connection has the same name and one whose connection has a different name. Each runtime
 * comes from its own foundation and session, so the accepted runtime is a different object from
 * the one the source was built over.
 */
package com.dranetor.reports.datalayer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DFObjectFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.datafoundation.SessionFactory;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The data layer's data source is made for a processing plan over a data foundation; it takes
 * another data foundation over the same connections, and not one over other connections.
 */
class DataLayerDataSourceTest
{
    /**
     * Builds a runtime over one connection named by the argument, holding one Customer table. Only
     * the connection name varies between calls.
     */
    private static IDFRuntime foundationOn(String connectionName)
    {
        DataFoundation foundation = (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
        IDFMConnection connection = foundation.createConnection(connectionName, DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("crdb_odbc.dll"), ValueType.string);
        foundation.createTable(connection, "Customer", "Customer", "dbo.Customer", "", true, -1, false, 1);
        return foundation.buildRuntime(new QueryInfoManager());
    }

    @Test
    void dataSourceTakesAFoundationOverTheSameConnections() throws Exception
    {
        // The plan has no contexts or grid contexts, and its options are null. The test never
        // executes it and only asks about compatibility.
        ProcessingPlan plan = new ProcessingPlan(new ArrayList<ContextDefinition>(), new ArrayList<GridContextDefinition>(), null, null, Locale.US);
        IDLDataSource dataSource = DataLayerDataSourceFactory.createDataSource(plan, foundationOn("Xtreme"), new TempFileManager2(), DocumentProgress.create());

        // A runtime over a connection of the same name is accepted although it is a separate
        // object.
        assertTrue(dataSource.isDataSourceCompatible(foundationOn("Xtreme")));
        // The same table over a connection with another name is refused.
        assertFalse(dataSource.isDataSourceCompatible(foundationOn("Orders")));
    }
}
