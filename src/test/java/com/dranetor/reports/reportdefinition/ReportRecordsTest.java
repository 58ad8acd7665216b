/*
 * Tests build one OrdersReport and feed its five orders through three routes. The first hands a
 * row set to the data layer. The second queries an in-memory table through the JDBC driver. The
 * third adds the rows to a saved-data controller, stores it in an archive and loads it again. All
 * three routes end in the same assertion, made over the row set and the group tree of the plan's
 * single context. OrdersReport builds the table definition, a report grouped on country that sums
 * the amounts, and a processing plan that sorts records on customer.
 */
package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.records.RecordArchive;
import com.dranetor.reports.common.records.RecordArchiveReader;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.ProcessingPlanBuilder;
import com.dranetor.reports.datalayer.DataLayerDataSourceFactory;
import com.dranetor.reports.datalayer.DataLayerException;
import com.dranetor.reports.datalayer.ExecuteOptions;
import com.dranetor.reports.datalayer.IDLDataSource;
import com.dranetor.reports.datafoundation.DFObjectFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.datafoundation.SessionFactory;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.queryengine.Connection;
import com.dranetor.reports.saveddata.ControllerFactory;
import com.dranetor.reports.saveddata.ISavedDataController;
import com.dranetor.reports.saveddata.bdpstate.BDPProcessingState;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.torvevia.reports.dpom.IContextNode;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.ProcessingOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.Sort;
import com.torvevia.reports.dpom.processingplan.changes.ProcessingStateChangeDetector;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A report grouped on the country, summing the amounts of each country, with its records sorted
 * on the customer, gets five order records: pushed by a caller as a row set, or read from the
 * caller's database through the data layer's query and the JDBC driver. Either way the records
 * come back grouped and sorted, with the sum of each country's amounts; and so they do from the
 * report's saved data, stored and loaded again.
 */
class ReportRecordsTest
{
    /**
     * The DB_CLOSE_DELAY setting keeps the in-memory database alive after a connection closes. The
     * data layer's own connection, opened later from the same URL, therefore sees the table the
     * test created.
     */
    private static final String URL = "jdbc:h2:mem:records;DB_CLOSE_DELAY=-1";

