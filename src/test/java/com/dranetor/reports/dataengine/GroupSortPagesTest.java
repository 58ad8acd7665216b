/*
 * Tests a grouped orders report. Each test builds the report in code or through the design
 * commands, pushes ten fixed orders into it, prints every page through the text exporter and
 * compares the printed lines with an exact list. The fields report and definition are shared by
 * every helper. makeReport resets them before each test, and saveAndOpen or opening a commands
 * file replaces them. Group sorting, Top N formulas and parameters are set before pushOrders, and
 * each test pushes again after any open before it calls exportedLines. exportedLines always prints
 * whatever report currently holds.
 */
package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.MissingParameterValuesException;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.logging.ILoggerService;
import com.dranetor.reports.common.logging.LogLevel;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.exporters.page.txt.TextExporter;
import com.dranetor.reports.exportinterface2.IReportInfoForExportJob;
import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formatter.recordformatter.IReportRecord;
import com.dranetor.reports.formatter.recordformatter.RecordFormatter;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.GroupOptions;
import com.dranetor.reports.reportdefinition.GroupType;
import com.dranetor.reports.reportdefinition.IDataSourceManager;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.InsertSummaryCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterType;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.TopNGroupInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.jalrolor.reports.commands.ChangeSortFieldsCommand;
import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.DatabaseField;
import com.jalrolor.reports.commands.FieldObject4;
import com.jalrolor.reports.commands.GroupFieldOptions;
import com.jalrolor.reports.commands.ReportCommand3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SortField2;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.SummaryField3;
import com.jalrolor.reports.commands.SummaryOperation2;
import com.jalrolor.reports.commands.TopNOptions;
import com.jalrolor.reports.commands.UnifiedGroupSortCommand;
import com.jalrolor.reports.core.DocumentContext;
import com.jalrolor.reports.core.OpenMode;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.queryengine.ConnectionInfo;
import com.jalrolor.reports.queryengine.DatabaseFieldInfo;
import com.jalrolor.reports.queryengine.TableField;
import com.jalrolor.reports.queryengine.TableInfo;
import com.jalrolor.reports.queryengine.TableKind;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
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
 * A copy of the README's example over ten pushed orders of four countries, grouped by country
 * with each country's sum in its footer: sorted by that sum, kept to its Top N or Bottom N
 * groups with the others together, and with a group selection formula, its pages and records
 * show the groups in that order and only those chosen; a Top N report does so after save and
 * open, also one whose N is a parameter's, refused while that parameter, not optional, has no
 * value; the others group prints its name, and its own name
 * that a report of the design commands gives it, also after the SDK's save and open.
 */
class GroupSortPagesTest
{
    /**
     * The report every helper acts on. makeReport, saveAndOpen and the commands tests each replace
     * it, so no helper keeps its own reference.
     */
    ReportDocument report;

    /**
     * Always the definition of the current report. Every place that replaces report fetches it
     * again straight after, because helpers such as sortBySum and topN change the definition in
     * place.
     */
    ReportDefinition definition;

