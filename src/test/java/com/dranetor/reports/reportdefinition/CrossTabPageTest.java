package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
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
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.exportinterface2.IReportInfoForExportJob;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridCell;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedGridObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOtherFieldObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.sdk.occa.report.data.FieldMappingInfo;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.sdk.requesthandler.DatabaseRequestHandler;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A report of pushed orders with a cross-tab in its report footer: rows on the region, columns on
 * the product, the sum of the amounts in the cells. Its page shows the cross-tab's labels and
 * cells, each the sum of the caller's amounts of its region and product, with the totals; saved
 * and opened again, it shows the same.
 */
class CrossTabPageTest
{
    private final String[][] records = {{"West", "A", "30"}, {"East", "B", "5"}, {"West", "B", "7"}, {"East", "A", "12"}, {"West", "A", "1"}, {"North", "B", "4"}};

    @Test
    void theCrossTabsCellsHoldTheSumsOfTheCallersRows() throws Exception
    {
        ReportDocument report = newReport();
        assertEquals(expectedLines(), formatWithRows(report));
    }

    /**
     * Saved through the request handler and opened again, the report's footer holds the cross-tab
     * with its row group and its alias, column group and sum, and its page shows the same cells in
     * the colours of their format formula and in the cross-tab's font.
     */
    @Test
    void theCrossTabIsSavedAndOpensAgainWithItsGroupsAndSums(@TempDir Path dir) throws Exception
    {
        ReportDocument report = newReport();
        colourCells(report);
        SaveAsDataDocumentRequest request = new SaveAsDataDocumentRequest();
        request.setDisplayName("orders.rpt");
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        request.setParentFolderUID(folder);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(request);
        report = ReportDocumentRequestHandler.open(new File(dir.toFile(), "orders.rpt").getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0);

        Section footer = (Section) report.getReportDefinition().getReportPair().getFooter().getSections().get(0);
        CrossTabObject crossTab = (CrossTabObject) footer.getReportObjects().get(0);
        assertEquals("Sales", crossTab.getName());
        assertEquals(Arrays.asList("{Orders.Region}", "{Orders.Product}", SummaryOperation.sum, "{Orders.Amount}"),
                     Arrays.asList(crossTab.getNthRowGroupOptions(0).getConditionField().getFormulaForm(), crossTab.getNthColumnGroupOptions(0).getConditionField().getFormulaForm(),
                                   crossTab.getNthSummaryField(0).getSummaryOperation(), crossTab.getNthSummaryField(0).getSummarizedField().getFormulaForm()));
        assertEquals(Arrays.asList("Region", null), Arrays.asList(crossTab.getNthRowGroupOptions(0).getGroupIdentifier(), crossTab.getNthColumnGroupOptions(0).getGroupIdentifier()));
        FormattedPage page = firstPage(report);
        assertEquals(expectedLines(), lines(report, page));
        assertEquals(expectedColours(), shownColours(page));
        // Its cells print in the cross-tab's font.
        for (List<String> row : shownFonts(page)) {
            for (String font : row) {
                assertEquals("Dialog 200 400", font);
            }
        }
    }

    /**
     * A colour formula of the cross-tab's cells on the row's region and the cell's value: the
     * West row's cells are red, other cells over 10 blue, the rest black, each cell still the sum
     * of the caller's amounts; the totals' row is the grand total's, which has no region.
     */
    @Test
    void aCellsColourFormulaColoursTheCellsOfTheirRowsAndValues() throws Exception
    {
        ReportDocument report = newReport();
        colourCells(report);
        assertEquals(expectedColours(), shownColours(firstPage(report)));
    }

    /** A suppress formula of the cells on their values hides the cells under 6: East's B, North's B and its total. */
    @Test
    void aCellsSuppressFormulaHidesTheCellsOfItsValues() throws Exception
    {
        ReportDocument report = newReport();
        CrossTabObject crossTab = (CrossTabObject) ((Section) report.getReportDefinition().getReportPair().getFooter().getSections().get(0)).getReportObjects().get(0);
        for (int row = 0; row < crossTab.getNRows(); row++) {
            for (int column = 0; column < crossTab.getNColumns(); column++) {
                ((ReportDefinition) report.getReportDefinition()).setFormatProperties(crossTab.getCell(row, column).getNthField(0), Arrays.asList(new FormattingAttribute(ReportObjectPropertiesEnum.suppress,
                    new FormulaDescription("CurrentFieldValue < 6", Syntax.crystalSyntax, NullTreatment.asExceptions))));
            }
        }
        assertEquals(Arrays.asList(Arrays.asList("A", "B", "Total"), Arrays.asList("East", "12.00", "17.00"), Arrays.asList("North"),
                                   Arrays.asList("West", "31.00", "7.00", "38.00"), Arrays.asList("Total", "43.00", "16.00", "59.00")), formatWithRows(report));
    }

