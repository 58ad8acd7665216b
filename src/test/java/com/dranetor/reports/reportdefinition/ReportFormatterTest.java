package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.collection.IntegerPairArray;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.common.logging.LogLevel;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManager;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.dataengine.ProcessingPlanBuilder;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.datafoundation.DFObjectFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.datafoundation.SessionFactory;
import com.dranetor.reports.datalayer.DataLayerDataSourceFactory;
import com.dranetor.reports.datalayer.ExecuteOptions;
import com.dranetor.reports.datalayer.IDLDataSource;
import com.dranetor.reports.exporters.page.txt.TextExporter;
import com.dranetor.reports.exportinterface2.IReportInfoForExportJob;
import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.formatter.formatter.drawing.ReportPagePrinter;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formatter.recordformatter.IReportRecord;
import com.dranetor.reports.formatter.recordformatter.RFReportArea;
import com.dranetor.reports.formatter.recordformatter.RecordFormatter;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.reportdefinition.AreaCode;
import com.dranetor.reports.reportdefinition.DPOMCollection;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldManager;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.InsertSummaryCommand;
import com.dranetor.reports.reportdefinition.InsertTextObjectCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionCode;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.TextObject;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.GridContextDefinition;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.ProcessingOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.Sort;
import java.awt.Color;
import java.awt.Graphics2D;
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
 * A caller's report of orders, with a page header, a group on the country (its name in the group
 * header, the sum of its amounts in the group footer) and details of two fields and a text, over
 * five records pushed through the data engine: its pages, its text export, its records one by one,
 * and its pages printed.
 */
class ReportFormatterTest
{
    private ReportDocument report;

    private ReportDefinition definition;

