/*
 * Builds reports with the report engine's commands and fetches their records through
 * DatabaseRequestHandler, as an SDK client would. One test reads an in-memory H2 table over JDBC,
 * sorted by customer. The other posts orders with addProvidedRowset, then asks
 * handleFetchRowsetRequest for fields and a per-country sum, first by batch size and then by group
 * path. Each request names its columns in a RowsetMetaData, and records flattens each result so
 * that whole rowsets can be compared with plain lists. The handler of the second test keeps posted
 * records between calls, so a later post is fetched together with the earlier ones.
 */
package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.reportdefinition.ChangeSortFieldsCommand;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.IReportDataFoundation;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.InsertSummaryCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.Field;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.RecordBatches;
import com.dranetor.sdk.occa.report.data.Rowset;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.data.CursorType;
import com.torvevia.reports.sdk.JRCAdapterSDKException;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import java.awt.Color;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A client posts its own orders to a report of pushed records through the database request
 * handler, then fetches the report's rowset: the records of the fields it asks for, grouped and
 * sorted as the report is, with the sum of each record's group.
 */
class FetchRowsetRequestTest
{
    /**
     * Builds an SDK reference to a column of the pushed table, whose alias is Orders; the first
     * test builds its own reference because its table's alias is ORDERS.
     */
    private static DBField field(String name)
    {
        DBField field = new DBField();
        field.setTableAlias("Orders");
        field.setName(name);
        return field;
    }

    /**
     * Wraps the fields in a RowsetMetaData in the order given, and that order is the order of the
     * values in each posted or fetched record.
     */
    private static RowsetMetaData metaData(Field... fields)
    {
        Fields list = new Fields();
        list.addAll(Arrays.asList(fields));
        RowsetMetaData metaData = new RowsetMetaData();
        metaData.setDataFields(list);
        return metaData;
    }

    /**
     * Flattens every batch of a rowset into one list of records, in batch order; each record is
     * copied into an ArrayList so the result compares equal to the plain lists built with
     * Arrays.asList.
     */
    private static List<List<Object>> records(IRowset rowset)
    {
        List<List<Object>> records = new ArrayList<List<Object>>();
        for (Object each : rowset.getRecordBatches()) {
            // The casts are needed because the batches are iterated as Object.
            for (int i = 0; i < ((RecordBatch) each).getRecordCount(); i++) {
                records.add(new ArrayList<Object>(((RecordBatch) each).getRecord(i)));
            }
        }
        return records;
    }

    /** A report of a table of the caller's database reads its records when they are first fetched. */
    @Test
    void theRecordsOfADatabaseTableAreFetched() throws Exception
    {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database open while the JVM runs, so the
        // report's own connection to this URL sees the table made here.
        String url = "jdbc:h2:mem:fetch;DB_CLOSE_DELAY=-1";
        try (java.sql.Connection owner = DriverManager.getConnection(url, "clerk", "s3cret"))
        {
            // The table is created before the report is built, so its columns exist when the
            // foundation's table is declared below.
            owner.createStatement().execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, CUSTOMER VARCHAR(40), AMOUNT INT)");
            // The rows go in as Vik, Soto, Aas, so the fetched order can come only from the
            // report's record sort.
            owner.createStatement().execute("INSERT INTO ORDERS VALUES (1, 'Vik', 30), (2, 'Soto', 5), (3, 'Aas', 12)");
            ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
            ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
            DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
            IDFMConnection connection = foundation.createConnection("Shop", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
            // These logon properties give the report the same URL, driver class, user and password
            // as the connection above, so it reads the same database.
            connection.addLogonProperty("Database DLL", StringValue.fromString("crdb_jdbc.dll"), ValueType.string);
            connection.addLogonProperty("Connection URL", StringValue.fromString(url), ValueType.string);
            connection.addLogonProperty("Database Class Name", StringValue.fromString("org.h2.Driver"), ValueType.string);
            connection.addLogonProperty("User ID", StringValue.fromString("clerk"), ValueType.string);
            connection.addLogonProperty("Password", StringValue.fromString("s3cret"), ValueType.string);
            IDFMTable orders = foundation.createTable(connection, "ORDERS", "ORDERS", "ORDERS", "", true, -1, false, 1);
            orders.addField("CUSTOMER", "", ValueType.string, 40, 0, 0);
            orders.addField("AMOUNT", "", ValueType.number, 8, 0, 0);
            // A field spec in braces names a table and column of the foundation; it resolves only
            // after that table and field have been added.
            FieldDefinition customer = definition.getFieldManager().decodeFieldSpec("{ORDERS.CUSTOMER}");
            Section details = definition.getSections().stream().filter(Section::isDetailSection).findFirst().get();
            // Placing the field in the details section makes it a field the report uses; a fetch
            // that names a field the report does not use throws, as the second test shows.
            report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, new LogicalFont("Dialog", 200, false, false, false, 400), details,
                                                                         new TwipRect(0, 0, 1440, 300), false, Color.black));
            // Sorting by customer ascending turns the stored order Vik, Soto, Aas into Aas, Soto,
            // Vik.
            report.performCommand(ChangeSortFieldsCommand.AddRecordSortCommand(report, new SortField(customer, SortDirection.ascendingOrder), -1));

