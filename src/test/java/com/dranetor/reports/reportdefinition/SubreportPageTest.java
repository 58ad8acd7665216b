/*
 * Builds a report of orders and an in-place subreport of returns, each with its own push-data
 * table, pushes two orders and three returns, and checks the formatted first page. The subreport's
 * detail lines must sit inside the report header's subreport object, and the order lines must
 * follow as separate detail sections. The same page is then exported to text, saved with its data
 * to a temporary folder, reopened and exported again. The helpers run in a fixed order: table
 * inserts the field objects before push builds a row set from the definitions that table returns,
 * and texts and lines only read what the formatter produced.
 */
package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.ReportKind;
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
import com.dranetor.reports.formattedcontentmodel.IFCMModeller;
import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedInPlaceSubreportObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedColumn;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A report of orders with a subreport of returns in its report header: each document gets its
 * own pushed records, and the page shows the subreport's records in the subreport's place, the
 * header growing with them.
 */
class SubreportPageTest
{
    /**
     * One font for every field object that table inserts, in either document.
     */
    private final LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);

    /** A table of the document's own on a push-data connection, with a field object of each field in its details. */
    private List<FieldDefinition> table(ReportDocument document, String name, String... fields) throws Exception
    {
        // Each document asks its own data source manager, so the subreport gets a connection and
        // table apart from the main report's; this is why the two push calls can feed different
        // records.
        IReportDataFoundation foundation = document.getDataSourceManager().getReportDataFoundation();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE);
        // Names the push-data driver as the connection's database DLL; the table's records are
        // then the rows that push hands to the data source manager, not those of any query.
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable table = ((DataFoundation) foundation.getDFDesign()).createTable(connection, name, name, name, "", true, -1, false, 1);
        List<FieldDefinition> definitions = new ArrayList<FieldDefinition>();
        Section details = (Section) document.getReportDefinition().getDetailPair().getHeader().getSections().get(0);
        for (int i = 0; i < fields.length; i++) {
            // The first field is a string and every later one is a number; push relies on this
            // order when it builds string-then-number rows.
            table.addField(fields[i], "", i == 0 ? ValueType.string : ValueType.number, 40, 0, 0);
            FieldDefinition field = document.getReportDefinition().getFieldManager().decodeFieldSpec("{" + name + "." + fields[i] + "}");
            // Field i spans 1440 twips, one inch, from 1440*i to 1440*(i+1), 240 twips high. For
            // two fields that is x 0–1440 and 1440–2880, which puts the amounts in a second column
            // of the text export.
            document.performCommand(InsertFieldObjectCommand.CreateCommand(document, field, font, details, new TwipRect(1440 * i, 0, 1440 * (i + 1), 240), false, Color.black));
            definitions.add(field);
        }
        // The detail section is as high as its fields, so each record adds 240 twips; the
        // header-height check of 60 + 3 * 240 counts on this.
        details.setHeight(240);
        return definitions;
    }

    /**
     * Takes values in pairs of a String and an Integer, stepping by two, so it expects an even
     * count. It uses only the first two field definitions as columns, in the string-then-number
     * order that table gives them.
     */
    private static void push(ReportDocument document, List<FieldDefinition> fields, Object... values) throws Exception
    {
        ListRowSet rows = new ListRowSet(Arrays.asList(fields.get(0).getDPOMObject(), fields.get(1).getDPOMObject()));
        for (int i = 0; i < values.length; i += 2) {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString((String) values[i]), NumberValue.fromLong((Integer) values[i + 1]))));
        }
        // The row set is handed to this document's own manager, and the change check then runs on
        // the current data source with true. Formatting later in the test depends on this pickup
        // having happened.
        document.getDataSourceManager().addProvidedRowset(rows);
        document.getDataSourceManager().checkForDataSourceChanges(document.getDataSourceManager().getDataSource(), true);
    }

    /**
     * Collects only the direct children that are textual objects, in child order; nested
     * containers are not walked. A section without text yields an empty list, which joins to "".
     */
    private static List<String> texts(FormattedSection container)
    {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChild(i) instanceof IFCMTextualObject) {
                texts.add(((IFCMTextualObject) container.getChild(i)).getWholeString());
            }
        }
        return texts;
    }

    @Test
    void theSubreportsRecordsStandInItsPlaceOnThePage(@TempDir Path dir) throws Exception
    {
        // Unlike a bare report, this one is given a data source manager and a page formatting
        // manager, which the formatting, export and save steps below all use.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        List<FieldDefinition> orders = table(report, "Orders", "Customer", "Amount");
        NewSubreportDocumentCommand newSubreport = NewSubreportDocumentCommand.CreateCommand(report, "Returns");
        report.performCommand(newSubreport);
        // The child document exists only after the command has been performed, so it is read from
        // the command afterwards.
        ReportDocument subreport = newSubreport.getSubreportDocumentChild();
        // The subreport needs its areas before table looks up its first detail section.
        subreport.createReport(ReportKind.columnar);
        List<FieldDefinition> returns = table(subreport, "Returns", "Item", "Quantity");
        Section reportHeader = (Section) report.getReportDefinition().getReportPair().getHeader().getSections().get(0);
        // 300 twips is exactly the bottom of the subreport object's rectangle, so the header
        // starts with no room beyond the object.
        reportHeader.setHeight(300);
        // The object starts at x 720 twips, half an inch, and y 60. That left offset is what
        // indents the return lines in the expected text, and 60 is the top term in the
        // header-height check.
        report.performCommand(InsertSubreportObjectCommand.CreateCommand(report, reportHeader, new TwipRect(720, 60, 5040, 300), subreport, false, "Returns", true));
        // Two orders for the main report and three returns for the subreport; each push goes to
        // its own document's manager.
        push(report, orders, "Vik", 30, "Soto", 5);
        push(subreport, returns, "Lamp", 2, "Desk", 1, "Chair", 4);

        IPageFormatter pages = report.getPageFormattingManager().newPageFormatter(report.getReportDefinition(), ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        // Only page one is formatted; all five records are expected on it.
        pages.moveToPageN(1);
        FormattedPage page = (FormattedPage) pages.formatPage(false);
        FormattedSection header = null;
        List<String> orderLines = new ArrayList<String>();
        for (int i = 0; i < page.getChildCount(); i++) {
            FormattedSection section = (FormattedSection) page.getChild(i);
            // The report header is found by identity with the section set up above; every other
            // non-detail section is skipped.
            if (section.getSection() == reportHeader) {
                header = section;
            }
            else if (section.getSection().isDetailSection()) {
                orderLines.add(String.join(" ", texts(section)));
            }
        }
        // The subreport object is the only object inserted into the report header, so it is the
        // formatted header's first child. If no formatted section matched reportHeader, header is
        // still null here.
        FormattedInPlaceSubreportObject inPlace = (FormattedInPlaceSubreportObject) header.getChild(0);
        List<String> returnLines = new ArrayList<String>();
        // The subreport's contents are a formatted column whose children are formatted sections,
        // walked the same way as the page.
        FormattedColumn contents = (FormattedColumn) inPlace.getFormattedSubreportContents();
        for (int i = 0; i < contents.getChildCount(); i++) {
            FormattedSection section = (FormattedSection) contents.getChild(i);
            if (section.getSection().isDetailSection()) {
                returnLines.add(String.join(" ", texts(section)));
            }
        }
        // Numbers print with two decimals, so the pushed 2 shows as "2.00"; the lines keep the
        // push order Lamp, Desk, Chair.
        assertEquals(Arrays.asList("Lamp 2.00", "Desk 1.00", "Chair 4.00"), returnLines);
        assertEquals(Arrays.asList("Vik 30.00", "Soto 5.00"), orderLines);
        // The header grows to hold the subreport's three lines below its top.
        assertEquals(60 + 3 * 240, header.getHeight());

        // Exported to text, the subreport's lines stand in the header, half an inch in, above the orders.
        List<String> expected = Arrays.asList("      Lamp        2.00", "      Desk        1.00", "      Chair       4.00", "Vik         30.00", "Soto        5.00");
        // The six leading spaces are checked because lines strips only trailing blanks.
        assertEquals(expected, lines(report, page));

        // Saved with its data and opened again, the report and its subreport show their saved records.
        report.setSaveDataWithReport(true);
        // The save-with-data flag is set before the request is handled, so the saved file holds
        // the pushed records of both documents.
        SaveAsDataDocumentRequest save = new SaveAsDataDocumentRequest();
        save.setDisplayName("orders.rpt");
        // The target folder is given as a property bag whose "path" is the temporary directory, so
        // the file lands at dir/orders.rpt, where open reads it.
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        save.setParentFolderUID(folder);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(save);
        ReportDocument opened = ReportDocumentRequestHandler.open(dir.resolve("orders.rpt").toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        // Nothing is pushed into the reopened document, so matching lines can only come from the
        // saved records.
        IPageFormatter openedPages = opened.getPageFormattingManager().newPageFormatter(opened.getReportDefinition(), ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        openedPages.moveToPageN(1);
        assertEquals(expected, lines(opened, openedPages.formatPage(false)));
    }

    /** The lines of the page exported to text, without blank lines and trailing blanks. */
    private static List<String> lines(ReportDocument report, IFCMModeller page) throws Exception
    {
        // The exporter gets a silent logger and a report info that supplies only a temp folder and
        // the report's kind.
        TextExporter exporter = new TextExporter();
        exporter.setLoggerService(QUIET);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exporter.initializeExportJob(new IReportInfoForExportJob()
        {
            public String getTempFolderName() { return "."; }
            public Object getReportKind() { return report.getReportDefinition().getReportKind(); }
        }, out);
        // Only the one given page is processed, and the output is read after finalizeExportJob.
        exporter.processFormattedContent(page);
        exporter.finalizeExportJob(true);
        List<String> lines = new ArrayList<String>();
        // \R splits on any line break. Blank lines are dropped, and only trailing whitespace is
        // removed, so leading indentation stays part of the comparison.
        for (String line : out.toString("UTF-8").split("\\R")) {
            if (line.trim().length() > 0) {
                lines.add(line.replaceAll("\\s+$", ""));
            }
        }
        return lines;
    }

    /**
     * isEnabled always answers false and every log method is empty, so export writes no log
     * output.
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