    /** A field that a row group is on, dropped by a field mapping, leaves the next row group with its own options. */
    @Test
    void aDroppedGroupFieldLeavesTheOtherRowGroupWithItsOptions() throws Exception
    {
        ReportDocument report = newReport();
        CrossTabObject crossTab = (CrossTabObject) ((Section) report.getReportDefinition().getReportPair().getFooter().getSections().get(0)).getReportObjects().get(0);
        crossTab.addGroup(report.getReportDefinition().getFieldManager().decodeFieldSpec("{Orders.Product}"), true);
        FieldMappingInfo dropRegion = new FieldMappingInfo("{Orders.Region}", "");
        dropRegion.setReportName("");
        FieldMappingInfos mappings = new FieldMappingInfos();
        mappings.add(dropRegion);
        PropertyBag bag = new PropertyBag();
        bag.put("FieldMappingInfos", mappings);
        GenericRequest request = new GenericRequest();
        request.setObject(bag);
        DatabaseRequestHandler.newHandler(report).handleMapFieldsRequest(request);
        assertEquals(Arrays.asList(1, "{Orders.Product}"), Arrays.asList(crossTab.getNRowGroups(), crossTab.getNthRowGroupOptions(0).getConditionField().getFormulaForm()));
    }

    /** Gives the row group the alias Region, and each cell the colour formula on it and the cell's value. */
    private static void colourCells(ReportDocument report)
    {
        Section footer = (Section) report.getReportDefinition().getReportPair().getFooter().getSections().get(0);
        CrossTabObject crossTab = (CrossTabObject) footer.getReportObjects().get(0);
        ((GroupOptions) crossTab.getNthRowGroupOptions(0)).setGroupIdentifier("Region");
        for (int row = 0; row < crossTab.getNRows(); row++) {
            for (int column = 0; column < crossTab.getNColumns(); column++) {
                ((ReportDefinition) report.getReportDefinition()).setFormatProperties(crossTab.getCell(row, column).getNthField(0), Arrays.asList(new FormattingAttribute(FontColourPropertiesEnum.colour,
                    new FormulaDescription("if GridRowColumnValue (\"Region\") = \"West\" then crRed else if CurrentFieldValue > 10 then crBlue else crBlack", Syntax.crystalSyntax, NullTreatment.asExceptions))));
            }
        }
    }

    /** The cross-tab's cells on the page, a list a row, each cell's text and its colour. */
    private static List<List<String>> shownColours(FormattedPage page)
    {
        return shown(page, false);
    }

    /** The fonts of the cross-tab's cells on the page, a list a row, each its face, size and weight. */
    private static List<List<String>> shownFonts(FormattedPage page)
    {
        return shown(page, true);
    }

