/*
 * Builds a fresh report before each test: a push-data Orders table of Country, Customer and
 * Amount, a group on Country, the country in the group header, customer and amount in the details,
 * and a sum of amount in the group footer. pushOrders sets the record selection formula and then
 * pushes five fixed orders. exportedLines formats every page and reduces the text export to its
 * non-blank lines. Tests add a record sort, formulas or report options before or after pushing,
 * then compare the exported lines. The three fields are shared between makeReport, the helpers and
 * the tests.
 */
package com.dranetor.reports.saveddata.saveddata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.SortDirection;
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
import com.dranetor.reports.formatter.formatter.drawing.ReportPagePrinter;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formatter.recordformatter.IReportRecord;
import com.dranetor.reports.formatter.recordformatter.RecordFormatter;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.reportdefinition.Area;
import com.dranetor.reports.reportdefinition.ChangeSortFieldsCommand;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.InsertSummaryCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportOptionsDescription;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SetReportOptionsCommand;
import com.dranetor.reports.reportdefinition.SortField;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The README's example of orders grouped by country, over five pushed records, with a record
 * selection formula: its pages print the records that pass the selection, in their groups, with
 * their sums; so they do with a record sort, and the records read one by one are the same. With
 * none passing, they print the report's headers and footers, or nothing where its option says so.
 */
class RecordSelectionPagesTest
{
    private ReportDocument report;

    private ReportDefinition definition;

    /**
     * Kept because both the record sort and the row set's second column use it.
     */
    private FieldDefinition customer;

