/*
 * Builds an orders report that is grouped by country, sorted by customer and fed rows the test
 * pushes in, then formats its first page and checks how each record's amount is formatted. Each
 * test starts from makeReport and either sets format formulas or loads highlighting records from
 * an archive written in memory. It then calls pushOrders and reads the formatted amounts back in
 * print order. The later tests instead add a formula field and read it through shownBy. The shared
 * fields hold the current document and its field definitions, and a test that reopens a saved
 * report replaces them.
 */
package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.archiveoptions.ArchiveOptions;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.filemanagement.RandomAccessStorages;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TempRandomAccessStorage;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.value.ColourValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedOtherFieldObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.priterio.sdk.enums.LineStyle;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller's report of orders grouped by country, with the customer and the amount of each
 * order in the details, over records that the caller pushes: the format formulas of the amount
 * field, written with the formatting constants, CurrentFieldValue and DefaultAttribute, give
 * each formatted amount its colour and border for its record; highlighting read from a report
 * file's records does the same; and a formula field shows a document property and the name of
 * the record's group.
 */
class FormatFormulaTest
{
    /**
     * Set afresh before each test; the save test points this and the fields below at the reopened
     * document.
     */
    private ReportDocument report;

    private ReportDefinition definition;

    private DatabaseFieldDefinition country;

    private DatabaseFieldDefinition customer;

    private DatabaseFieldDefinition amount;

    /**
     * The amount's object in the details section: tests set its format formulas and pick out its
     * formatted copies by identity.
     */
    private FieldObject amountObject;

