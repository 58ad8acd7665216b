/*
 * Builds report documents through the engine's commands and field manager, saves each into a
 * temporary folder and opens the file again, then checks what came back. The main test fills a
 * large report in ordersReport, flattens both it and the reopened copy into ordered lists of
 * strings with describe(ReportDocument), and requires the two lists to be equal before checking
 * single lines of them. It also opens the saved file through ReportDocument2, writes a second file
 * and requires that file to describe the same way. The other tests go through
 * ReportClientDocument, for parameter defaults, field mapping and a sort, or read a chart back
 * directly. The describe overloads keep no state: each call builds new strings from getters alone,
 * so the lists compare only while both sides are described by the same code in the same order.
 */
package com.torvevia.reports.reportconverter.v12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.dranetor.reports.common.enums.LineWidthType;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.AddTextElementCommand;
import com.dranetor.reports.reportdefinition.BooleanFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.ChangeEmbeddedFieldPropertiesCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationSortInfoCommand;
import com.dranetor.reports.reportdefinition.DateFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.NumericFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.StringFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.AddVisualizationGroupCommand;
import com.dranetor.reports.reportdefinition.AddVisualizationSeriesCommand;
import com.dranetor.reports.reportdefinition.ChangeTextFontAndColourCommand;
import com.dranetor.reports.reportdefinition.AddVisualizationSummaryCommand;
import com.dranetor.reports.reportdefinition.Area;
import com.dranetor.reports.reportdefinition.ChangeVisualizationGroupCommand;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.GroupOptionsDescription;
import com.dranetor.reports.reportdefinition.InsertVisualizationObjectCommand;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.reportdefinition.AdornmentPropertiesEnum;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldHeadingObject;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FormattingAttribute;
import com.dranetor.reports.reportdefinition.FormulaDescription;
import com.dranetor.reports.reportdefinition.SectionProperties;
import com.dranetor.reports.reportdefinition.SectionPropertiesEnum;
import com.dranetor.reports.reportdefinition.SetCustomPageSizeCommand;
import com.dranetor.reports.reportdefinition.ReportObjectProperties;
import com.dranetor.reports.reportdefinition.ReportObjectPropertiesEnum;
import com.dranetor.reports.reportdefinition.SetObjectPropertiesCommand;
import com.dranetor.reports.reportdefinition.InsertFieldHeadingCommand;
import com.dranetor.reports.reportdefinition.InsertLineObjectCommand;
import com.dranetor.reports.reportdefinition.LineObject;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertEmbeddedFieldToParagraphCommand;
import com.dranetor.reports.reportdefinition.InsertGroupAreaPairCommand;
import com.dranetor.reports.reportdefinition.FieldElement;
import com.dranetor.reports.reportdefinition.Paragraph;
import com.dranetor.reports.reportdefinition.ParagraphElement;
import com.dranetor.reports.reportdefinition.TextElement;
import com.dranetor.reports.reportdefinition.InsertSectionCommand;
import com.dranetor.reports.reportdefinition.InsertTextObjectCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.RunningTotalCondition;
import com.dranetor.reports.reportdefinition.RunningTotalConditionFormula;
import com.dranetor.reports.reportdefinition.RunningTotalFieldDefinition;
import com.dranetor.reports.reportdefinition.SQLExpressionFieldDefinition;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SetSummaryInfoCommand;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.data.FieldMappingInfo;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.data.ParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.RangeValueBoundType;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.torvevia.reports.loader.ReportSaver;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.priterio.reportformulacomponent.FormulaType;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineStyle;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.ReportDocument2;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller's report (summary information, a table of a connection with its fields, two parameters, one with a range among its defaults, formulas,
 * an SQL expression, two groups, a running total reset by a group where a formula is true, field objects in their fonts and a group
 * total in its own, a database field object, two text objects, a subreport with a text of its own,
 * a bar chart (its graphic, grid, group sorted by a summary, summaries with an operation parameter and a percentage, and tooltip), a second detail section, a line from a group header to it, a field heading, a red note
 * of black text, a record sort, record and group selection, the page's margins and size, sections' formats and their formulas, a field object's
 * format, border and number format, an embedded field's formats) is saved through the request handler, which converts it into a v12 report
 * definition, and opened again, which converts it back: every part comes back, and again when the v12 report is opened and saved as such.
 */
