/*
 * Builds one grouped report in memory, fills it with rows held in the program, prints it as text,
 * then saves it and reads the saved copy back. Everything runs top to bottom in main, and each
 * step uses what an earlier one made. The field specs name the table created first, and the
 * group's sections are fetched after the group command. The formula is found by name after it is
 * added, and the page formatter runs after the rows reach the data source manager. ErrorLogger is
 * the exporter's only logging hook, sending errors and stack traces to standard error.
 */
package example;

import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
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
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.InsertSummaryCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * A caller of the reporting SDK: a report of orders grouped by country, with two fields and a formula in its details
 * and the sum of the amounts in each group's footer, over five records of its own; it prints the report as text,
 * saves it to a file, opens it again and prints the opened report's groups and fields.
 */
public class OrdersReport
{
    /**
     * The optional first argument is the path the report is saved to; without one it is
     * target/orders.rpt, taken from the working directory. Any failure of the SDK calls ends the
     * program with its exception.
     */
    public static void main(String[] args) throws Exception
    {
        // The report gets its own new data source manager and page formatting manager, which later
        // steps reach again through the report's getters.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();

        // The orders table, on a connection whose records the caller pushes.
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        // The driver is named through the databaseDLL logon property, given as a string value.
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        // All three names are Orders, the name that the {Orders.…} specs below refer to.
        IDFMTable orders = foundation.createTable(connection, "Orders", "Orders", "Orders", "", true, -1, false, 1);
        // Country and Customer are strings and Amount a number, so the values pushed later are
        // built with StringValue and NumberValue to match.
        orders.addField("Country", "", ValueType.string, 40, 0, 0);
        orders.addField("Customer", "", ValueType.string, 40, 0, 0);
        orders.addField("Amount", "", ValueType.number, 8, 0, 0);

        // A group on the country, the customer and the amount in the details with a formula, and each country's sum.
        IFieldManager fields = definition.getFieldManager();
        // Each spec resolves to one FieldDefinition that is reused for the group, the detail
        // objects, the summary and the rowset's columns.
        FieldDefinition country = fields.decodeFieldSpec("{Orders.Country}");
        FieldDefinition customer = fields.decodeFieldSpec("{Orders.Customer}");
        FieldDefinition amount = fields.decodeFieldSpec("{Orders.Amount}");
        // WithTax multiplies each amount by 1.25, so Vik's 30 gives 37.5 and Soto's 5 gives 6.25.
        // It must be added before the findFormulaFieldDef lookup that places it in the details.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "WithTax", "{Orders.Amount} * 1.25", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        // An ascending group on the country puts the Chile records before the Norway ones,
        // whatever the order of the records.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, 0, SortDirection.ascendingOrder, false, false, false));
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        // These lookups come after the group command, since the group area pair at index 0 is the
        // one it made; each takes the first section of its area.
        Section groupHeader = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        Section groupFooter = (Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        // Every rectangle has a top of 0 and a last value of 240 twips, a sixth of an inch at 1440
        // twips per inch. That matches the height the loop below gives the sections that hold
        // objects.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, country, font, groupHeader, new TwipRect(0, 0, 2880, 240), false, Color.black));
        // The customer, amount and formula objects share the details section and are told apart by
        // their horizontal place, 0, 2880 and 5760 twips from the left.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, font, details, new TwipRect(0, 0, 1440, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, amount, font, details, new TwipRect(2880, 0, 4320, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.findFormulaFieldDef("WithTax"), font, details, new TwipRect(5760, 0, 7200, 240), false, Color.black));
        // The sum is kept per group through the footer's section code: Chile gives 5 + 7 = 12 and
        // Norway 30 + 12 + 1 = 43.
        report.performCommand(InsertSummaryCommand.CreateCommand(report, groupFooter.getSectionCode(), amount,
                                                                 SummaryOperation.sum, null, 0, 0, false, false, font, Color.black));
        // New sections are 0 twips high: the caller gives each the height of a line.
        for (Section section : definition.getSections()) {
            // A section with no objects keeps a height of 0; any other one gets 240, the height of
            // the objects placed in it.
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }

        // Five records of the caller's own, pushed as the database request handler pushes them.
        ListRowSet rows = new ListRowSet(Arrays.asList(country.getDPOMObject(), customer.getDPOMObject(), amount.getDPOMObject()));
        // Each record lists country, customer and amount in the order of the rowset's columns; the
        // amounts are Integers because the loop below casts them so.
        Object[][] records = {{"Norway", "Vik", 30}, {"Chile", "Soto", 5}, {"Norway", "Aas", 12}, {"Chile", "Araya", 7}, {"Norway", "Berg", 1}};
        for (Object[] record : records) {
            // The values go in the column order. An amount that is not an Integer would stop the
            // loop with a ClassCastException, and fromLong widens each one to a long.
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString((String) record[0]), StringValue.fromString((String) record[1]),
                                                NumberValue.fromLong((Integer) record[2]))));
        }
        IDataSourceManager manager = report.getDataSourceManager();
        // The rowset is added before checkForDataSourceChanges, so the check runs with the rows
        // already in place.
        manager.addProvidedRowset(rows);
        manager.checkForDataSourceChanges(manager.getDataSource(), true);

        // The report exported to text, page after page.
        TextExporter exporter = new TextExporter();
        // The logger is set before the export job starts, so errors from its first step reach
        // standard error too.
        exporter.setLoggerService(new ErrorLogger());
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // The job info answers with the system temporary folder and the definition's report kind;
        // the exporter writes into the in-memory stream.
        exporter.initializeExportJob(new IReportInfoForExportJob()
        {
            public String getTempFolderName() { return System.getProperty("java.io.tmpdir"); }
            public Object getReportKind() { return definition.getReportKind(); }
        }, text);
        IPageFormatter pages = report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        // moveToPageN gives back the page it reached. The loop formats pages 1, 2 and on until
        // that number differs from the one asked for, which ends it after the last page.
        for (int pageN = 1; pages.moveToPageN(pageN) == pageN; pageN++) {
            exporter.processFormattedContent(pages.formatPage(false));
        }
        exporter.finalizeExportJob(true);
        // The stream is read only after finalizeExportJob, and its bytes are decoded as UTF-8.
        System.out.print(text.toString("UTF-8"));

        // Saved to a file and opened again.
        File file = new File(args.length > 0 ? args[0] : "target/orders.rpt").getAbsoluteFile();
        SaveAsDataDocumentRequest save = new SaveAsDataDocumentRequest();
        save.setDisplayName(file.getName());
        PropertyBag folder = new PropertyBag();
        // getAbsoluteFile above gives a bare name such as orders.rpt a parent, so getParent yields
        // a folder path rather than null.
        folder.putStringValue("path", file.getParent());
        save.setParentFolderUID(folder);
        save.setOverwrite(true);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(save);
        ReportDocument opened = ReportDocumentRequestHandler.open(file.getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        System.out.println("Saved to " + file + " and opened again:");
        // Each table of the opened report prints as its alias, its connection's name and the
        // formula form of each field, all on one line.
        for (IDFMTable table : opened.getDataSourceManager().getReportDataFoundation().getTablesInReport()) {
            System.out.print("table " + table.getAlias() + " of " + table.getConnection().getName() + ":");
            for (IDFField field : table.getFields()) {
                System.out.print(" " + field.getFormulaForm());
            }
            System.out.println();
        }
        ReportDefinition openedDefinition = (ReportDefinition) opened.getReportDefinition();
        // Each group prints its index, its condition field and its sort direction, which show
        // whether the country group and its ascending order survived the save.
        for (int i = 0; i < openedDefinition.getNGroupAreaPairs(); i++) {
            AreaPair.GroupAreaPair group = openedDefinition.getNthGroupAreaPair(i);
            System.out.println("group " + i + ": " + group.getGroupOptions().getConditionField().getFormulaForm() + " " + group.getGroupOptions().getDirection());
        }
        for (Section section : openedDefinition.getSections()) {
            for (ReportObject object : section.getReportObjects()) {
                // Only field objects are printed, each after the name of its section; other report
                // objects are passed over.
                if (object instanceof FieldObject) {
                    System.out.println(section.getName() + ": " + ((FieldObject) object).getFieldDefinition().getFormulaForm());
                }
            }
        }
        // getReportFormulas yields plain Objects, so each is cast to FieldDefinition. Its text is
        // then taken from the definition found again by the formula's name.
        for (Object formula : openedDefinition.getFieldManager().getReportFormulas()) {
            System.out.println("formula " + ((FieldDefinition) formula).getFormulaForm() + " = "
                               + openedDefinition.getFieldManager().findFormulaFieldDef(((FieldDefinition) formula).getName()).getText());
        }
    }

    /** The exporter's logger: errors go to the standard error. */
    private static class ErrorLogger implements ILoggerService
    {
        public void setLogger(Class<?> forClass) { }
        /**
         * Every level counts as disabled, and info and debug messages are dropped; only errors and
         * the two kinds of exception are written out.
         */
        public boolean isEnabled(LogLevel level) { return false; }
        public void logInfo(String message) { }
        public void logError(String message) { System.err.println(message); }
        public void logDebugMessage(String text) { }
        public void logThrowable(Object objectValue, NullPointerException exception) { exception.printStackTrace(); }
        public void logThrowable(Object objectValue, IOException exception) { exception.printStackTrace(); }
        public void setLogPrefix(Object objectValue) { }
    }
}
