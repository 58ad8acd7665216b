/*
 * Each test starts from a report that makeReport builds afresh, pushes rows, and then reads the
 * result through a reader: page formatters whose pages are reduced to the texts of each section,
 * the text exporter fed page by page, the record formatter, or the page printer drawing into an
 * image. The helpers keep the order the report needs. Fields and sections are made before rows are
 * pushed, because the rows are keyed on the fields' plan objects. A page formatter is made only
 * after a push, since a push-data report with no rows throws.
 */
package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.reports.common.EmptyPushDataReportException;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.collection.IntegerPairArray;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.common.logging.LogLevel;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.exporters.page.txt.TextExporter;
import com.dranetor.reports.exportinterface2.IReportInfoForExportJob;
import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.formatter.formatter.ReportFormatInfo;
import com.dranetor.reports.formatter.formatter.ReportPartFormatInfo;
import com.dranetor.reports.formatter.formatter.drawing.ReportPagePrinter;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOleObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.objectformatter.ReportPartInfo;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formatter.recordformatter.IReportRecord;
import com.dranetor.reports.formatter.recordformatter.RFReportArea;
import com.dranetor.reports.formatter.recordformatter.RecordFormatter;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller's report of orders, with a page header, a group on the country (its name in the group
 * header, the sum of its amounts in the group footer) and details of two fields and a text, over
 * five records that the caller pushes into the report's own data source manager, as the database
 * request handler does: its pages, its text export, its records one by one, and its pages
 * printed; rows pushed in two goes, a formula field's values, the total page count with a group
 * that starts a new page, and a picture that keeps its place.
 */
class ReportFormatterTest
{
    /**
     * Rebuilt before each test; the save test replaces it with the reopened document.
     */
    private ReportDocument report;

    private ReportDefinition definition;

    /**
     * The three database fields are the columns that orders() builds rows for; the save test swaps
     * them for the reopened report's fields.
     */
    private DatabaseFieldDefinition country;

    private DatabaseFieldDefinition customer;

    private DatabaseFieldDefinition amount;