    @BeforeEach
    void makeReport() throws Exception
    {
        DataFoundation foundation = (DataFoundation) DFObjectFactory.CreateDFDesign(DFObjectFactory.DFType.QE, SessionFactory.createNewSession());
        IDFMConnection connection = foundation.createConnection("Xtreme", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("crdb_odbc.dll"), ValueType.string);
        IDFMTable orders = foundation.createTable(connection, "Orders", "Orders", "dbo.Orders", "", true, -1, false, 1);
        orders.addField("Country", "", ValueType.string, 40, 0, 0);
        orders.addField("Customer", "", ValueType.string, 40, 0, 0);
        orders.addField("Amount", "", ValueType.number, 8, 0, 0);

        report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                   Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        definition = (ReportDefinition) report.getReportDefinition();
        FieldManager fields = (FieldManager) definition.getFieldManager();
        DatabaseFieldDefinition country = fields.makeDatabaseFieldDefByIDFField(orders.getField("Country"));
        DatabaseFieldDefinition customer = fields.makeDatabaseFieldDefByIDFField(orders.getField("Customer"));
        DatabaseFieldDefinition amount = fields.makeDatabaseFieldDefByIDFField(orders.getField("Amount"));
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, -1, SortDirection.ascendingOrder, false, false, false));
        InsertSummaryCommand insert = InsertSummaryCommand.CreateCommand(report, new SectionCode(new AreaCode(AreaPairKind.group, 0, false), 0), amount,
                                                                         SummaryOperation.sum, null, 0, 0, false, false, null, null);
        report.performCommand(insert);
        SummaryFieldDefinition sum = (SummaryFieldDefinition) insert.getFieldObject().getFieldDefinition();

        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        Section pageHeader = section(AreaPairKind.page, true);
        Section groupHeader = section(AreaPairKind.group, true);
        Section details = section(AreaPairKind.detail, true);
        text(pageHeader, "Orders by country", new TwipRect(0, 0, 4320, 300));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, country, font, groupHeader, new TwipRect(0, 0, 2880, 300), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, font, details, new TwipRect(0, 0, 1440, 300), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, amount, font, details, new TwipRect(2880, 0, 4320, 300), false, Color.black));
        text(details, "shipped", new TwipRect(5760, 0, 7200, 300));
        for (Section section : definition.getSections()) {
            section.setHeight(section.isDetailSection() ? 3000 : section.getSectionCode().getAreaCode().getAreaPairKind() == AreaPairKind.report ? 0 : 400);
        }

        DPOMCollection dpom = new DPOMCollection();
        DatabaseField countryField = country.getDPOMObject();
        DatabaseField customerField = customer.getDPOMObject();
        DatabaseField amountField = amount.getDPOMObject();
        dpom.addField(countryField);
        dpom.addField(customerField);
        dpom.addField(amountField);
        dpom.addGroup(new Group(definition.getNthGroupAreaPair(0).getGroupOptions().getDPOMObject(dpom), 0));
        dpom.addField(sum.getDPOMObject(dpom));
        dpom.addRecordSort(new Sort(customerField, SortDirection.ascendingOrder));
        ContextDefinition context = ProcessingPlanBuilder.createContextDefinition(0, dpom, new FormulaService(null),
                new ContextProcessingOptions(Locale.US, StringComparisonMethod.caseSensitive, false, false, false),
                new DataReceiverFactoryCollection(), null, null);
        ProcessingPlan plan = new ProcessingPlan(new ArrayList<ContextDefinition>(Arrays.asList(context)),
                new ArrayList<GridContextDefinition>(), new ProcessingOptions(0, false), new QueryInfoManager(), Locale.US);

        ListRowSet rows = new ListRowSet(Arrays.asList(countryField, customerField, amountField));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Norway"), StringValue.fromString("Vik"), NumberValue.fromLong(30))));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Chile"), StringValue.fromString("Soto"), NumberValue.fromLong(5))));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Norway"), StringValue.fromString("Aas"), NumberValue.fromLong(12))));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Chile"), StringValue.fromString("Araya"), NumberValue.fromLong(7))));
        rows.add(rows.makeRow(Arrays.asList(StringValue.fromString("Norway"), StringValue.fromString("Berg"), NumberValue.fromLong(1))));

        DataSourceManager manager = (DataSourceManager) report.getDataSourceManager();
        IDLDataSource dataSource = DataLayerDataSourceFactory.createDataSource(plan, foundation.buildRuntime(new QueryInfoManager()), manager.getTempFileManager(), DocumentProgress.create());
        dataSource.addProvidedDataSource(rows);
        dataSource.execute(ExecuteOptions.ForceRefresh, 100);
        dataSource.finishProcessingProvidedDataSource();
        dataSource.setDefinition(plan, foundation.buildRuntime(new QueryInfoManager()));
        dataSource.execute(ExecuteOptions.ForceRecycle, 100);
        manager.getQueryDataSourceManager().put(manager.getRDPQuery(), plan, dataSource);
    }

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
        InsertTextObjectCommand insert = InsertTextObjectCommand.CreateCommand(report, section, bounds, null);
        report.performCommand(insert);
        TextObject object = (TextObject) section.getReportObjects().get(section.getReportObjects().size() - 1);
        object.setDefinition(TextObject.MakeTextObject(section, text, new LogicalFont("Dialog", 200, false, false, false, 400), Color.black).getTextDefinition());
    }

    private IPageFormatter pages() throws Exception
    {
        return report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
    }

    private static List<String> texts(FormattedSection section)
    {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < section.getChildCount(); i++) {
            texts.add(((IFCMTextualObject) section.getChild(i)).getWholeString());
        }
        return texts;
    }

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
        IPageFormatter formatter = pages();
        assertEquals(2, formatter.moveToLastPage());
        assertEquals(1, formatter.moveToPageN(1));
        FormattedPage first = (FormattedPage) formatter.formatPage(false);
        // The page header, the report header, Chile's header, details and footer, Norway's header
        // and first details, then the page footer: the next details would reach into the footer.
        assertEquals(Arrays.asList(Arrays.asList("Orders by country"), List.of(), Arrays.asList("Chile"),
                                   Arrays.asList("Araya", "7.00", "shipped"), Arrays.asList("Soto", "5.00", "shipped"), Arrays.asList("12.00"),
                                   Arrays.asList("Norway"), Arrays.asList("Aas", "12.00", "shipped"), List.of()), sections(first));
        assertEquals(12960 - 400, first.getChildPosition(first.getChild(8)).y);
        assertFalse(first.isLastPage());
        assertEquals(2, formatter.moveToPageN(5));
        FormattedPage second = (FormattedPage) formatter.formatPage(false);
        assertEquals(Arrays.asList(Arrays.asList("Orders by country"), Arrays.asList("Berg", "1.00", "shipped"), Arrays.asList("Vik", "30.00", "shipped"),
                                   Arrays.asList("43.00"), List.of(), List.of()), sections(second));
        assertTrue(second.isLastPage());
    }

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

    @Test
    void pagesAreExportedAsText() throws Exception
    {
        TextExporter exporter = new TextExporter();
        exporter.setLoggerService(QUIET);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exporter.initializeExportJob(new IReportInfoForExportJob()
        {
            public String getTempFolderName() { return "."; }
            public Object getReportKind() { return definition.getReportKind(); }
        }, out);
        IPageFormatter formatter = pages();
        int pageN = 1;
        while (formatter.moveToPageN(pageN) == pageN) {
            exporter.processFormattedContent(formatter.formatPage(false));
            pageN++;
        }
        exporter.finalizeExportJob(true);
        List<String> lines = new ArrayList<String>();
        for (String line : out.toString("UTF-8").split("\\R")) {
            if (line.trim().length() > 0) {
                lines.add(line.replaceAll("\\s+$", ""));
            }
        }
        assertEquals(Arrays.asList("Orders by country", "Chile", "Araya                   7.00                    shipped",
                                   "Soto                    5.00                    shipped", "12.00", "Norway",
                                   "Aas                     12.00                   shipped", "Orders by country",
                                   "Berg                    1.00                    shipped", "Vik                     30.00                   shipped",
                                   "43.00"), lines);
        // Lines stand as far apart as their sections: the details are 3000 twips high.
        assertTrue(out.toString("UTF-8").contains("shipped" + System.lineSeparator() + System.lineSeparator() + System.lineSeparator()));
    }

    @Test
    void recordsAreReadOneByOne() throws Exception
    {
        RecordFormatter records = RecordFormatter.newRecordFormatter(definition, null, null);
        List<String> read = new ArrayList<String>();
        while (records.nextRecord()) {
            IReportRecord record = records.getCurrentRecord();
            RFReportArea details = record.getDetailsArea();
            List<String> values = new ArrayList<String>();
            for (int i = 0; i < details.getSection(0).getFormattedObjectCount(); i++) {
                values.add(((IFCMTextualObject) details.getSection(0).getFormattedObject(i, false)).getWholeString());
            }
            RFReportArea group = record.getGroupHeader(0);
            read.add(((IFCMTextualObject) group.getSection(0).getFormattedObject(0, false)).getWholeString() + " " + String.join(" ", values)
                     + (record.isLastRecord() ? " last" : ""));
        }
        assertEquals(Arrays.asList("Chile Araya 7.00 shipped", "Chile Soto 5.00 shipped", "Norway Aas 12.00 shipped",
                                   "Norway Berg 1.00 shipped", "Norway Vik 30.00 shipped last"), read);
    }

    private static int darkPixels(BufferedImage image, int left, int top, int width, int height)
    {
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
        BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        ReportPagePrinter printer = new ReportPagePrinter(pages(), DocumentProgress.create(), false, false, false, new Paper(), null, 0);
        assertEquals(Printable.PAGE_EXISTS, printer.print(graphics, printer.getPageFormat(0), 0));
        // The page header's text is drawn at the page's top margin, an inch (72 points) in.
        assertTrue(darkPixels(image, 72, 72, 216, 20) > 0);
        assertEquals(0, darkPixels(image, 0, 0, 72, 792));
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(graphics, new PageFormat(), 2));

        IntegerPairArray beyond = new IntegerPairArray();
        beyond.add(3, 4);
        ReportPagePrinter rangePrinter = new ReportPagePrinter(pages(), DocumentProgress.create(), false, false, false, new Paper(), beyond, 0);
        assertEquals(Printable.NO_SUCH_PAGE, rangePrinter.print(graphics, new PageFormat(), 0));
        assertTrue(rangePrinter.isComplete());
    }
}