    private static List<List<String>> shown(FormattedPage page, boolean fonts)
    {
        FormattedGridObject grid = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            FormattedSection section = (FormattedSection) page.getChild(i);
            for (int j = 0; j < section.getChildCount(); j++) {
                grid = section.getChild(j) instanceof FormattedGridObject ? (FormattedGridObject) section.getChild(j) : grid;
            }
        }
        List<List<String>> shown = new ArrayList<List<String>>();
        for (int row = 0; row < grid.getNRows(); row++) {
            List<String> cells = new ArrayList<String>();
            for (int column = 0; column < grid.getNthRow(row).getNCells(); column++) {
                FormattedGridCell cell = grid.getNthRow(row).getNthCell(column);
                for (int k = 0; k < cell.getNFields(); k++) {
                    FormattedOtherFieldObject field = (FormattedOtherFieldObject) cell.getNthField(k);
                    // North sold no A: its cell is empty.
                    if (field.getWholeString().length() > 0) {
                        LogicalFont font = field.getFontColour().getFont();
                        cells.add(fonts ? font.getFace() + " " + font.getSize() + " " + font.getWeight() : field.getWholeString() + " " + field.getFontColour().getColour());
                    }
                }
            }
            shown.add(cells);
        }
        return shown;
    }

    /**
     * The cells' values worked out from the caller's rows, each with its colour: the West row's
     * red, other cells over 10 blue, the rest black.
     */
    private List<List<String>> expectedColours()
    {
        List<List<String>> expected = new ArrayList<List<String>>();
        for (List<String> line : expectedLines().subList(1, expectedLines().size())) {
            List<String> cells = new ArrayList<String>();
            for (String value : line.subList(1, line.size())) {
                cells.add(value + " " + (line.get(0).equals("West") ? Color.red : Double.parseDouble(value) > 10 ? Color.blue : Color.black));
            }
            expected.add(cells);
        }
        return expected;
    }

    /** A report of the pushed orders table with the cross-tab of the sums in its report footer. */
    private static ReportDocument newReport() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        IReportDataFoundation foundation = report.getDataSourceManager().getReportDataFoundation();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable table = ((DataFoundation) foundation.getDFDesign()).createTable(connection, "Orders", "Orders", "Orders", "", true, -1, false, 1);
        table.addField("Region", "", ValueType.string, 40, 0, 0);
        table.addField("Product", "", ValueType.string, 40, 0, 0);
        table.addField("Amount", "", ValueType.number, 8, 0, 0);
        FieldManager fields = (FieldManager) report.getReportDefinition().getFieldManager();
        Section footer = (Section) report.getReportDefinition().getReportPair().getFooter().getSections().get(0);
        CrossTabObject crossTab = new CrossTabObject(footer, "Sales", new TwipRect(0, 0, 5760, 1200), new LogicalFont("Dialog", 200, false, false, false, 400));
        crossTab.addGroup(fields.decodeFieldSpec("{Orders.Region}"), true);
        crossTab.addGroup(fields.decodeFieldSpec("{Orders.Product}"), false);
        crossTab.addSummary(fields.getSummaryField(SummaryOperation.sum, false, 0, fields.decodeFieldSpec("{Orders.Amount}"), null, null, null, HierarchicalSummaryType.none, 0));
        return report;
    }

    /** The report's first page, formatted from the caller's rows, as lines of text. */
    private List<List<String>> formatWithRows(ReportDocument report) throws Exception
    {
        return lines(report, firstPage(report));
    }

    /** The report's first page, formatted from the caller's rows. */
    private FormattedPage firstPage(ReportDocument report) throws Exception
    {
        FieldManager fields = (FieldManager) report.getReportDefinition().getFieldManager();
        FieldDefinition region = fields.decodeFieldSpec("{Orders.Region}");
        FieldDefinition product = fields.decodeFieldSpec("{Orders.Product}");
        FieldDefinition amount = fields.decodeFieldSpec("{Orders.Amount}");
        ListRowSet rows = new ListRowSet(Arrays.asList(region.getDPOMObject(), product.getDPOMObject(), amount.getDPOMObject()));
        for (String[] record : records) {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString(record[0]), StringValue.fromString(record[1]), NumberValue.fromLong(Integer.parseInt(record[2])))));
        }
        report.getDataSourceManager().addProvidedRowset(rows);
        report.getDataSourceManager().checkForDataSourceChanges(report.getDataSourceManager().getDataSource(), true);

        IPageFormatter pages = report.getPageFormattingManager().newPageFormatter(report.getReportDefinition(), ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        pages.moveToPageN(1);
        return (FormattedPage) pages.formatPage(false);
    }

    /**
     * Exported to text: a line of the column labels, then a line a region in ascending order and
     * the line of the totals, each with the sum of each product and the region's total, worked
     * out from the caller's rows; North sold no A, and its cell is empty.
     */
    private List<List<String>> expectedLines()
    {
        TreeMap<String, TreeMap<String, Integer>> sums = new TreeMap<String, TreeMap<String, Integer>>();
        TreeSet<String> products = new TreeSet<String>();
        for (String[] record : records) {
            for (String row : Arrays.asList(record[0], "Total")) {
                for (String column : Arrays.asList(record[1], "Total")) {
                    sums.computeIfAbsent(row, r -> new TreeMap<String, Integer>()).merge(column, Integer.parseInt(record[2]), Integer::sum);
                }
            }
            products.add(record[1]);
        }
        List<List<String>> expected = new ArrayList<List<String>>();
        List<String> header = new ArrayList<String>(products);
        header.add("Total");
        expected.add(header);
        List<String> regions = new ArrayList<String>(sums.keySet());
        regions.remove("Total");
        regions.add("Total");
        for (String row : regions) {
            List<String> line = new ArrayList<String>(Arrays.asList(row));
            for (String column : header) {
                if (sums.get(row).containsKey(column)) {
                    line.add(String.format(Locale.ENGLISH, "%.2f", (double) sums.get(row).get(column)));
                }
            }
            expected.add(line);
        }
        return expected;
    }

    private static List<List<String>> lines(ReportDocument report, FormattedPage page) throws Exception
    {
        TextExporter exporter = new TextExporter();
        exporter.setLoggerService(QUIET);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exporter.initializeExportJob(new IReportInfoForExportJob()
        {
            public String getTempFolderName() { return "."; }
            public Object getReportKind() { return report.getReportDefinition().getReportKind(); }
        }, out);
        exporter.processFormattedContent(page);
        exporter.finalizeExportJob(true);
        List<List<String>> lines = new ArrayList<List<String>>();
        for (String line : out.toString("UTF-8").split("\\R")) {
            if (line.trim().length() > 0) {
                lines.add(Arrays.asList(line.trim().split("\\s+")));
            }
        }
        return lines;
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
}