    @Test
    void pushedRecordsComeBackGroupedSortedAndTotalled() throws Exception
    {
        // A design-time data foundation of the query-engine type on a new session. Its connection
        // only names the ODBC library, because the rows are provided by the test.
        DataFoundation foundation = (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
        OrdersReport report = new OrdersReport(foundation, odbcConnection(foundation));

        ListRowSet rows = report.rows();

        // as DatabaseRequestHandler.addProvidedRowset: the rows are added, then the changed data
        // source is processed again on a fresh runtime of the data foundation, which recycles them
        IDLDataSource dataSource = DataLayerDataSourceFactory.createDataSource(report.plan, runtime(foundation), new TempFileManager2(), DocumentProgress.create());
        // The provided rows are added before the first execute. ForceRefresh processes them, and
        // finishProcessingProvidedDataSource ends that pass.
        dataSource.addProvidedDataSource(rows);
        dataSource.execute(ExecuteOptions.ForceRefresh, 100);
        dataSource.finishProcessingProvidedDataSource();
        // setDefinition with a second runtime stands in for the changed data source. ForceRecycle
        // then reuses the records already processed instead of taking rows again.
        dataSource.setDefinition(report.plan, runtime(foundation));
        dataSource.execute(ExecuteOptions.ForceRecycle, 100);

        report.assertGroupedSortedAndTotalled(dataSource);
    }

    @Test
    void queriedRecordsComeBackGroupedSortedAndTotalled() throws Exception
    {
        try (java.sql.Connection owner = DriverManager.getConnection(URL, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            statement.execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, COUNTRY VARCHAR(40), CUSTOMER VARCHAR(40), AMOUNT INT)");
            // These are the same five orders that OrdersReport.rows gives. Their table order is
            // neither group nor customer order, so the expected output depends on the plan's
            // sorting.
            statement.execute("INSERT INTO ORDERS VALUES (1, 'Norway', 'Vik', 30), (2, 'Chile', 'Soto', 5), (3, 'Norway', 'Aas', 12), "
                + "(4, 'Chile', 'Araya', 7), (5, 'Norway', 'Berg', 1)");

            DataFoundation foundation = (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
            Connection connection = (Connection) foundation.createConnection("Shop", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
            // The logon properties name the JDBC library, the URL, the driver class and the same
            // credentials the owner connection used, so the query reaches the table created above.
            connection.addLogonProperty("Database DLL", StringValue.fromString("crdb_jdbc.dll"), ValueType.string);
            connection.addLogonProperty("Connection URL", StringValue.fromString(URL), ValueType.string);
            connection.addLogonProperty("Database Class Name", StringValue.fromString("org.h2.Driver"), ValueType.string);
            connection.addLogonProperty("User ID", StringValue.fromString("clerk"), ValueType.string);
            connection.addLogonProperty("Password", StringValue.fromString("s3cret"), ValueType.string);
            OrdersReport report = new OrdersReport(foundation, connection);

            IDLDataSource dataSource = DataLayerDataSourceFactory.createDataSource(report.plan, runtime(foundation), new TempFileManager2(), DocumentProgress.create());
            // records that were never read cannot be recycled
            assertThrows(DataLayerException.class, () -> dataSource.execute(ExecuteOptions.ForceRecycle, 100));
            assertEquals(5, dataSource.execute(ExecuteOptions.ForceRefresh, 100));

            report.assertGroupedSortedAndTotalled(dataSource);
        }
    }

    @Test
    void storedSavedDataLoadsWithItsRecordsAndGroupTotals() throws Exception
    {
        DataFoundation foundation = (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
        OrdersReport report = new OrdersReport(foundation, odbcConnection(foundation));
        // as BDPDataSource.store and load: the saved data's controller, through its permanent files
        BDPProcessingState state = new BDPProcessingState(DocumentProgress.create());
        state.handleStateChanges(report.plan, null);
        BDPPmtFileManager files = new BDPPmtFileManager();
        ISavedDataController controller = ControllerFactory.createController(state, files, new TempFileManager2());
        // The controller takes the detected changes before any row is added.
        controller.handleStateChanges(state, new ProcessingStateChangeDetector(null, report.plan, state.getRecurringDatabaseFields(), false).checkForChanges());
        for (IRow row : report.rows())
        {
            // byKey lets the controller look up each value by field key instead of by the row
            // set's own field objects.
            controller.addRow(report.byKey(row));
        }
        // Input is closed before the store. The archive is written between beginWriting and
        // endWriting on the same file manager that the loader later reads from.
        controller.finishedAddingRecords();
        files.beginWriting();
        RecordArchive archive = new RecordArchive();
        controller.store(archive);
        files.endWriting();
        // Loading needs the same processing state and file manager together with the archive's
        // bytes. The loaded controller then answers for the plan's context like a data source.
        ISavedDataController loaded = ControllerFactory.loadController(state, files, new TempFileManager2(), new RecordArchiveReader(archive.toByteArray()));

        report.assertGroupedSortedAndTotalled(loaded.getRowSet(report.context.getContext()), loaded.getContextNode(report.context.getContext()));
    }

    private static IDFMConnection odbcConnection(DataFoundation foundation)
    {
        // Only the database library property is set, enough to create the table definition for the
        // pushed and saved routes.
        IDFMConnection connection = foundation.createConnection("Xtreme", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("crdb_odbc.dll"), ValueType.string);
        return connection;
    }

    private static IDFRuntime runtime(DataFoundation foundation)
    {
        // Each call builds a separate runtime, and the pushed test uses a second one for
        // setDefinition.
        return foundation.buildRuntime(new QueryInfoManager());
    }

    /** The report on the ORDERS table of the connection, and its processing plan. */
    private static class OrdersReport
    {
        final DatabaseField country;
        final DatabaseField customer;
        final DatabaseField amount;
        final SummaryFieldDefinition sum;
        final ContextDefinition context;
        final ProcessingPlan plan;

        OrdersReport(DataFoundation foundation, IDFMConnection connection) throws Exception
        {
            // The ORDERS table is defined on the given connection, and then its three columns are
            // added.
            IDFMTable orders = foundation.createTable(connection, "ORDERS", "ORDERS", "ORDERS", "", true, -1, false, 1);
            orders.addField("COUNTRY", "", ValueType.string, 40, 0, 0);
            orders.addField("CUSTOMER", "", ValueType.string, 40, 0, 0);
            orders.addField("AMOUNT", "", ValueType.number, 8, 0, 0);

            ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
            ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
            FieldManager fields = (FieldManager) definition.getFieldManager();
            DatabaseFieldDefinition countryDefinition = fields.makeDatabaseFieldDefByIDFField(orders.getField("COUNTRY"));
            DatabaseFieldDefinition customerDefinition = fields.makeDatabaseFieldDefByIDFField(orders.getField("CUSTOMER"));
            DatabaseFieldDefinition amountDefinition = fields.makeDatabaseFieldDefByIDFField(orders.getField("AMOUNT"));
            // Group 0 is on country, ascending, so Chile's group comes before Norway's.
            report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, countryDefinition, 0, -1, SortDirection.ascendingOrder, false, false, false));
            // The sum of AMOUNT goes in the section of group area 0, which makes it a per-country
            // total kept as sum.
            InsertSummaryCommand insert = InsertSummaryCommand.CreateCommand(report, new SectionCode(new AreaCode(AreaPairKind.group, 0, false), 0), amountDefinition, SummaryOperation.sum, null, 0, 0, false, false, null, null);
            report.performCommand(insert);
            this.sum = (SummaryFieldDefinition) insert.getFieldObject().getFieldDefinition();

            // After the three fields are added, the group options and the summary take their DPOM
            // objects from this same collection.
            DPOMCollection dpom = new DPOMCollection();
            this.country = countryDefinition.getDPOMObject();
            this.customer = customerDefinition.getDPOMObject();
            this.amount = amountDefinition.getDPOMObject();
            dpom.addField(this.country);
            dpom.addField(this.customer);
            dpom.addField(this.amount);
            dpom.addGroup(new Group(definition.getNthGroupAreaPair(0).getGroupOptions().getDPOMObject(dpom), 0));
            dpom.addField(this.sum.getDPOMObject(dpom));
            // The record sort on customer, ascending, orders the rows within each country group.
            dpom.addRecordSort(new Sort(this.customer, SortDirection.ascendingOrder));
            // Context 0 compares strings case-sensitively with the US locale and uses a
            // FormulaService with a null argument.
            this.context = ProcessingPlanBuilder.createContextDefinition(0, dpom, new FormulaService(null),
                    new ContextProcessingOptions(Locale.US, StringComparisonMethod.caseSensitive, false, false, false),
                    new DataReceiverFactoryCollection(), null, null);
            // The plan holds only this context and no grid contexts, so every test reads from
            // this.context.
            this.plan = new ProcessingPlan(new ArrayList<ContextDefinition>(Arrays.asList(this.context)),
                    new ArrayList<GridContextDefinition>(), new ProcessingOptions(0, false), new QueryInfoManager(), Locale.US);
        }

        /** Five orders, of two countries. */
        ListRowSet rows()
        {
            // The columns come in the order country, customer, amount, and each row lists its
            // values in that order.
            ListRowSet rows = new ListRowSet(Arrays.asList(this.country, this.customer, this.amount));
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Norway"), StringValue.fromString("Vik"), NumberValue.fromLong(30))));
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Chile"), StringValue.fromString("Soto"), NumberValue.fromLong(5))));
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Norway"), StringValue.fromString("Aas"), NumberValue.fromLong(12))));
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Chile"), StringValue.fromString("Araya"), NumberValue.fromLong(7))));
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Norway"), StringValue.fromString("Berg"), NumberValue.fromLong(1))));
            return rows;
        }

        /** The row as a database's row: it gives the value of a field of the same key as one of its own. */
        IRow byKey(IRow row)
        {
            // A field is matched by key rather than by object identity, so any field whose key
            // equals one of the three gets this row's value. Any other key gets null.
            return field -> {
                for (DatabaseField own : Arrays.asList(this.country, this.customer, this.amount))
                {
                    if (own.getFieldKey().equals(field.getFieldKey()))
                    {
                        return row.getValue(own);
                    }
                }
                return null;
            };
        }

        void assertGroupedSortedAndTotalled(IDLDataSource dataSource) throws Exception
        {
            assertGroupedSortedAndTotalled(dataSource.getRowSet(this.context.getContext()), dataSource.getContextNode(this.context.getContext()));
        }

        /**
         * Advances the row set with next() until it ends, collecting "country customer" for each
         * row. The row set is therefore consumed by this call.
         */
        void assertGroupedSortedAndTotalled(IRowSet rowSet, IContextNode root) throws Exception
        {
            List<String> read = new ArrayList<String>();
            while (rowSet.next())
            {
                read.add(((StringValue) rowSet.getRow().getValue(this.country)).getString() + " " + ((StringValue) rowSet.getRow().getValue(this.customer)).getString());
            }
            // Countries come in group order and customers ascending within each, independent of
            // the input order.
            assertEquals(Arrays.asList("Chile Araya", "Chile Soto", "Norway Aas", "Norway Berg", "Norway Vik"), read);
            // There is one child per country in group order. Chile's total is 5 + 7 = 12, and
            // Norway's is 30 + 12 + 1 = 43.
            assertEquals(2, root.getNChildren());
            assertEquals(NumberValue.fromLong(12), root.getNthChildNode(0).getValue(this.sum));
            assertEquals(NumberValue.fromLong(43), root.getNthChildNode(1).getValue(this.sum));
        }
    }
}