    @BeforeEach
    void makeReport() throws Exception
    {
        // Unlike a bare report, this one gets a data source manager and a page formatting manager,
        // because these tests push data and format pages.
        report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                   Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        definition = (ReportDefinition) report.getReportDefinition();
        IReportDataFoundation foundation = report.getDataSourceManager().getReportDataFoundation();
        // The logon property added next names the push driver as the connection's database DLL;
        // the table below is built on this connection.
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
        // Groups on Country at index 0, ascending, and the next command appends a customer record
        // sort at -1, so records print ordered by country and then by customer within each
        // country.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, 0, SortDirection.ascendingOrder, false, false, false));
        report.performCommand(ChangeSortFieldsCommand.AddRecordSortCommand(report, new SortField(customer, SortDirection.ascendingOrder), -1));
        // Weight 400 is the regular weight; the first test reads a formatted weight of 700 or more
        // as bold.
        LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, font, details(), new TwipRect(0, 0, 1440, 300), false, Color.black));
        // The amount object is drawn in blue, the colour that DefaultAttribute falls back to in
        // the colour formulas below.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, amount, font, details(), new TwipRect(2880, 0, 4320, 300), false, Color.blue));
        // Index 1 because the customer object was inserted into the details first.
        amountObject = (FieldObject) details().getReportObjects().get(1);
    }

    /**
     * Returns the first section whose area pair is of the detail kind, and fails the test with an
     * AssertionError if the report has none.
     */
    private Section details()
    {
        for (Section section : definition.getSections()) {
            if (section.getSectionCode().getAreaCode().getAreaPairKind() == AreaPairKind.detail) {
                return section;
            }
        }
        throw new AssertionError("no details");
    }

    private void pushOrders() throws Exception
    {
        // The rowset's columns follow the country, customer and amount definitions, in the same
        // order as the values in each row.
        ListRowSet rows = new ListRowSet(Arrays.asList(country.getDPOMObject(), customer.getDPOMObject(), amount.getDPOMObject()));
        // Flat triples of country, customer and amount; the loop steps by 3 and parses each amount
        // as a whole number, giving Vik 30, Soto 5, Aas 12 and Araya 7.
        String[] orders = {"Norway", "Vik", "30", "Chile", "Soto", "5", "Norway", "Aas", "12", "Chile", "Araya", "7"};
        for (int i = 0; i < orders.length; i += 3) {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString(orders[i]), StringValue.fromString(orders[i + 1]), NumberValue.fromLong(Long.parseLong(orders[i + 2])))));
        }
        IDataSourceManager manager = report.getDataSourceManager();
        manager.addProvidedRowset(rows);
        // Checking for data source changes after the rowset is added lets the next formatting pass
        // see the pushed rows.
        manager.checkForDataSourceChanges(manager.getDataSource(), true);
    }

    /** The formatted amounts of the first page, in the order printed. */
    private List<FormattedOtherFieldObject> formattedAmounts() throws Exception
    {
        // A new page formatter on each call, moved to page 1; all four records are expected on
        // that page.
        IPageFormatter formatter = report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        formatter.moveToPageN(1);
        FormattedPage page = (FormattedPage) formatter.formatPage(false);
        List<FormattedOtherFieldObject> amounts = new ArrayList<FormattedOtherFieldObject>();
        for (int i = 0; i < page.getChildCount(); i++) {
            FormattedSection section = (FormattedSection) page.getChild(i);
            for (int j = 0; j < section.getChildCount(); j++) {
                // Only direct children of each formatted section are scanned, and an amount is
                // picked by the identity of its source object, so the customer's formatted text is
                // skipped.
                if (section.getChild(j) instanceof FormattedOtherFieldObject
                    && ((FormattedOtherFieldObject) section.getChild(j)).getInternalFormattedObject() == amountObject) {
                    amounts.add((FormattedOtherFieldObject) section.getChild(j));
                }
            }
        }
        return amounts;
    }

    /**
     * Wraps formula text as a format formula for one property, in Crystal syntax with nulls
     * treated as exceptions.
     */
    private static FormattingAttribute formula(Enum<?> property, String text)
    {
        return new FormattingAttribute(property, new FormulaDescription(text, Syntax.crystalSyntax, NullTreatment.asExceptions));
    }

    @Test
    void colourAndLineStyleFormulasFormatEachRecordsAmount() throws Exception
    {
        // For amounts 7, 5, 12 and 30, the colour stays blue for 7 and 5 and turns red above 10.
        // The bottom line is double for customers starting with A (Araya, Aas) and dotted for Soto
        // and Vik. The style is bold italic below 10, and only 30 is above 20, so it alone aligns
        // left. The back colour is the same sky blue for every record.
        definition.setFormatProperties(amountObject, Arrays.asList(
            formula(FontColourPropertiesEnum.colour, "if CurrentFieldValue > 10 then crRed else DefaultAttribute"),
            formula(AdornmentPropertiesEnum.bottomLineStyle, "if {Orders.Customer} startswith \"A\" then crDoubleLine else crDottedLine"),
            formula(AdornmentPropertiesEnum.backColour, "Color (0, 128, 255)"),
            formula(FontColourPropertiesEnum.style, "if CurrentFieldValue < 10 then crBoldItalic else DefaultAttribute"),
            formula(ReportObjectPropertiesEnum.horAlignment, "if CurrentFieldValue > 20 then crLeftAlign else crRightAlign")));
        pushOrders();

        List<String> shown = new ArrayList<String>();
        for (FormattedOtherFieldObject formatted : formattedAmounts()) {
            shown.add(formatted.getWholeString() + " " + formatted.getFontColour().getColour() + " " + formatted.getAdornment().getBottomLineStyle()
                      + " " + formatted.getAdornment().getBackgroundColour() + (formatted.getFontColour().getFont().isItalic() ? " italic" : "")
                      + (formatted.getFontColour().getFont().getWeight() >= 700 ? " bold" : "") + " " + formatted.getHorizontalAlignment());
        }
        // Chile's Araya and Soto, then Norway's Aas and Vik.
        Color sky = new Color(0, 128, 255);
        assertEquals(Arrays.asList("7.00 " + Color.blue + " " + LineStyle.doubleLine + " " + sky + " italic bold right",
                                   "5.00 " + Color.blue + " " + LineStyle.dotLine + " " + sky + " italic bold right",
                                   "12.00 " + Color.red + " " + LineStyle.doubleLine + " " + sky + " right", "30.00 " + Color.red + " " + LineStyle.dotLine + " " + sky + " left"), shown);
        // The field object itself keeps its own colour.
        assertEquals(Color.blue, amountObject.getFontColour().getColour());
    }

    /**
     * One highlighting item of a report file's field object, on the field's current value: its
     * condition, border, font colour with the default flag where the colour is left alone, and
     * the number bounds of the condition, which the file keeps scaled by a hundred.
     */
    private static void writeHighlightingItem(ReportArchive writer, int condition, int border, int fontColourRef, double left, double right) throws Exception
    {
        // Each item is a record nesting another record that holds the condition, border, font
        // colour reference, a further 32-bit value and an enum, then one bound record per bound;
        // the endRecord calls close the records in reverse order of opening.
        writer.startRecord(340, 1792, 4);
        writer.startRecord(191, 1792, 4);
        writer.storeEnum(condition);
        writer.storeEnum(border);
        writer.storeInt32(fontColourRef);
        writer.storeInt32(0x02000000);
        writer.storeEnum(0);
        for (double bound : new double[] {left, right}) {
            writer.startRecord(346, 1792, 4);
            writer.startRecord(343, 1792, 4);
            writer.endRecord();
            writer.storeBoolean(false);
            // Stored scaled by a hundred, so a bound of 10 is written as 1000.
            writer.storeDouble(bound * 100);
            writer.endRecord();
        }
        writer.endRecord();
        writer.endRecord();
    }

    /**
     * Highlighting as a report file holds it becomes format formulas of the field object: the
     * first item that holds for the record sets its colour and border; where none holds, the
     * object's own formula or value stays.
     */
    @Test
    void highlightingReadFromAReportFileFormatsTheAmounts() throws Exception
    {
        TempRandomAccessStorage storage = new TempRandomAccessStorage();
        // The archive goes to temporary storage and is read back below, with the same 3072 value
        // given for writing and reading.
        ReportArchive writer = StreamBuilder.getOutputArchive(storage, 3072, new ArchiveOptions());
        // Greater than 10: red with a double underline; between 6 and 7: green with the default border.
        writeHighlightingItem(writer, 4, 5, ColourValue.fromColor(Color.red).getColorRef(), 10, 0);
        writeHighlightingItem(writer, 6, 0, ColourValue.fromColor(Color.green).getColorRef(), 6, 7);
        writer.close();
        // The object's own colour formula is kept for the records that no item highlights.
        definition.setFormatProperties(amountObject, Arrays.asList(formula(FontColourPropertiesEnum.colour, "if {Orders.Customer} = \"Soto\" then crMagenta else DefaultAttribute")));
        // Two items were written, matching the count 2 passed here. Tracing the amounts: 7 takes
        // the second item's green and no line; 5 matches neither item, so the kept formula turns
        // Soto's amount magenta; 12 and 30 both take the first item's red and double line, since
        // the first item that holds wins.
        ReportObjectLoader.HighlightingItemLoader.LoadHighlightingItems(StreamBuilder.getArchive(RandomAccessStorages.asInputStream(storage, 0L, true), 3072, 3072,
                                                                        new StreamBuilder.StreamOptions()), amountObject, definition, 2, null);
        // Rows are pushed only after the highlighting has become format formulas of the object.
        pushOrders();

        List<String> shown = new ArrayList<String>();
        for (FormattedOtherFieldObject formatted : formattedAmounts()) {
            shown.add(formatted.getWholeString() + " " + formatted.getFontColour().getColour() + " " + formatted.getAdornment().getBottomLineStyle());
        }
        assertEquals(Arrays.asList("7.00 " + Color.green + " " + LineStyle.noLine, "5.00 " + Color.magenta + " " + LineStyle.noLine, "12.00 " + Color.red + " " + LineStyle.doubleLine,
                                   "30.00 " + Color.red + " " + LineStyle.doubleLine), shown);
    }

    /**
     * A report with highlighting read from a report file's records, a format formula of its own
     * and a number format, saved through the request handler and opened again: the reopened
     * amount field object holds the formulas and formats each record's amount with them, in its
     * decimals.
     */
    @Test
    void aReportWithHighlightingIsSavedAndOpensAgain(@TempDir Path dir) throws Exception
    {
        TempRandomAccessStorage storage = new TempRandomAccessStorage();
        ReportArchive writer = StreamBuilder.getOutputArchive(storage, 3072, new ArchiveOptions());
        // Greater than 10: red with a double underline.
        writeHighlightingItem(writer, 4, 5, ColourValue.fromColor(Color.red).getColorRef(), 10, 0);
        writer.close();
        // The object's own formulas give a yellow background to Soto only and crNoColor otherwise,
        // which reads back as a null background, and left alignment only to amounts above 20.
        definition.setFormatProperties(amountObject, Arrays.asList(formula(AdornmentPropertiesEnum.backColour, "if {Orders.Customer} = \"Soto\" then crYellow else crNoColor"),
                                                                   formula(ReportObjectPropertiesEnum.horAlignment, "if CurrentFieldValue > 20 then crLeftAlign else crRightAlign")));
        // One item was written, so the count passed is 1.
        ReportObjectLoader.HighlightingItemLoader.LoadHighlightingItems(StreamBuilder.getArchive(RandomAccessStorages.asInputStream(storage, 0L, true), 3072, 3072,
                                                                        new StreamBuilder.StreamOptions()), amountObject, definition, 1, null);
        // The amounts with one decimal.
        amountObject.getFieldProperties().getNumberFieldProperties().setIntPropertyValue(NumericFieldPropertiesEnum.nDecimalPlaces, 1);
        definition.assignNamesToObjectsIfNeeded();

        SaveAsDataDocumentRequest request = new SaveAsDataDocumentRequest();
        request.setDisplayName("orders.rpt");
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        request.setParentFolderUID(folder);
        // Saving through the request handler writes orders.rpt into the folder given by the bag's
        // path entry, which is a JUnit temporary directory.
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(request);
        // The reopened document replaces the one built in makeReport. The definition, field
        // definitions and amount object are looked up again in it because pushOrders uses the
        // field definitions and formattedAmounts matches by identity.
        report = ReportDocumentRequestHandler.open(new File(dir.toFile(), "orders.rpt").getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        definition = (ReportDefinition) report.getReportDefinition();
        IFieldManager fields = definition.getFieldManager();
        country = (DatabaseFieldDefinition) fields.decodeFieldSpecEx2("{Orders.Country}");
        customer = (DatabaseFieldDefinition) fields.decodeFieldSpecEx2("{Orders.Customer}");
        amount = (DatabaseFieldDefinition) fields.decodeFieldSpecEx2("{Orders.Amount}");
        amountObject = (FieldObject) details().getReportObjects().get(1);
        // Confirms that the object's own formula survived the save before any data is pushed.
        assertEquals("if {Orders.Customer} = \"Soto\" then crYellow else crNoColor", amountObject.getAdornment().getFormattingFormula(AdornmentPropertiesEnum.backColour).getText());
        pushOrders();

        List<String> shown = new ArrayList<String>();
        for (FormattedOtherFieldObject formatted : formattedAmounts()) {
            shown.add(formatted.getWholeString() + " " + formatted.getFontColour().getColour() + " " + formatted.getAdornment().getBottomLineStyle() + " "
                      + formatted.getAdornment().getBackgroundColour() + " " + formatted.getHorizontalAlignment());
        }
        // One decimal place gives 7.0. Red and a double line appear only above 10, from the loaded
        // item; other amounts keep the object's blue and no line. Yellow shows only behind Soto's
        // 5, and left alignment only for 30.
        assertEquals(Arrays.asList("7.0 " + Color.blue + " " + LineStyle.noLine + " null right", "5.0 " + Color.blue + " " + LineStyle.noLine + " " + Color.yellow + " right",
                                   "12.0 " + Color.red + " " + LineStyle.doubleLine + " null right", "30.0 " + Color.red + " " + LineStyle.doubleLine + " null left"), shown);
    }

    /** The texts that the field object of the formula shows on the first page, in the order printed. */
    private List<String> shownBy(FormulaFieldDefinition formula) throws Exception
    {
        // Places the formula's object to the right of the amount, from 4320 to 8640 twips, and
        // then pushes the orders itself, so callers only create the formula beforehand.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, formula, new LogicalFont("Dialog", 200, false, false, false, 400), details(),
                                                                     new TwipRect(4320, 0, 8640, 300), false, Color.black));
        pushOrders();
        IPageFormatter formatter = report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        formatter.moveToPageN(1);
        FormattedPage page = (FormattedPage) formatter.formatPage(false);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < page.getChildCount(); i++) {
            FormattedSection section = (FormattedSection) page.getChild(i);
            for (int j = 0; j < section.getChildCount(); j++) {
                if (section.getChild(j) instanceof FormattedOtherFieldObject
                    && ((FieldObject) ((FormattedOtherFieldObject) section.getChild(j)).getInternalFormattedObject()).getFieldDefinition() == formula) {
                    shown.add(((FormattedOtherFieldObject) section.getChild(j)).getWholeString());
                }
            }
        }
        return shown;
    }

    @Test
    void documentPropertyAndGroupNameInAFormula() throws Exception
    {
        // With one group level on Country, GroupingLevel is 1 and every record gets " outer".
        // GroupName gives each record's country, and the ReportTitle part is expected to come out
        // as Orders.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Caption", "ReportTitle & \": \" & GroupName ({Orders.Country}) & (if GroupingLevel ({Orders.Country}) = 1 then \" outer\" else \" inner\")",
                                                              Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        assertEquals(Arrays.asList("Orders: Chile outer", "Orders: Chile outer", "Orders: Norway outer", "Orders: Norway outer"),
                     shownBy(definition.getFieldManager().findFormulaFieldDef("Caption")));
    }

    /**
     * A formula after another one that works with twips, random numbers and a formatting
     * constant: the same seed gives the same number, and the next number is another.
     */
    @Test
    void twipsRandomNumbersAndEvaluateAfterInAFormula() throws Exception
    {
        // Doubled is created first so that Measure can name it in EvaluateAfter.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Doubled", "{Orders.Amount} * 2", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Measure",
                                                              "EvaluateAfter ({@Doubled}); if Rnd (-3) = Rnd (0) and Rnd (-3) <> Rnd (1) then InchesToTwips (1.5) + TwipsToPoints (40) + crDoubleLine else 0",
                                                              Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        // The Rnd comparisons must hold for the non-zero result. 1.5 inches is 2160 twips and 40
        // twips is 2 points, so the expected 2,164 leaves 2 for crDoubleLine, and every record
        // shows the same value because no amount enters the sum.
        assertEquals(Arrays.asList("2,164.00", "2,164.00", "2,164.00", "2,164.00"), shownBy(definition.getFieldManager().findFormulaFieldDef("Measure")));
    }
}
