/*
 * The database request handler is driven against a report over an in-memory H2 database, and in
 * one test against a PostgreSQL server named by an environment variable. The report helper
 * rebuilds the schema, adds CUSTOMERS under the alias Buyers and adds ORDERS, then places CUSTOMER
 * and AMOUNT in the details. The helpers table, link and join build request objects, while
 * records, fieldNames and joins read the report back as lists and text. Most tests build the
 * report, make handler requests, and then compare fetched rows, field lists or join text.
 */
package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.proxy.remoteagent.SQLLogonInfoRequest;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingParameterValuesException;
import com.dranetor.reports.common.NeedsVerifyOnFirstRefreshException;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IReportDataFoundation;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldLink;
import com.dranetor.sdk.occa.report.data.FieldLinkOperator;
import com.dranetor.sdk.occa.report.data.FieldLinks;
import com.dranetor.sdk.occa.report.data.FieldMappingInfo;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfo;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfos;
import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ITableChangeFeedback;
import com.dranetor.sdk.occa.report.data.ITotallerNode;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.dranetor.sdk.occa.report.data.IVerifyDatabaseFeedback;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.TableJoin;
import com.dranetor.sdk.occa.report.data.TableJoinEnforced;
import com.dranetor.sdk.occa.report.data.TableJoinOperator;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import java.awt.Color;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller's report over its own H2 database, built through the database handler: customers
 * under the alias Buyers, and orders with a foreign key to them, the customer and the amount in
 * the details. The handler's requests change the report, and the report gives the change back.
 */
class DatabaseRequestHandlerTest
{
    /**
     * All tests share this named in-memory database, and DB_CLOSE_DELAY=-1 keeps it between
     * connections. That is why report drops all objects before it builds the tables again.
     */
    private static final String URL = "jdbc:h2:mem:dbhandler;DB_CLOSE_DELAY=-1";

