/*
 * Builds a report of ships grouped by port, sets three parameters through the modify command, then
 * either pushes rows or reads them from a database. It prints every page as text and compares the
 * result with the expected sections. makeReport must run before set, pushShips and pages, because
 * they all use the report and definition fields it assigns. Parameter values are set before a
 * push, since a push with a mandatory parameter unset is refused. pages makes a new formatter on
 * each call, so each print reflects the values set since the last one.
 */
package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.MissingParameterValuesException;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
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
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.loader.ReportSaver;
import com.torvevia.reports.sdk.requesthandler.FormulaRequestHandler;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.awt.Color;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A report of ships grouped by port, with optional parameters read by formulas of each record
 * ({Ship.Captain} & ":" & {?Fleet}, {Ship.Tons} * {?Rate}) and by the record selection
 * ({Ship.Tons} >= {?MinTons}), printed, given new values with ModifyParameterCurrentValueCommand
 * and printed again: over pushed rows, which are kept (also where the caller hands the change on
 * itself, and for a selection, a field and a formula's text given after the push), and over a
 * database table, which is queried again; rows pushed after the data sources are discarded fill
 * the report's data source; rows pushed while the selection's MinTons, made mandatory, has no
 * value are refused, and pushed again once it is given print, as the held rows whose print was
 * refused for a mandatory Flag with no value print once it is given.
 */
class ParameterChangePagesTest
{
    /**
     * One font for every inserted field and summary.
     */
    private final LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);

    /**
     * Assigned by makeReport and reassigned in the reopen test, so the helpers act on whichever
     * report is under test.
     */
    private ReportDocument report;

    private ReportDefinition definition;

    /** The report over the pushed rows, or over the database of the URL. */
    private void makeReport(String url) throws Exception
    {
        // A new empty report with its own data source and page formatting managers; its definition
        // is kept in a field for the helpers.
        report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                   Locale.ENGLISH, Locale.ENGLISH, "Ships", "Ships", DocumentProgress.create());
        definition = (ReportDefinition) report.getReportDefinition();
        // The data foundation holds the connection and the table that the fields, formulas and
        // selection below refer to.
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Fleet", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        // With no URL the connection uses the push driver, so rows come only from pushShips;
        // otherwise it logs on to the database at the URL.
        if (url == null) {
            connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        }
        else {
            connection.addLogonProperty("Database DLL", StringValue.fromString("crdb_jdbc.dll"), ValueType.string);
            connection.addLogonProperty("Connection URL", StringValue.fromString(url), ValueType.string);
            connection.addLogonProperty("Database Class Name", StringValue.fromString("org.h2.Driver"), ValueType.string);
            connection.addLogonProperty("User ID", StringValue.fromString("clerk"), ValueType.string);
            connection.addLogonProperty("Password", StringValue.fromString("s3cret"), ValueType.string);
        }
        // Table SHIP, whose PORT, CAPTAIN and TONS fields match the columns of the database test's
        // table.
        IDFMTable ship = foundation.createTable(connection, "SHIP", "SHIP", "SHIP", "", true, -1, false, 1);
        ship.addField("PORT", "", ValueType.string, 40, 0, 0);
        ship.addField("CAPTAIN", "", ValueType.string, 40, 0, 0);
        ship.addField("TONS", "", ValueType.number, 8, 0, 0);
        // FLAG is added only for pushed rows, because the database test's table has three columns.
        if (url == null) {
            ship.addField("FLAG", "", ValueType.string, 40, 0, 0);
        }
        IFieldManager fields = definition.getFieldManager();
        // Fleet is a string and Rate and MinTons are numbers; all three are optional, so a print
        // or push goes ahead without them unless a test makes one mandatory.
        for (String name : new String[] {"Fleet", "Rate", "MinTons"}) {
            ParameterFieldDefinition parameter = definition.addNewParameter(name, name, false);
            parameter.setParameterType(ParameterType.reportParam);
            parameter.setValueType(name.equals("Fleet") ? ValueType.string : ValueType.number);
            parameter.setOptional(true);
            parameter.setHasDiscreteValues(true);
            parameter.setDisallowEditing(false);
        }
        // Groups on PORT in ascending order, so Lima prints before Oslo.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, fields.decodeFieldSpec("{SHIP.PORT}"), 0, 0, SortDirection.ascendingOrder, false, false, false));
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        Section groupFooter = (Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        // Crew joins the captain and Fleet with a colon; for example, Vik and Blue give Vik:Blue.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Crew", "{SHIP.CAPTAIN} & \":\" & {?Fleet}", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        // Load multiplies tons by Rate; for example, 30 times 2 gives 60.00.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Load", "{SHIP.TONS} * {?Rate}", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        // Crew is placed at the left and Load beside it in the details section, so each detail
        // section yields its two texts in that order.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.findFormulaFieldDef("Crew"), font, details, new TwipRect(0, 0, 1440, 240), false, Color.black));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.findFormulaFieldDef("Load"), font, details, new TwipRect(1440, 0, 2880, 240), false, Color.black));
        // A sum of TONS in the group footer closes each group; for example, 30 plus 12 gives 42.00
        // for Oslo.
        report.performCommand(InsertSummaryCommand.CreateCommand(report, groupFooter.getSectionCode(), fields.decodeFieldSpec("{SHIP.TONS}"), SummaryOperation.sum, null, 0, 0,
                                                                 false, false, font, Color.black));
        // Sections with no objects get zero height, and the others get one line of 240 twips.
        for (Section section : definition.getSections()) {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        // Records print only where TONS reaches MinTons; with 10, only Vik 30 and Aas 12 pass.
        definition.getRecordSelectionFormula().setText("{SHIP.TONS} >= {?MinTons}", Syntax.crystalSyntax);
    }

    /** The values of the parameters, each set as a viewer sets it. */
    private void setParameters(String fleet, long rate, long minTons) throws Exception
    {
        set("Fleet", StringValue.fromString(fleet));
        set("Rate", NumberValue.fromLong(rate));
        set("MinTons", NumberValue.fromLong(minTons));
    }

    /**
     * Makes a one-value list for the named parameter and sends it through the document's modify
     * command, the same path a viewer's entry takes.
     */
    private void set(String name, CrystalValue value) throws Exception
    {
        ParameterValues values = new ParameterValues(definition.getFieldManager().findParameterFieldDef(name));
        values.addValue(value);
        report.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(report, name, values));
    }

    /** The ships that the database's table holds too, with their flags, pushed as the database request handler does. */
    private void pushShips() throws Exception
    {
        IFieldManager fields = definition.getFieldManager();
        // The columns are in the order PORT, CAPTAIN, TONS, FLAG, and each row below gives its
        // values in that same order.
        ListRowSet rows = new ListRowSet(Arrays.asList(fields.decodeFieldSpec("{SHIP.PORT}").getDPOMObject(), fields.decodeFieldSpec("{SHIP.CAPTAIN}").getDPOMObject(),
                                                       fields.decodeFieldSpec("{SHIP.TONS}").getDPOMObject(), fields.decodeFieldSpec("{SHIP.FLAG}").getDPOMObject()));
        // Five ships: with MinTons 10 only Vik 30 and Aas 12, both of Oslo, pass, and Lima has
        // none.
        Object[][] ships = {{"Oslo", "Vik", 30, "NO"}, {"Lima", "Soto", 8, "PE"}, {"Oslo", "Aas", 12, "NO"}, {"Lima", "Araya", 4, "CL"}, {"Oslo", "Berg", 5, "DK"}};
        for (Object[] ship : ships) {
            // Tons are written as ints and widened to long for the number value.
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString((String) ship[0]), StringValue.fromString((String) ship[1]), NumberValue.fromLong((Integer) ship[2]),
                                                StringValue.fromString((String) ship[3]))));
        }
        // Hands the rows to the data source manager; the refusal test shows this call throws while
        // a mandatory parameter has no value.
        report.getDataSourceManager().addProvidedRowset(rows);
    }

    /** The texts of each section of each page, printed anew. */
    private List<List<String>> pages() throws Exception
    {
        // A new formatter on each call, so the print reads the current definition and the current
        // parameter values.
        IPageFormatter formatter = report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        List<List<String>> sections = new ArrayList<List<String>>();
        // The loop stops at the first page number that moveToPageN does not land on.
        for (int pageN = 1; formatter.moveToPageN(pageN) == pageN; pageN++) {
            FormattedPage page = (FormattedPage) formatter.formatPage(false);
            for (int i = 0; i < page.getChildCount(); i++) {
                FormattedSection section = (FormattedSection) page.getChild(i);
                List<String> texts = new ArrayList<String>();
                for (int j = 0; j < section.getChildCount(); j++) {
                    texts.add(((IFCMTextualObject) section.getChild(j)).getWholeString());
                }
                // Sections with no text are left out, so the expected lists hold only printed
                // lines.
                if (!texts.isEmpty()) {
                    sections.add(texts);
                }
            }
        }
        return sections;
    }

    private static List<List<String>> lines(String... sections)
    {
        List<List<String>> lines = new ArrayList<List<String>>();
        for (String section : sections) {
            // The bar is escaped because split takes a regular expression, in which a bare bar
            // would match the empty string and split between every character.
            lines.add(Arrays.asList(section.split("\\|")));
        }
        return lines;
    }

    @Test
    void pushedRowsPrintedAgainReadTheNewValues() throws Exception
    {
        makeReport(null);
        // The values are set before the push, so the first print reads Blue, 2 and 10.
        setParameters("Blue", 2, 10);
        pushShips();
        // Vik 30 and Aas 12 pass, in Oslo; Lima has none.
        assertEquals(lines("Vik:Blue|60.00", "Aas:Blue|24.00", "42.00"), pages());

        // The formulas of each record read Red and 3.
        set("Fleet", StringValue.fromString("Red"));
        set("Rate", NumberValue.fromLong(3));
        // Same rows with new values: 30 times 3 gives 90.00, while the group sum of tons stays
        // 42.00.
        assertEquals(lines("Vik:Red|90.00", "Aas:Red|36.00", "42.00"), pages());

        // The selection reads 5: Soto 8 in Lima, Berg 5 in Oslo pass too, each once.
        set("MinTons", NumberValue.fromLong(5));
        // Lima now prints Soto, 8 times 3 is 24.00, with sum 8.00; Oslo adds Berg, 5 times 3 is
        // 15.00, and its sum becomes 30 plus 12 plus 5, which is 47.00.
        assertEquals(lines("Soto:Red|24.00", "8.00", "Vik:Red|90.00", "Aas:Red|36.00", "Berg:Red|15.00", "47.00"), pages());
    }

    @Test
    void aDatabaseReportIsQueriedAgainWithTheNewValues() throws Exception
    {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive when connections close, so the
        // report's own connection sees the table that this one creates.
        String url = "jdbc:h2:mem:ships;DB_CLOSE_DELAY=-1";
        // This connection stays open across both prints, so it can insert a row between them.
        try (java.sql.Connection owner = DriverManager.getConnection(url, "clerk", "s3cret")) {
            owner.createStatement().execute("CREATE TABLE SHIP (PORT VARCHAR(40), CAPTAIN VARCHAR(40), TONS INT)");
            owner.createStatement().execute("INSERT INTO SHIP VALUES ('Oslo', 'Vik', 30), ('Lima', 'Soto', 8), ('Oslo', 'Aas', 12), ('Lima', 'Araya', 4), ('Oslo', 'Berg', 5)");
            makeReport(url);
            setParameters("Blue", 2, 10);
            assertEquals(lines("Vik:Blue|60.00", "Aas:Blue|24.00", "42.00"), pages());

            // Rojas sails from Lima after the first print: the new selection's query reads him.
            owner.createStatement().execute("INSERT INTO SHIP VALUES ('Lima', 'Rojas', 6)");
            // MinTons 6 lets Soto 8 and Rojas 6 through in Lima, giving sum 14.00, and drops Berg
            // 5 from Oslo, which stays at 42.00.
            setParameters("Red", 3, 6);
            assertEquals(lines("Soto:Red|24.00", "Rojas:Red|18.00", "14.00", "Vik:Red|90.00", "Aas:Red|36.00", "42.00"), pages());
        }
    }

    @Test
    void rowsPushedAfterADiscardFillTheReportsDataSource() throws Exception
    {
        makeReport(null);
        setParameters("Blue", 2, 10);
        pushShips();
        // A first print runs over the pushed rows before they are discarded.
        pages();
        // Drops the data sources, so the next push has to supply the report's data source anew.
        report.discardAllDataSources(false);

        pushShips();
        // The first data source is also the report's current one, so the new rows feed the print.
        assertEquals(report.getDataSourceManager().getNthDataSource(0), report.getDataSourceManager().getDataSource());
        assertEquals(lines("Vik:Blue|60.00", "Aas:Blue|24.00", "42.00"), pages());
    }

    @Test
    void aChangeHandedOnByTheCallerPrintsTheHeldRows() throws Exception
    {
        makeReport(null);
        setParameters("Blue", 2, 10);
        pushShips();
        assertEquals(lines("Vik:Blue|60.00", "Aas:Blue|24.00", "42.00"), pages());

        // The held rows print with Rate 3 and MinTons 5, each once.
        set("Rate", NumberValue.fromLong(3));
        set("MinTons", NumberValue.fromLong(5));
        DataSourceManager manager = (DataSourceManager) report.getDataSourceManager();
        // The changes are handed on directly with the view state; the held rows must still print
        // once each, not twice.
        manager.handleReportParametersChanges(manager.getViewStateController().getViewState(report, true, false));
        // Fleet stays Blue, while Rate 3 and MinTons 5 let Soto and Berg through as in the first
        // test.
        assertEquals(lines("Soto:Blue|24.00", "8.00", "Vik:Blue|90.00", "Aas:Blue|36.00", "Berg:Blue|15.00", "47.00"), pages());
    }

    @Test
    void aSelectionAFieldAndAFormulaGivenAfterThePushPrintTheHeldRows() throws Exception
    {
        makeReport(null);
        setParameters("Blue", 2, 10);
        pushShips();
        assertEquals(lines("Vik:Blue|60.00", "Aas:Blue|24.00", "42.00"), pages());

        // The ships not of Norway, with their flags and a load one more.
        FormulaRequestHandler.newHandler(report).handleSetRecordSelectionFormulaRequest("{SHIP.FLAG} <> \"NO\"");
        Section details = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        // FLAG becomes a third detail field, so each detail section ends with the ship's flag.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, definition.getFieldManager().decodeFieldSpec("{SHIP.FLAG}"), font, details,
                                                                     new TwipRect(2880, 0, 4320, 240), false, Color.black));
        // The redefined Load adds one; for example, Soto 8 times 2 plus 1 gives 17.00.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Load", "{SHIP.TONS} * {?Rate} + 1", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        // The new selection replaces the MinTons one, so Araya 4 now passes; Lima sums 8 plus 4 to
        // 12.00, and Oslo keeps only Berg 5.
        assertEquals(lines("Soto:Blue|17.00|PE", "Araya:Blue|9.00|CL", "12.00", "Berg:Blue|11.00|DK", "5.00"), pages());
    }

    @Test
    void rowsPushedAgainOnceARefusedPushsValueIsGivenPrint(@TempDir Path dir) throws Exception
    {
        makeReport(null);
        // MinTons becomes mandatory and has no value yet, so the first push in the loop is
        // refused.
        definition.getFieldManager().findParameterFieldDef("MinTons").setOptional(false);
        String file = dir.resolve("ships.rpt").toString();
        // The report is saved before any values or rows are given, so the reopened copy starts in
        // the same state.
        ReportSaver.save(report, file, false);
        // The new report, then the one opened from its file saved without data.
        for (ReportDocument ships : Arrays.asList(report, ReportDocumentRequestHandler.open(file, "", Locale.ENGLISH, Locale.ENGLISH, 0))) {
            // The helpers read the report and definition fields, so both are switched to this
            // document.
            report = ships;
            definition = (ReportDefinition) ships.getReportDefinition();
            // The refusal carries the missing-values exception as its direct cause.
            GeneralException refused = assertThrows(GeneralException.class, this::pushShips);
            assertEquals(MissingParameterValuesException.class, refused.getCause().getClass());
            setParameters("Blue", 2, 10);
            // Once the values are set, the same push succeeds and prints as in the first test.
            pushShips();
            assertEquals(lines("Vik:Blue|60.00", "Aas:Blue|24.00", "42.00"), pages());
        }
    }

    @Test
    void heldRowsPrintOnceARefusedPrintsValueIsGiven() throws Exception
    {
        makeReport(null);
        setParameters("Blue", 2, 10);
        pushShips();
        assertEquals(lines("Vik:Blue|60.00", "Aas:Blue|24.00", "42.00"), pages());

        // The selection reads Flag, not optional, with no value: the print is refused; with PE, the
        // held ship of Peru prints, Soto 8 in Lima.
        ParameterFieldDefinition flag = definition.addNewParameter("Flag", "Flag", false);
        // Unlike the other parameters, Flag is not made optional, so the selection below needs a
        // value for it.
        flag.setParameterType(ParameterType.reportParam);
        flag.setValueType(ValueType.string);
        flag.setHasDiscreteValues(true);
        flag.setDisallowEditing(false);
        // Replacing the selection with one that reads Flag makes the held rows need its value
        // before they can print.
        FormulaRequestHandler.newHandler(report).handleSetRecordSelectionFormulaRequest("{SHIP.FLAG} = {?Flag}");
        // The print fails, with the missing-values exception two causes down.
        assertEquals(MissingParameterValuesException.class, assertThrows(GeneralException.class, this::pages).getCause().getCause().getClass());
        set("Flag", StringValue.fromString("PE"));
        // Only Soto's flag is PE: 8 times 2 gives 16.00, Lima's sum is 8.00, and no Oslo section
        // appears.
        assertEquals(lines("Soto:Blue|16.00", "8.00"), pages());
    }
}