    @BeforeEach
    void makeReport() throws Exception
    {
        report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                   Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        definition = (ReportDefinition) report.getReportDefinition();
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        // The connection names the push-data driver as its database DLL on the next line; its
        // table gets its rows from pushOrders.
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable orders = foundation.createTable(connection, "Orders", "Orders", "Orders", "", true, -1, false, 1);
        orders.addField("Country", "", ValueType.string, 40, 0, 0);
        orders.addField("Customer", "", ValueType.string, 40, 0, 0);
        orders.addField("Amount", "", ValueType.number, 8, 0, 0);

        IFieldManager fields = definition.getFieldManager();
        FieldDefinition country = fields.decodeFieldSpec("{Orders.Country}");
        customer = fields.decodeFieldSpec("{Orders.Customer}");
        FieldDefinition amount = fields.decodeFieldSpec("{Orders.Amount}");
        // Groups sort ascending on Country, which is why Chile comes before Norway in every
        // expected list.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, 0, SortDirection.ascendingOrder, false, false, false));
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        Section groupHeader = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        Section groupFooter = (Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, country, font, groupHeader, new TwipRect(0, 0, 2880, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, font, details, new TwipRect(0, 0, 1440, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, amount, font, details, new TwipRect(2880, 0, 4320, 240), false, Color.black));
        // The sum of Amount goes into the group footer's section, so each group ends with a total
        // line such as 42.00.
        report.performCommand(InsertSummaryCommand.CreateCommand(report, groupFooter.getSectionCode(), amount, SummaryOperation.sum, null, 0, 0, false, false, font, Color.black));
        // Sections without objects get height 0, so they add no lines; every section that has
        // objects becomes one 240-twip line. insertField later raises any section it fills to 240.
        for (Section section : definition.getSections()) {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
    }

    /** Pushes the five orders as the example does, once the selection is set. */
    private void pushOrders(String selection) throws Exception
    {
        // The selection is set before the rows are pushed, so it is in place when the data source
        // change check runs.
        definition.getRecordSelectionFormula().setText(selection, Syntax.crystalSyntax);
        // The columns are Country, Customer and Amount, the order each record array below follows.
        ListRowSet rows = new ListRowSet(Arrays.asList(definition.getFieldManager().decodeFieldSpec("{Orders.Country}").getDPOMObject(), customer.getDPOMObject(),
                                                       definition.getFieldManager().decodeFieldSpec("{Orders.Amount}").getDPOMObject()));
        // Unselected, Norway totals 30 + 12 + 1 = 43 and Chile 5 + 7 = 12; each test's selection
        // removes some of these.
        Object[][] records = {{"Norway", "Vik", 30}, {"Chile", "Soto", 5}, {"Norway", "Aas", 12}, {"Chile", "Araya", 7}, {"Norway", "Berg", 1}};
        for (Object[] record : records) {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString((String) record[0]), StringValue.fromString((String) record[1]),
                                                NumberValue.fromLong((Integer) record[2]))));
        }
        IDataSourceManager manager = report.getDataSourceManager();
        manager.addProvidedRowset(rows);
        manager.checkForDataSourceChanges(manager.getDataSource(), true);
    }

    /** The field in the area's first section, which is made as high as the field. */
    private void insertField(FieldDefinition field, Area area)
    {
        Section section = (Section) area.getSections().get(0);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, field, new LogicalFont("Dialog", 200, false, false, false, 400), section,
                                                                     new TwipRect(0, 0, 1440, 240), false, Color.black));
        // Raises the section from the 0 that makeReport gave an empty section, so the new field
        // prints.
        section.setHeight(240);
    }

    /** The lines of the text export of every page, their blanks run together. */
    private List<String> exportedLines() throws Exception
    {
        TextExporter exporter = new TextExporter();
        // A logger whose isEnabled is always false and whose methods do nothing keeps the export
        // quiet.
        exporter.setLoggerService(new ILoggerService()
        {
            public void setLogger(Class<?> forClass) { }
            public boolean isEnabled(LogLevel level) { return false; }
            public void logInfo(String message) { }
            public void logError(String message) { }
            public void logDebugMessage(String text) { }
            public void logThrowable(Object objectValue, NullPointerException exception) { }
            public void logThrowable(Object objectValue, IOException exception) { }
            public void setLogPrefix(Object objectValue) { }
        });
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        exporter.initializeExportJob(new IReportInfoForExportJob()
        {
            public String getTempFolderName() { return System.getProperty("java.io.tmpdir"); }
            public Object getReportKind() { return definition.getReportKind(); }
        }, text);
        IPageFormatter pages = report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        // moveToPageN returns the page it reached; the loop ends at the first page number it
        // cannot reach. When no page is reached at all, nothing is exported.
        for (int pageN = 1; pages.moveToPageN(pageN) == pageN; pageN++) {
            exporter.processFormattedContent(pages.formatPage(false));
        }
        exporter.finalizeExportJob(true);
        List<String> lines = new ArrayList<String>();
        for (String line : text.toString("UTF-8").split("\\R")) {
            // Blank lines are dropped, then each line is trimmed and its runs of whitespace become
            // one space. Column positions are therefore not checked: "Araya        7.00" becomes
            // "Araya 7.00".
            if (!line.isBlank()) {
                lines.add(line.trim().replaceAll("\\s+", " "));
            }
        }
        return lines;
    }

    @Test
    void pagesPrintTheRecordsThatPassTheSelection() throws Exception
    {
        // Soto (5) and Berg (1) fail the selection, one in each group.
        pushOrders("{Orders.Amount} >= 6");
        // Vik 30, Aas 12 and Araya 7 pass. Chile's group holds Araya alone, totalling 7.00; Norway
        // keeps push order Vik, Aas and totals 30 + 12 = 42.00.
        assertEquals(Arrays.asList("Chile", "Araya 7.00", "7.00", "Norway", "Vik 30.00", "Aas 12.00", "42.00"), exportedLines());
    }

    @Test
    void pagesAndRecordsFollowTheRecordSortOverTheSelectedRecords() throws Exception
    {
        // The record sort on customer orders the records within each country group.
        report.performCommand(ChangeSortFieldsCommand.AddRecordSortCommand(report, new SortField(customer, SortDirection.ascendingOrder), -1));
        // Aas fails the selection, between the records of Norway that pass.
        pushOrders("{Orders.Customer} <> \"Aas\"");
        // Chile sorts to Araya, Soto with 7 + 5 = 12.00; Norway, without Aas, sorts to Berg, Vik
        // with 1 + 30 = 31.00.
        assertEquals(Arrays.asList("Chile", "Araya 7.00", "Soto 5.00", "12.00", "Norway", "Berg 1.00", "Vik 30.00", "31.00"), exportedLines());

        // Reads the selected, sorted records one at a time, apart from the pages.
        RecordFormatter records = RecordFormatter.newRecordFormatter(definition, null, null);
        List<String> read = new ArrayList<String>();
        while (records.nextRecord()) {
            IReportRecord record = records.getCurrentRecord();
            // Object 0 of the group header is the country field, its only object; object 0 of the
            // details is customer, inserted before amount. Each record thus reads as "Country
            // Customer".
            read.add(((IFCMTextualObject) record.getGroupHeader(0).getSection(0).getFormattedObject(0, false)).getWholeString() + " "
                     + ((IFCMTextualObject) record.getDetailsArea().getSection(0).getFormattedObject(0, false)).getWholeString());
        }
        // The same four records in the same order as on the pages.
        assertEquals(Arrays.asList("Chile Araya", "Chile Soto", "Norway Berg", "Norway Vik"), read);
    }

    /**
     * Where the selection keeps none of the orders, the pages print the page and report headers and
     * footers, with a constant formula and the page number; with the report's option to suppress
     * printing where no records are selected, no page is printed.
     */
    @Test
    void aReportWithNoRecordsPrintsItsHeadersAndFootersOrNoPageWhereItsOptionSays() throws Exception
    {
        // A constant formula, so its value prints even where no record is selected.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Title", "\"Stock list\"", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        FieldDefinition title = definition.getFieldManager().findFormulaFieldDef("Title");
        // PageNumber is a special field decoded by its bare name, without braces.
        FieldDefinition pageNumber = definition.getFieldManager().decodeFieldSpec("PageNumber");
        // Title goes into the page and report headers and the page number into the report and page
        // footers; each of these sections rises to 240.
        insertField(title, definition.getPagePair().getHeader());
        insertField(title, definition.getReportPair().getHeader());
        insertField(pageNumber, definition.getReportPair().getFooter());
        insertField(pageNumber, definition.getPagePair().getFooter());
        // No amount exceeds 100, so no record is selected.
        pushOrders("{Orders.Amount} > 100");
        // One line from each of the page header, report header, report footer and page footer, in
        // that order; no group or detail lines appear.
        assertEquals(Arrays.asList("Stock list", "Stock list", "1", "1"), exportedLines());

        ReportOptionsDescription options = new ReportOptionsDescription();
        options.setSuppressPrintingIfNoRecordsSelected(true);
        // The option is applied through a command to the same report, with nothing pushed again.
        report.performCommand(SetReportOptionsCommand.CreateCommand(report, options));
        assertEquals(List.of(), exportedLines());
        // The printer gets a fresh page formatter with default Paper; page index 0 is requested
        // below.
        ReportPagePrinter printer = new ReportPagePrinter(report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false),
                                                          DocumentProgress.create(), false, false, false, new Paper(), null, 0);
        // The first page already reports NO_SUCH_PAGE, so printing produces nothing either.
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).createGraphics(), new PageFormat(), 0));
    }
}