    /**
     * Resets the schema at url, adds the two tables through the handler and places ORDERS.CUSTOMER
     * and ORDERS.AMOUNT in the first detail section. Every test that calls it starts from the same
     * three orders and two columns.
     */
    private static ReportDocument report(String url) throws Exception
    {
        try (java.sql.Connection owner = DriverManager.getConnection(url, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            // DROP ALL OBJECTS clears whatever an earlier test or an ALTER left in the shared
            // database, so each test sees the same three tables.
            statement.execute("DROP ALL OBJECTS");
            statement.execute("CREATE TABLE CUSTOMERS (ID INT PRIMARY KEY, NAME VARCHAR(40))");
            // ORDERS.CUST_ID references CUSTOMERS.ID. The foreign key test expects this key back,
            // with ID on the primary side and CUST_ID on the foreign side.
            statement.execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, CUST_ID INT REFERENCES CUSTOMERS(ID), CUSTOMER VARCHAR(40), AMOUNT INT)");
            // ORDERS_2023 has the same columns as ORDERS but no reference and a single, different
            // row, so a moved table can be told apart by its data alone.
            statement.execute("CREATE TABLE ORDERS_2023 (ID INT PRIMARY KEY, CUST_ID INT, CUSTOMER VARCHAR(40), AMOUNT INT)");
            statement.execute("INSERT INTO CUSTOMERS VALUES (1, 'Soto'), (2, 'Vik')");
            // The three orders are Vik 30, Soto 5 and Vik 12. A minimum of 10 keeps Vik 30 and Vik
            // 12, and a minimum of 20 keeps only Vik 30.
            statement.execute("INSERT INTO ORDERS VALUES (1, 2, 'Vik', 30), (2, 1, 'Soto', 5), (3, 2, 'Vik', 12)");
            statement.execute("INSERT INTO ORDERS_2023 VALUES (7, 1, 'Araya', 9)");
        }
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(), Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        AddObjectRequest customers = new AddObjectRequest();
        customers.setReqObject(table(url, "CUSTOMERS", "Buyers"));
        customers.setPosition(-1);
        DatabaseRequestHandler.newHandler(report).handleAddTableRequest(customers);
        AddObjectRequest orders = new AddObjectRequest();
        orders.setReqObject(table(url, "ORDERS", "ORDERS"));
        orders.setPosition(-1);
        // Each add goes through a fresh handler, and the tables end up in the report's data
        // foundation, where later handlers find them by alias.
        DatabaseRequestHandler.newHandler(report).handleAddTableRequest(orders);
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        // Optional.get throws if the simple report has no detail section.
        Section details = definition.getSections().stream().filter(Section::isDetailSection).findFirst().get();
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        // The two fields sit from 0 to 1440 and from 1440 to 2880 twips across, CUSTOMER and then
        // AMOUNT; this gives the column order of the page text compared later.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, definition.getFieldManager().decodeFieldSpec("{ORDERS.CUSTOMER}"), font, details,
                                                                     new TwipRect(0, 0, 1440, 300), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, definition.getFieldManager().decodeFieldSpec("{ORDERS.AMOUNT}"), font, details,
                                                                     new TwipRect(1440, 0, 2880, 300), false, Color.black));
        return report;
    }

    /** A table of the caller's database on its connection "Shop", as the caller names it. */
    private static Table table(String url, String name, String alias)
    {
        // Uses the H2 driver class; the PostgreSQL test calls the four-argument form with its own
        // driver.
        return table(url, "org.h2.Driver", name, alias);
    }

    /**
     * Builds a Table whose connection carries SQL connection info: the JDBC logon attributes in a
     * property bag, with user and password set beside them. Name and qualified name are the
     * database table, and alias is what the report calls it, so the same alias with another name
     * describes a moved table.
     */
    private static Table table(String url, String driver, String name, String alias)
    {
        PropertyBag logon = new PropertyBag();
        logon.putStringValue("Database DLL", "crdb_jdbc.dll");
        logon.putStringValue("Connection URL", url);
        logon.putStringValue("Database Class Name", driver);
        ConnectionInfo info = new ConnectionInfo();
        info.setKind(ConnectionInfoKind.SQL);
        info.setAttributes(logon);
        info.setUserName("clerk");
        info.setPassword("s3cret");
        com.dranetor.sdk.occa.report.data.Connection connection = new com.dranetor.sdk.occa.report.data.Connection();
        connection.setName("Shop");
        connection.setConnectionInfo(info);
        Table table = new Table();
        table.setName(name);
        table.setAlias(alias);
        table.setQualifiedName(name);
        table.setConnection(connection);
        return table;
    }

    /** The report's records of the ORDERS fields named, fetched through the handler. */
    private static List<List<Object>> records(DatabaseRequestHandler handler, String... names) throws Exception
    {
        // Every field is qualified with the alias ORDERS, so records reads only the orders table;
        // names gives the columns and their order within each record.
        Fields fields = new Fields();
        for (String name : names)
        {
            DBField field = new DBField();
            field.setTableAlias("ORDERS");
            field.setName(name);
            fields.add(field);
        }
        RowsetMetaData metaData = new RowsetMetaData();
        metaData.setDataFields(fields);
        RowsetRequest request = new RowsetRequest();
        request.setMetaData(metaData);
        // The batch size of 10 is more than any row count here, but the loop below still walks
        // every batch.
        request.setBatchSize(10);
        request.setRowsetMaxRecords(-1);
        List<List<Object>> records = new ArrayList<List<Object>>();
        for (Object batch : handler.handleFetchRowsetRequest(request).getRecordBatches())
        {
            for (int i = 0; i < ((RecordBatch) batch).getRecordCount(); i++)
            {
                // Each record is copied into a new ArrayList so that assertEquals compares it as a
                // list. Numbers come back as doubles, hence 30.0 for the integer column AMOUNT.
                records.add(new ArrayList<Object>(((RecordBatch) batch).getRecord(i)));
            }
        }
        return records;
    }

    private static List<String> fieldNames(IReportDataFoundation foundation, String alias)
    {
        List<String> names = new ArrayList<String>();
        // Names come back in the foundation's field order, which the verify tests compare against
        // the database's column order.
        for (IDFField field : foundation.lookupTableByAlias(alias).getFields())
        {
            names.add(field.getName());
        }
        return names;
    }

    /**
     * Links a field of ORDERS to a field of Buyers with the equal operator; from and to are column
     * names, and the table aliases are fixed.
     */
    private static FieldLink link(String from, String to)
    {
        DBField source = new DBField();
        source.setTableAlias("ORDERS");
        source.setName(from);
        DBField target = new DBField();
        target.setTableAlias("Buyers");
        target.setName(to);
        FieldLink link = new FieldLink();
        link.setFromField(source);
        link.setToField(target);
        link.setLinkOperator(FieldLinkOperator.equalLink);
        return link;
    }

    /**
     * Joins ORDERS to Buyers with the given operator, not enforced, with its links in the order
     * passed. Tests reuse one instance for the modify, order and remove requests.
     */
    private static TableJoin join(TableJoinOperator operator, FieldLink... links)
    {
        TableJoin join = new TableJoin();
        join.setSourceTableAlias("ORDERS");
        join.setTargetTableAlias("Buyers");
        join.setJoinOperator(operator);
        join.setEnforceJoin(TableJoinEnforced.notEnforced);
        join.setFieldLinks(new FieldLinks());
        join.getFieldLinks().addAll(Arrays.asList(links));
        return join;
    }

    /** The report's joins, each with its kind and links, then the links in their order. */
    private static String joins(ReportDocument report)
    {
        IReportDataFoundation foundation = report.getReportDefinition().getReportDataFoundation();
        StringBuilder text = new StringBuilder();
        for (IDFMTableJoin join : foundation.getDFDesign().getTableJoins())
        {
            // Each join prints as source-target kind; and then the links follow as space-separated
            // from=to pairs in the foundation's link order, for example ORDERS-Buyers InnerJoin;
            // CUST_ID=ID. An empty string means there are no joins and no links.
            text.append(join.getSrcTable().getAlias()).append('-').append(join.getDestTable().getAlias()).append(' ').append(join.getJoinType()).append(';');
        }
        for (IDFFieldLink link : foundation.getOrderedLinks())
        {
            text.append(' ').append(link.getSrcField().getName()).append('=').append(link.getDestField().getName());
        }
        return text.toString();
    }

    /** The rows fetched before the move go with the handler's session: the report reads the new table. */
    @Test
    void aTableMovesToAnotherTableOfItsDatabaseAfterItsRowsWereFetched() throws Exception
    {
        ReportDocument report = report(URL);
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report);
        // This first fetch fills the handler's rows, so the later fetch on the same handler shows
        // that the move makes it read the new table instead of giving back the three old orders.
        assertEquals(Arrays.asList(Arrays.asList("Vik", 30.0), Arrays.asList("Soto", 5.0), Arrays.asList("Vik", 12.0)), records(handler, "CUSTOMER", "AMOUNT"));
        PropertyBag tables = new PropertyBag();
        // CurrentTable and NewTable share the alias ORDERS and differ in name, so the report's
        // ORDERS alias moves to ORDERS_2023.
        tables.put("CurrentTable", table(URL, "ORDERS", "ORDERS"));
        tables.put("NewTable", table(URL, "ORDERS_2023", "ORDERS"));
        GenericRequest request = new GenericRequest();
        request.setObject(tables);
        // The returned table keeps the alias, while the foundation's table under that alias now
        // has the new name.
        assertEquals("ORDERS", handler.handleSetTableLocationRequest(request).getAlias());
        assertEquals("ORDERS_2023", report.getReportDefinition().getReportDataFoundation().lookupTableByAlias("ORDERS").getName());
        assertEquals(Arrays.asList(Arrays.asList("Araya", 9.0)), records(handler, "CUSTOMER", "AMOUNT"));
        // A new handler on the same report also reads the moved table, here with only the CUSTOMER
        // column.
        assertEquals(Arrays.asList(Arrays.asList("Araya")), records(DatabaseRequestHandler.newHandler(report), "CUSTOMER"));
    }

    /** A selection set and a field placed after a fetch: the next fetch and the pages take them. */
    @Test
    void aSelectionAndAFieldGivenAfterAFetchAreTakenByTheNextFetch() throws Exception
    {
        ReportDocument report = report(URL);
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report);
        assertEquals(3, records(handler, "CUSTOMER", "AMOUNT").size());
        // The selection formula is set through the formula handler after this handler has already
        // fetched all three rows.
        FormulaRequestHandler.newHandler(report).handleSetRecordSelectionFormulaRequest("{ORDERS.CUSTOMER} = \"Vik\"");
        List<List<Object>> vik = Arrays.asList(Arrays.asList("Vik", 30.0), Arrays.asList("Vik", 12.0));
        assertEquals(vik, records(handler, "CUSTOMER", "AMOUNT"));
        // A new handler on the report gets the same two Vik rows, so the selection lives in the
        // report, not in the first handler.
        assertEquals(vik, records(DatabaseRequestHandler.newHandler(report), "CUSTOMER", "AMOUNT"));
        Section details = report.getReportDefinition().getSections().stream().filter(Section::isDetailSection).findFirst().get();
        // ORDERS.ID is placed as a third column to the right of AMOUNT, from 2880 to 4320 twips.
        // Fetching ID then gives only the ids of the two Vik orders, 1 and 3.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, report.getReportDefinition().getFieldManager().decodeFieldSpec("{ORDERS.ID}"),
                                                                     new LogicalFont("Dialog", 200, false, false, false, 400), details, new TwipRect(2880, 0, 4320, 300), false, Color.black));
        assertEquals(Arrays.asList(Arrays.asList(1.0), Arrays.asList(3.0)), records(handler, "ID"));
        // With the detail section as high as the field boxes, each record gives one line of text.
        // replaceAll collapses runs of spaces, so only the values and their order are compared;
        // numbers print with two decimals.
        details.setHeight(300);
        assertEquals("Vik 30.00 1.00\nVik 12.00 3.00\n", SavedDataTest.text(report).replaceAll(" +", " "));
    }

    @Test
    void aColumnAddedToTheDatabaseIsReportedByTheCheckAndTakenByTheVerify() throws Exception
    {
        ReportDocument report = report(URL);
        try (java.sql.Connection owner = DriverManager.getConnection(URL, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            // The column is added after the report was built, so the report's Buyers table lacks
            // EMAIL while the database has it.
            statement.execute("ALTER TABLE CUSTOMERS ADD COLUMN EMAIL VARCHAR(60)");
        }
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report);
        PropertyBag check = new PropertyBag();
        check.putBooleanValue("CheckChangedDataSourceOnly", false);
        VerifyDatabaseFeedbacks feedbacks = handler.handleCheckDatabaseRequest(check, false);
        IVerifyDatabaseFeedback feedback = feedbacks.get(0);
        // There is one feedback, for the main report, whose report name is empty. It has no
        // missing tables and one changed table.
        assertEquals(Arrays.asList(1, "", 0, 1), Arrays.asList(feedbacks.size(), feedback.getReportName(), feedback.getMissingTables().size(), feedback.getTableChangeFeedbacks().size()));
        ITableChangeFeedback change = feedback.getTableChangeFeedbacks().get(0);
        List<String> targetFields = new ArrayList<String>();
        for (IField field : change.getTargetTable().getDataFields())
        {
            targetFields.add(field.getName());
        }
        assertEquals("Buyers", change.getTableAlias());
        // The feedback is keyed by the report's alias Buyers, and its target table lists the
        // database's columns with EMAIL last.
        assertEquals(Arrays.asList("ID", "NAME", "EMAIL"), targetFields);
        // The check leaves the report as it is; the verify gives the table its new column.
        IReportDataFoundation foundation = report.getReportDefinition().getReportDataFoundation();
        assertEquals(Arrays.asList("ID", "NAME"), fieldNames(foundation, "Buyers"));
        handler.handleVerifyDatabaseRequest(false);
        assertEquals(Arrays.asList("ID", "NAME", "EMAIL"), fieldNames(foundation, "Buyers"));
        // Only the changed Buyers table gains a field; ORDERS keeps its four columns.
        assertEquals(Arrays.asList("ID", "CUST_ID", "CUSTOMER", "AMOUNT"), fieldNames(foundation, "ORDERS"));
    }

    /**
     * Verify on first refresh, set by the report's option, checks the report's tables before any
     * fetch, also once the report is saved and opened: a check that finds a changed table refuses,
     * one that finds no change marks the verify done.
     */
    @Test
    void aCheckOfVerifyOnFirstRefreshThatFindsNoChangeMarksItDone(@TempDir Path dir) throws Exception
    {
        ReportDocument report = report(URL);
        // The option is set before saving, so the saved file carries it.
        report.getReportDefinition().getReportOptions().setVerifyOnFirstRefreshOption(true);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(SavedDataTest.saveRequest(dir, "verify.rpt"));
        try (java.sql.Connection owner = DriverManager.getConnection(URL, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            // NOTE is added after the save, so both the reopened report and the live one now
            // differ from the database.
            statement.execute("ALTER TABLE ORDERS ADD COLUMN NOTE VARCHAR(60)");
        }
        ReportDocument opened = ReportDocumentRequestHandler.open(dir.resolve("verify.rpt").toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        // The opened report keeps no password: the caller logs on to its table again.
        DatabaseRequestHandler openedHandler = DatabaseRequestHandler.newHandler(opened);
        SQLLogonInfoRequest logon = new SQLLogonInfoRequest();
        // The logon uses a fresh table's connection info, which holds the user and password, for
        // the alias ORDERS.
        logon.setConnectionInfo(table(URL, "ORDERS", "ORDERS").getConnectionInfo());
        logon.setTableAlias("ORDERS");
        openedHandler.handleLogonRequest(logon, null, null, null);
        // Because a table changed, the check throws and the done flag stays false, both for the
        // reopened report here and for the live report below.
        assertThrows(NeedsVerifyOnFirstRefreshException.class, openedHandler::handleCheckVerifyOnFirstRefreshDone);
        assertFalse(opened.getDataSourceManager().isVerifyOnFirstRefreshDone());
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report);
        assertThrows(NeedsVerifyOnFirstRefreshException.class, handler::handleCheckVerifyOnFirstRefreshDone);
        assertFalse(report.getDataSourceManager().isVerifyOnFirstRefreshDone());
        // Verify takes NOTE into the report, so the next check finds no change, returns normally
        // and sets the flag.
        handler.handleVerifyDatabaseRequest(false);
        handler.handleCheckVerifyOnFirstRefreshDone();
        assertTrue(report.getDataSourceManager().isVerifyOnFirstRefreshDone());
        assertEquals(Arrays.asList("ID", "CUST_ID", "CUSTOMER", "AMOUNT", "NOTE"), fieldNames(report.getReportDefinition().getReportDataFoundation(), "ORDERS"));
    }

    /** The record selection's parameter, a number that the caller gives, with the value given or none. */
    private static ParameterField minimum(Double value)
    {
        // A discrete number parameter that prompts the user. With a null value no current values
        // are set, and the selection below then cannot run.
        ParameterField field = new ParameterField();
        field.setName("MinAmount");
        field.setType(FieldValueType.numberField);
        field.setParameterType(ParameterFieldType.reportParameter);
        field.setValueRangeKind(ParameterValueRangeKind.discrete);
        field.setAllowCustomCurrentValues(true);
        field.setPromptToUser(true);
        if (value != null)
        {
            Values values = new Values();
            values.add(value);
            field.setCurrentValues(values);
        }
        return field;
    }

    /** The fetch refused for the missing value goes on once the caller gives it. */
    @Test
    void aFetchRefusedForAMissingParameterValueGoesOnOnceTheValueIsGiven() throws Exception
    {
        ReportDocument report = report(URL);
        ParameterRequestHandler parameters = ParameterRequestHandler.newHandler(report);
        AddObjectRequest add = new AddObjectRequest();
        add.setReqObject(minimum(null));
        add.setPosition(-1);
        parameters.handleAddParameterFieldRequest(add);
        // The selection uses the parameter, so every fetch needs its value. The text is set on the
        // formula directly, not through a handler.
        report.getReportDefinition().getRecordSelectionFormula().setText("{ORDERS.AMOUNT} >= {?MinAmount}", FormulaInfo.Syntax.crystalSyntax);
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report);
        // The refusal may come wrapped in other exceptions. The loop walks the causes until it
        // finds MissingParameterValuesException or runs out, and the assertion message shows the
        // last exception reached.
        Throwable refused = assertThrows(Exception.class, () -> records(handler, "CUSTOMER", "AMOUNT"));
        while (!(refused instanceof MissingParameterValuesException) && refused.getCause() != null)
        {
            refused = refused.getCause();
        }
        assertTrue(refused instanceof MissingParameterValuesException, refused.toString());
        ModifyObjectRequest modify = new ModifyObjectRequest();
        modify.setReqObject(minimum(10.0));
        // With a current value of 10, AMOUNT >= 10 passes the orders of 30 and 12 and leaves out
        // Soto's 5; the same handler that was refused now fetches.
        parameters.handleModifyParameterValueRequest(modify);
        assertEquals(Arrays.asList(Arrays.asList("Vik", 30.0), Arrays.asList("Vik", 12.0)), records(handler, "CUSTOMER", "AMOUNT"));
        assertEquals(Arrays.asList(Arrays.asList("Vik"), Arrays.asList("Vik")), records(DatabaseRequestHandler.newHandler(report), "CUSTOMER"));
        for (Section section : report.getReportDefinition().getSections())
        {
            // Sections without objects get height 0 and the others 300, so the text holds only the
            // detail lines, one per record.
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 300);
        }
        assertEquals("Vik 30.00\nVik 12.00\n", SavedDataTest.text(report).replaceAll(" +", " "));
        // A value changed after the rows were read: the next fetch, on the same handler or a new one, reads them again with it.
        modify.setReqObject(minimum(20.0));
        // The same request now carries 20, which leaves only Vik's 30, and both the old and the
        // new handler read the rows again.
        parameters.handleModifyParameterValueRequest(modify);
        assertEquals(Arrays.asList(Arrays.asList("Vik", 30.0)), records(handler, "CUSTOMER", "AMOUNT"));
        assertEquals(Arrays.asList(Arrays.asList("Vik", 30.0)), records(DatabaseRequestHandler.newHandler(report), "CUSTOMER", "AMOUNT"));
    }

    /** A connection of the query engine has no query of its own: its spec is the null query info. */
    @Test
    void theQuerySpecOfAConnectionIsFetched() throws Exception
    {
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report(URL));
        // Shop is the connection name that the table helper gives. A name no connection has, such
        // as Stock, gives null.
        assertEquals("NullQueryInfo", handler.handleFetchQuerySpecRequest("Shop"));
        assertNull(handler.handleFetchQuerySpecRequest("Stock"));
    }

    @Test
    void theTotallerGivesTheReportsGroupsWithTheirRecords() throws Exception
    {
        ReportDocument report = report(URL);
        // Groups on ORDERS.CUSTOMER in ascending order, so Soto's group comes before Vik's.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, report.getReportDefinition().getFieldManager().decodeFieldSpec("{ORDERS.CUSTOMER}"),
                                                                       0, -1, SortDirection.ascendingOrder, false, false, false));
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report);
        // An empty group path names the root: an empty name, all three records, and one child for
        // each customer.
        ITotallerNode root = handler.handleFetchSimpleTotallerNodeRequest(new GroupPath());
        assertEquals(Arrays.asList("", 3, 2, "Soto", "Vik"), Arrays.asList(root.getName(), root.getRecordCount(), root.getChildren().size(),
                                                                       root.getChildren().get(0).getName(), root.getChildren().get(1).getName()));
        // Path {0} is the first child, Soto, with its one order and no subgroups.
        ITotallerNode soto = handler.handleFetchSimpleTotallerNodeRequest(new GroupPath(new int[] { 0 }));
        assertEquals(Arrays.asList("Soto", 1, 0), Arrays.asList(soto.getName(), soto.getRecordCount(), soto.getChildren().size()));
    }

    @Test
    void aForeignKeyOfTheDatabaseIsGivenForTheReportsTables() throws Exception
    {
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report(URL));
        Table customers = table(URL, "CUSTOMERS", "Buyers");
        PropertyBag request = new PropertyBag();
        // The bag gives the connection to read keys through, the primary key table and the foreign
        // key table. The key found refers to the tables by their report aliases, Buyers and
        // ORDERS.
        request.put("ForeignKeyInfoConnection", customers.getConnection());
        request.put("PKTable", customers);
        request.put("FKTable", table(URL, "ORDERS", "ORDERS"));
        ForeignKeyInfos keys = handler.handleFetchForeignKeyInfoRequest(request);
        assertEquals(1, keys.size());
        ForeignKeyInfo key = (ForeignKeyInfo) keys.get(0);
        assertEquals(Arrays.asList("Buyers", "ORDERS", TableJoinOperator.innerJoin, FieldLinkOperator.equalLink, "ID", "CUST_ID"),
                     Arrays.asList(key.getPrimaryKeyTable().getAlias(), key.getForeignKeyTable().getAlias(), key.getTableJoinOperator(), key.getFieldLinkOperator(),
                                   ((IField) key.getPrimaryKeyFields().get(0)).getName(), ((IField) key.getForeignKeyFields().get(0)).getName()));
    }

    @Test
    void aMappedFieldIsReplacedInTheFormulasThatUseIt() throws Exception
    {
        ReportDocument report = report(URL);
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Twice", "{ORDERS.AMOUNT} * 2", FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions, null));
        // Maps AMOUNT to CUST_ID in the main report, whose name is empty, so the formula text
        // {ORDERS.AMOUNT} * 2 becomes {ORDERS.CUST_ID} * 2.
        FieldMappingInfo amountToCustomer = new FieldMappingInfo("{ORDERS.AMOUNT}", "{ORDERS.CUST_ID}");
        amountToCustomer.setReportName("");
        FieldMappingInfos mappings = new FieldMappingInfos();
        mappings.add(amountToCustomer);
        PropertyBag bag = new PropertyBag();
        bag.put("FieldMappingInfos", mappings);
        GenericRequest request = new GenericRequest();
        request.setObject(bag);
        DatabaseRequestHandler.newHandler(report).handleMapFieldsRequest(request);
        assertEquals("{ORDERS.CUST_ID} * 2", ((FormulaFieldDefinition) report.getReportDefinition().getFieldManager().decodeFieldSpec("{@Twice}")).getText());
    }

    @Test
    void aDroppedFieldTakesAllItsLinksAndTheirJoin() throws Exception
    {
        ReportDocument report = report(URL);
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report);
        AddObjectRequest add = new AddObjectRequest();
        // Both links, CUST_ID=ID and ID=ID, end at Buyers.ID.
        add.setReqObject(join(TableJoinOperator.innerJoin, link("CUST_ID", "ID"), link("ID", "ID")));
        handler.handleAddTableJoinRequest(add);
        FieldMappingInfos mappings = new FieldMappingInfos();
        // An empty target drops Buyers.ID. Both links go with it, and so does the join they leave
        // without links, which makes the text empty.
        FieldMappingInfo dropId = new FieldMappingInfo("{Buyers.ID}", "");
        dropId.setReportName("");
        mappings.add(dropId);
        PropertyBag bag = new PropertyBag();
        bag.put("FieldMappingInfos", mappings);
        GenericRequest request = new GenericRequest();
        request.setObject(bag);
        handler.handleMapFieldsRequest(request);
        assertEquals("", joins(report));
    }

    @Test
    void aJoinIsAddedModifiedOrderedAndRemoved() throws Exception
    {
        ReportDocument report = report(URL);
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report);
        AddObjectRequest add = new AddObjectRequest();
        add.setReqObject(join(TableJoinOperator.innerJoin, link("CUST_ID", "ID")));
        handler.handleAddTableJoinRequest(add);
        // The join prints with its alias pair and kind, followed by its one link.
        assertEquals("ORDERS-Buyers InnerJoin; CUST_ID=ID", joins(report));
        TableJoin twoLinks = join(TableJoinOperator.leftOuterJoin, link("CUST_ID", "ID"), link("CUSTOMER", "NAME"));
        ModifyObjectRequest modify = new ModifyObjectRequest();
        modify.setReqObject(twoLinks);
        // Modifying with the left outer, two-link join replaces the kind and the links of the
        // report's join.
        handler.handleModifyTableJoinRequest(modify);
        assertEquals("ORDERS-Buyers LeftOuterJoin; CUST_ID=ID CUSTOMER=NAME", joins(report));
        // The order bag lists the same two links in reverse, and AllJoins holds the join they
        // belong to. Afterwards the link text shows the new order, and the join's kind stays.
        FieldLinks order = new FieldLinks();
        order.add(twoLinks.getFieldLinks().get(1));
        order.add(twoLinks.getFieldLinks().get(0));
        TableJoins all = new TableJoins();
        all.add(twoLinks);
        PropertyBag links = new PropertyBag();
        links.put("OrderedLinks", order);
        links.put("AllJoins", all);
        handler.handleSetLinksOrder(links);
        assertEquals("ORDERS-Buyers LeftOuterJoin; CUSTOMER=NAME CUST_ID=ID", joins(report));
        RemoveObjectRequest remove = new RemoveObjectRequest();
        remove.setReqObject(twoLinks);
        // Removing with the same join object takes away the join and both its links.
        handler.handleRemoveTableJoinRequest(remove);
        assertEquals("", joins(report));
    }

    /** The database's password changes; the report's connection logs on again with the new one. */
    @Test
    void theLogonRequestLogsOnWithTheCallersPassword() throws Exception
    {
        // This test uses a database of its own, so the password change doesn't reach the shared
        // database the other tests use.
        String url = "jdbc:h2:mem:dbhandlerlogon;DB_CLOSE_DELAY=-1";
        ReportDocument report = report(url);
        try (java.sql.Connection owner = DriverManager.getConnection(url, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            // The owner's password changes after the report's tables were added with the old one.
            statement.execute("ALTER USER CLERK SET PASSWORD 'n3w'");
        }
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(report);
        Table orders = table(url, "ORDERS", "ORDERS");
        PropertyBag close = new PropertyBag();
        close.put("Connection", orders.getConnection());
        // The report's Shop connection is closed before the logon, so no connection opened with
        // the old password is left for the fetch below.
        handler.handleCloseConnection(close);
        ((ConnectionInfo) orders.getConnectionInfo()).setPassword("n3w");
        SQLLogonInfoRequest logon = new SQLLogonInfoRequest();
        logon.setConnectionInfo(orders.getConnectionInfo());
        logon.setTableAlias("ORDERS");
        handler.handleLogonRequest(logon, null, null, null);
        // The logon stores the new password as the Password logon property of the connection
        // behind the ORDERS table.
        assertEquals("n3w", report.getReportDefinition().getReportDataFoundation().lookupTableByAlias("ORDERS").getConnection().getLogonProperty("Password").getValue().toString());
        assertEquals(Arrays.asList(Arrays.asList("Vik"), Arrays.asList("Soto"), Arrays.asList("Vik")), records(handler, "CUSTOMER"));
    }

    /**
     * A report on a PostgreSQL table (REPORTS_TEST_POSTGRESQL: the URL of a database whose owner
     * clerk has the password s3cret, as .ci/run makes it), saved and opened, has no password: its
     * fetch and its check are refused as a failed logon, as after a wrong password; the caller's
     * logon with the password then fetches the rows.
     */
    @Test
    void aPostgreSqlReportOpenedWithoutItsPasswordIsRefusedAsAFailedLogon(@TempDir Path dir) throws Exception
    {
        // When no server URL is set, the test is skipped through the assumption instead of
        // failing.
        String url = System.getenv("REPORTS_TEST_POSTGRESQL");
        Assumptions.assumeTrue(url != null, "No PostgreSQL server is given");
        try (java.sql.Connection owner = DriverManager.getConnection(url, "clerk", "s3cret");
             Statement statement = owner.createStatement())
        {
            // Names are quoted in upper case because PostgreSQL folds unquoted names to lower
            // case, and the report uses ORDERS and CUSTOMER.
            statement.execute("DROP TABLE IF EXISTS \"ORDERS\"");
            statement.execute("CREATE TABLE \"ORDERS\" (\"ID\" INT PRIMARY KEY, \"CUSTOMER\" VARCHAR(40))");
            statement.execute("INSERT INTO \"ORDERS\" VALUES (1, 'Vik'), (2, 'Soto')");
        }
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(), Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        AddObjectRequest add = new AddObjectRequest();
        add.setReqObject(table(url, "org.postgresql.Driver", "ORDERS", "ORDERS"));
        add.setPosition(-1);
        DatabaseRequestHandler.newHandler(report).handleAddTableRequest(add);
        Section details = report.getReportDefinition().getSections().stream().filter(Section::isDetailSection).findFirst().get();
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, report.getReportDefinition().getFieldManager().decodeFieldSpec("{ORDERS.CUSTOMER}"),
                                                                     new LogicalFont("Dialog", 200, false, false, false, 400), details, new TwipRect(0, 0, 1440, 300), false, Color.black));
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(SavedDataTest.saveRequest(dir, "orders.rpt"));
        ReportDocument opened = ReportDocumentRequestHandler.open(dir.resolve("orders.rpt").toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        DatabaseRequestHandler handler = DatabaseRequestHandler.newHandler(opened);
        // The reopened report keeps no password, so both the fetch and the check must fail with a
        // LogonFailureException somewhere in the cause chain.
        assertRefusedAsAFailedLogon(() -> records(handler, "CUSTOMER"));
        PropertyBag check = new PropertyBag();
        check.putBooleanValue("CheckChangedDataSourceOnly", false);
        assertRefusedAsAFailedLogon(() -> handler.handleCheckDatabaseRequest(check, false));
        ConnectionInfo info = (ConnectionInfo) table(url, "org.postgresql.Driver", "ORDERS", "ORDERS").getConnectionInfo();
        // A wrong password is tried first, and the fetch fails the same way. The right password,
        // sent on the same logon request, then lets the rows through.
        info.setPassword("guess");
        SQLLogonInfoRequest logon = new SQLLogonInfoRequest();
        logon.setConnectionInfo(info);
        logon.setTableAlias("ORDERS");
        handler.handleLogonRequest(logon, null, null, null);
        assertRefusedAsAFailedLogon(() -> records(handler, "CUSTOMER"));
        info.setPassword("s3cret");
        handler.handleLogonRequest(logon, null, null, null);
        assertEquals(Arrays.asList(Arrays.asList("Vik"), Arrays.asList("Soto")), records(handler, "CUSTOMER"));
    }

    /**
     * Runs job, expects any exception and walks its causes until it reaches a
     * LogonFailureException; the failure message shows the last exception reached.
     */
    private static void assertRefusedAsAFailedLogon(Executable job)
    {
        Throwable refused = assertThrows(Exception.class, job);
        while (!(refused instanceof LogonFailureException) && refused.getCause() != null)
        {
            refused = refused.getCause();
        }
        assertTrue(refused instanceof LogonFailureException, refused.toString());
    }
}