class V12ReportDefinitionRoundTripTest
{
    /**
     * Saves the orders report through the request handler into the temporary folder, reopens it,
     * and compares the full descriptions before checking chosen lines. Each expected string is
     * spelled exactly as a describe overload prints it, so changing a describe method means
     * changing these strings too.
     */
    @Test
    void everyPartOfTheReportComesBackFromTheReportFile(@TempDir Path dir) throws Exception
    {
        // The same in-memory report serves as the expected side, so it is described only after the
        // handler has saved it.
        ReportDocument report = ordersReport();

        // The handler reads the target folder from the "path" string of a property bag and the
        // file name from the display name, so the file lands at dir/orders.rpt, the same path the
        // open below builds.
        SaveAsDataDocumentRequest request = new SaveAsDataDocumentRequest();
        request.setDisplayName("orders.rpt");
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        request.setParentFolderUID(folder);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(request);
        // The reopened document is a separate object built from the file, so every part it shows
        // must have been written and read back.
        ReportDocument opened = ReportDocumentRequestHandler.open(new File(dir.toFile(), "orders.rpt").getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0);

        // Both lists keep describe's order, and assertEquals compares them element by element, so
        // a part that comes back in another position fails just as a missing part does.
        List<String> parts = describe(opened);
        assertEquals(describe(report), parts);
        // Opened as a v12 report and saved again, it still has every part.
        ReportDocument2 doc12 = ReportDocument2.openFromFile(new File(dir.toFile(), "orders.rpt").getPath(), com.jalrolor.reports.core.OpenMode.READ_ONLY, false, new DataSourceStorage(), Locale.US, new com.jalrolor.reports.core.DocumentContext());
        // The description read next comes from again.rpt, so the file this call names is the one
        // compared with the first reopened copy.
        doc12.openReportFile(new File(dir.toFile(), "again.rpt").getPath(), false);
        List<String> again = describe(ReportDocumentRequestHandler.open(new File(dir.toFile(), "again.rpt").getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0));
        // Compared with the reopened list rather than the in-memory one, so only a change between
        // the two files can fail here.
        assertEquals(parts, again);
        // The parameter's options and values, the running totals and the text's field read back as the caller gave them.
        assertTrue(parts.contains("{?Year} Pick a year number multiple true discrete false ranges true mask 0000 default 2023 last year default 2024 this year default [2020, 2023) earlier years"), parts.toString());
        // The running total is the detail section's second field object, at the rectangle it was
        // inserted with and in the Arial 10 weight 400 font shared by the detail objects.
        assertTrue(parts.contains("Field2 [2200, 0, 3200, 240] {#Running} Arial 10 400"), parts.toString());
        // The group total keeps its own font, the chart its tooltip.
        assertTrue(parts.contains("Field4 [2000, 0, 3000, 240] Sum ({%Amount}, {@Country}) Times New Roman 240 700"), parts.toString());
        // The chart's line holds its graphic, grid and summaries too, so only the tooltip's words
        // are looked for within the whole list's text.
        assertTrue(parts.toString().contains("tooltip Amount per city"), parts.toString());
        // The chart's second largest amount and share of the amounts, and its cities sorted by the share.
        assertTrue(parts.toString().contains("summary nthLargest {%Amount} false 2 false summary sum {%Amount} false 0 true sort by summary 2 descendingOrder"), parts.toString());
        // The reset prints its condition field because one is set; the evaluate condition has no
        // formula, so nothing follows "noCondition".
        assertTrue(parts.contains("{#CityPrices} sum {ORDERS.PRICE} reset onChangeOfField {ORDERS.CITY} evaluate noCondition"), parts.toString());
        // The text's colour leads, then one bracket per element: "Largest: " keeps its own
        // trailing space before the font, hence the double space, and the embedded maximum carries
        // its formats, decimals 0, no symbol formula, output 2, date order formula "1" and 2
        // lines, in bold blue Times New Roman.
        assertTrue(parts.contains("Text2 [3200, 0, 6200, 240] " + Color.BLACK.getRGB() + " [Largest:  Arial 10 400 " + Color.BLACK.getRGB() + "][Maximum ({%Amount}, {@Country}) decimals 0 symbol null output 2 order 1 lines 2 Times New Roman 240 700 "
            + Color.BLUE.getRGB() + "]"), parts.toString());
        // The line runs from the country's header to the second detail section, dashed, half a point wide and blue; the heading heads the city's field object.
        assertTrue(parts.contains("CountryLine [50, 0, 50, 240] line to DetailSection2 50 200 dashLine 10 " + Color.BLUE.getRGB() + " false"), parts.toString());
        // The heading names the field object it heads, Field1, the city, and prints its whole text
        // and its first paragraph's alignment.
        assertTrue(parts.contains("CityHeading [100, 0, 2100, 240] heading of Field1 City right"), parts.toString());
        // The page, the sections' formats and formulas and the price's format, border and number format are the caller's; the largest
        // amount's formats too.
        assertTrue(parts.contains("page 720 360 1080 540 11000 15000 256"), parts.toString());
        // Only newPageBefore was set on the country header, so keepTogether reads false and the
        // colour and both formulas print as null.
        assertTrue(parts.contains("GroupHeaderSection1 format true false null null null"), parts.toString());
        // The detail section keeps its rows together and carries the suppress formula's text; it
        // has no newPageAfter formula.
        assertTrue(parts.contains("DetailSection1 format false true null {ORDERS.PRICE} < 5 null"), parts.toString());
        // The background colour is printed through Color.toString, not getRGB, so the expected
        // string joins Color.YELLOW itself.
        assertTrue(parts.contains("GroupFooterSection1 format false false " + Color.YELLOW + " null {@Country} = \"FR\""), parts.toString());
        // The price is the detail section's third object: suppressed, horizontal alignment 3,
        // green foreground through Color.toString, a double bottom line, then three decimals and
        // the currency symbol formula; it has no boolean, date or string formats, so those print
        // null.
        assertTrue(parts.contains("Field3 format true 3 " + Color.GREEN + " doubleLine decimals 3 symbol if CurrentFieldValue > 10 then \"E\" else \"$\" output null order null lines null"),
            parts.toString());
        // The note is red as a whole, its text black.
        assertTrue(parts.contains("Note [0, 300, 2000, 540] " + Color.RED.getRGB() + " [Hello Arial 200 400 " + Color.BLACK.getRGB() + "]"), parts.toString());
        // Title, author and subject come from the SetSummaryInfoCommand, not from the names given
        // to createSimpleReport.
        assertEquals(Arrays.asList("Orders", "Sales", "Orders by city"),
            Arrays.asList(opened.getDocumentTitle(), opened.getDocumentAuthor(), opened.getDocumentSubject()));
    }

