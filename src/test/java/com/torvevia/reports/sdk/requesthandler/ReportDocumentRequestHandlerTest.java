/*
 * Builds reports through two document models and drives the report document request handler
 * against them. One model is created with simple-report factories and changed with its own
 * commands; the other is built with the design commands and written to a file. The handler's
 * methods are called in a fixed order: set summary or print date, save through a save-as request,
 * reopen with the static open method, then check fields, charts, boxes and printed text. Rows are
 * pushed to the reopened reports rather than read from a database. Section heights are set to 0
 * when a section is empty and to 240 otherwise, so the expected strings hold one line per filled
 * section.
 */
package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.dataengine.datafoundation.ChangeTableAliasCommand;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.ChangeSortFieldsCommand;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.SortField;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import java.util.ArrayList;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.reportdefinition.GroupValueGridDefinition;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOtherFieldObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.jalrolor.reports.commands.ReportFormatInfo;
import com.jalrolor.reports.core.DocumentContext;
import com.jalrolor.reports.core.OpenMode;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.jalrolor.reports.commands.AddChartObjectCommand;
import com.jalrolor.reports.commands.AddChartSummaryCommand;
import com.jalrolor.reports.commands.ChangeChartDimensionsCommand;
import com.jalrolor.reports.commands.ChartGroupContext;
import com.jalrolor.reports.commands.FieldObject4;
import com.jalrolor.reports.commands.ObjectState;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.SummaryField3;
import com.jalrolor.reports.commands.SummaryOperation2;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.reportdefinition.InsertOleObjectCommandFromRawData;
import com.dranetor.reports.reportdefinition.InsertSubreportObjectCommand;
import com.dranetor.reports.reportdefinition.NewSubreportDocumentCommand;
import com.dranetor.reports.reportdefinition.OleObject;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.sdk.occa.report.document.SummaryInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.AdornmentPropertiesEnum;
import com.dranetor.reports.reportdefinition.BoxObject;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.ChangeSectionHeightCommand;
import com.jalrolor.reports.commands.DatabaseField;
import com.jalrolor.reports.commands.InsertBoxObjectCommand;
import com.jalrolor.reports.commands.InsertTextObjectCommand2;
import com.jalrolor.reports.commands.ReportCommand3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.commands.SetReportDateCommand;
import com.jalrolor.reports.commands.SpecialFieldKind;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.enums.LineWidth;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.queryengine.ConnectionInfo;
import com.jalrolor.reports.queryengine.DatabaseFieldInfo;
import com.jalrolor.reports.queryengine.TableField;
import com.jalrolor.reports.queryengine.TableInfo;
import com.jalrolor.reports.queryengine.TableKind;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The report client SDK changes a report's summary information and its print date through the
 * report document handler, and reads them back, also after save and open, as it prints a date
 * locked by the design commands; a new subreport placed in a report is saved and
 * opened through it.
 */
class ReportDocumentRequestHandlerTest
{
    /**
     * Summary and print date round-trip only in memory here; saving is covered by the next method.
     */
    @Test
    void aNewReportTakesTheClientsSummaryAndPrintDate() throws Exception
    {
        // Nulls are passed for the data source and page formatting managers; this method only
        // touches summary fields and the print date, never data or pages.
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "", "", DocumentProgress.create());
        // The handler wraps the report and writes through to it, which is why the report's own
        // getters show the new title and author straight away.
        ReportDocumentRequestHandler handler = ReportDocumentRequestHandler.newHandler(report);

        SummaryInfo summary = new SummaryInfo();
        summary.setTitle("Orders");
        summary.setAuthor("Sales");
        handler.handleModifySummaryInfoRequest(summary);
        assertEquals("Orders", report.getDocumentTitle());
        assertEquals("Sales", report.getDocumentAuthor());

