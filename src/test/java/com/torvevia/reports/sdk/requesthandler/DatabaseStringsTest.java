/*
 * Checks that string columns of an in-memory H2 table come through a report intact. Each value is
 * fetched in full and printed in full, including one that exactly fills its column. The test first
 * creates and fills the table over plain JDBC. It then adds the table to a new report through the
 * request handler and places the three string columns in the detail section. After fetching a
 * rowset and checking the printed text, it adds the same table again to a second report, carrying
 * the returned fields, and compares the field lengths from both reports.
 */
package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.datamodel.IDFField;
import java.awt.Color;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A caller's report over a table of its own H2 database whose string columns have lengths of
 * their own, one of them filled, and one column has none: each value is fetched and printed whole,
 * and each field's length given back is its size in the report, also where it is added again.
 */
class DatabaseStringsTest
{
    @Test
    void stringsOfTheDatabaseAreFetchedAndPrintedWhole() throws Exception
    {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the owner connection is
        // closed at the end of the try block. Without it, the report's own connection through the
        // same URL would find an empty database.
        String url = "jdbc:h2:mem:strings;DB_CLOSE_DELAY=-1";
        try (java.sql.Connection owner = DriverManager.getConnection(url, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            statement.execute("CREATE TABLE SHIPMENTS (ID INT PRIMARY KEY, CITY VARCHAR(8), CARGO VARCHAR(20), NOTE VARCHAR)");
            // 'Szczecin' is eight characters, so it exactly fills CITY VARCHAR(8). The first NOTE
            // value, 40 characters long, goes into a column declared with no length.
            statement.execute("INSERT INTO SHIPMENTS VALUES (1, 'Gdansk', 'two pallets of tea', 'keep dry, away from the sun and the rain'), (2, 'Szczecin', 'a crate', 'none')");
        }
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(), Locale.ENGLISH, Locale.ENGLISH, "Shipments", "Shipments", DocumentProgress.create());
        PropertyBag logon = new PropertyBag();
        logon.putStringValue("Database DLL", "crdb_jdbc.dll");
        logon.putStringValue("Connection URL", url);
        logon.putStringValue("Database Class Name", "org.h2.Driver");
        ConnectionInfo info = new ConnectionInfo();
        info.setKind(ConnectionInfoKind.SQL);
        info.setAttributes(logon);
        info.setUserName("clerk");
        info.setPassword("s3cret");
        com.dranetor.sdk.occa.report.data.Connection connection = new com.dranetor.sdk.occa.report.data.Connection();
        connection.setName("Port");
        connection.setConnectionInfo(info);
        Table table = new Table();
        table.setName("SHIPMENTS");
        table.setAlias("SHIPMENTS");
        table.setQualifiedName("SHIPMENTS");
        table.setConnection(connection);
        AddObjectRequest add = new AddObjectRequest();
        add.setReqObject(table);
        add.setPosition(-1);
        // The handler's result is read by the key "NewTable". The table it returns carries the
        // data fields whose lengths are checked further down.
        ITable listed = (ITable) DatabaseRequestHandler.newHandler(report).handleAddTableRequest(add).get("NewTable");
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        Section details = definition.getSections().stream().filter(Section::isDetailSection).findFirst().get();
        // The height of 300 matches the height of each field rectangle placed below, so every
        // field fits the detail row.
        details.setHeight(300);
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        Fields fields = new Fields();
        int left = 0;
        // Each pass places one column as a field 5000 units wide, so the three sit side by side at
        // 0, 5000 and 10000. Each pass also adds the matching DBField, so the rowset requests the
        // columns in the same order.
        for (String name : new String[] { "CITY", "CARGO", "NOTE" })
        {
            report.performCommand(InsertFieldObjectCommand.CreateCommand(report, definition.getFieldManager().decodeFieldSpec("{SHIPMENTS." + name + "}"), font, details,
                                                                         new TwipRect(left, 0, left + 5000, 300), false, Color.black));
            left += 5000;
            DBField field = new DBField();
            field.setTableAlias("SHIPMENTS");
            field.setName(name);
            fields.add(field);
        }
        RowsetMetaData metaData = new RowsetMetaData();
        metaData.setDataFields(fields);
        RowsetRequest request = new RowsetRequest();
        request.setMetaData(metaData);
        request.setBatchSize(10);
        request.setRowsetMaxRecords(-1);
        List<List<Object>> records = new ArrayList<List<Object>>();
        // The loop walks every returned batch, so the result does not depend on how many batches
        // the ten-record batch size produces.
        for (Object batch : DatabaseRequestHandler.newHandler(report).handleFetchRowsetRequest(request).getRecordBatches())
        {
            for (int i = 0; i < ((RecordBatch) batch).getRecordCount(); i++)
            {
                // Copying each record into an ArrayList makes the assertion below compare plain
                // list contents.
                records.add(new ArrayList<Object>(((RecordBatch) batch).getRecord(i)));
            }
        }
        assertEquals(Arrays.asList(Arrays.asList("Gdansk", "two pallets of tea", "keep dry, away from the sun and the rain"), Arrays.asList("Szczecin", "a crate", "none")), records);
        // Collapsing runs of whitespace makes this check depend only on the order and completeness
        // of the printed values, not on the spacing of the layout.
        assertEquals("Gdansk two pallets of tea keep dry, away from the sun and the rain Szczecin a crate none", SavedDataTest.text(report).replaceAll("\\s+", " ").trim());

        // The table's string fields as the report gives them back: each length is the field's size in
        // the records, which the table added again with those fields to another report keeps.
        List<Integer> lengths = new ArrayList<Integer>();
        for (Object field : listed.getDataFields())
        {
            lengths.add(((IField) field).getLength());
        }
        // Index 0 is left out, so only CITY, CARGO and NOTE are compared. The declared sizes 8 and
        // 20 give 18 and 42, and NOTE, declared without a size, gives 131070.
        assertEquals(Arrays.asList((8 + 1) * 2, (20 + 1) * 2, 131070), lengths.subList(1, 4));
        // The AddObjectRequest still holds this same table object. Once the table carries the
        // listed fields, the second add sends them along unchanged.
        table.setDataFields(listed.getDataFields());
        ReportDocument again = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(), Locale.ENGLISH, Locale.ENGLISH, "Shipments", "Shipments", DocumentProgress.create());
        DatabaseRequestHandler.newHandler(again).handleAddTableRequest(add);
        List<Integer> sizes = new ArrayList<Integer>();
        for (IDFField field : again.getReportDefinition().getReportDataFoundation().lookupTableByAlias("SHIPMENTS").getFields())
        {
            sizes.add(field.getFieldSize());
        }
        // This comparison covers every field, index 0 included, so the second report keeps the
        // same sizes the first one gave back.
        assertEquals(lengths, sizes);
    }
}