    /**
     * A reopened report, with its number parameter, maps its fields through the client document:
     * the prices that its field object, running total and selection formulas read are read from the costs instead.
     */
    @Test
    void aReopenedReportMapsItsFields(@TempDir Path dir) throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Costs", "Costs", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        IFieldManager fields = definition.getFieldManager();
        // The table must exist before decodeFieldSpecEx2 can resolve {ORDERS.CITY} and
        // {ORDERS.PRICE}.
        addOrdersTable(report);
        // Unlike the main test, the year here keeps the default flags and has one discrete and one
        // range default.
        ParameterFieldDefinition year = definition.addNewParameter("Year", "Pick a year", false);
        year.setPrompt("Pick a year");
        year.setValueType(ValueType.number);
        year.addDefaultValue(NumberValue.fromLong(2024), "this year");
        year.addDefaultValue(RangeValue.fromStartAndEndValues(NumberValue.fromLong(2020), NumberValue.fromLong(2023), true, false), "earlier years");
        // Both selection formulas name the price, so the mapping below must rewrite each of them.
        definition.getRecordSelectionFormula().setText("{ORDERS.PRICE} > 5 and {ORDERS.CITY} <> \"Paris\"", FormulaInfo.Syntax.crystalSyntax);
        definition.getGroupSelectionFormula().setText("Sum ({ORDERS.PRICE}) > 100", FormulaInfo.Syntax.crystalSyntax);
        RunningTotalCondition eachCity = new RunningTotalCondition();
        eachCity.setCondition(RunningTotalCondition.ConditionType.onChangeOfField);
        eachCity.setConditionField(fields.decodeFieldSpecEx2("{ORDERS.CITY}"));
        RunningTotalCondition always = new RunningTotalCondition();
        always.setCondition(RunningTotalCondition.ConditionType.noCondition);
        // Sums the price over every record and starts again on each change of city.
        FieldDefinition cityTotal = fields.makeRunningTotalFieldDef("CityPrices", fields.decodeFieldSpecEx2("{ORDERS.PRICE}"), SummaryOperation.sum, null, 0, always, eachCity);
        Section detail = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        LogicalFont font = new LogicalFont("Arial", 10, false, false, false, 400);
        // The price's field object is inserted first, so it is named Field1 once names are
        // assigned.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.decodeFieldSpecEx2("{ORDERS.PRICE}"), font, detail, new TwipRect(0, 0, 1000, 240), false, Color.BLACK));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, cityTotal, font, detail, new TwipRect(1100, 0, 2100, 240), false, Color.BLACK));
        // Names are assigned before saving so the describe lines below carry names like Field1.
        definition.assignNamesToObjectsIfNeeded();
        File file = new File(dir.toFile(), "costs.rpt");
        ReportSaver.save(report, file.getPath(), true);
        ReportClientDocument document = new ReportClientDocument();
        // The client document reads the file the engine wrote.
        document.open(file.getPath(), 0);
        // The client gives the year's range default, beside its discrete one.
        List<?> defaults = ((IParameterField) document.getDataDefController().getDataDefinition().getParameterFields().get(0)).getDefaultValues();
        ParameterFieldRangeValue earlier = (ParameterFieldRangeValue) defaults.get(1);
        // The client hands the range's ends back as doubles, 2020.0 and 2023.0, and its bound
        // types follow the inclusive start and exclusive end given to fromStartAndEndValues.
        assertEquals(Arrays.asList(2, 2020.0, 2023.0, RangeValueBoundType.inclusive, RangeValueBoundType.exclusive, "earlier years"),
            Arrays.asList(defaults.size(), earlier.getBeginValue(), earlier.getEndValue(), earlier.getLowerBoundType(), earlier.getUpperBoundType(), earlier.getDescription()));
        // Maps every use of {ORDERS.PRICE} to {ORDERS.COST}; the report name is set to an empty
        // string.
        FieldMappingInfos mappings = new FieldMappingInfos();
        FieldMappingInfo priceToCost = new FieldMappingInfo("{ORDERS.PRICE}", "{ORDERS.COST}");
        priceToCost.setReportName("");
        mappings.add(priceToCost);
        document.getDatabaseController().mapFields(mappings);
        // Writes the mapped report back to the same file, which the handler then reopens.
        document.save();

