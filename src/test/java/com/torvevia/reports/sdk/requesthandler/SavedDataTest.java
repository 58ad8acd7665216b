/*
 * Builds small reports in code and checks what they print after being saved as data documents
 * through ReportDocumentRequestHandler and opened again. Each test defines a data foundation,
 * either a push-data table whose rows are supplied as a ListRowSet or a JDBC table in an in-memory
 * H2 database. It lays out fields, sets whether data is saved with the report, saves and reopens,
 * and compares the text exported from the formatted pages. The helpers saveAndOpen, saveRequest
 * and text share the flow: a save request names a folder and file, open reads that same path back,
 * and text formats pages one by one into a TextExporter. Parameter tests also check that optional
 * and editing flags survive the round trip and still govern which current values are accepted.
 */
package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.reports.common.EmptyPushDataReportException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.common.logging.LogLevel;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.dataengine.ModifyParameterCurrentValueCommand;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterType;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.exporters.page.txt.TextExporter;
import com.dranetor.reports.exportinterface2.IReportInfoForExportJob;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.reportdefinition.ChangeSortFieldsCommand;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.InsertSummaryCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SetCustomPageSizeCommand;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.definition.Paragraph;
import com.dranetor.sdk.occa.report.definition.ParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.TextObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A report of pushed orders, saved with its data through the report document handler, is opened
 * again and formats its pages from the saved records: no rows are pushed to it and it has no
 * database; its pages keep their margins and size.
 */