    private final LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);

    /**
     * Order matters here: the table and its fields exist before field definitions are made from
     * them, the group and summary are inserted before their sections are looked up, and heights
     * are set last so that they cover every section, the group's included.
     */
    @BeforeEach
    void makeReport() throws Exception
    {
        // Unlike the other report tests, this one gets a data source manager and a page formatting
        // manager; push() and pages() use both.
        report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                   Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        definition = (ReportDefinition) report.getReportDefinition();
        // The orders table of the report's own data foundation, on a connection whose records
        // the caller pushes.
        IReportDataFoundation foundation = report.getDataSourceManager().getReportDataFoundation();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable orders = ((DataFoundation) foundation.getDFDesign()).createTable(connection, "Orders", "Orders", "dbo.Orders", "", true, -1, false, 1);
        orders.addField("Country", "", ValueType.string, 40, 0, 0);
        orders.addField("Customer", "", ValueType.string, 40, 0, 0);
        orders.addField("Amount", "", ValueType.number, 8, 0, 0);

        FieldManager fields = (FieldManager) definition.getFieldManager();
        country = fields.makeDatabaseFieldDefByIDFField(orders.getField("Country"));
        customer = fields.makeDatabaseFieldDefByIDFField(orders.getField("Customer"));
        amount = fields.makeDatabaseFieldDefByIDFField(orders.getField("Amount"));
        // Ascending on country puts Chile before Norway on every page and in the export.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, 0, SortDirection.ascendingOrder, false, false, false));
        // Sums Amount in the group footer, which gives 12.00 for Chile (7 + 5) and 43.00 for
        // Norway (30 + 12 + 1).
        report.performCommand(InsertSummaryCommand.CreateCommand(report, new SectionCode(new AreaCode(AreaPairKind.group, 0, false), 0), amount,
                                                                 SummaryOperation.sum, null, 0, 0, false, false, null, null));
        // The record sort on customer is appended; inside each country the details run Araya,
        // Soto, then Aas, Berg, Vik, whatever order the rows are pushed in.
        report.performCommand(ChangeSortFieldsCommand.AddRecordSortCommand(report, new SortField(customer, SortDirection.ascendingOrder), -1));

        // The heading spans 0 to 4320 twips, three inches, which the printing tests look for
        // between 72 and 288 points.
        text(section(AreaPairKind.page, true), "Orders by country", new TwipRect(0, 0, 4320, 300));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, country, font, section(AreaPairKind.group, true), new TwipRect(0, 0, 2880, 300), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, font, details(), new TwipRect(0, 0, 1440, 300), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, amount, font, details(), new TwipRect(2880, 0, 4320, 300), false, Color.black));
        text(details(), "shipped", new TwipRect(5760, 0, 7200, 300));
        // Details get 3000 twips, the report header and footer 0, every other section 400; the
        // page tests trace their page cuts with these numbers. Though empty and 0 high, the report
        // header and footer still appear as empty text lists in sections().
        for (Section section : definition.getSections()) {
            section.setHeight(section.isDetailSection() ? 3000 : section.getSectionCode().getAreaCode().getAreaPairKind() == AreaPairKind.report ? 0 : 400);
        }
    }

    /**
     * Takes country, customer and amount triples; a length that is not a multiple of three throws
     * ArrayIndexOutOfBoundsException, and an amount that is not a whole number throws
     * NumberFormatException. Columns are keyed on the fields' plan objects, so the fields must
     * belong to the current report.
     */
    private ListRowSet orders(String... countryCustomerAmount) throws Exception
    {
        ListRowSet rows = new ListRowSet(Arrays.asList(country.getDPOMObject(), customer.getDPOMObject(), amount.getDPOMObject()));
        for (int i = 0; i < countryCustomerAmount.length; i += 3) {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString(countryCustomerAmount[i]), StringValue.fromString(countryCustomerAmount[i + 1]),
                                                NumberValue.fromLong(Long.parseLong(countryCustomerAmount[i + 2])))));
        }
        return rows;
    }

    /** Pushes the rows into the report as the database request handler's addProvidedRowset does. */
    private void push(ListRowSet rows) throws Exception
    {
        IDataSourceManager manager = report.getDataSourceManager();
        // The first push finds no data source and skips this check; a later push checks the
        // current source before adding, and the rows test shows that both pushes then reach the
        // pages together.
        if (manager.getDataSource() != null) {
            manager.checkForDataSourceChanges(manager.getDataSource(), true);
        }
        manager.addProvidedRowset(rows);
        manager.checkForDataSourceChanges(manager.getDataSource(), true);
    }

    /** Five orders of two countries. */
    private void pushOrders() throws Exception
    {
        push(orders("Norway", "Vik", "30", "Chile", "Soto", "5", "Norway", "Aas", "12", "Chile", "Araya", "7", "Norway", "Berg", "1"));
    }

    private Section details()
    {
        return section(AreaPairKind.detail, true);
    }

    /**
     * Returns the first section, in definition order, whose area kind and header flag both match;
     * if none matches, the test fails with the kind as its message.
     */
    private Section section(AreaPairKind kind, boolean header)
    {
        for (Section section : definition.getSections()) {
            if (section.getSectionCode().getAreaCode().getAreaPairKind() == kind && section.getSectionCode().getAreaCode().isHeader() == header) {
                return section;
            }
        }
        throw new AssertionError(kind);
    }

    private void text(Section section, String text, TwipRect bounds)
    {
        // Inserted with no name, so the new object is found as the last object of its section,
        // which relies on insert appending to the section's list.
        InsertTextObjectCommand insert = InsertTextObjectCommand.CreateCommand(report, section, bounds, null);
        report.performCommand(insert);
        TextObject object = (TextObject) section.getReportObjects().get(section.getReportObjects().size() - 1);
        // The text goes into paragraph 0 of the object that was just inserted empty.
        report.performCommand(AddTextElementCommand.CreateCommand(report, object, 0, text, new Font("Dialog", Font.PLAIN, 10), Color.black, 0, true));
    }

    private IPageFormatter pages() throws Exception
    {
        // Makes a new formatter on each call, over the default view context; with no rows pushed
        // this throws, as the rows test checks.
        return report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
    }

    /**
     * Only textual children count, in child order, so a section with no text, such as the empty
     * report header, gives an empty list rather than being skipped.
     */
    private static List<String> texts(FormattedSection section)
    {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < section.getChildCount(); i++) {
            if (section.getChild(i) instanceof IFCMTextualObject) {
                texts.add(((IFCMTextualObject) section.getChild(i)).getWholeString());
            }
        }
        return texts;
    }

    /**
     * One list per child of the page; each child is cast to a section, so a child of another kind
     * would throw ClassCastException.
     */
    private static List<List<String>> sections(FormattedPage page)
    {
        List<List<String>> sections = new ArrayList<List<String>>();
        for (int i = 0; i < page.getChildCount(); i++) {
            sections.add(texts((FormattedSection) page.getChild(i)));
        }
        return sections;
    }

    @Test
    void pagesAreCutAtThePrintableHeight() throws Exception
    {
        pushOrders();
        IPageFormatter formatter = pages();
        // Five records give two pages; moveToPageN returns the page it reached, so asking for page
        // 5 below lands on the last one, page 2.
        assertEquals(2, formatter.moveToLastPage());
        assertEquals(1, formatter.moveToPageN(1));
        FormattedPage first = (FormattedPage) formatter.formatPage(false);
        // The page header, the report header, Chile's header, details and footer, Norway's header
        // and first details, then the page footer: the next details would reach into the footer.
        assertEquals(Arrays.asList(Arrays.asList("Orders by country"), List.of(), Arrays.asList("Chile"),
                                   Arrays.asList("Araya", "7.00", "shipped"), Arrays.asList("Soto", "5.00", "shipped"), Arrays.asList("12.00"),
                                   Arrays.asList("Norway"), Arrays.asList("Aas", "12.00", "shipped"), List.of()), sections(first));
        // Page header 400 + report header 0 + Chile header 400 + two details 6000 + Chile footer
        // 400 + Norway header 400 + Aas 3000 = 10600 twips. Berg's 3000 would end at 13600, past
        // 12560, where the 400-twip page footer starts, so the page is cut and the footer (child
        // 8) sits at 12560.
        assertEquals(12960 - 400, first.getChildPosition(first.getChild(8)).y);
        assertFalse(first.isLastPage());
        assertEquals(2, formatter.moveToPageN(5));
        FormattedPage second = (FormattedPage) formatter.formatPage(false);
        // Page 2 holds the page header, Berg and Vik, Norway's footer with 43.00, then the empty
        // report footer and page footer.
        assertEquals(Arrays.asList(Arrays.asList("Orders by country"), Arrays.asList("Berg", "1.00", "shipped"), Arrays.asList("Vik", "30.00", "shipped"),
                                   Arrays.asList("43.00"), List.of(), List.of()), sections(second));
        assertTrue(second.isLastPage());
    }

    @Test
    void aSectionTallerThanThePageKeepsThePageFooterOnThePage() throws Exception
    {
        // At 20000 twips, one details section outgrows a page; the second page holds just the page
        // header, one details section and the footer, which still starts at 12560.
        details().setHeight(20000);
        pushOrders();
        IPageFormatter formatter = pages();
        assertEquals(2, formatter.moveToPageN(2));
        FormattedPage second = (FormattedPage) formatter.formatPage(false);
        // The page header, Araya's details alone, then the page footer at the bottom of the page.
        assertEquals(3, second.getChildCount());
        assertEquals(12960 - 400, second.getChildPosition(second.getChild(2)).y);
    }

    /**
     * A logger that reports every level as off and drops every message, so the exporter logs
     * nothing.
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

    /** The text export of every page of the report. */
    private String exportText() throws Exception
    {
        TextExporter exporter = new TextExporter();
        exporter.setLoggerService(QUIET);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The job info gives the exporter the working folder as its temp folder, and the report's
        // kind.
        exporter.initializeExportJob(new IReportInfoForExportJob()
        {
            public String getTempFolderName() { return "."; }
            public Object getReportKind() { return definition.getReportKind(); }
        }, out);
        IPageFormatter formatter = pages();
        // moveToPageN reports the page it reached and stays on the last page past the end, so with
        // two pages the request for page 3 returns 2 and ends the loop.
        int pageN = 1;
        while (formatter.moveToPageN(pageN) == pageN) {
            exporter.processFormattedContent(formatter.formatPage(false));
            pageN++;
        }
        exporter.finalizeExportJob(true);
        // Decoded as UTF-8; lines() then drops the blank lines that the section heights produce.
        return out.toString("UTF-8");
    }

    private static List<String> lines(String text)
    {
        List<String> lines = new ArrayList<String>();
        // \R matches any line break; blank lines are dropped and trailing spaces stripped, so only
        // the text and its inner spacing are compared.
        for (String line : text.split("\\R")) {
            if (line.trim().length() > 0) {
                lines.add(line.replaceAll("\\s+$", ""));
            }
        }
        return lines;
    }

    /** The lines of the text export of the five orders. */
    private static final List<String> EXPORTED = Arrays.asList("Orders by country", "Chile", "Araya                   7.00                    shipped",
                                                               "Soto                    5.00                    shipped", "12.00", "Norway",
                                                               "Aas                     12.00                   shipped", "Orders by country",
                                                               "Berg                    1.00                    shipped", "Vik                     30.00                   shipped",
                                                               "43.00");

    @Test
    void pagesAreExportedAsText() throws Exception
    {
        pushOrders();
        String text = exportText();
        // Both pages' text, in the same order as the page checks above, the repeated page header
        // included.
        assertEquals(EXPORTED, lines(text));
        // Lines stand as far apart as their sections: the details are 3000 twips high.
        assertTrue(text.contains("shipped" + System.lineSeparator() + System.lineSeparator() + System.lineSeparator()));
    }

    /**
     * Saved through the report document handler and opened again, the report prints its page
     * header's text and its details' text over the same orders.
     */
    @Test
    void aReportSavedAndOpenedAgainPrintsItsTexts(@TempDir Path dir) throws Exception
    {
        // The handler saves under the display name into the folder given by the parent folder's
        // path property, which is where open() looks next.
        SaveAsDataDocumentRequest save = new SaveAsDataDocumentRequest();
        save.setDisplayName("orders.rpt");
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        save.setParentFolderUID(folder);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(save);
        report = ReportDocumentRequestHandler.open(dir.resolve("orders.rpt").toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        definition = (ReportDefinition) report.getReportDefinition();
        // The old fields belong to the discarded report, and orders() keys its rows on the fields'
        // plan objects, so the fields are looked up again by spec before the push.
        country = (DatabaseFieldDefinition) definition.getFieldManager().decodeFieldSpec("{Orders.Country}");
        customer = (DatabaseFieldDefinition) definition.getFieldManager().decodeFieldSpec("{Orders.Customer}");
        amount = (DatabaseFieldDefinition) definition.getFieldManager().decodeFieldSpec("{Orders.Amount}");
        pushOrders();
        assertEquals(EXPORTED, lines(exportText()));
    }

    @Test
    void recordsAreReadOneByOne() throws Exception
    {
        pushOrders();
        // Reads the pushed records through the report's groups and sorts, one record per
        // nextRecord call, without making pages.
        RecordFormatter records = RecordFormatter.newRecordFormatter(definition, null, null);
        List<String> read = new ArrayList<String>();
        while (records.nextRecord()) {
            IReportRecord record = records.getCurrentRecord();
            RFReportArea details = record.getDetailsArea();
            List<String> values = new ArrayList<String>();
            // Every formatted object of the first details section, in object order: customer,
            // amount, then the text.
            for (int i = 0; i < details.getSection(0).getFormattedObjectCount(); i++) {
                values.add(((IFCMTextualObject) details.getSection(0).getFormattedObject(i, false)).getWholeString());
            }
            // The first object in group 0's header is the country field, the only object inserted
            // there.
            RFReportArea group = record.getGroupHeader(0);
            // Only Vik, last after sorting, gets the suffix, though its row was pushed first.
            read.add(((IFCMTextualObject) group.getSection(0).getFormattedObject(0, false)).getWholeString() + " " + String.join(" ", values)
                     + (record.isLastRecord() ? " last" : ""));
        }
        assertEquals(Arrays.asList("Chile Araya 7.00 shipped", "Chile Soto 5.00 shipped", "Norway Aas 12.00 shipped",
                                   "Norway Berg 1.00 shipped", "Norway Vik 30.00 shipped last"), read);
    }

    @Test
    void rowsPushedIntoTheReportReachItsPages() throws Exception
    {
        // A report of pushed records has no pages before its records are pushed.
        assertThrows(EmptyPushDataReportException.class, this::pages);
        // Three rows first, then two more; the grouped and sorted pages match the layout of a
        // single push.
        push(orders("Norway", "Vik", "30", "Chile", "Soto", "5", "Norway", "Aas", "12"));
        push(orders("Chile", "Araya", "7", "Norway", "Berg", "1"));

        IPageFormatter formatter = pages();
        // Page 2 matches the second page of the single-push page test.
        assertEquals(2, formatter.moveToPageN(2));
        // The rows of both pushes go through the groups and the sorts together.
        assertEquals(Arrays.asList(Arrays.asList("Orders by country"), Arrays.asList("Berg", "1.00", "shipped"), Arrays.asList("Vik", "30.00", "shipped"),
                                   Arrays.asList("43.00"), List.of(), List.of()), sections((FormattedPage) formatter.formatPage(false)));
    }

    @Test
    void formulaFieldShowsItsValueForEachRecord() throws Exception
    {
        // Amount times 1.25: 7 gives 8.75, 5 gives 6.25, and 30 gives 37.50.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "WithTax", "{Orders.Amount} * 1.25", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        FormulaFieldDefinition withTax = definition.getFieldManager().findFormulaFieldDef("WithTax");
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, withTax, font, details(), new TwipRect(7200, 0, 8640, 300), false, Color.black));
        pushOrders();

        IPageFormatter formatter = pages();
        formatter.moveToPageN(1);
        List<List<String>> first = sections((FormattedPage) formatter.formatPage(false));
        // Index 3 is Araya's details, after the page header, report header and Chile header; the
        // new field is its fourth text.
        assertEquals(Arrays.asList("Araya", "7.00", "shipped", "8.75"), first.get(3));
        assertEquals(Arrays.asList("Soto", "5.00", "shipped", "6.25"), first.get(4));
        // Index 9 of the export is Vik's line; the heading, Chile, Araya, Soto, 12.00, Norway,
        // Aas, the repeated heading and Berg come before it.
        assertEquals(Arrays.asList("Vik                     30.00                   shipped     37.50"),
                     lines(exportText()).subList(9, 10));
    }

    @Test
    void totalPageCountAndNewPageBeforeAGroup() throws Exception
    {
        SpecialVarFieldDefinition pageCount = ((FieldManager) definition.getFieldManager()).makeSpecialVarFieldDef(SpecialVarFieldType.totalPageCount);
        // The page count field goes into the page footer, so it shows on each page.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, pageCount, font, section(AreaPairKind.page, false), new TwipRect(0, 0, 1440, 300), false, Color.black));
        // Each country's group header now starts a new page; the first group still follows the
        // report header on page 1, which gives two pages, so both footers show 2.
        section(AreaPairKind.group, true).getSectionProperties().setBooleanPropertyValue(SectionPropertiesEnum.newPageBefore, true);
        pushOrders();
        // A report part's format info tells the same of the report as the report's own.
        assertTrue(new ReportPartFormatInfo(new ReportFormatInfo(definition, false, null), new ReportPartInfo(), details()).getReportUsesTotalPageCount());

        IPageFormatter formatter = pages();
        formatter.moveToPageN(1);
        FormattedPage first = (FormattedPage) formatter.formatPage(false);
        // Page 1 ends after Chile's footer at 7200 twips: Norway's 400-twip header would fit
        // below, but it waits for a new page.
        assertEquals(Arrays.asList(Arrays.asList("Orders by country"), List.of(), Arrays.asList("Chile"), Arrays.asList("Araya", "7.00", "shipped"),
                                   Arrays.asList("Soto", "5.00", "shipped"), Arrays.asList("12.00"), Arrays.asList("2")), sections(first));
        assertEquals(2, formatter.moveToPageN(2));
        // Page 2: Norway's three details take 9000 twips under the headers, followed by 43.00, the
        // empty report footer and the page footer.
        assertEquals(Arrays.asList(Arrays.asList("Orders by country"), Arrays.asList("Norway"), Arrays.asList("Aas", "12.00", "shipped"),
                                   Arrays.asList("Berg", "1.00", "shipped"), Arrays.asList("Vik", "30.00", "shipped"), Arrays.asList("43.00"), List.of(),
                                   Arrays.asList("2")), sections((FormattedPage) formatter.formatPage(false)));
    }

    @Test
    void pictureKeepsItsBoundsAndDrawsNothing() throws Exception
    {
        Section pageHeader = section(AreaPairKind.page, true);
        // Inserts an image object, made from three raw bytes under the name logo.png, into the
        // page header, 1440 by 300 twips at x 5760.
        report.performCommand(InsertOleObjectCommandFromRawData.CreateImageCommand(report, pageHeader, Arrays.asList(new byte[] { 1, 2, 3 }),
                                                                                  Arrays.asList("logo.png"), new TwipRect(5760, 0, 7200, 300), "Logo", false));
        pushOrders();

        IPageFormatter formatter = pages();
        formatter.moveToPageN(1);
        FormattedSection header = (FormattedSection) ((FormattedPage) formatter.formatPage(false)).getChild(0);
        // Child 0 is the heading text inserted in makeReport; the picture, inserted later, is
        // child 1.
        FormattedOleObject picture = (FormattedOleObject) header.getChild(1);
        assertEquals(new TwipPoint(5760, 0), header.getChildPosition(picture));
        assertEquals(new TwipSize(1440, 300), picture.getSize());
        // The picture adds no text to the section or to the export.
        assertEquals(Arrays.asList("Orders by country"), texts(header));
        assertEquals("Orders by country", lines(exportText()).get(0));
        // Printed, the page shows the header's text beside an empty place, an inch in and four to the right.
        BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        // A new formatter for the printer; the default Paper is a 612 by 792 point page with
        // one-inch margins, the same size as the image.
        ReportPagePrinter printer = new ReportPagePrinter(pages(), DocumentProgress.create(), false, false, false, new Paper(), null, 0);
        assertEquals(Printable.PAGE_EXISTS, printer.print(image.createGraphics(), printer.getPageFormat(0), 0));
        // 1440 twips is 72 points, so the heading at 0 to 4320 twips falls at 72 to 288 points
        // after the 72-point margin, and the picture at 5760 to 7200 falls at 360 to 432; the
        // heading leaves dark pixels and the picture's place leaves none.
        assertTrue(darkPixels(image, 72, 72, 216, 15) > 0);
        assertEquals(0, darkPixels(image, 360, 72, 72, 15));
    }

    private static int darkPixels(BufferedImage image, int left, int top, int width, int height)
    {
        // Counts pixels in the rectangle whose low byte, the blue component, is under 128; a new
        // TYPE_INT_RGB image starts black, so a count of zero means the printer painted that area
        // light.
        int dark = 0;
        for (int y = top; y < top + height; y++) {
            for (int x = left; x < left + width; x++) {
                if ((image.getRGB(x, y) & 0xff) < 128) {
                    dark++;
                }
            }
        }
        return dark;
    }

    @Test
    void pagesArePrinted() throws Exception
    {
        pushOrders();
        BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        ReportPagePrinter printer = new ReportPagePrinter(pages(), DocumentProgress.create(), false, false, false, new Paper(), null, 0);
        // Printable page indexes start at 0, so index 0 is the first of the two pages.
        assertEquals(Printable.PAGE_EXISTS, printer.print(graphics, printer.getPageFormat(0), 0));
        // The page header's text is drawn at the page's top margin, an inch (72 points) in.
        assertTrue(darkPixels(image, 72, 72, 216, 20) > 0);
        // The left margin has no dark pixel, so the print call must have painted over the whole of
        // the image's black start there.
        assertEquals(0, darkPixels(image, 0, 0, 72, 792));
        // Index 2 would be a third page, which the two-page report lacks.
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(graphics, new PageFormat(), 2));

        IntegerPairArray beyond = new IntegerPairArray();
        // One pair, 3 and 4; with it the printer finds no page to print even at index 0 and
        // reports itself complete.
        beyond.add(3, 4);
        ReportPagePrinter rangePrinter = new ReportPagePrinter(pages(), DocumentProgress.create(), false, false, false, new Paper(), beyond, 0);
        assertEquals(Printable.NO_SUCH_PAGE, rangePrinter.print(graphics, new PageFormat(), 0));
        assertTrue(rangePrinter.isComplete());
    }
}