        List<String> parts = describe(ReportDocumentRequestHandler.open(file.getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0));
        // The field object keeps its name, rectangle and font; only its field changes.
        assertTrue(parts.contains("Field1 [0, 0, 1000, 240] {ORDERS.COST} Arial 10 400"), parts.toString());
        // The selection formulas read the costs too; the city stays.
        assertEquals(Arrays.asList("{ORDERS.COST} > 5 and {ORDERS.CITY} <> \"Paris\"", "Sum ({ORDERS.COST}) > 100"), parts.subList(parts.size() - 2, parts.size()));
        // Only the summarized field is mapped; the reset field {ORDERS.CITY} is left as it was.
        assertTrue(parts.contains("{#CityPrices} sum {ORDERS.COST} reset onChangeOfField {ORDERS.CITY} evaluate noCondition"), parts.toString());
    }

    /**
     * A report sorted on an SQL expression opens through the client document with its sort.
     */
    @Test
    void aReportSortedOnAnSqlExpressionOpensWithItsSort(@TempDir Path dir) throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Amounts", "Amounts", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        addOrdersTable(report);
        // An SQL expression field's formula form is {%Amount}, which the client's sort field must
        // give back.
        SQLExpressionFieldDefinition amount = definition.getFieldManager().makeSQLExpressionFieldDef("Amount");
        amount.setText("price * quantity");
        amount.setFullValueType(ValueType.number);
        // The record sort is the only sort this report has, so the client's sort list starts with
        // it.
        definition.setRecordSortFields(new ArrayList<SortField>(Arrays.asList(new SortField(amount, SortDirection.descendingOrder))));
        File file = new File(dir.toFile(), "amounts.rpt");
        ReportSaver.save(report, file.getPath(), true);

        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        // Reads the first sort through the client's data definition rather than the engine's
        // report definition.
        ISort sort = (ISort) document.getDataDefController().getDataDefinition().getSorts().get(0);
        assertEquals("{%Amount}", sort.getSortField().getFormulaForm());
        // The client has its own SortDirection enum, so the fully qualified name keeps it apart
        // from the engine's one imported above.
        assertEquals(com.dranetor.sdk.occa.report.data.SortDirection.descendingOrder, sort.getDirection());
    }

    /**
     * A chart that was given no tooltip, CSS class or hyperlink text has none of them once saved
     * and opened again.
     */
    @Test
    void aChartWithoutATooltipHasNoneWhenOpened(@TempDir Path dir) throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Stock", "Stock", DocumentProgress.create());
        Section footer = (Section) ((ReportDefinition) report.getReportDefinition()).getReportPair().getFooter().getSections().get(0);
        // The chart is inserted with no ObjectProperties command afterwards, so none of its text
        // properties is ever set.
        report.performCommand(InsertVisualizationObjectCommand.CreateCommand(report, footer, new TwipRect(0, 0, 4000, 2000), "Chart1", "pfjgraphics/bar", ValueGridType.detail));
        File file = new File(dir.toFile(), "stock.rpt");
        ReportSaver.save(report, file.getPath(), true);

        ReportDocument opened = ReportDocumentRequestHandler.open(file.getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        Section openedFooter = (Section) ((ReportDefinition) opened.getReportDefinition()).getReportPair().getFooter().getSections().get(0);
        // The chart is read as the first object of the report footer's first section.
        ReportObjectProperties properties = ((VisualizationObject) openedFooter.getReportObjects().get(0)).getObjectProperties();
        // Each of the three properties must read back as null, not as an empty string.
        assertEquals(Arrays.asList(null, null, null), Arrays.asList(properties.getToolTip(), properties.getCssClass(), properties.getHyperlinkText()));
    }

    /**
     * A bar chart of the cities, last city first, in series of the costs opens with the cities in
     * that order and the costs as its series.
     */
    @Test
    void aChartOfAGroupAndASeriesOpensWithBoth(@TempDir Path dir) throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Costs", "Costs", DocumentProgress.create());
        addOrdersTable(report);
        IFieldManager fields = ((ReportDefinition) report.getReportDefinition()).getFieldManager();
        Section footer = (Section) ((ReportDefinition) report.getReportDefinition()).getReportPair().getFooter().getSections().get(0);
        // Same chart as in the test above; the group, its options and the series are added to it
        // next.
        report.performCommand(InsertVisualizationObjectCommand.CreateCommand(report, footer, new TwipRect(0, 0, 4000, 2000), "Chart1", "pfjgraphics/bar", ValueGridType.detail));
        VisualizationObject chart = (VisualizationObject) footer.getReportObjects().get(0);
        // Group index 0 is the chart's only group.
        report.performCommand(AddVisualizationGroupCommand.CreateCommand(chart, fields.decodeFieldSpecEx2("{ORDERS.CITY}"), 0, null));
        GroupOptionsDescription lastFirst = new GroupOptionsDescription();
        lastFirst.setDefaultDirection(SortDirection.descendingOrder);
        // Only the group's default direction is changed, to descending.
        report.performCommand(ChangeVisualizationGroupCommand.CreateCommand(chart, lastFirst, 0, false));
        // The series is added at index 0, and its direction is never set.
        report.performCommand(AddVisualizationSeriesCommand.CreateCommand(chart, fields.decodeFieldSpecEx2("{ORDERS.COST}"), 0));
        File file = new File(dir.toFile(), "costs.rpt");
        ReportSaver.save(report, file.getPath(), true);

        Section openedFooter = (Section) ((ReportDefinition) ReportDocumentRequestHandler.open(file.getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0).getReportDefinition()).getReportPair().getFooter().getSections().get(0);
        DetailValueGridDefinition grid = (DetailValueGridDefinition) ((VisualizationObject) openedFooter.getReportObjects().get(0)).getGridDefinition();
        // The series reads back ascending although no direction was given to it, while the group
        // keeps its descending order.
        assertEquals(Arrays.asList("{ORDERS.CITY}", SortDirection.descendingOrder, "{ORDERS.COST}", SortDirection.ascendingOrder),
            Arrays.asList(grid.getNthGroupOptions(0).getConditionField().getFormulaForm(), grid.getNthGroupOptions(0).getDirection(),
                grid.getNthSeriesOptions(0).getConditionField().getFormulaForm(), grid.getNthSeriesOptions(0).getDirection()));
    }

    /**
     * Builds the orders report through commands and direct definition calls; the order of steps
     * matters: the table comes before any field spec is decoded, the formulas before the groups on
     * them, the groups before their sections are used, and names are assigned before the field
     * heading looks up the city object's name. Detail objects end up in insertion order (city,
     * running total, price, city prices, then the note), and later steps fetch the price and the
     * city by those positions.
     */
    private static ReportDocument ordersReport() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        DocumentSummaryInfo summary = new DocumentSummaryInfo();
        summary.setTitle("Orders");
        summary.setAuthor("Sales");
        summary.setSubject("Orders by city");
        // The summary information set here is what the reopened document's title, author and
        // subject must return.
        report.performCommand(SetSummaryInfoCommand.createCommand(report, summary));
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        IFieldManager fields = definition.getFieldManager();
        addOrdersTable(report);
        // Two parameters in this order, so the year is parameter 0 and the region parameter 1.
        for (String[] parameter : new String[][] {{"Year", "Pick a year"}, {"Region", "Pick a region"}})
        {
            ParameterFieldDefinition field = definition.addNewParameter(parameter[0], parameter[1], false);
            field.setPrompt(parameter[1]);
            // Only the year is a number; the region takes strings.
            field.setValueType(parameter[0].equals("Year") ? ValueType.number : ValueType.string);
        }
        // The year takes several ranges, offers two years with their descriptions and has a mask.
        ParameterFieldDefinition year = fields.getNthParameterField(0);
        year.setHasMultipleValues(true);
        year.setHasDiscreteValues(false);
        year.setHasRangeValues(true);
        year.setEditMask("0000");
        year.addDefaultValue(NumberValue.fromLong(2023), "last year");
        year.addDefaultValue(NumberValue.fromLong(2024), "this year");
        year.addDefaultValue(RangeValue.fromStartAndEndValues(NumberValue.fromLong(2020), NumberValue.fromLong(2023), true, false), "earlier years");
        // Both formulas are constants, so the groups on them have one value each.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Country", "\"FR\"", FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions, null));
        report.performCommand(NewFormulaCommand.CreateCommand(report, "City", "\"Paris\"", FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions, null));
        // price * quantity, as a number, referred to later as {%Amount}.
        SQLExpressionFieldDefinition amount = fields.makeSQLExpressionFieldDef("Amount");
        amount.setText("price * quantity");
        amount.setFullValueType(ValueType.number);
        FieldDefinition country = fields.findFormulaFieldDef("Country");
        FieldDefinition city = fields.findFormulaFieldDef("City");
        // Group 0 is the country in ascending order, group 1 the city in descending order.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, 0, SortDirection.ascendingOrder, false, false, false));
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, city, 1, 0, SortDirection.descendingOrder, true, true, false));

        // A running total of the amount, evaluated where a formula is true and reset by each country.
        RunningTotalCondition evaluate = new RunningTotalCondition();
        evaluate.setCondition(RunningTotalCondition.ConditionType.useFormula);
        // The formula's name comes from the same running total name, "Running", that
        // makeRunningTotalFieldDef receives below.
        FormulaFieldDefinition evaluateFormula = fields.makeFormulaFieldDef(RunningTotalCondition.generateRunningTotalConditionFormulaName(true, "Running"), FormulaType.runningTotalConditionFormula);
        evaluateFormula.setText("{%Amount} > 10", FormulaInfo.Syntax.crystalSyntax);
        // The cast relies on makeFormulaFieldDef returning a RunningTotalConditionFormula for this
        // formula type.
        evaluate.setConditionFormula((RunningTotalConditionFormula) evaluateFormula);
        RunningTotalCondition reset = new RunningTotalCondition();
        reset.setCondition(RunningTotalCondition.ConditionType.onChangeOfGroup);
        // Group level 0 is the country group, the first one inserted.
        reset.setConditionGroupLevel(0);
        // Sums the amount, evaluated by the formula condition and reset by the country group.
        FieldDefinition running = fields.makeRunningTotalFieldDef("Running", amount, SummaryOperation.sum, null, 0, evaluate, reset);
        // A running total of the prices, counted afresh for each city.
        RunningTotalCondition eachCity = new RunningTotalCondition();
        eachCity.setCondition(RunningTotalCondition.ConditionType.onChangeOfField);
        eachCity.setConditionField(fields.decodeFieldSpecEx2("{ORDERS.CITY}"));
        RunningTotalCondition always = new RunningTotalCondition();
        always.setCondition(RunningTotalCondition.ConditionType.noCondition);
        // Same sum of prices per city as in the mapping test, so both tests expect the same
        // description line.
        FieldDefinition cityTotal = fields.makeRunningTotalFieldDef("CityPrices", fields.decodeFieldSpecEx2("{ORDERS.PRICE}"), SummaryOperation.sum, null, 0, always, eachCity);

        LogicalFont font = new LogicalFont("Arial", 10, false, false, false, 400);
        Section detail = (Section) definition.getDetailPair().getHeader().getSections().get(0);
        // The city formula's object is the detail section's first object; the field heading later
        // takes its name.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, city, font, detail, new TwipRect(100, 0, 2100, 240), false, Color.BLACK));
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, running, font, detail, new TwipRect(2200, 0, 3200, 240), false, Color.BLACK));
        // Third detail object; the price's formats are later set on detail object 2.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.decodeFieldSpecEx2("{ORDERS.PRICE}"), font, detail, new TwipRect(3300, 0, 4300, 240), false, Color.BLACK));
        Section countryFooter = (Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        // Sum of the amount over group 0, the country, which the country footer shows.
        FieldDefinition total = fields.getSummaryField(SummaryOperation.sum, false, 0, amount, null, definition.getNthGroupAreaPair(0), null, HierarchicalSummaryType.none);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, total, new LogicalFont("Times New Roman", 240, true, false, false, 700), countryFooter, new TwipRect(2000, 0, 3000, 240), false, Color.BLACK));
        // Fourth detail object, after the price, so the price keeps index 2.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, cityTotal, font, detail, new TwipRect(4400, 0, 5400, 240), false, Color.BLACK));
        // A text that shows the largest amount of each country, a summary that no field object shows, in bold blue.
        TextObject largest = TextObject.MakeTextObject(countryFooter, "Largest: ", font, Color.BLACK);
        // Index -1 is passed the same way for every insertObject call here.
        definition.insertObject(largest, countryFooter, new TwipRect(3200, 0, 6200, 240), -1);
        FieldDefinition maximum = fields.getSummaryField(SummaryOperation.maximum, false, 0, amount, null, definition.getNthGroupAreaPair(0), null, HierarchicalSummaryType.none);
        // Appended at the end of paragraph 0, the field becomes element 1, after the "Largest: "
        // text element, and is never shown by a field object of its own.
        report.performCommand(InsertEmbeddedFieldToParagraphCommand.CreateCommandToAppendAtParagraphEnd(report, maximum, largest, 0,
            new LogicalFont("Times New Roman", 240, true, false, false, 700), Color.BLUE, false, 0));
        // The largest amount with no decimals, a boolean's output type, at most two lines and a date order formula.
        report.performCommand(ChangeEmbeddedFieldPropertiesCommand.CreateCommand(report, (FieldElement) largest.getTextDefinition().getNthParagraph(0).getElements().get(1), largest,
            new HashSet<FormattingAttribute>(Arrays.asList(new FormattingAttribute(NumericFieldPropertiesEnum.nDecimalPlaces, NumberValue.fromLong(0)),
                new FormattingAttribute(BooleanFieldPropertiesEnum.outputType, NumberValue.fromLong(2)), new FormattingAttribute(StringFieldPropertiesEnum.maxNLines, NumberValue.fromLong(2)),
                new FormattingAttribute(DateFieldPropertiesEnum.dateOrder, new FormulaDescription("1", FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions)))), false));
        // The page header gets a plain text object; the field heading is inserted into it later.
        Section pageHeader = (Section) definition.getPagePair().getHeader().getSections().get(0);
        definition.insertObject(TextObject.MakeTextObject(pageHeader, "Orders by city", font, Color.BLACK), pageHeader, new TwipRect(0, 0, 4000, 400), -1);
        Section reportFooter = (Section) definition.getReportPair().getFooter().getSections().get(0);
        // The report footer text sits above the subreport and chart placed below it.
        definition.insertObject(TextObject.MakeTextObject(reportFooter, "End of report", font, Color.BLACK), reportFooter, new TwipRect(0, 100, 3000, 340), -1);
        // Names are needed before the heading command, which looks up the city object by name.
        definition.assignNamesToObjectsIfNeeded();
        // Inserts a second section at index 1 of the detail area, which the line ends in.
        report.performCommand(InsertSectionCommand.CreateCommand(report, definition.getDetailPair().getHeader(), 1));
        ((Section) definition.getDetailPair().getHeader().getSections().get(1)).setHeight(300);
        // A line from the country's header down to the second detail section, and a heading of the city's field object.
        Section countryHeader = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        // The line starts in the country header and ends at (50, 200) in the second detail
        // section, dashed, blue, not expanding to the next section.
        report.performCommand(InsertLineObjectCommand.CreateCommand(report, countryHeader, new TwipRect(50, 0, 50, 240), (Section) definition.getDetailPair().getHeader().getSections().get(1),
            new TwipPoint(50, 200), "CountryLine", LineStyle.dashLine, LineWidthType.onehalfpoint, Color.BLUE, false));
        // A note in the detail section: its text black, the whole note red.
        report.performCommand(InsertTextObjectCommand.CreateCommand(report, detail, new TwipRect(0, 300, 2000, 540), "Note"));
        TextObject note = (TextObject) detail.getReportObjects().get(detail.getReportObjects().size() - 1);
        // Adds "Hello" to paragraph 0 in plain Arial 10 and black.
        report.performCommand(AddTextElementCommand.CreateCommand(report, note, 0, "Hello", new Font("Arial", Font.PLAIN, 10), Color.BLACK, 0, true));
        // Applies a bold font and red to the note as a whole after the text element exists.
        report.performCommand(ChangeTextFontAndColourCommand.CreateCommand(report, note, new Font("Arial", Font.BOLD, 12), Color.RED, 0, true));
        // The heading is placed in the page header and points at the city's field object, detail
        // object 0, by name.
        report.performCommand(InsertFieldHeadingCommand.CreateCommand(report, pageHeader, detail.getReportObjects().get(0).getName(), new TwipRect(100, 0, 2100, 240), "City", AlignmentType.right, "CityHeading"));

        // A subreport in the report footer, with a text of its own, through the request handler.
        GenericRequest importSubreport = new GenericRequest();
        // The import request reads the subreport's name, its host section's name and its bounds
        // from this property bag.
        PropertyBag subreport = new PropertyBag();
        subreport.putStringValue("Name", "Lines");
        subreport.putStringValue("InsDelGeneric_HostName", reportFooter.getName());
        for (String[] bound : new String[][] {{"Left", "0"}, {"Top", "400"}, {"Width", "5000"}, {"Height", "600"}})
        {
            // Bounds are stored as integers; the strings are parsed only to keep the pairs in one
            // array.
            subreport.putIntValue(bound[0], Integer.parseInt(bound[1]));
        }
        importSubreport.setObject(subreport);
        ReportDocumentRequestHandler.newHandler(report).handleImportSubreportRequest(importSubreport);
        // The imported subreport is the report's first subreport; its definition is filled
        // directly.
        ReportDefinition lines = (ReportDefinition) ((ReportDocument) report.getSubreports().get(0)).getReportDefinition();
        Section linesDetail = (Section) lines.getDetailPair().getHeader().getSections().get(0);
        lines.insertObject(TextObject.MakeTextObject(linesDetail, "Order lines", font, Color.BLACK), linesDetail, new TwipRect(0, 0, 2000, 240), -1);
        // Names are assigned in the subreport too, so its text object carries a name in the nested
        // description.
        lines.assignNamesToObjectsIfNeeded();

        // A bar chart in the report footer: the amount summed by city, once for each city, the cities in descending order.
        report.performCommand(InsertVisualizationObjectCommand.CreateCommand(report, reportFooter, new TwipRect(0, 1100, 4000, 3100), "Chart1", "pfjgraphics/bar", ValueGridType.detail));
        // The chart was just appended, so it is the footer's last object.
        VisualizationObject chart = (VisualizationObject) reportFooter.getReportObjects().get(reportFooter.getReportObjects().size() - 1);
        report.performCommand(AddVisualizationGroupCommand.CreateCommand(chart, city, 0, null));
        GroupOptionsDescription byCity = new GroupOptionsDescription();
        byCity.setDefaultDirection(SortDirection.descendingOrder);
        // Changes group 0's default direction to descending.
        report.performCommand(ChangeVisualizationGroupCommand.CreateCommand(chart, byCity, 0, false));
        // Summary 0, the plain sum of the amount.
        report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, amount, SummaryOperation.sum, null, 0, HierarchicalSummaryType.none, 0, false, true, null));
        // The second largest amount and the share of the amounts, by which the cities are sorted, largest first.
        report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, amount, SummaryOperation.nthLargest, null, 2, HierarchicalSummaryType.none, 0, false, false, null));
        // Summary 2, the percentage sum; the sort below refers to it by that index.
        report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, amount, SummaryOperation.sum, null, 0, HierarchicalSummaryType.none, 0, true, false, null));
        // Sorts the chart's group 0 by summary 2, largest first.
        report.performCommand(ChangeVisualizationSortInfoCommand.CreateCommand(chart,
            Arrays.asList(new SortField(chart.getGridDefinition().getNthSummaryField(2), SortDirection.descendingOrder)), 0, 0, false));
        // The tooltip is the only object property set on the chart.
        report.performCommand(SetObjectPropertiesCommand.CreateCommand(report, chart, Collections.singletonList(
            new FormattingAttribute<ReportObjectPropertiesEnum>(ReportObjectPropertiesEnum.toolTip, StringValue.fromString("Amount per city"))), false));

        // Sorts records by the amount, largest first.
        definition.setRecordSortFields(new ArrayList<SortField>(Arrays.asList(new SortField(amount, SortDirection.descendingOrder))));
        definition.getRecordSelectionFormula().setText("{?Year} = 2024", FormulaInfo.Syntax.crystalSyntax);
        // The group selection sums the amount over the {@Country} group.
        definition.getGroupSelectionFormula().setText("Sum ({%Amount}, {@Country}) > 10", FormulaInfo.Syntax.crystalSyntax);

        // The page's margins and size; a new page before each country, the details kept together and suppressed for small prices, the country's
        // footer yellow with a new page after France; the price suppressed, right-aligned, with a green double line below.
        definition.setMargins(new Margins(720, 360, 1080, 540));
        // The page size integer 256 is passed as given and compared as given.
        report.performCommand(SetCustomPageSizeCommand.CreateCommand(report, new TwipSize(11000, 15000), 256));
        countryHeader.getSectionProperties().setBooleanPropertyValue(SectionPropertiesEnum.newPageBefore, true);
        detail.getSectionProperties().setBooleanPropertyValue(SectionPropertiesEnum.keepTogether, true);
        detail.getSectionProperties().setPropertyFormatFormula(SectionPropertiesEnum.suppress,
            new FormulaDescription("{ORDERS.PRICE} < 5", FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions), definition, null);
        countryFooter.getSectionProperties().setColourPropertyValue(SectionPropertiesEnum.backgroundColour, Color.YELLOW);
        countryFooter.getSectionProperties().setPropertyFormatFormula(SectionPropertiesEnum.newPageAfter,
            new FormulaDescription("{@Country} = \"FR\"", FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions), definition, null);
        // Detail object 2 is the price's field object, inserted third.
        FieldObject price = (FieldObject) detail.getReportObjects().get(2);
        price.getObjectProperties().setBooleanPropertyValue(ReportObjectPropertiesEnum.suppress, true);
        // The alignment is set as the integer 3, which describe prints back unchanged.
        price.getObjectProperties().setIntPropertyValue(ReportObjectPropertiesEnum.horAlignment, 3);
        price.getAdornment().setForegroundColour(Color.GREEN);
        price.getAdornment().setBottomLineStyle(LineStyle.doubleLine);
        // The price with three decimals, its currency symbol by a formula.
        price.getFieldProperties().getNumberFieldProperties().setIntPropertyValue(NumericFieldPropertiesEnum.nDecimalPlaces, 3);
        // The currency symbol is a formula, chosen per value, rather than a fixed property.
        definition.setFormatProperties(price, Arrays.asList(new FormattingAttribute(NumericFieldPropertiesEnum.currencySymbol,
            new FormulaDescription("if CurrentFieldValue > 10 then \"E\" else \"$\"", FormulaInfo.Syntax.crystalSyntax, FormulaInfo.NullTreatment.asExceptions))));
        return report;
    }

    /**
     * The caller's table of orders, of a JDBC connection to its database, with a city and a price.
     */
    private static void addOrdersTable(ReportDocument report) throws Exception
    {
        // The table and its connection are created on the data foundation's design, which describe
        // reads back through getTablesInReport.
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        IDFMConnection connection = foundation.createConnection("Shop", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        // describe prints both logon properties by these keys, so the reopened connection must
        // keep them.
        connection.addLogonProperty("Database DLL", StringValue.fromString("crdb_jdbc.dll"), ValueType.string);
        connection.addLogonProperty("Connection URL", StringValue.fromString("jdbc:h2:mem:shop"), ValueType.string);
        // The alias, name and qualifier are all ORDERS.
        IDFMTable orders = foundation.createTable(connection, "ORDERS", "ORDERS", "ORDERS", "", true, -1, false, 1);
        // Field sizes 40 and 8 are printed by describe and must come back unchanged.
        orders.addField("CITY", "", ValueType.string, 40, 0, 0);
        orders.addField("PRICE", "", ValueType.number, 8, 0, 0);
        orders.addField("COST", "", ValueType.number, 8, 0, 0);
    }

    /**
     * A chart: its graphic, its grid kind, its grid's groups (condition field and direction) and summaries
     * (operation, summarized field, whether it is evaluated once for each group, operation parameter and percentage), the summaries that
     * sort its groups, and its tooltip.
     */
    private static String describe(VisualizationObject chart)
    {
        // The grid is cast to DetailValueGridDefinition below, so this serves only charts made
        // with ValueGridType.detail, as all of them here are.
        ValueGridDefinition grid = chart.getGridDefinition();
        StringBuilder text = new StringBuilder(chart.getGraphicInstance().getGraphicId() + " " + chart.getGridType());
        // One entry per group: condition field and direction.
        for (int i = 0; i < grid.getNGroupOptions(); i++)
        {
            text.append(" group " + grid.getNthGroupOptions(i).getConditionField().getFormulaForm() + " " + grid.getNthGroupOptions(i).getDirection());
        }
        for (int i = 0; i < grid.getNSummaryFields(); i++)
        {
            // Per summary: operation, summarized field, the evaluate-once-per-group flag, the
            // operation parameter and the percentage flag.
            text.append(" summary " + grid.getNthSummaryField(i).getSummaryOperation() + " " + grid.getNthSummaryField(i).getSummarizedField().getFormulaForm()
                + " " + ((DetailValueGridDefinition) grid).getNthEvaluateOncePerGroupFlag(i) + " " + grid.getNthSummaryField(i).getSummaryOperationParameter()
                + " " + grid.getNthSummaryField(i).isPercentageSummary());
        }
        // getSummaryIndex maps each group's sort field back to its summary's position, so a sort
        // prints as an index rather than a field.
        for (int i = 0; i < grid.getNGroupOptions(); i++)
        {
            for (SortField sort : ((DetailValueGridDefinition) grid).getNthGroupSortFields(i))
            {
                text.append(" sort by summary " + ((DetailValueGridDefinition) grid).getSummaryIndex((com.dranetor.reports.reportdefinition.SummaryFieldDefinition) sort.getField()) + " " + sort.getSortDirection());
            }
        }
        // A tooltip that was never set prints as "null".
        return text + " tooltip " + chart.getObjectProperties().getToolTip();
    }

    /**
     * A line: its end section and point, its style, width, colour and whether it expands to the next section.
     */
    private static String describe(LineObject line)
    {
        // The end section is printed by name, so sections must be named when the line is
        // described.
        return "line to " + line.getBottomRightSection().getName() + " " + line.getBottomRight().x + " " + line.getBottomRight().y + " " + line.getAdornment().getTopLineStyle()
            + " " + line.getAdornment().getIntPropertyValue(AdornmentPropertiesEnum.lineWidth) + " " + line.getAdornment().getForegroundColour().getRGB() + " " + line.getExpandToNextSection();
    }

    /**
     * A missing formula prints as "null" in the expected strings instead of failing.
     */
    private static String textOf(FormulaFieldDefinition formula)
    {
        return formula == null ? null : formula.getText();
    }

    private static String describe(LogicalFont font)
    {
        // Face, size and weight only; style flags are not printed.
        return font.getFace() + " " + font.getSize() + " " + font.getWeight();
    }

    /**
     * A field's formats of its kinds of value: the number's decimal places and currency symbol formula, the boolean's output type, the date
     * order formula and the string's number of lines.
     */
    private static String describe(FieldProperties format)
    {
        // Each value kind's format is read even when the field has another kind, and absent ones
        // print as null.
        return "decimals " + format.getNumberFieldProperties().getPropertyValue(NumericFieldPropertiesEnum.nDecimalPlaces)
            + " symbol " + textOf(format.getNumberFieldProperties().getFormattingFormula(NumericFieldPropertiesEnum.currencySymbol))
            + " output " + format.getBooleanFieldProperties().getPropertyValue(BooleanFieldPropertiesEnum.outputType)
            + " order " + textOf(format.getDateFieldProperties().getFormattingFormula(DateFieldPropertiesEnum.dateOrder))
            + " lines " + format.getStringFieldProperties().getPropertyValue(StringFieldPropertiesEnum.maxNLines);
    }

    /**
     * A text: its colour, and its paragraphs' elements, each text or field (with its formats) with its font and colour.
     */
    private static String describe(TextObject text)
    {
        // A text with no font colour starts with no colour at all rather than "null".
        StringBuilder line = new StringBuilder(text.getFontColour() == null ? "" : text.getFontColour().getColour().getRGB() + " ");
        for (int i = 0; i < text.getTextDefinition().getParagraphCount(); i++)
        {
            Paragraph paragraph = text.getTextDefinition().getNthParagraph(i);
            // Paragraphs and elements are read in order, so their order is compared too.
            for (Object e : paragraph.getElements())
            {
                ParagraphElement element = (ParagraphElement) e;
                // Any element that is not a FieldElement is taken to be a TextElement; each
                // element prints its own font and colour, not the text object's.
                line.append("[" + (element instanceof FieldElement ? ((FieldElement) element).getFieldDefinition().getFormulaForm() + " " + describe(((FieldElement) element).getFieldProperties())
                    : ((TextElement) element).getText()) + " " + describe(element.getFontColour().getFont()) + " " + element.getFontColour().getColour().getRGB() + "]");
            }
        }
        return line.toString();
    }

    /**
     * Every part of the report, a line each: the tables with their connections and fields, the areas with their sections and objects, the
     * fields, groups, sorts and selection formulas.
     */
    private static List<String> describe(ReportDocument report)
    {
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        IFieldManager fields = definition.getFieldManager();
        // Lines are added in a fixed order: page, tables, sections with objects, parameters,
        // formulas, SQL expressions, running totals, groups, sorts, then the two selection
        // formulas last.
        List<String> parts = new ArrayList<String>();
        Margins margins = definition.getMargins();
        parts.add("page " + margins.getLeft() + " " + margins.getRight() + " " + margins.getTop() + " " + margins.getBottom() + " " + definition.getPageSize().getWidth()
            + " " + definition.getPageSize().getHeight() + " " + definition.getPageSizeInt());
        for (IDFMTable table : report.getDataSourceManager().getReportDataFoundation().getTablesInReport())
        {
            // A table prints its alias, name, type, connection name and both logon property
            // values.
            parts.add("table " + table.getAlias() + " " + table.getName() + " " + table.getType() + " of " + table.getConnection().getName()
                + " " + table.getConnection().getLogonProperty("Database DLL").getValue() + " " + table.getConnection().getLogonProperty("Connection URL").getValue());
            for (IDFField field : table.getFields())
            {
                // Each field prints its formula form, base value type and size.
                parts.add(field.getFormulaForm() + " " + field.getBaseValueType() + " " + field.getFieldSize());
            }
        }
        for (AreaPair areaPair : definition.getAreaPairs())
        {
            for (Area area : Arrays.asList(areaPair.getHeader(), areaPair.getFooter()))
            {
                // An area pair may lack a header or a footer; a null area yields no sections.
                for (Object s : area == null ? new ArrayList<Object>() : area.getSections())
                {
                    Section section = (Section) s;
                    parts.add(section.getName() + " " + section.getHeight());
                    SectionProperties format = section.getSectionProperties();
                    // The background colour is printed with Color.toString; formulas go through
                    // textOf so absent ones print null.
                    parts.add(section.getName() + " format " + format.isNewPageBefore() + " " + format.isKeepTogether() + " " + format.getBackgroundColour()
                        + " " + textOf(format.getSuppressFormula()) + " " + textOf(format.getNewPageAfterFormula()));
                    for (ReportObject object : section.getReportObjects())
                    {
                        // Each object is described by its kind; the FieldHeadingObject test comes
                        // before the final TextObject fallback, and a subreport's whole
                        // description list is joined in as one bracketed string.
                        parts.add(object.getName() + " " + object.getContentRect() + " "
                            + (object instanceof FieldObject ? ((FieldObject) object).getFieldDefinition().getFormulaForm() + " " + describe(((FieldObject) object).getFontColour().getFont())
                                : object instanceof VisualizationObject ? describe((VisualizationObject) object)
                                : object instanceof SubreportObject ? describe(((SubreportObject) object).getSubreportDocument())
                                : object instanceof LineObject ? describe((LineObject) object)
                                : object instanceof FieldHeadingObject ? "heading of " + ((FieldHeadingObject) object).getFieldObjectName() + " " + ((TextObject) object).getTextDefinition().getWholeString()
                                    + " " + ((TextObject) object).getTextDefinition().getNthParagraph(0).getAlignment()
                                : describe((TextObject) object)));
                        // A second line per object holds its suppress flag, alignment, foreground
                        // colour, bottom line style and, for field objects, their field formats.
                        parts.add(object.getName() + " format " + object.getObjectProperties().isSuppress() + " " + object.getObjectProperties().getIntPropertyValue(ReportObjectPropertiesEnum.horAlignment)
                            + " " + object.getAdornment().getForegroundColour() + " " + object.getAdornment().getBottomLineStyle()
                            + (object instanceof FieldObject ? " " + describe(((FieldObject) object).getFieldProperties()) : ""));
                    }
                }
            }
        }
        for (int i = 0; i < fields.getNParameterFields(); i++)
        {
            ParameterFieldDefinition parameter = fields.getNthParameterField(i);
            StringBuilder line = new StringBuilder(parameter.getFormulaForm() + " " + parameter.getPromptText() + " " + parameter.getBaseValueType()
                + " multiple " + parameter.hasMultipleValues() + " discrete " + parameter.hasDiscreteValues() + " ranges " + parameter.hasRanges()
                + " mask " + parameter.getMask());
            for (int j = 0; j < parameter.getNDefaultValues(); j++)
            {
                // Default values print through their toString, so a range default reads like
                // "[2020, 2023)".
                line.append(" default " + parameter.getNthDefaultValue(j) + " " + parameter.getNthValueDescription(j));
            }
            parts.add(line.toString());
        }
        for (Object formula : fields.getReportFormulas())
        {
            // Each formula's text is looked up again by its name through the field manager.
            parts.add(((FieldDefinition) formula).getFormulaForm() + " = " + fields.findFormulaFieldDef(((FieldDefinition) formula).getName()).getText());
        }
        for (int i = 0; i < fields.getNSQLExpressionFields(); i++)
        {
            parts.add(fields.getNthSQLExpressionField(i).getFormulaForm() + " = " + fields.getNthSQLExpressionField(i).getText() + " " + fields.getNthSQLExpressionField(i).getBaseValueType());
        }
        for (RunningTotalFieldDefinition total : fields.getRunningTotals())
        {
            RunningTotalCondition reset = total.getResetCondition();
            RunningTotalCondition evaluate = total.getEvaluateCondition();
            // The reset prints its condition field when it has one, otherwise its group level; the
            // evaluate formula's text is appended only when there is one.
            parts.add(total.getFormulaForm() + " " + total.getSummaryOperation() + " " + total.getSummarizedField().getFormulaForm()
                + " reset " + reset.getCondition() + " " + (reset.getConditionField() != null ? reset.getConditionField().getFormulaForm() : reset.getConditionGroupLevel())
                + " evaluate " + evaluate.getCondition() + (evaluate.getConditionFormula() != null ? " " + evaluate.getConditionFormula().getText() : ""));
        }
        for (int i = 0; i < definition.getNGroupAreaPairs(); i++)
        {
            AreaPair.GroupAreaPair group = definition.getNthGroupAreaPair(i);
            // A group prints its condition field, direction, keep-together flag and repeat-header
            // flag.
            parts.add("group " + group.getGroupOptions().getConditionField().getFormulaForm() + " " + group.getGroupOptions().getDirection()
                + " " + group.getKeepGroupTogether() + " " + group.getRepeatHeader());
        }
        for (SortField sort : definition.getRecordSortFields())
        {
            parts.add("sort " + sort.getField().getFormulaForm() + " " + sort.getSortDirection());
        }
        // The record and group selection formulas are always the last two lines, which the mapping
        // test relies on.
        parts.add(definition.getRecordSelectionFormula().getText());
        parts.add(definition.getGroupSelectionFormula().getText());
        return parts;
    }
}