    /**
     * Also called directly inside a test to throw away the first report and start a second one
     * from scratch.
     */
    @BeforeEach
    void makeReport() throws Exception
    {
        report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                   Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        definition = (ReportDefinition) report.getReportDefinition();
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        // Rows do not come from a query. The connection uses the push driver, and pushOrders
        // supplies the records later as a provided rowset.
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        // The four fields are added in the column order that pushOrders uses for its rowset and
        // rows.
        IDFMTable orders = foundation.createTable(connection, "Orders", "Orders", "Orders", "", true, -1, false, 1);
        orders.addField("Region", "", ValueType.string, 40, 0, 0);
        orders.addField("Country", "", ValueType.string, 40, 0, 0);
        orders.addField("Customer", "", ValueType.string, 40, 0, 0);
        orders.addField("Amount", "", ValueType.number, 8, 0, 0);
        IFieldManager fields = definition.getFieldManager();
        // The brace specs resolve to fields of the Orders table declared above, so the table must
        // exist before these lookups.
        FieldDefinition country = fields.decodeFieldSpec("{Orders.Country}");
        FieldDefinition amount = fields.decodeFieldSpec("{Orders.Amount}");
        // Group 0 sorts by country ascending. Without a sort by sum the countries print as Chile,
        // China, Japan, Peru.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, 0, SortDirection.ascendingOrder, false, false, false));
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        Section groupHeader = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        Section groupFooter = (Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, country, font, groupHeader, new TwipRect(0, 0, 2880, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.decodeFieldSpec("{Orders.Customer}"), font, details, new TwipRect(0, 0, 1440, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, amount, font, details, new TwipRect(2880, 0, 4320, 240), false, Color.black));
        // The footer sum becomes summary field 0, which sortBySum sorts on and which prints as
        // each group's total line.
        report.performCommand(InsertSummaryCommand.CreateCommand(report, groupFooter.getSectionCode(), amount, SummaryOperation.sum, null, 0, 0, false, false, font, Color.black));
        // Sections with objects get a height of 240 and empty ones a height of 0, so only sections
        // with objects take up space on the page.
        for (Section section : definition.getSections()) {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
    }

    /** Pushes the ten orders: Chile 5, 7, 2 (14), China 20, 6 (26), Japan 8, 4, 1 (13), Peru 3, 9 (12). */
    void pushOrders() throws Exception
    {
        IFieldManager fields = definition.getFieldManager();
        // The rowset's columns follow Region, Country, Customer, Amount, the same order as the
        // values in each row built below.
        ListRowSet rows = new ListRowSet(Arrays.asList(fields.decodeFieldSpec("{Orders.Region}").getDPOMObject(), fields.decodeFieldSpec("{Orders.Country}").getDPOMObject(),
                                                       fields.decodeFieldSpec("{Orders.Customer}").getDPOMObject(), fields.decodeFieldSpec("{Orders.Amount}").getDPOMObject()));
        // The orders are pushed out of country order. Within a group they keep their pushed order,
        // so Japan prints 8, 4, 1 and Chile prints 5, 7, 2.
        Object[][] records = {{"East", "Japan", "Ito", 8}, {"West", "Chile", "Soto", 5}, {"East", "China", "Wu", 20}, {"West", "Peru", "Rojas", 3}, {"East", "Japan", "Abe", 4},
                              {"West", "Chile", "Araya", 7}, {"East", "China", "Li", 6}, {"West", "Peru", "Cruz", 9}, {"East", "Japan", "Sato", 1}, {"West", "Chile", "Diaz", 2}};
        for (Object[] record : records) {
            // The Integer amount is widened to a long number value. It prints with two decimals,
            // as in 20.00.
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString((String) record[0]), StringValue.fromString((String) record[1]),
                                                StringValue.fromString((String) record[2]), NumberValue.fromLong((Integer) record[3]))));
        }
        // In the mandatory parameter test these steps are expected to throw a GeneralException
        // whose cause is MissingParameterValuesException.
        IDataSourceManager manager = report.getDataSourceManager();
        manager.addProvidedRowset(rows);
        // Checking for data source changes after adding the rowset is what makes the report read
        // the pushed rows on its next print.
        manager.checkForDataSourceChanges(manager.getDataSource(), true);
    }

    /** Sorts the countries by their sums, as a caller of the report definition does. */
    private void sortBySum(SortDirection direction)
    {
        // The new list holds one sort field on summary 0, the footer sum. The direction can be
        // ascending, descending, topNOrder or bottomNOrder, and the last two need topN to set N.
        definition.setGroupSortFields(new ArrayList<SortField>(Arrays.asList(new SortField(definition.getFieldManager().getNthSummaryField(0), direction))));
    }

    /** The country group's top N value formula. */
    private void topN(String n)
    {
        // The formula text can be a number, an expression such as 1 + 1, or a parameter reference
        // such as {?N}. It is set on group 0's options.
        FormulaFieldDefinition formula = definition.getFieldManager().makeFormulaFieldDef("TopN", FormulaType.topNValueFormula);
        formula.setText(n, Syntax.crystalSyntax);
        ((GroupOptions) definition.getNthGroupAreaPair(0).getGroupOptions()).setTopNValueFormula(formula);
    }

    /**
     * Saves the report as orders.rpt in dir through the SDK request handler and opens that file
     * again. The folder is passed as a property bag whose path entry holds dir.
     */
    void saveAndOpen(Path dir) throws Exception
    {
        SaveAsDataDocumentRequest request = new SaveAsDataDocumentRequest();
        request.setDisplayName("orders.rpt");
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        request.setParentFolderUID(folder);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(request);
        // The reopened report replaces the current one. Callers push the orders again before
        // printing from it.
        report = ReportDocumentRequestHandler.open(new File(dir.toFile(), "orders.rpt").getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        definition = (ReportDefinition) report.getReportDefinition();
    }

    /** The lines of the text export of every page, their blanks run together. */
    List<String> exportedLines() throws Exception
    {
        // Exports every page to text and returns the non-blank lines with their runs of spaces
        // reduced to one, so a detail prints as customer name, one space, amount.
        TextExporter exporter = new TextExporter();
        // The logger does nothing and reports every level as disabled.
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
        // The report kind is read from the definition field at call time, so it follows whichever
        // report is current.
        exporter.initializeExportJob(new IReportInfoForExportJob()
        {
            public String getTempFolderName() { return System.getProperty("java.io.tmpdir"); }
            public Object getReportKind() { return definition.getReportKind(); }
        }, text);
        IPageFormatter pages = report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        // moveToPageN returns the page it reached. The loop stops at the first requested page it
        // cannot reach, one past the last page.
        for (int pageN = 1; pages.moveToPageN(pageN) == pageN; pageN++) {
            exporter.processFormattedContent(pages.formatPage(false));
        }
        exporter.finalizeExportJob(true);
        List<String> lines = new ArrayList<String>();
        // Splits on any line break, drops blank lines, then trims each line and collapses its
        // inner whitespace, so the export's column gaps become one space.
        for (String line : text.toString("UTF-8").split("\\R")) {
            if (!line.isBlank()) {
                lines.add(line.trim().replaceAll("\\s+", " "));
            }
        }
        return lines;
    }

    @Test
    void pagesPrintTheGroupsInTheOrderOfTheirSums() throws Exception
    {
        // Descending sums are 26, 14, 13 and 12, so the order is China, Chile, Japan, Peru instead
        // of the ascending country order.
        sortBySum(SortDirection.descendingOrder);
        pushOrders();
        assertEquals(Arrays.asList("China", "Wu 20.00", "Li 6.00", "26.00", "Chile", "Soto 5.00", "Araya 7.00", "Diaz 2.00", "14.00",
                                   "Japan", "Ito 8.00", "Abe 4.00", "Sato 1.00", "13.00", "Peru", "Rojas 3.00", "Cruz 9.00", "12.00"), exportedLines());
    }

    @Test
    void topAndBottomNPrintTheirFirstGroupsThenTheOthersTogether() throws Exception
    {
        // The others group holds the records of the groups left out, in their order, under the
        // country of its first record, with their sum.
        sortBySum(SortDirection.topNOrder);
        // With N of 2, China (26) and Chile (14) print as themselves. Japan's and Peru's orders
        // follow under Japan's header with one total of 13 + 12 = 25.
        topN("2");
        pushOrders();
        assertEquals(Arrays.asList("China", "Wu 20.00", "Li 6.00", "26.00", "Chile", "Soto 5.00", "Araya 7.00", "Diaz 2.00", "14.00",
                                   "Japan", "Ito 8.00", "Abe 4.00", "Sato 1.00", "Rojas 3.00", "Cruz 9.00", "25.00"), exportedLines());

        // A second report is needed because the first one already has the Top N sort and formula.
        makeReport();
        sortBySum(SortDirection.bottomNOrder);
        // 1 + 1 evaluates to N of 2. Bottom N keeps Peru (12) and Japan (13), and the others group
        // holds Chile's and China's orders with 14 + 26 = 40.
        topN("1 + 1");
        pushOrders();
        assertEquals(Arrays.asList("Peru", "Rojas 3.00", "Cruz 9.00", "12.00", "Japan", "Ito 8.00", "Abe 4.00", "Sato 1.00", "13.00",
                                   "Chile", "Soto 5.00", "Araya 7.00", "Diaz 2.00", "Wu 20.00", "Li 6.00", "40.00"), exportedLines());
    }

    @Test
    void aTopNReportKeepsItsFirstGroupsThroughSaveAndOpen(@TempDir Path dir) throws Exception
    {
        sortBySum(SortDirection.topNOrder);
        topN("2");
        ((TopNGroupInfo) definition.getNthGroupAreaPair(0).getGroupOptions().getTopNInfo()).setDiscardOtherGroups(true);
        // The sort, formula and discard flag are set before the save, so they reach the output
        // only by being read back from the file.
        saveAndOpen(dir);
        pushOrders();
        assertEquals(Arrays.asList("China", "Wu 20.00", "Li 6.00", "26.00", "Chile", "Soto 5.00", "Araya 7.00", "Diaz 2.00", "14.00"), exportedLines());
    }

    @Test
    void pagesAndRecordsLeaveOutTheGroupsThatTheGroupSelectionRejects() throws Exception
    {
        // Only sums strictly above 13 pass. Chile (14) and China (26) stay, while Japan (13) and
        // Peru (12) are left out, and the groups keep their ascending country order.
        definition.getGroupSelectionFormula().setText("Sum ({Orders.Amount}, {Orders.Country}) > 13", Syntax.crystalSyntax);
        pushOrders();
        assertEquals(Arrays.asList("Chile", "Soto 5.00", "Araya 7.00", "Diaz 2.00", "14.00", "China", "Wu 20.00", "Li 6.00", "26.00"), exportedLines());

        // Reads the same report record by record. Rejected groups must be missing here as well as
        // on the pages.
        RecordFormatter records = RecordFormatter.newRecordFormatter(definition, null, null);
        List<String> read = new ArrayList<String>();
        while (records.nextRecord()) {
            IReportRecord record = records.getCurrentRecord();
            // Each entry joins the first object of the group header (the country) with the first
            // object of the details (the customer).
            read.add(((IFCMTextualObject) record.getGroupHeader(0).getSection(0).getFormattedObject(0, false)).getWholeString() + " "
                     + ((IFCMTextualObject) record.getDetailsArea().getSection(0).getFormattedObject(0, false)).getWholeString());
        }
        assertEquals(Arrays.asList("Chile Soto", "Chile Araya", "Chile Diaz", "China Wu", "China Li"), read);
    }

    /** A number parameter N given the value, as a viewer gives it from its choices 1 and 2. */
    private void setN(long n) throws Exception
    {
        // If N already exists, as in a reopened report, it is not created again. Only its current
        // value changes.
        ParameterFieldDefinition parameter = definition.getFieldManager().findParameterFieldDef("N");
        if (parameter == null) {
            // N is created once: optional, a number, discrete, and offering the default values 1
            // and 2.
            parameter = definition.addNewParameter("N", "N", false);
            parameter.setParameterType(ParameterType.reportParam);
            parameter.setValueType(ValueType.number);
            parameter.setHasDiscreteValues(true);
            parameter.setOptional(true);
            parameter.addDefaultValue(NumberValue.fromLong(1), "one");
            parameter.addDefaultValue(NumberValue.fromLong(2), "two");
        }
        ParameterValues values = new ParameterValues(parameter);
        values.addValue(NumberValue.fromLong(n));
        // The current value is set through the parameter command rather than on the parameter
        // object.
        report.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(report, "N", values));
    }

    @Test
    void aTopNOfAParameterIsSavedWithItsFormula(@TempDir Path dir) throws Exception
    {
        // The parameter gets its value before the formula that reads it is set and before any
        // push.
        setN(2);
        sortBySum(SortDirection.topNOrder);
        topN("{?N}");
        pushOrders();
        assertEquals(Arrays.asList("China", "Wu 20.00", "Li 6.00", "26.00", "Chile", "Soto 5.00", "Araya 7.00", "Diaz 2.00", "14.00",
                                   "Japan", "Ito 8.00", "Abe 4.00", "Sato 1.00", "Rojas 3.00", "Cruz 9.00", "25.00"), exportedLines());

        // The report opened again reads N when it prints: 1 keeps China alone.
        saveAndOpen(dir);
        // N is found in the reopened file, so only its value changes. With 1, China alone stays,
        // and the others total 14 + 13 + 12 = 39 under Chile's header.
        setN(1);
        pushOrders();
        assertEquals(Arrays.asList("China", "Wu 20.00", "Li 6.00", "26.00",
                                   "Chile", "Soto 5.00", "Araya 7.00", "Diaz 2.00", "Ito 8.00", "Abe 4.00", "Sato 1.00", "Rojas 3.00", "Cruz 9.00", "39.00"), exportedLines());
    }

    @Test
    void aTopNOfAMandatoryParameterIsRefusedUntilItIsGiven() throws Exception
    {
        // K, not optional, is read by the Top N formula alone: with no value the print and a
        // push again are refused; with 2 the orders held print the top two countries.
        ParameterFieldDefinition k = definition.addNewParameter("K", "K", false);
        // K gets no default values and, below, is not optional. Only the Top N formula refers to
        // it.
        k.setParameterType(ParameterType.reportParam);
        k.setValueType(ValueType.number);
        k.setHasDiscreteValues(true);
        k.setOptional(false);
        k.setDisallowEditing(false);
        sortBySum(SortDirection.topNOrder);
        topN("{?K}");
        pushOrders();
        // Printing wraps the missing-value exception two levels deep inside the GeneralException.
        assertEquals(MissingParameterValuesException.class, assertThrows(GeneralException.class, this::exportedLines).getCause().getCause().getClass());
        // Pushing again wraps it one level deep.
        assertEquals(MissingParameterValuesException.class, assertThrows(GeneralException.class, this::pushOrders).getCause().getClass());
        ParameterValues values = new ParameterValues(k);
        values.addValue(NumberValue.fromLong(2));
        // Once K is 2, the rows already pushed print without another push. The result is the same
        // Top 2 as a literal 2, with 25 for the others.
        report.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(report, "K", values));
        assertEquals(Arrays.asList("China", "Wu 20.00", "Li 6.00", "26.00", "Chile", "Soto 5.00", "Araya 7.00", "Diaz 2.00", "14.00",
                                   "Japan", "Ito 8.00", "Abe 4.00", "Sato 1.00", "Rojas 3.00", "Cruz 9.00", "25.00"), exportedLines());
    }

    @Test
    void theOthersGroupPrintsItsNameInItsNameFieldAndGroupNameFormula(@TempDir Path dir) throws Exception
    {
        // The others group's first record is Ito of Japan: its country prints, its name is OTHERS.
        IFieldManager fields = definition.getFieldManager();
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        Section groupHeader = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        Section groupFooter = (Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        // The formula Name prints the group name of the country group. It goes into the group
        // footer below.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Name", "GroupName ({Orders.Country})", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        // The group name field of group 0 sits in the header beside the country, so each header
        // prints country and name, such as China China.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.makeGroupNameFieldDef(GroupType.groupSection, 0), font, groupHeader,
                                                                     new TwipRect(2880, 0, 4320, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.findFormulaFieldDef("Name"), font, groupFooter, new TwipRect(4320, 0, 5760, 240), false, Color.black));
        sortBySum(SortDirection.topNOrder);
        topN("2");
        // Top groups print their country as their name. The others group shows its first record's
        // country, Japan, with the name OTHERS in both the header field and the footer formula.
        List<String> lines = Arrays.asList("China China", "Wu 20.00", "Li 6.00", "26.00 China", "Chile Chile", "Soto 5.00", "Araya 7.00", "Diaz 2.00", "14.00 Chile",
                                           "Japan OTHERS", "Ito 8.00", "Abe 4.00", "Sato 1.00", "Rojas 3.00", "Cruz 9.00", "25.00 OTHERS");
        pushOrders();
        assertEquals(lines, exportedLines());
        // The same lines are expected after the save and open, so the name field and the formula
        // are both read back from the file.
        saveAndOpen(dir);
        pushOrders();
        assertEquals(lines, exportedLines());
    }

    /**
     * A report of the design commands as the next test makes it, its groups sorted by the
     * commands' group sort, a Top 2 of their sums with the others shown: the SDK prints the top
     * two countries and the others from the commands' file, and again once it saved and opened
     * it; the commands read the Top 2 back from that file. A plain sort of the countries,
     * descending, then takes its place: the SDK prints all four in that order from the file.
     */
    @Test
    void aTopNOfTheCommandsGroupSortPrintsItsTopGroupsAfterSaveAndOpen(@TempDir Path dir) throws Exception
    {
        // Builds the report with the design commands instead of the report definition. The data
        // types and the file they produce are the only link to the SDK report.
        ReportDocument2 orders = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.ENGLISH, null);
        orders.addReportPart(Rank.STANDARD);
        ReportDocument4 definition12 = orders.getReportDefinition();
        // The same Orders table and four fields that makeReport declares, so pushOrders' rowset
        // fits the report read from the file.
        TableInfo table = new TableInfo(new ConnectionInfo("Pushed", "PushDataDriver"), "Orders", "Orders", "", "", TableKind.BASE_TABLE, true);
        for (String name : new String[] {"Region", "Country", "Customer"}) {
            table.addField(new TableField(name, "", ValueType.string, 40, 0, 0));
        }
        table.addField(new TableField("Amount", "", ValueType.number, 8, 0, 0));
        definition12.addTable(table);
        DatabaseField country = definition12.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Country", "Orders", ValueType.string, 40), true);
        DatabaseField amount = definition12.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Amount", "Orders", ValueType.number, 8), true);
        orders.execute((ReportCommand3) com.jalrolor.reports.commands.InsertGroupAreaPairCommand.create(orders, country, 0, 0, SortDirection2.ASCENDING, false, false, true));
        // Places a field of the amount, named Amount, in the section at index 0. In the printed
        // lines it shows each group's first amount, such as 20.00 for China.
        orders.execute(new SummaryField3(orders, null, amount, definition12.getSectionAt(0), new Rectangle2(1440, 0, 2880, 240), false, Color.black, "Amount"));
        orders.execute((ReportCommand3) com.jalrolor.reports.commands.InsertSummaryCommand.create(orders, definition12.getSectionAt(1), amount, SummaryOperation2.SUM, null, 0, 0, false, false, null, "Total"));
        // The summary is found by its object name Total, so the sort below refers to the same
        // summary field.
        SummaryField2 total = (SummaryField2) ((FieldObject4) definition12.getNamedObject("Total")).getFieldObject();
        // The group sort is Top N on the total, with a count of 2. Saved reports are checked for
        // this count of 2 further down.
        orders.execute(UnifiedGroupSortCommand.create(orders, 1, new SortField2(total, SortDirection2.TOP_N), new TopNOptions(2, false, false, 0)));
        String file = new File(dir.toFile(), "commands.rpt").getPath();
        // The SDK opens this path next, so the commands' report must be in the file once this call
        // returns.
        orders.openReportFile(file, false);

        report = ReportDocumentRequestHandler.open(file, "", Locale.ENGLISH, Locale.ENGLISH, 0);
        definition = (ReportDefinition) report.getReportDefinition();
        // Heights are reset on the opened report as in makeReport, because this report did not go
        // through makeReport.
        for (Section section : definition.getSections()) {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        // No detail lines appear. The others group prints OTHERS with 8.00, the first amount of
        // its records (Japan's first order), and a total of 25.
        List<String> lines = Arrays.asList("China 20.00", "26.00", "Chile 5.00", "14.00", "OTHERS 8.00", "25.00");
        pushOrders();
        assertEquals(lines, exportedLines());
        saveAndOpen(dir);
        pushOrders();
        assertEquals(lines, exportedLines());
        // The file saved by the SDK is opened again through the commands, read-only. Its Top N
        // count must still be 2.
        ReportDocument4 saved = ReportDocument2.openFromFile(new File(dir.toFile(), "orders.rpt").getPath(), OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.ENGLISH,
                                                             new DocumentContext()).getReportDefinition();
        assertEquals(2, saved.getGroupPair(0).getGroupOptions().getTopNOptions().getCount());

        // A descending country sort with no Top N options replaces the Top N. The file is written
        // again and then reopened through the SDK.
        orders.execute(UnifiedGroupSortCommand.create(orders, 1, new SortField2(country, SortDirection2.DESCENDING), null));
        orders.openReportFile(file, false);
        report = ReportDocumentRequestHandler.open(file, "", Locale.ENGLISH, Locale.ENGLISH, 0);
        definition = (ReportDefinition) report.getReportDefinition();
        for (Section section : definition.getSections()) {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        pushOrders();
        // All four countries print in descending name order, each with its first pushed amount and
        // its sum, because no group is cut off.
        assertEquals(Arrays.asList("Peru 3.00", "12.00", "Japan 8.00", "13.00", "China 20.00", "26.00", "Chile 5.00", "14.00"), exportedLines());
    }

    /**
     * A report of the design commands grouped by country, with each country's first amount and
     * its sum, keeps its Top 2 countries by their sums and names the others group "All others":
     * opened through the SDK it prints that name, and again once the SDK saved and opened it; the
     * commands read the name from that file.
     */
    @Test
    void theOthersGroupOfAReportOfTheCommandsPrintsItsOwnNameAfterSaveAndOpen(@TempDir Path dir) throws Exception
    {
        ReportDocument2 orders = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.ENGLISH, null);
        orders.addReportPart(Rank.STANDARD);
        ReportDocument4 definition12 = orders.getReportDefinition();
        TableInfo table = new TableInfo(new ConnectionInfo("Pushed", "PushDataDriver"), "Orders", "Orders", "", "", TableKind.BASE_TABLE, true);
        for (String name : new String[] {"Region", "Country", "Customer"}) {
            table.addField(new TableField(name, "", ValueType.string, 40, 0, 0));
        }
        table.addField(new TableField("Amount", "", ValueType.number, 8, 0, 0));
        definition12.addTable(table);
        DatabaseField country = definition12.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Country", "Orders", ValueType.string, 40), true);
        DatabaseField amount = definition12.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Amount", "Orders", ValueType.number, 8), true);
        orders.execute((ReportCommand3) com.jalrolor.reports.commands.InsertGroupAreaPairCommand.create(orders, country, 0, 0, SortDirection2.ASCENDING, false, false, true));
        orders.execute(new SummaryField3(orders, null, amount, definition12.getSectionAt(0), new Rectangle2(1440, 0, 2880, 240), false, Color.black, "Amount"));
        orders.execute((ReportCommand3) com.jalrolor.reports.commands.InsertSummaryCommand.create(orders, definition12.getSectionAt(1), amount, SummaryOperation2.SUM, null, 0, 0, false, false, null, "Total"));
        SummaryField2 total = (SummaryField2) ((FieldObject4) definition12.getNamedObject("Total")).getFieldObject();
        // The group sort here is a descending sort on the total. The Top N setting comes only from
        // the options set below.
        orders.execute(ChangeSortFieldsCommand.create(orders, new ArrayList<SortField2>(List.of(new SortField2(total, SortDirection2.DESCENDING))), ChangeSortFieldsCommand.SortType2.GROUP));
        // The count, the show-others flag and the others text are set directly on the group's
        // field options before the file is written.
        GroupFieldOptions options = (GroupFieldOptions) definition12.getGroupPair(0).getGroupOptions().getFieldOptions();
        options.topNCount = 2;
        options.topNShowOthers = true;
        options.topNOthersText = "All others";
        String file = new File(dir.toFile(), "commands.rpt").getPath();
        orders.openReportFile(file, false);

        report = ReportDocumentRequestHandler.open(file, "", Locale.ENGLISH, Locale.ENGLISH, 0);
        definition = (ReportDefinition) report.getReportDefinition();
        for (Section section : definition.getSections()) {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        List<String> lines = Arrays.asList("China 20.00", "26.00", "Chile 5.00", "14.00", "All others 8.00", "25.00");
        pushOrders();
        assertEquals(lines, exportedLines());
        saveAndOpen(dir);
        pushOrders();
        assertEquals(lines, exportedLines());
        ReportDocument4 saved = ReportDocument2.openFromFile(new File(dir.toFile(), "orders.rpt").getPath(), OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.ENGLISH,
                                                             new DocumentContext()).getReportDefinition();
        // The commands read the others name back from the file that the SDK saved.
        assertEquals("All others", ((GroupFieldOptions) saved.getGroupPair(0).getGroupOptions().getFieldOptions()).topNOthersText);
    }
}