class SavedDataTest
{
    @Test
    void aReportSavedWithItsDataFormatsItsRecordsWhenOpened(@TempDir Path dir) throws Exception
    {
        // Both languages and the report and table names are fixed, so the exported text does not
        // depend on the machine's locale.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        // The design view of the data foundation is where connections and tables are declared
        // before any field can be decoded.
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        // The connection's database DLL property names the push data driver, so the table's rows
        // come from rowsets added to the data source manager rather than from a query.
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable orders = foundation.createTable(connection, "Orders", "Orders", "Orders", "", true, -1, false, 1);
        orders.addField("Country", "", ValueType.string, 40, 0, 0);
        orders.addField("Customer", "", ValueType.string, 40, 0, 0);
        orders.addField("Amount", "", ValueType.number, 8, 0, 0);
        // Field specs can only be decoded after addField has declared the columns on the table.
        FieldDefinition country = definition.getFieldManager().decodeFieldSpec("{Orders.Country}");
        FieldDefinition customer = definition.getFieldManager().decodeFieldSpec("{Orders.Customer}");
        FieldDefinition amount = definition.getFieldManager().decodeFieldSpec("{Orders.Amount}");
        // Grouping on Country in ascending order is what puts Chile's records before Norway's in
        // the expected text, while records within a group keep their pushed order (Vik before
        // Aas).
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, 0, SortDirection.ascendingOrder, false, false, false));
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        Section header = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        Section footer = (Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, country, font, header, new TwipRect(0, 0, 2880, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, font, details, new TwipRect(0, 0, 1440, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, amount, font, details, new TwipRect(2880, 0, 4320, 240), false, Color.black));
        // Summing Amount in the group footer gives 5.00 for Chile and 30 + 12 = 42.00 for Norway.
        report.performCommand(InsertSummaryCommand.CreateCommand(report, footer.getSectionCode(), amount, SummaryOperation.sum, null, 0, 0, false, false, font, Color.black));
        // Sections without objects get height 0 and the rest 240 twips, so each printed line is
        // one 240-twip band and the page count follows from the page height alone.
        for (Section section : definition.getSections()) {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        // The rowset's column order is country, customer, amount; every row built below must
        // supply its values in that same order.
        ListRowSet rows = new ListRowSet(Arrays.asList(country.getDPOMObject(), customer.getDPOMObject(), amount.getDPOMObject()));
        Object[][] records = { { "Norway", "Vik", 30 }, { "Chile", "Soto", 5 }, { "Norway", "Aas", 12 } };
        for (Object[] record : records) {
            // The array literal boxes the amounts as Integer, so the cast holds and each amount
            // becomes a NumberValue through fromLong.
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString((String) record[0]), StringValue.fromString((String) record[1]), NumberValue.fromLong((Integer) record[2]))));
        }
        // These three rows are the only data this report ever gets; with save-data on, they are
        // written into the file and read back when it is opened.
        report.getDataSourceManager().addProvidedRowset(rows);
        report.setSaveDataWithReport(true);
        // Pages of three lines: the margins take 1620 twips of their 2400.
        definition.setMargins(new Margins(720, 360, 1080, 540));
        // After the margins, 2400 - 1620 = 780 twips remain, enough for three 240-twip lines but
        // not four. The seven output lines therefore fill pages of 3, 3 and 1, which gives the
        // page count of 3 checked below.
        report.performCommand(SetCustomPageSizeCommand.CreateCommand(report, new TwipSize(11000, 2400), 256));

        ReportDocument opened = saveAndOpen(report, dir, "orders.rpt");
        // The first replaceAll collapses runs of padding to one space and the second drops a space
        // left before a newline. The group header lines then read "Chile" and "Norway", and the
        // footer summary keeps one leading space, as in " 42.00".
        assertEquals("Chile\nSoto 5.00\n 5.00\nNorway\nVik 30.00\nAas 12.00\n 42.00\n", text(opened).replaceAll(" +", " ").replaceAll(" \n", "\n"));
        // Pairing the values checks two things in one assertion: the opened report prints exactly
        // what the original printed, and the original has three pages.
        assertEquals(List.of(text(report), 3), List.of(text(opened), pageCount(report)));
        assertEquals(3, pageCount(opened));

        // Saved without its data, the report opened again has no records to format.
        report.setSaveDataWithReport(false);
        ReportDocument withoutData = saveAndOpen(report, dir, "design.rpt");
        // The reopened design has no saved records and nothing was pushed to it, so formatting it
        // throws instead of printing an empty report.
        assertThrows(EmptyPushDataReportException.class, () -> text(withoutData));
    }

    /** A report of a table saved with its data opens with its records once the table is gone: no query runs. */
    @Test
    void aReportOfADatabaseSavedWithItsDataOpensWithoutItsDatabase(@TempDir Path dir) throws Exception
    {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory H2 database alive for the JVM's lifetime
        // instead of dropping it when a connection closes, so the report's own connections see the
        // table that this connection creates.
        String url = "jdbc:h2:mem:saveddata;DB_CLOSE_DELAY=-1";
        try (java.sql.Connection owner = DriverManager.getConnection(url, "clerk", "s3cret"))
        {
            ReportDocument report = shopReport(owner, url, "s3cret");
            report.setSaveDataWithReport(true);
            ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(saveRequest(dir, "shop.rpt"));
            // Dropping the table means any query made while opening or formatting would fail, so
            // the sorted names below can only come from the records stored in shop.rpt.
            owner.createStatement().execute("DROP TABLE ORDERS");

            // The saved record sort on CUSTOMER orders the rows as Aas, Soto, Vik, which differs
            // from their insertion order of Vik, Soto, Aas.
            assertEquals("Aas\nSoto\nVik\n", text(ReportDocumentRequestHandler.open(dir.resolve("shop.rpt").toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0)));
        }
    }

    /**
     * The same report, of a table that needs no password, opened through the client shows in a
     * text a field that its saved records lack: it saves, and opened again prints the field's values.
     */
    @Test
    void aFieldShownAfterOpeningAReportSavedWithItsDataIsSavedAndPrintsItsValues(@TempDir Path dir) throws Exception
    {
        String url = "jdbc:h2:mem:savedcity;DB_CLOSE_DELAY=-1";
        try (java.sql.Connection owner = DriverManager.getConnection(url, "clerk", ""))
        {
            // An empty password is passed so that the client below can open the report and reach
            // the table without logon values of its own.
            ReportDocument report = shopReport(owner, url, "");
            report.setSaveDataWithReport(true);
            ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(saveRequest(dir, "shop.rpt"));
            ReportClientDocument document = new ReportClientDocument();
            // The client opens the same file that the request handler has just written.
            document.open(dir.resolve("shop.rpt").toString(), 0);
            // CITY is declared on the table, but the rows fetched in shopReport carried only
            // CUSTOMER, so this is a field that the saved records do not hold.
            ParagraphFieldElement city = new ParagraphFieldElement();
            city.setDataSource("{ORDERS.CITY}");
            Paragraph line = new Paragraph();
            line.getParagraphElements().add(city);
            TextObject text = new TextObject();
            text.setName("City");
            // The left edge of 2880 twips places the city to the right of the customer field,
            // which starts at 0.
            text.setLeft(2880);
            text.setWidth(1440);
            text.setHeight(240);
            text.getParagraphs().add(line);
            // The text object goes into the first section of the detail area, so it prints once
            // per record next to the customer name.
            document.getReportDefController().getReportObjectController().add(text, document.getReportDefController().getReportDefinition().getDetailArea().getSections().get(0));
            // The save writes back to shop.rpt, the path the client opened it from, which is the
            // file that is read again below.
            document.save();

            // Each line pairs a customer with its city from the table, which still exists in this
            // test, so the newly shown field gets values even though the earlier saved records
            // lacked it.
            assertEquals("Aas Bergen\nSoto Lima\nVik Oslo\n", text(ReportDocumentRequestHandler.open(dir.resolve("shop.rpt").toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0)).replaceAll(" +", " "));
        }
    }

    /**
     * A report of the customers of the caller's table ORDERS (also with their cities), sorted,
     * whose records the client has read from the table.
     */
    private static ReportDocument shopReport(java.sql.Connection owner, String url, String password) throws Exception
    {
        // The table is created on the caller's connection; because the in-memory database is kept
        // alive, it stays visible to the report's JDBC connection and to the caller, who may later
        // drop it.
        owner.createStatement().execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, CUSTOMER VARCHAR(40), CITY VARCHAR(40))");
        owner.createStatement().execute("INSERT INTO ORDERS VALUES (1, 'Vik', 'Oslo'), (2, 'Soto', 'Lima'), (3, 'Aas', 'Bergen')");
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Shop", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        // These logon properties give the JDBC driver class, the URL and the user; the password is
        // the caller's, so the two tests can differ only in it.
        connection.addLogonProperty("Database DLL", StringValue.fromString("crdb_jdbc.dll"), ValueType.string);
        connection.addLogonProperty("Connection URL", StringValue.fromString(url), ValueType.string);
        connection.addLogonProperty("Database Class Name", StringValue.fromString("org.h2.Driver"), ValueType.string);
        connection.addLogonProperty("User ID", StringValue.fromString("clerk"), ValueType.string);
        connection.addLogonProperty("Password", StringValue.fromString(password), ValueType.string);
        IDFMTable orders = foundation.createTable(connection, "ORDERS", "ORDERS", "ORDERS", "", true, -1, false, 1);
        orders.addField("CUSTOMER", "", ValueType.string, 40, 0, 0);
        // CITY is declared here but not placed in the report, leaving it available for a later
        // test to show.
        orders.addField("CITY", "", ValueType.string, 40, 0, 0);
        FieldDefinition customer = definition.getFieldManager().decodeFieldSpec("{ORDERS.CUSTOMER}");
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, new LogicalFont("Dialog", 200, false, false, false, 400), details,
                                                                     new TwipRect(0, 0, 1440, 240), false, Color.black));
        // The ascending record sort on CUSTOMER makes the printed order independent of the table's
        // insertion order.
        report.performCommand(ChangeSortFieldsCommand.AddRecordSortCommand(report, new SortField(customer, SortDirection.ascendingOrder), -1));
        details.setHeight(240);
        // The client reads the report's records, which reads them from the table.
        DBField field = new DBField();
        field.setTableAlias("ORDERS");
        field.setName("CUSTOMER");
        Fields fields = new Fields();
        fields.add(field);
        RowsetMetaData metaData = new RowsetMetaData();
        metaData.setDataFields(fields);
        RowsetRequest request = new RowsetRequest();
        request.setMetaData(metaData);
        request.setBatchSize(10);
        request.setRowsetMaxRecords(-1);
        // All three rows fit in the first batch of ten, so the first batch's record count confirms
        // that the whole table was read.
        assertEquals(3, DatabaseRequestHandler.newHandler(report).handleFetchRowsetRequest(request).getRecordBatches().getRecordBatch(0).getRecordCount());
        return report;
    }

    /**
     * A report of shelved items with an optional parameter Shelf that takes values of its own,
     * shown by a formula where it has one, and a mandatory Bin held to its list: saved with its
     * data and no value, it opens with both parameters' flags and prints "any shelf", then the
     * shelf the caller gives; Bin refuses a value off its list. Saved without its data, it prints
     * the rows pushed to it.
     */
    @Test
    void anOptionalParameterOfCustomValuesKeepsItsFlagsThroughSaveAndOpen(@TempDir Path dir) throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Items", "Items", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        // A single string column is enough, because the test only watches the parameter values
        // printed beside each item.
        foundation.createTable(connection, "Items", "Items", "Items", "", true, -1, false, 1).addField("Item", "", ValueType.string, 40, 0, 0);
        // Both parameters are built the same way and differ only in two flags: Shelf is optional
        // and editable, while Bin is mandatory and does not allow editing.
        for (String name : new String[] { "Shelf", "Bin" }) {
            ParameterFieldDefinition parameter = definition.addNewParameter(name, name, false);
            parameter.setParameterType(ParameterType.reportParam);
            parameter.setHasDiscreteValues(true);
            // A1 is the only listed default, so any other value, such as B2 below, is a custom
            // value that only an editable parameter accepts.
            parameter.addDefaultValue(StringValue.fromString("A1"), "first");
            parameter.setOptional(name.equals("Shelf"));
            parameter.setDisallowEditing(name.equals("Bin"));
        }
        // HasValue lets the formula print the text any shelf while the optional Shelf has no
        // current value, instead of failing on an empty parameter.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Shown", "if HasValue ({?Shelf}) then {?Shelf} else \"any shelf\"", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        FieldDefinition item = definition.getFieldManager().decodeFieldSpec("{Items.Item}");
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, item, font, details, new TwipRect(0, 0, 1440, 240), false, Color.black));
        // The formula field is found by the name given to NewFormulaCommand, so the two names must
        // match.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, definition.getFieldManager().findFormulaFieldDef("Shown"), font, details, new TwipRect(1440, 0, 2880, 240), false, Color.black));
        for (Section section : definition.getSections()) {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        ListRowSet rows = new ListRowSet(Arrays.asList(item.getDPOMObject()));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Bolt"))));
        report.getDataSourceManager().addProvidedRowset(rows);
        report.setSaveDataWithReport(true);

        ReportDocument opened = saveAndOpen(report, dir, "items.rpt");
        ParameterFieldDefinition shelf = ((ReportDefinition) opened.getReportDefinition()).getFieldManager().findParameterFieldDef("Shelf");
        ParameterFieldDefinition bin = ((ReportDefinition) opened.getReportDefinition()).getFieldManager().findParameterFieldDef("Bin");
        // The flags are checked in the order Shelf optional, Shelf disallows editing, Bin
        // optional, Bin disallows editing; they match how the loop set them, which shows that both
        // flags survive the save.
        assertEquals(List.of(true, false, false, true), List.of(shelf.isOptional(), shelf.isDisallowEditing(), bin.isOptional(), bin.isDisallowEditing()));
        // No current value was ever given to Shelf, so the formula takes its else branch for the
        // saved row Bolt.
        assertEquals("Bolt any shelf\n", text(opened).replaceAll(" +", " "));
        ParameterValues values = new ParameterValues(shelf);
        values.addValue(StringValue.fromString("B2"));
        // B2 is not on Shelf's list, and the command is accepted because Shelf does not disallow
        // editing.
        opened.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(opened, "Shelf", values));
        assertEquals("Bolt B2\n", text(opened).replaceAll(" +", " "));
        ParameterValues offTheList = new ParameterValues(bin);
        offTheList.addValue(StringValue.fromString("B2"));
        // The same B2 is refused for Bin because Bin disallows editing. The refusal is wrapped in
        // a GeneralException, and its cause carries the reason and the parameter name.
        GeneralException refused = assertThrows(GeneralException.class, () -> opened.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(opened, "Bin", offTheList)));
        assertEquals("ParameterCustomValuesNotAllowed Bin", refused.getCause().getMessage());

        report.setSaveDataWithReport(false);
        ReportDocument withoutData = saveAndOpen(report, dir, "design.rpt");
        // The field spec is decoded against the reopened document's own field manager, so the
        // rowset's column belongs to the report it is pushed to.
        ListRowSet pushed = new ListRowSet(Arrays.asList(((ReportDefinition) withoutData.getReportDefinition()).getFieldManager().decodeFieldSpec("{Items.Item}").getDPOMObject()));
        pushed.add(pushed.makeRow(Arrays.asList(StringValue.fromString("Nut"))));
        withoutData.getDataSourceManager().addProvidedRowset(pushed);
        // The design file keeps no rows and no Shelf value, so only the newly pushed Nut prints,
        // again with the formula's any shelf text.
        assertEquals("Nut any shelf\n", text(withoutData).replaceAll(" +", " "));
    }

    /**
     * A report of items whose record selection reads a mandatory Aisle, given North and shown in
     * the report header, saved with its data, opens with North and prints the pages it printed;
     * South, given after the open, is shown and leaves out the items of North.
     */
    @Test
    void aReportSavedWithItsDataOpensWithItsParametersValues(@TempDir Path dir) throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Items", "Items", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable items = foundation.createTable(connection, "Items", "Items", "Items", "", true, -1, false, 1);
        items.addField("Aisle", "", ValueType.string, 40, 0, 0);
        items.addField("Item", "", ValueType.string, 40, 0, 0);
        ParameterFieldDefinition aisle = definition.addNewParameter("Aisle", "Aisle", false);
        aisle.setParameterType(ParameterType.reportParam);
        aisle.setHasDiscreteValues(true);
        aisle.setDisallowEditing(false);
        ParameterValues north = new ParameterValues(aisle);
        north.addValue(StringValue.fromString("North"));
        // The current value is set before the selection formula refers to it, so the report has a
        // value for Aisle from its first format.
        report.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(report, "Aisle", north));
        // The selection keeps only the records whose Aisle equals the parameter, so with North,
        // Bolt and Gear print while Nut is left out.
        definition.getRecordSelectionFormula().setText("{Items.Aisle} = {?Aisle}", Syntax.crystalSyntax);
        FieldDefinition item = definition.getFieldManager().decodeFieldSpec("{Items.Item}");
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        // The report header prints once at the top, which is why the aisle name is the first line
        // of each expected text.
        Section header = definition.getSections().stream().filter(Section::isReportHeaderSection).findFirst().get();
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, aisle, font, header, new TwipRect(0, 0, 1440, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, item, font, (Section) definition.getDetailPair().getHeader().getSections().get(0),
                                                                     new TwipRect(0, 0, 1440, 240), false, Color.black));
        for (Section section : definition.getSections()) {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        pushItems(report);
        report.setSaveDataWithReport(true);
        // Every space is removed here, so the expected text holds only the header value and the
        // selected item names, one per line.
        assertEquals("North\nBolt\nGear\n", text(report).replaceAll(" +", ""));

        ReportDocument opened = saveAndOpen(report, dir, "aisles.rpt");
        // The opened report has no rows pushed to it, so North and its two items come from the
        // saved records and the saved current value of Aisle.
        assertEquals("North\nBolt\nGear\n", text(opened).replaceAll(" +", ""));
        // The parameter definition is looked up on the opened report, because the original
        // report's definition belongs to a different document.
        ParameterValues south = new ParameterValues(((ReportDefinition) opened.getReportDefinition()).getFieldManager().findParameterFieldDef("Aisle"));
        south.addValue(StringValue.fromString("South"));
        opened.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(opened, "Aisle", south));
        // The same three records are pushed to the opened report after the change, so the rows
        // formatted for South include its Nut.
        pushItems(opened);
        assertEquals("South\nNut\n", text(opened).replaceAll(" +", ""));
    }

    /**
     * Pushes the three records North Bolt, South Nut and North Gear to the given report, decoding
     * the fields from that report's own field manager so that it works on both an original and a
     * reopened document.
     */
    private static void pushItems(ReportDocument report) throws Exception
    {
        IFieldManager fields = report.getReportDefinition().getFieldManager();
        ListRowSet rows = new ListRowSet(Arrays.asList(fields.decodeFieldSpec("{Items.Aisle}").getDPOMObject(), fields.decodeFieldSpec("{Items.Item}").getDPOMObject()));
        for (String[] record : new String[][] { { "North", "Bolt" }, { "South", "Nut" }, { "North", "Gear" } }) {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString(record[0]), StringValue.fromString(record[1]))));
        }
        report.getDataSourceManager().addProvidedRowset(rows);
    }

    /**
     * The report is written to dir/name through the request handler and then opened from that same
     * path, so it relies on saveRequest storing the file under its display name in the folder
     * given.
     */
    private static ReportDocument saveAndOpen(ReportDocument report, Path dir, String name) throws Exception
    {
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(saveRequest(dir, name));
        return ReportDocumentRequestHandler.open(dir.resolve(name).toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
    }

    /**
     * The folder goes in as a property bag whose path entry is the directory, and the display name
     * becomes the file name that saveAndOpen resolves against that directory.
     */
    static SaveAsDataDocumentRequest saveRequest(Path dir, String name)
    {
        SaveAsDataDocumentRequest save = new SaveAsDataDocumentRequest();
        save.setDisplayName(name);
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        save.setParentFolderUID(folder);
        return save;
    }

    /**
     * Asking for page 99 returns the number of the page actually reached, which for these short
     * reports is the last page; the text loop depends on the same behaviour to stop.
     */
    private static int pageCount(ReportDocument report) throws Exception
    {
        return report.getPageFormattingManager().newPageFormatter((ReportDefinition) report.getReportDefinition(), ViewContext.DEFAULT_VIEW_CONTEXT, false, false).moveToPageN(99);
    }

    /** The opened report's pages, exported to text. */
    static String text(ReportDocument report) throws Exception
    {
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        // The exporter writes into an in-memory stream, and the quiet logger keeps it from logging
        // anything.
        TextExporter exporter = new TextExporter();
        exporter.setLoggerService(QUIET);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // Only the temp folder and the report kind are supplied to the export job; the report kind
        // is taken from the definition being formatted.
        exporter.initializeExportJob(new IReportInfoForExportJob()
        {
            public String getTempFolderName() { return System.getProperty("java.io.tmpdir"); }
            public Object getReportKind() { return definition.getReportKind(); }
        }, text);
        IPageFormatter pages = report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        // Pages are formatted in order from 1, and the loop stops at the first page number that
        // moveToPageN cannot reach, so every page is exported exactly once.
        for (int pageN = 1; pages.moveToPageN(pageN) == pageN; pageN++) {
            exporter.processFormattedContent(pages.formatPage(false));
        }
        // The job must be finalized before the stream is read, so that all the exported content
        // has been written.
        exporter.finalizeExportJob(true);
        return text.toString("UTF-8");
    }

    /**
     * The logger reports every level as disabled and drops every message, which keeps exports
     * silent during the tests.
     */
    private static final ILoggerService QUIET = new ILoggerService()
    {
        public void setLogger(Class<?> forClass) { }
        public boolean isEnabled(LogLevel level) { return false; }
        public void logInfo(String message) { }
        public void logError(String message) { }
        public void logDebugMessage(String text) { }
        public void logThrowable(Object objectValue, NullPointerException exception) { }
        public void logThrowable(Object objectValue, IOException exception) { }
        public void setLogPrefix(Object objectValue) { }
    };
}