            DBField field = new DBField();
            field.setTableAlias("ORDERS");
            field.setName("CUSTOMER");
            RowsetRequest request = new RowsetRequest();
            request.setMetaData(metaData(field));
            // Ten records to a batch fit all three, so one batch comes back; records flattens it
            // anyway.
            request.setBatchSize(10);
            request.setRowsetMaxRecords(-1);
            // The expected list holds one value per record, because the request names only
            // CUSTOMER.
            assertEquals(Arrays.asList(Arrays.asList("Aas"), Arrays.asList("Soto"), Arrays.asList("Vik")),
                         records(DatabaseRequestHandler.newHandler(report).handleFetchRowsetRequest(request)));
        }
    }

    @Test
    void theReportsRecordsAreFetchedThroughTheHandler() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        IReportDataFoundation foundation = report.getDataSourceManager().getReportDataFoundation();
        // The connection's database DLL is PushDataDriver, and this test gives the table no
        // records except the rowsets it posts through the handler.
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable orders = ((DataFoundation) foundation.getDFDesign()).createTable(connection, "Orders", "Orders", "dbo.Orders", "", true, -1, false, 1);
        orders.addField("Country", "", ValueType.string, 40, 0, 0);
        orders.addField("Customer", "", ValueType.string, 40, 0, 0);
        orders.addField("Amount", "", ValueType.number, 8, 0, 0);
        FieldDefinition country = definition.getFieldManager().decodeFieldSpec("{Orders.Country}");
        FieldDefinition customer = definition.getFieldManager().decodeFieldSpec("{Orders.Customer}");
        FieldDefinition amount = definition.getFieldManager().decodeFieldSpec("{Orders.Amount}");
        // Groups on country in ascending order, so Chile comes before Norway in every fetch below.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, -1, SortDirection.ascendingOrder, false, false, false));
        // The sum of Amount goes in that group's footer: the first section of the group kind that
        // is not a header.
        report.performCommand(InsertSummaryCommand.CreateCommand(report, definition.getSections().stream()
                                                                 .filter(s -> s.getSectionCode().getAreaCode().getAreaPairKind() == AreaPairKind.group && !s.getSectionCode().getAreaCode().isHeader())
                                                                 .findFirst().get().getSectionCode(), amount,
                                                                 SummaryOperation.sum, null, 0, 0, false, false, null, null));
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        Section details = definition.getSections().stream().filter(Section::isDetailSection).findFirst().get();
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, font, details, new TwipRect(0, 0, 1440, 300), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, amount, font, details, new TwipRect(1440, 0, 2880, 300), false, Color.black));

        // The client's orders, as an SDK rowset of one batch.
        Rowset posted = new Rowset();
        // This column order must match the order of the values in each order row below: country,
        // customer, amount.
        posted.setMetaData(metaData(field("Country"), field("Customer"), field("Amount")));
        posted.setBatchSize(10);
        RecordBatch batch = new RecordBatch();
        // Each addNew appends an empty record, which is then filled through getRecord at the last
        // index, so the two calls must stay in this order.
        ICursor cursor = batch.createCursor(CursorType.readAndWrite, 0);
        for (Object[] order : new Object[][] { { "Norway", "Vik", 30.0 }, { "Chile", "Soto", 5.0 }, { "Norway", "Aas", 12.0 }, { "Chile", "Araya", 7.0 } }) {
            cursor.addNew();
            batch.getRecord(batch.getRecordCount() - 1).addAll(Arrays.asList(order));
        }
        RecordBatches batches = new RecordBatches();
        batches.add(batch);
        posted.setRecordBatches(batches);
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report);
        // All four posted orders come back in the first batch of the handler's answer.
        assertEquals(4, handler.addProvidedRowset(posted).getRecordBatches().getRecordBatch(0).getRecordCount());
        // Posted again, one order: the handler gives back that record alone, with its number in the report's order.
        RecordBatch again = new RecordBatch();
        again.createCursor(CursorType.readAndWrite, 0).addNew();
        again.getRecord(0).addAll(Arrays.asList("Chile", "Bravo", 2.0));
        // The second post reuses the same rowset and metadata, with a batch holding the one new
        // order in place of the first batch.
        posted.getRecordBatches().set(0, again);
        // The trailing 2 matches Bravo's place in the fetch below: third from the start counting
        // from zero, after Soto and Araya in the Chile group.
        assertEquals(Arrays.asList("Chile", "Bravo", 2.0, 2), handler.addProvidedRowset(posted).getRecordBatches().getRecordBatch(0).getRecord(0));

        // A summary field of Amount whose group has Country as its condition field asks for each
        // record's per-country sum as the third column.
        SummaryField sum = new SummaryField();
        sum.setSummarizedField(field("Amount"));
        Group byCountry = new Group();
        byCountry.setConditionField(field("Country"));
        sum.setGroup(byCountry);
        RowsetRequest request = new RowsetRequest();
        request.setMetaData(metaData(field("Customer"), field("Amount"), sum));
        request.setBatchSize(3);
        request.setRowsetMaxRecords(-1);
        // Five records at three to a batch come back in two batches, one of three and one of two.
        IRowset rowset = handler.handleFetchRowsetRequest(request);
        assertEquals(2, rowset.getRecordBatches().size());
        // Chile's records keep the order in which they were posted, and their sum is 5 + 7 + 2 =
        // 14; Norway's sum is 30 + 12 = 42.
        assertEquals(Arrays.asList(Arrays.asList("Soto", 5.0, 14.0), Arrays.asList("Araya", 7.0, 14.0), Arrays.asList("Bravo", 2.0, 14.0),
                                   Arrays.asList("Vik", 30.0, 42.0), Arrays.asList("Aas", 12.0, 42.0)), records(rowset));

        // The request of a group path: the records of that group, Norway, the second country.
        request.setGroupPath(new GroupPath(new int[] { 1 }));
        // Group path {1} picks the second group counting from zero, Norway, because Chile sorts
        // first; both of its records fit in one batch of three.
        assertEquals(Arrays.asList(Arrays.asList("Vik", 30.0, 42.0), Arrays.asList("Aas", 12.0, 42.0)), records(handler.handleFetchRowsetRequest(request)));
        // With no limit to a batch (-1), the group's records come in one batch.
        request.setBatchSize(-1);
        // The request still carries the Norway group path, so this one batch holds that group's
        // two records.
        assertEquals(1, handler.handleFetchRowsetRequest(request).getRecordBatches().size());

        // A field that the report does not use is not among its records.
        request.setMetaData(metaData(field("Customer"), field("Region")));
        // Customer is a field the report uses, but Region alone is enough to make the fetch throw.
        assertThrows(JRCAdapterSDKException.class, () -> handler.handleFetchRowsetRequest(request));

        // Two orders posted with no limit to a batch (-1) come back in one batch.
        RecordBatch two = new RecordBatch();
        ICursor twoCursor = two.createCursor(CursorType.readAndWrite, 0);
        for (Object[] order : new Object[][] { { "Peru", "Rojas", 3.0 }, { "Peru", "Diaz", 4.0 } }) {
            twoCursor.addNew();
            two.getRecord(two.getRecordCount() - 1).addAll(Arrays.asList(order));
        }
        // The same posted rowset carries the two Peru orders in place of the earlier batch.
        posted.getRecordBatches().set(0, two);
        posted.setBatchSize(-1);
        assertEquals(1, handler.addProvidedRowset(posted).getRecordBatches().size());
    }
}