        // The print date travels as a double under the key "printTime", and its lock under
        // "printTime.locked"; the fetch and lock requests below answer with the same keys.
        PropertyBag printDate = new PropertyBag();
        printDate.putDoubleValue("printTime", 45000.5);
        printDate.putBooleanValue("printTime.locked", true);
        handler.handleModifyPrintDateAndTimeRequest(printDate);
        // The delta of 1e-6 absorbs floating-point error when the double comes back.
        assertEquals(45000.5, handler.handleFetchPrintDateAndTimeRequest().getDoubleValue("printTime"), 1e-6);
        assertTrue(handler.handleGetIsPrintDateAndTimeLockedRequest().getBooleanValue("printTime.locked"));
    }

    /**
     * A report of pushed orders with the print date and time beside each customer, its print date
     * set to 14 July 1999 10:20 and locked through the handler, saved with its data and without it
     * and opened through the handler: each prints that date and time, still locked.
     */
    @Test
    void aLockedPrintDateIsKeptThroughSaveAndOpen(@TempDir Path dir) throws Exception
    {
        // A data source manager and a page formatter are both needed here, because this report is
        // printed to text.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
            Locale.US, Locale.US, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        // The connection has no real database; its driver name only marks the table as one whose
        // rows are pushed in later.
        IDFMConnection connection = ((DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign()).createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.US);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        ((DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign()).createTable(connection, "Orders", "Orders", "Orders", "", true, -1, false, 1)
            .addField("Customer", "", ValueType.string, 40, 0, 0);
        // The first section of the details header receives all three field objects, so each record
        // prints as a single line.
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, definition.getFieldManager().decodeFieldSpec("{Orders.Customer}"), font, details, new TwipRect(0, 0, 1440, 240), false, Color.black));
        // PrintDate and PrintTime are special fields that print the report's print date and time,
        // not values from any record.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, definition.getFieldManager().decodeFieldSpec("PrintDate"), font, details, new TwipRect(1440, 0, 2880, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, definition.getFieldManager().decodeFieldSpec("PrintTime"), font, details, new TwipRect(2880, 0, 4320, 240), false, Color.black));
        // Empty sections drop to height 0 and filled ones get 240 twips, so only the details line
        // prints for each record.
        for (Section section : definition.getSections())
        {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        pushCustomers(report, "Vik", "Soto");
        PropertyBag printDate = new PropertyBag();
        // GregorianCalendar counts months from 0, so 6 is July; To1900Format turns the calendar
        // value into the double stored under "printTime".
        printDate.putDoubleValue("printTime", DateTimeValue.To1900Format(DateTimeValue.fromCalendar(new GregorianCalendar(1999, 6, 14, 10, 20))));
        printDate.putBooleanValue("printTime.locked", true);
        // A new handler is made for each request; the handler keeps no state of its own, since the
        // change is already visible in the printed text just below.
        ReportDocumentRequestHandler.newHandler(report).handleModifyPrintDateAndTimeRequest(printDate);
        // Runs of spaces collapse into one, so the column padding of the printed fields has no
        // effect on the match.
        assertEquals("Vik 7/14/99 10:20:00 AM\nSoto 7/14/99 10:20:00 AM\n", SavedDataTest.text(report).replaceAll(" +", " "));

        // The two saves differ only in this flag: data.rpt carries the pushed rows, design.rpt
        // does not.
        report.setSaveDataWithReport(true);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(SavedDataTest.saveRequest(dir, "data.rpt"));
        report.setSaveDataWithReport(false);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(SavedDataTest.saveRequest(dir, "design.rpt"));
        // The static open reads a saved file back as a report document; the last argument is 0 on
        // every call in this class.
        ReportDocument withData = ReportDocumentRequestHandler.open(dir.resolve("data.rpt").toString(), "", Locale.US, Locale.US, 0);
        ReportDocument design = ReportDocumentRequestHandler.open(dir.resolve("design.rpt").toString(), "", Locale.US, Locale.US, 0);
        // The design-only file has no saved rows, so it receives a row of its own, which must also
        // print the locked date.
        pushCustomers(design, "Aas");
        // One list equality checks both files at once: each prints the locked July date and still
        // reports the lock as true.
        assertEquals(List.of("Vik 7/14/99 10:20:00 AM\nSoto 7/14/99 10:20:00 AM\n", true, "Aas 7/14/99 10:20:00 AM\n", true),
            List.of(SavedDataTest.text(withData).replaceAll(" +", " "), ReportDocumentRequestHandler.newHandler(withData).handleGetIsPrintDateAndTimeLockedRequest().getBooleanValue("printTime.locked"),
                SavedDataTest.text(design).replaceAll(" +", " "), ReportDocumentRequestHandler.newHandler(design).handleGetIsPrintDateAndTimeLockedRequest().getBooleanValue("printTime.locked")));
    }

    /**
     * A report of the design commands with each customer's print date, the date set to 14 July
     * 1999 and locked by its command, then to a later one, unlocked, whose undo gives the first
     * back: the commands save it and open it with that date, locked, and the SDK opens it and
     * prints the date beside each customer pushed to it.
     */
    @Test
    void aReportDateLockedByTheCommandsIsSavedAndPrints(@TempDir Path dir) throws Exception
    {
        // This report comes from the design command model, not from the SDK one, and is then
        // opened through the SDK handler.
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        report.addReportPart(Rank.STANDARD);
        ReportDocument4 definition = report.getReportDefinition();
        // The table's connection names the push driver, so once the SDK opens the file it expects
        // rows pushed in rather than a database.
        TableInfo orders = new TableInfo(new ConnectionInfo("Pushed", "PushDataDriver"), "Orders", "Orders", "", "", TableKind.BASE_TABLE, true);
        orders.addField(new TableField("Customer", "", ValueType.string, 20, 0, 0));
        definition.addTable(orders);
        DatabaseField customer = definition.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Customer", "Orders", ValueType.string, 20), true);
        // The group on Customer comes first, so section 0 is the group header and the two summary
        // fields below are placed in it.
        report.execute((ReportCommand3) com.jalrolor.reports.commands.InsertGroupAreaPairCommand.create(report, customer, 0, 0, SortDirection2.ASCENDING, false, false, false));
        report.execute(new SummaryField3(report, null, customer, definition.getSectionAt(0), new com.jalrolor.reports.core.Rectangle2(0, 0, 1440, 240), false, Color.black, "Customer"));
        report.execute(new SummaryField3(report, null, definition.getFieldManager().getOrCreateSpecialVarField(SpecialFieldKind.PRINT_DATE), definition.getSectionAt(0),
            new com.jalrolor.reports.core.Rectangle2(1440, 0, 2880, 240), false, Color.black, "Printed"));
        DateTimeValue july = DateTimeValue.fromCalendar(new GregorianCalendar(1999, 6, 14, 10, 20));
        // The July date is set with the lock flag true; the later command sets a second date with
        // the lock off.
        report.execute((ReportCommand3) SetReportDateCommand.create(report, july, true));
        ReportCommand3 later = (ReportCommand3) SetReportDateCommand.create(report, DateTimeValue.fromCalendar(new GregorianCalendar(2001, 0, 2)), false);
        report.execute(later);
        // Undoing the later command has to bring back both the July date and the lock; the
        // read-back below checks both.
        later.runUndo();
        String file = dir.resolve("orders.rpt").toString();
        // The file name given here is read back a few lines down, so the report must be on disk
        // once this call returns.
        report.openReportFile(file, false);

        // The file is read again through the command model, read-only, to check the stored date
        // and lock before the SDK opens it.
        ReportDocument4 read = ReportDocument2.openFromFile(file, OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.US, new DocumentContext()).getReportDefinition();
        assertEquals(Arrays.asList(july, true), Arrays.asList(read.getReportDate(), read.isDateTimeLocked()));
        ReportDocument opened = ReportDocumentRequestHandler.open(file, "", Locale.US, Locale.US, 0);
        for (Section section : ((ReportDefinition) opened.getReportDefinition()).getSections())
        {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        // "Vik" is pushed before "Aas", yet the text prints "Aas" first, because the group on
        // Customer sorts ascending.
        pushCustomers(opened, "Vik", "Aas");
        // The PRINT_DATE field shows only the date part, so 10:20 is absent, unlike the separate
        // PrintTime field above.
        assertEquals("Aas 7/14/99\nVik 7/14/99\n", SavedDataTest.text(opened).replaceAll(" +", " "));
    }

    /** The customers pushed to the report's table Orders. */
    static void pushCustomers(ReportDocument report, String... customers) throws Exception
    {
        // The row set's one column is the field object behind {Orders.Customer}, so the report
        // must have a table Orders with a Customer field.
        ListRowSet rows = new ListRowSet(Arrays.asList(((ReportDefinition) report.getReportDefinition()).getFieldManager().decodeFieldSpec("{Orders.Customer}").getDPOMObject()));
        for (String customer : customers)
        {
            // Each customer becomes a row of one string value, in the order the customers were
            // passed.
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString(customer))));
        }
        // The rows are handed to the data source manager; reports built with the push driver print
        // from them.
        report.getDataSourceManager().addProvidedRowset(rows);
    }

    /**
     * A subreport made by its command and placed in the report footer by its object's command is
     * saved through the handler with its own text and an imported picture, and opened again with
     * them.
     */
    @Test
    void aNewSubreportIsSavedAndOpenedWithItsObjectTextAndPicture(@TempDir Path dir) throws Exception
    {
        // No page formatting manager is given; this method checks structure and file contents
        // only, not printed output.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        Section footer = (Section) ((ReportDefinition) report.getReportDefinition()).getReportPair().getFooter().getSections().get(0);
        NewSubreportDocumentCommand newSubreport = NewSubreportDocumentCommand.CreateCommand(report, "Lines");
        // The command has to run before the subreport object is placed, because the insert needs
        // the child document the command creates.
        report.performCommand(newSubreport);
        // The object named "LinesObject" sits in the report footer at 4000 by 600 twips; the check
        // after reopening compares this name and this rect.
        report.performCommand(InsertSubreportObjectCommand.CreateCommand(report, footer, new TwipRect(0, 0, 4000, 600), newSubreport.getSubreportDocumentChild(), false, "LinesObject", false));
        ReportDefinition lines = (ReportDefinition) newSubreport.getSubreportDocumentChild().getReportDefinition();
        Section linesDetail = (Section) lines.getDetailPair().getHeader().getSections().get(0);
        // The text goes in directly through the definition, not through a command, in the first
        // section of the subreport's details header.
        lines.insertObject(TextObject.MakeTextObject(linesDetail, "Order lines", new LogicalFont("Arial", 10, false, false, false, 400), Color.BLACK), linesDetail, new TwipRect(0, 0, 2000, 240), -1);
        ByteArrayOutputStream logo = new ByteArrayOutputStream();
        // A 20 by 10 RGB image is written as PNG bytes; the same bytes are compared byte for byte
        // after reopening.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", logo);
        ReportDocument linesDocument = newSubreport.getSubreportDocumentChild();
        // The picture is inserted through the subreport's own document, not the main report, so it
        // belongs to the subreport.
        linesDocument.performCommand(InsertOleObjectCommandFromRawData.CreateImageCommand(linesDocument, linesDetail, List.of(logo.toByteArray()), List.of("logo.png"),
            new TwipRect(2100, 0, 2400, 150), null, true));
        // Names are assigned before saving, so the subreport's objects carry names into the file.
        lines.assignNamesToObjectsIfNeeded();

        SaveAsDataDocumentRequest request = new SaveAsDataDocumentRequest();
        // The file name is the request's display name and the folder is the parent folder bag's
        // "path"; together they give dir/orders.rpt, which is opened next.
        request.setDisplayName("orders.rpt");
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        request.setParentFolderUID(folder);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(request);
        ReportDocument opened = ReportDocumentRequestHandler.open(dir.resolve("orders.rpt").toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0);

        Section openedFooter = (Section) ((ReportDefinition) opened.getReportDefinition()).getReportPair().getFooter().getSections().get(0);
        // The subreport object is the footer's first object, since it is the only object placed in
        // that section.
        SubreportObject object = (SubreportObject) openedFooter.getReportObjects().get(0);
        assertEquals(List.of("LinesObject", "Lines", new TwipRect(0, 0, 4000, 600)), List.of(object.getName(), object.getSubreportDocument().getReportName(), object.getContentRect()));
        Section openedDetail = (Section) ((ReportDefinition) object.getSubreportDocument().getReportDefinition()).getDetailPair().getHeader().getSections().get(0);
        assertEquals("Order lines", ((TextObject) openedDetail.getReportObjects().get(0)).getTextDefinition().getWholeString());
        // After reopening, the picture is the second object in the subreport's details section,
        // after the text, matching the insertion order.
        OleObject picture = (OleObject) openedDetail.getReportObjects().get(1);
        assertEquals(List.of(new TwipRect(2100, 0, 2400, 150), "logo.png"), List.of(picture.getContentRect(), picture.getImageItem(0).imageName));
        assertArrayEquals(logo.toByteArray(), picture.getImageItem(0).imageStorage.loadImageBytes());

        // The subreport that fails to save as a report of its own, to a folder that is not there, stays the report's subreport.
        ReportDocumentRequestHandler linesHandler = ReportDocumentRequestHandler.newHandler(report);
        // The handler is pointed at the subreport by its name "Lines", so the next save request
        // targets that document, not the main report.
        linesHandler.setRequestDocument("Lines");
        // The bag is the same one the earlier request holds, so changing its path sends the
        // request to a folder that does not exist.
        folder.putStringValue("path", dir.resolve("missing").toString());
        assertThrows(Exception.class, () -> linesHandler.handleSaveAsDataDocumentRequest(request));
        // A failed save must leave the subreport attached, so it must not be marked as a main
        // document.
        assertFalse(linesDocument.isMainDocument());
    }

    /**
     * A report of the design commands, with a group on a table's field and the group's name field
     * in its header, and a text in its footer, opens through the handler and prints the group
     * names of the records pushed to it; its boxes, one in the header and one from the header down
     * to the footer, come with it.
     */
    @Test
    void aReportOfTheCommandsWithAGroupNameOpensAndPrintsItsGroups(@TempDir Path dir) throws Exception
    {
        // The UK locale is used for creation, and again for opening below.
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.UK, null);
        report.addReportPart(Rank.STANDARD);
        ReportDocument4 definition = report.getReportDefinition();
        TableInfo shipments = new TableInfo(new ConnectionInfo("Pushed", "PushDataDriver"), "Shipments", "Shipments", "", "", TableKind.BASE_TABLE, true);
        shipments.addField(new TableField("Carrier", "", ValueType.string, 20, 0, 0));
        definition.addTable(shipments);
        DatabaseField carrier = definition.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Carrier", "Shipments", ValueType.string, 20), true);
        // Once the group is in, section 0 is the group header and section 1 the group footer, as
        // the lookups after reopening confirm.
        report.execute((ReportCommand3) com.jalrolor.reports.commands.InsertGroupAreaPairCommand.create(report, carrier, 0, 0, SortDirection2.ASCENDING, false, false, true));
        report.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(report, definition.getSectionAt(1), new Rectangle2(0, 0, 900, 240), "Note", "Done"));
        // The header grows to 600 twips before the boxes go in, so the frame, ending at 400, fits
        // inside it.
        report.execute(ChangeSectionHeightCommand.create(report, definition.getSectionAt(0), 600));
        // The frame starts and ends in the header and gets a double line two points wide in
        // magenta on yellow; the frame check after reopening reads all these back.
        report.execute(InsertBoxObjectCommand.createBoxObject(report, definition.getSectionAt(0), new com.jalrolor.reports.core.Rectangle2(100, 50, 2000, 400), definition.getSectionAt(0),
            new com.jalrolor.reports.core.ObjectPosition(2000, 400), false, "Frame", LineStyle2.DOUBLE_LINE, LineWidth.POINT_2, Color.magenta, Color.yellow, false, false));
        // The span starts in the header and ends in the footer at 200 twips down; this overload
        // takes no line style or colours.
        report.execute(InsertBoxObjectCommand.insertBoxObject(report, definition.getSectionAt(0), new com.jalrolor.reports.core.Rectangle2(0, 100, 3000, 600), definition.getSectionAt(1),
            new com.jalrolor.reports.core.ObjectPosition(3000, 200), false, "Span"));
        String file = dir.resolve("shipments.rpt").toString();
        report.openReportFile(file, false);

        ReportDocument opened = ReportDocumentRequestHandler.open(file, "", Locale.UK, Locale.UK, 0);
        ReportDefinition openedDefinition = (ReportDefinition) opened.getReportDefinition();
        Section header = (Section) openedDefinition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        Section footer = (Section) openedDefinition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        // The header's object 0 is the group name field, so the two boxes come after it in
        // insertion order.
        BoxObject frame = (BoxObject) header.getReportObjects().get(1);
        BoxObject span = (BoxObject) header.getReportObjects().get(2);
        AdornmentProperties border = frame.getAdornment();
        // The line width reads 40 because two points at 20 twips a point make 40 twips.
        assertEquals(List.of("Frame", new TwipRect(100, 50, 2000, 400), header, 2000, 400, com.priterio.sdk.enums.LineStyle.doubleLine, 40, Color.magenta, Color.yellow),
            List.of(frame.getName(), frame.getContentRect(), frame.getBottomRightSection(), frame.getBottomRight().x, frame.getBottomRight().y, border.getTopLineStyle(),
                border.getIntPropertyValue(AdornmentPropertiesEnum.lineWidth), border.getForegroundColour(), border.getBackgroundColour()));
        // The span reaches the header's 500 twips below its top and 200 into the footer.
        assertEquals(List.of("Span", new TwipRect(0, 100, 3000, 800), footer, 3000, 200), List.of(span.getName(), span.getContentRect(), span.getBottomRightSection(),
            span.getBottomRight().x, span.getBottomRight().y));
        // Heights are reset only after the box checks, since the span's rect, as reopened, depends
        // on the 600-twip header.
        for (Section section : openedDefinition.getSections())
        {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        FieldDefinition openedCarrier = openedDefinition.getFieldManager().decodeFieldSpec("{Shipments.Carrier}");
        ListRowSet rows = new ListRowSet(Arrays.asList(openedCarrier.getDPOMObject()));
        // "Post" appears twice but prints once, because records are grouped on the carrier.
        for (String name : new String[] {"Post", "Air", "Post"})
        {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString(name))));
        }
        opened.getDataSourceManager().addProvidedRowset(rows);
        // Groups print in ascending order, Air then Post, each followed by the footer text "Done";
        // spaces before a line break are dropped first, so padding cannot break the match.
        assertEquals("Air\nDone\nPost\nDone\n", SavedDataTest.text(opened).replaceAll(" +\n", "\n"));
    }

    /**
     * A report of the design commands grouped on the couriers of its parcels, their weights in the
     * group header and their sum in the footer, with a group chart of that sum, a pie, and a line
     * chart: it opens through the handler with the charts, each a graphic of its type, and the
     * chart's group and summary, prints each courier's parcels and sum (as high as a line of the
     * report's default font, 10 point Times New Roman), saves again and opens with the charts as
     * they were, also through the commands; the client reads the group name field's formula form.
     */
    @Test
    void aReportOfTheCommandsWithAGroupChartOpensPrintsAndSavesAgain(@TempDir Path dir) throws Exception
    {
        // Null graphic data leaves the pie without a graphic of its own; the next method passes
        // bytes that cannot be read.
        String file = parcelsWithAChart(dir, null);

        ReportDocument opened = ReportDocumentRequestHandler.open(file, "", Locale.UK, Locale.UK, 0);
        ReportDefinition openedDefinition = (ReportDefinition) opened.getReportDefinition();
        // The group chart's condition is the courier field, and its summary is the Total sum of Kg
        // per courier.
        assertEquals(List.of("{Parcels.Courier}", "Sum ({Parcels.Kg}, {Parcels.Courier})"), chartData(opened));
        // The chart built with type 4 opens with the pie graphic and the one with type 1 with the
        // line graphic.
        assertEquals(List.of("pfjgraphics/pie", "pfjgraphics/line"), graphics(opened));
        for (Section section : openedDefinition.getSections())
        {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        IFieldManager fields = openedDefinition.getFieldManager();
        // Two columns, courier and Kg, in the order each row's values are given below.
        ListRowSet rows = new ListRowSet(Arrays.asList(fields.decodeFieldSpec("{Parcels.Courier}").getDPOMObject(), fields.decodeFieldSpec("{Parcels.Kg}").getDPOMObject()));
        String[] couriers = {"Post", "Air", "Post"};
        long[] kilograms = {3, 4, 5};
        for (int i = 0; i < couriers.length; i++)
        {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString(couriers[i]), NumberValue.fromLong(kilograms[i]))));
        }
        opened.getDataSourceManager().addProvidedRowset(rows);
        // Air prints its only weight 4.00 and sum 4.00; Post's header shows its first record's
        // weight 3.00 and the footer shows 3 plus 5, that is 8.00.
        assertEquals("Air 4.00\n 4.00\nPost 3.00\n 8.00\n", SavedDataTest.text(opened).replaceAll(" +", " ").replaceAll(" \n", "\n"));
        // The tallest character box of the 10-point font is measured in points; times 20 gives
        // twips, rounded to an int.
        int fontLine = (int) Math.round(new Font("Times New Roman", Font.PLAIN, 10).getMaxCharBounds(new FontRenderContext(null, true, true)).getHeight() * 20);
        // The Total summary field ends up exactly one font line high, not the 240 twips the other
        // sections were given.
        assertEquals(fontLine, ((FieldObject) opened.lookupNamedObject("Total")).getContentRect().getHeight());
        // A page formatter is built over the reopened definition to measure the printed objects on
        // page 1.
        IPageFormatter pages = opened.getPageFormattingManager().newPageFormatter(openedDefinition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        pages.moveToPageN(1);
        FormattedPage page = (FormattedPage) pages.formatPage(false);
        List<String> printed = new ArrayList<String>();
        for (int i = 0; i < page.getChildCount(); i++)
        {
            // Every child of the page is taken to be a formatted section, and only the field
            // objects in it are recorded, each as text plus height.
            FormattedSection section = (FormattedSection) page.getChild(i);
            for (int j = 0; j < section.getChildCount(); j++)
            {
                if (section.getChild(j) instanceof FormattedOtherFieldObject)
                {
                    printed.add(((FormattedOtherFieldObject) section.getChild(j)).getWholeString() + " " + section.getChild(j).getHeight());
                }
            }
        }
        // Per group the order is name, weight, sum; the Kg field keeps its 240-twip rect while the
        // name and total take the font line height.
        assertEquals(List.of("Air " + fontLine, "4.00 240", "4.00 " + fontLine, "Post " + fontLine, "3.00 240", "8.00 " + fontLine), printed);
        SaveAsDataDocumentRequest request = new SaveAsDataDocumentRequest();
        request.setDisplayName("again.rpt");
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        request.setParentFolderUID(folder);
        // The reopened report is saved again through the handler under again.rpt in the same
        // folder.
        ReportDocumentRequestHandler.newHandler(opened).handleSaveAsDataDocumentRequest(request);
        ReportDocument again = ReportDocumentRequestHandler.open(dir.resolve("again.rpt").toString(), "", Locale.UK, Locale.UK, 0);
        assertEquals(List.of("{Parcels.Courier}", "Sum ({Parcels.Kg}, {Parcels.Courier})"), chartData(again));
        assertEquals(List.of("pfjgraphics/pie", "pfjgraphics/line"), graphics(again));
        // Reading the saved file through the command model confirms that the chart types 4 and 1
        // survived the second save.
        ReportDocument4 read = ReportDocument2.openFromFile(dir.resolve("again.rpt").toString(), OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.UK, new DocumentContext()).getReportDefinition();
        assertEquals(List.of(4, 1), List.of(((ChartGroupContext) read.getNamedObject("Chart1")).getGridOptions().getFormatInfo().type,
            ((ChartGroupContext) read.getNamedObject("Chart2")).getGridOptions().getFormatInfo().type));

        ReportClientDocument client = new ReportClientDocument();
        // The client opens the first file, not the second save, and reads the group header's first
        // field object.
        client.open(file, 0);
        ISection groupHeader = (ISection) client.getReportDefController().getReportDefinition().getGroupHeaderArea(0).getSections().get(0);
        // The group header's name field reports its source in formula form, wrapping the courier
        // field.
        assertEquals("GroupName ({Parcels.Courier})", ((com.dranetor.sdk.occa.report.definition.FieldObject) groupHeader.getReportObjects().get(0)).getDataSourceName());
    }

    /** A report file whose chart's graphic cannot be read does not open: the handler says why. */
    @Test
    void aReportFileThatDoesNotConvertIsRefused(@TempDir Path dir) throws Exception
    {
        // Bytes that are not a graphic are given as the pie's graphic data, so converting the file
        // fails.
        String file = parcelsWithAChart(dir, "no graphic".getBytes());
        SaveLoadException refused = assertThrows(SaveLoadException.class, () -> ReportDocumentRequestHandler.open(file, "", Locale.UK, Locale.UK, 0));
        // The exception must carry a cause, so the underlying reason the file could not be
        // converted is not lost.
        assertNotNull(refused.getCause());
    }

    /**
     * The table Crates renamed Boxes on a report grouped on its depots, sorted on its weights,
     * with field objects, a formula and a sum of the weights: the group, the sort, the objects, the
     * summary, the formula and the record selection read Boxes, also after save and open, and the
     * reopened report prints the rows that a caller pushes to the fields of Boxes.
     */
    @Test
    void aTableAliasRenamedReachesTheGroupSortObjectsAndSummary(@TempDir Path dir) throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
            Locale.ENGLISH, Locale.ENGLISH, "Stock", "Stock", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        // The table is created as Crates and renamed to Boxes only after every object, formula and
        // sort that refers to it is in place.
        IDFMTable crates = foundation.createTable(connection, "Crates", "Crates", "Crates", "", true, -1, false, 1);
        crates.addField("Depot", "", ValueType.string, 40, 0, 0);
        crates.addField("Kg", "", ValueType.number, 8, 0, 0);
        IFieldManager fields = definition.getFieldManager();
        FieldDefinition depot = fields.decodeFieldSpec("{Crates.Depot}");
        FieldDefinition kg = fields.decodeFieldSpec("{Crates.Kg}");
        // The formula Half reads the Kg field in its text, so the rename must rewrite that text
        // too.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Half", "{Crates.Kg} / 2", FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions, null));
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, depot, 0, 0, SortDirection.ascendingOrder, false, false, false));
        Section header = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, depot, font, header, new TwipRect(0, 0, 1440, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, kg, font, details, new TwipRect(1440, 0, 2880, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.findFormulaFieldDef("Half"), font, details, new TwipRect(2880, 0, 4320, 240), false, Color.black));
        // The sum of Kg goes in the group footer, so it is summed per depot.
        report.performCommand(com.dranetor.reports.reportdefinition.InsertSummaryCommand.CreateCommand(report,
            ((Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0)).getSectionCode(), kg, SummaryOperation.sum, null, 0, 0, false, false, font, Color.black));
        // Records sort on Kg in descending order within each depot group, since -1 appends the
        // sort.
        report.performCommand(ChangeSortFieldsCommand.AddRecordSortCommand(report, new SortField(kg, SortDirection.descendingOrder), -1));
        // The record selection text is set directly; it drops records whose Kg is not above 1.
        definition.getRecordSelectionFormula().setText("{Crates.Kg} > 1", FormulaInfo.Syntax.crystalSyntax);

        // After the rename, every formula form that read Crates must read Boxes.
        report.performCommand(ChangeTableAliasCommand.CreateCommand(report, crates, "Boxes"));
        // The order follows forms(): group field, record sort field, field objects section by
        // section (depot in the header, Kg and @Half in details, the sum in the footer), then the
        // formula text and the selection.
        List<String> renamed = List.of("{Boxes.Depot}", "{Boxes.Kg}", "{Boxes.Depot}", "{Boxes.Kg}", "{@Half}", "Sum ({Boxes.Kg}, {Boxes.Depot})", "{Boxes.Kg} / 2", "{Boxes.Kg} > 1");
        assertEquals(renamed, forms(definition));
        // The rename keeps the same field definition instance, so decoding the new name returns
        // the very object decoded before.
        assertSame(depot, fields.decodeFieldSpec("{Boxes.Depot}"));
        for (Section section : definition.getSections())
        {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        SaveAsDataDocumentRequest request = new SaveAsDataDocumentRequest();
        request.setDisplayName("stock.rpt");
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        request.setParentFolderUID(folder);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(request);
        ReportDocument opened = ReportDocumentRequestHandler.open(dir.resolve("stock.rpt").toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        ReportDefinition openedDefinition = (ReportDefinition) opened.getReportDefinition();
        assertEquals(renamed, forms(openedDefinition));

        IFieldManager openedFields = openedDefinition.getFieldManager();
        ListRowSet rows = new ListRowSet(Arrays.asList(openedFields.decodeFieldSpec("{Boxes.Depot}").getDPOMObject(), openedFields.decodeFieldSpec("{Boxes.Kg}").getDPOMObject()));
        // North gets 4, 1 and 8; South gets 6 and 2.
        String[] depots = {"North", "South", "North", "South", "North"};
        long[] kilograms = {4, 6, 1, 2, 8};
        for (int i = 0; i < depots.length; i++)
        {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString(depots[i]), NumberValue.fromLong(kilograms[i]))));
        }
        opened.getDataSourceManager().addProvidedRowset(rows);
        // The 1 for North fails Kg > 1; what remains sorts descending, North 8 and 4 with halves 4
        // and 2, sum 12, and South 6 and 2 with halves 3 and 1, sum 8.
        assertEquals("North\n 8.00 4.00\n 4.00 2.00\n 12.00\nSouth\n 6.00 3.00\n 2.00 1.00\n 8.00\n", SavedDataTest.text(opened).replaceAll(" +", " ").replaceAll(" \n", "\n"));
    }

    /** The group's and the record sort's fields, each field object's, the formula's text and the record selection. */
    private static List<String> forms(ReportDefinition definition)
    {
        List<String> forms = new ArrayList<String>();
        // Reads only the first group and the first record sort field, so the report must have at
        // least one of each.
        forms.add(definition.getNthGroupAreaPair(0).getGroupOptions().getConditionField().getFormulaForm());
        forms.add(((SortField) definition.getRecordSortFields().get(0)).getField().getFormulaForm());
        for (Section section : definition.getSections())
        {
            // Every report object is cast to a field object, so this helper only suits reports
            // whose sections hold nothing but field objects.
            for (com.dranetor.reports.reportdefinition.ReportObject object : section.getReportObjects())
            {
                forms.add(((FieldObject) object).getFieldDefinition().getFormulaForm());
            }
        }
        // The formula named Half must exist, or the lookup cannot give its text.
        forms.add(definition.getFieldManager().findFormulaFieldDef("Half").getText());
        forms.add(definition.getRecordSelectionFormula().getText());
        return forms;
    }

    /**
     * The parcels report of the design commands, with its group chart, a pie (given the graphic
     * data, where there are any), and a line chart, saved to a file.
     */
    private static String parcelsWithAChart(Path dir, byte[] graphicData) throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.UK, null);
        report.addReportPart(Rank.STANDARD);
        ReportDocument4 definition = report.getReportDefinition();
        // Parcels has Courier and Kg, matching the two columns the opened report is later pushed.
        TableInfo parcels = new TableInfo(new ConnectionInfo("Pushed", "PushDataDriver"), "Parcels", "Parcels", "", "", TableKind.BASE_TABLE, true);
        parcels.addField(new TableField("Courier", "", ValueType.string, 20, 0, 0));
        parcels.addField(new TableField("Kg", "", ValueType.number, 8, 0, 0));
        definition.addTable(parcels);
        DatabaseField courier = definition.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Courier", "Parcels", ValueType.string, 20), true);
        DatabaseField kg = definition.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Kg", "Parcels", ValueType.number, 8), true);
        // Section 0 becomes the group header and section 1 the group footer; the Kg field goes in
        // the header and the Total sum in the footer.
        report.execute((ReportCommand3) com.jalrolor.reports.commands.InsertGroupAreaPairCommand.create(report, courier, 0, 0, SortDirection2.ASCENDING, false, false, true));
        report.execute(new SummaryField3(report, null, kg, definition.getSectionAt(0), new com.jalrolor.reports.core.Rectangle2(1440, 0, 2880, 240), false, Color.black, "Kg"));
        report.execute((ReportCommand3) com.jalrolor.reports.commands.InsertSummaryCommand.create(report, definition.getSectionAt(1), kg, SummaryOperation2.SUM, null, 0, 0, false, false, null, "Total"));
        ReportFormatInfo pie = new ReportFormatInfo();
        // The type numbers are stored as given; after reopening the charts show as pie and line
        // graphics.
        pie.type = 4;
        ReportFormatInfo line = new ReportFormatInfo();
        line.type = 1;
        // Both charts sit in the group footer, side by side from 0 to 4000 twips across.
        report.execute(AddChartObjectCommand.create(report, definition.getSectionAt(1), new com.jalrolor.reports.core.Rectangle2(0, 300, 2000, 1500), "Chart1", pie, ObjectState.TYPE_GROUP));
        report.execute(AddChartObjectCommand.create(report, definition.getSectionAt(1), new com.jalrolor.reports.core.Rectangle2(2000, 300, 4000, 1500), "Chart2", line, ObjectState.TYPE_GROUP));
        // The chart is found by the name it was given, so adding its summary depends on "Chart1"
        // being unique.
        ChartGroupContext chart = (ChartGroupContext) definition.getNamedObject("Chart1");
        report.execute(ChangeChartDimensionsCommand.create(chart, 0, 1));
        // The chart's summary is the sum field named "Total", unwrapped from its field object.
        report.execute(AddChartSummaryCommand.create(chart, (SummaryField2) ((FieldObject4) definition.getNamedObject("Total")).getFieldObject()));
        // The graphic data is set after the commands, right before the write, so only the pie
        // holds the given bytes.
        chart.setGraphicData(graphicData);
        String file = dir.resolve("parcels.rpt").toString();
        // Returns the path this call writes, which callers open next.
        report.openReportFile(file, false);
        return file;
    }

    /** The condition field and the summary of the report's group chart. */
    private static List<String> graphics(ReportDocument report)
    {
        // The graphic ids of Chart1 and Chart2, in that order.
        return List.of(((VisualizationObject) report.lookupNamedObject("Chart1")).getGraphicInstance().getGraphicId(),
            ((VisualizationObject) report.lookupNamedObject("Chart2")).getGraphicInstance().getGraphicId());
    }

    /**
     * The first condition field and first summary field of Chart1's group value grid, each in
     * formula form.
     */
    private static List<String> chartData(ReportDocument report)
    {
        GroupValueGridDefinition grid = (GroupValueGridDefinition) ((VisualizationObject) report.lookupNamedObject("Chart1")).getVisualizationDefinition().getGridDefinition();
        return List.of(grid.getNthConditionField(0).getFormulaForm(), grid.getNthSummaryField(0).getFormulaForm());
    }
}
