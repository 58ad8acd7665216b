/*
 * Builds a small sales report through the engine, saves it to a temporary directory and opens it
 * in a ReportClientDocument, then changes it through the client's controllers and checks the
 * result. openSales creates the Sales table, its four fields and three formulas, saves the file
 * and opens it. reopen saves the client document back to that same file, closes it and opens a
 * fresh client on it, so each check can be repeated on what was written to disk. describe and
 * formulas turn charts and formula fields into plain strings, so the before and after states can
 * be compared with simple list equality. field, header, chart and groupAndSummarize are shared
 * builders that look up table fields, pick the target section and assemble grouped, summarized
 * charts.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.DateCondition;
import com.dranetor.sdk.occa.report.data.DateGroupOptions;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.FormulaField;
import com.dranetor.sdk.occa.report.data.Group;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFormulaField;
import com.dranetor.sdk.occa.report.data.IGroup;
import com.dranetor.sdk.occa.report.data.Sort;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.data.Sorts;
import com.dranetor.sdk.occa.report.data.SummaryField;
import com.dranetor.sdk.occa.report.data.SummaryOperation;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartGroupType;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.document.ReportOptions;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.loader.ReportSaver;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller's report of sales (a table Sales with Shop, Item, Qty and Sold, and the formulas Half,
 * Label and Whole, made through the engine and saved) changed through the client document: charts
 * with groups, formulas renamed and retyped, a monthly date group, a cleared record selection and
 * the report's options, each read back after the call and after the report is saved and opened
 * again.
 */
class ReportClientChangesTest
{
    /**
     * Adds a chart, replaces it with a grouped clone through modify, and adds two more, then
     * checks all three before and after a save and reopen.
     */
    @Test
    void chartsGivenAGroupAndASummaryKeepThem(@TempDir Path dir) throws Exception
    {
        // Each test builds its own report file in its own temporary directory, so no state is
        // shared between tests.
        ReportClientDocument document = openSales(dir);
        ChartDefinition forAll = new ChartDefinition();
        forAll.setChartType(ChartType.detail);
        forAll.setGroupType(ChartGroupType.forAllRecords);
        // The chart starts with no group; the modify step below gives it one.
        document.getReportDefController().getReportObjectController().add(chart("QtyChart", forAll), header(document));

        // The chart is fetched back from the report definition because modify takes the object the
        // document holds as its old value.
        ChartObject shown = (ChartObject) document.getReportDefController().getReportDefinition().findObjectByName("QtyChart");
        // The clone is changed instead of the shown chart; groupAndSummarize switches its group
        // type from forAllRecords to onChangeOfGroup.
        ChartObject byItem = (ChartObject) shown.clone(true);
        groupAndSummarize(byItem, field(document, "Item"), SortDirection.descendingOrder, SummaryOperation.average, field(document, "Qty"));
        document.getReportDefController().getReportObjectController().modify(shown, byItem);
        ChartObject byShop = chart("ShopChart", new ChartDefinition());
        byShop.getChartDefinition().setChartType(ChartType.detail);
        groupAndSummarize(byShop, field(document, "Shop"), SortDirection.ascendingOrder, SummaryOperation.sum, field(document, "Qty"));
        document.getReportDefController().getReportObjectController().add(byShop, header(document));
        // a chart of all records, of no group, shows the sum of all quantities
        ChartObject total = chart("TotalChart", new ChartDefinition());
        total.getChartDefinition().setChartType(ChartType.detail);
        // Going through groupAndSummarize also adds the Qty sum to the chart's data fields, which
        // the next two lines keep.
        groupAndSummarize(total, field(document, "Shop"), SortDirection.ascendingOrder, SummaryOperation.sum, field(document, "Qty"));
        // groupAndSummarize set onChangeOfGroup, so clearing the groups alone would leave that
        // type; the type is reset after the clear and the summary stays.
        total.getChartDefinition().getGroups().clear();
        total.getChartDefinition().setGroupType(ChartGroupType.forAllRecords);
        document.getReportDefController().getReportObjectController().add(total, header(document));

        // Each string follows describe: name, group type, then each group's field and sort
        // direction, then each data field's formula form. TotalChart has no group, so nothing
        // appears between its type and its summary.
        List<String> expected = Arrays.asList("QtyChart OnChangeOfGroup {Sales.Item} DescendingOrder Average ({Sales.Qty})",
                                              "ShopChart OnChangeOfGroup {Sales.Shop} AscendingOrder Sum ({Sales.Qty})",
                                              "TotalChart ForAllRecords Sum ({Sales.Qty})");
        assertEquals(expected, Arrays.asList(describe(document, "QtyChart"), describe(document, "ShopChart"), describe(document, "TotalChart")));
        // After this call the test works from the reopened copy, which reads the saved file.
        ReportClientDocument again = reopen(document, dir);
        assertEquals(expected, Arrays.asList(describe(again, "QtyChart"), describe(again, "ShopChart"), describe(again, "TotalChart")));
    }

    @Test
    void aRefusedChartAddLeavesTheReportAsItWas(@TempDir Path dir) throws Exception
    {
        // The refused add below must leave nothing behind in this document or in its saved file.
        ReportClientDocument document = openSales(dir);
        // a cross-tab chart of no cross-tab is refused, and the report keeps no part of it
        ChartObject refused = chart("CrossChart", new ChartDefinition());
        // The group and summary are added first and the cross-tab type last, so the chart is
        // complete apart from the type that is refused.
        groupAndSummarize(refused, field(document, "Shop"), SortDirection.ascendingOrder, SummaryOperation.sum, field(document, "Qty"));
        refused.getChartDefinition().setChartType(ChartType.crossTab);
        assertThrows(ReportSDKException.class, () -> document.getReportDefController().getReportObjectController().add(refused, header(document)));

        // A later add of a valid chart shows the document still accepts changes after the refusal.
        ChartObject byItem = chart("ItemChart", new ChartDefinition());
        byItem.getChartDefinition().setChartType(ChartType.detail);
        groupAndSummarize(byItem, field(document, "Item"), SortDirection.descendingOrder, SummaryOperation.count, field(document, "Qty"));
        document.getReportDefController().getReportObjectController().add(byItem, header(document));

        // The same checks run on the document and on the copy reopened from the saved file; reopen
        // runs while the array is built.
        for (ReportClientDocument opened : new ReportClientDocument[] { document, reopen(document, dir) })
        {
            assertEquals("ItemChart OnChangeOfGroup {Sales.Item} DescendingOrder Count ({Sales.Qty})", describe(opened, "ItemChart"));
            // findObjectByName gives null for a name the report does not have, so no trace of the
            // refused chart is left.
            assertEquals(null, opened.getReportDefController().getReportDefinition().findObjectByName("CrossChart"));
        }
    }

    @Test
    void aRefusedChartModifyLeavesTheChartAsItWas(@TempDir Path dir) throws Exception
    {
        ReportClientDocument document = openSales(dir);
        // The chart is built with the same helper as in the other tests, grouped on Shop in
        // ascending order with a sum of Qty.
        ChartObject byShop = chart("ShopChart", new ChartDefinition());
        byShop.getChartDefinition().setChartType(ChartType.detail);
        groupAndSummarize(byShop, field(document, "Shop"), SortDirection.ascendingOrder, SummaryOperation.sum, field(document, "Qty"));
        document.getReportDefController().getReportObjectController().add(byShop, header(document));

        // the clone has its own group: changing its field and sort leaves the shown chart's group
        ChartObject shown = (ChartObject) document.getReportDefController().getReportDefinition().findObjectByName("ShopChart");
        ChartObject refused = (ChartObject) shown.clone(true);
        ((Group) refused.getChartDefinition().getGroups().get(0)).setConditionField(field(document, "Item"));
        ((Group) refused.getChartDefinition().getGroups().get(0)).getSorts().get(0).setDirection(SortDirection.descendingOrder);
        // The shown chart must still read back like this after its clone's group has been edited.
        String expected = "ShopChart OnChangeOfGroup {Sales.Shop} AscendingOrder Sum ({Sales.Qty})";
        assertEquals(expected, describe(document, "ShopChart"));

        // the clone has its own graphic: turning it to lines leaves the shown chart's bars
        refused.getGraphicInstance().cvomTurnTo("pfjgraphics/line");
        // The shown chart still reports the bar graphic even though its clone was turned to lines.
        assertEquals("pfjgraphics/bar", shown.getGraphicInstance().getGraphic().getGraphicDescription().getId());

        // a cross-tab chart (in lines) of no cross-tab is refused, and the report's chart and the client's stay as they were
        refused.getChartDefinition().setChartType(ChartType.crossTab);
        // The refused clone carries a changed group, a line graphic and a cross-tab type; none of
        // these may reach the stored chart.
        assertThrows(ReportSDKException.class, () -> document.getReportDefController().getReportObjectController().modify(shown, refused));
        // The chart is fetched again from the definition so the check reads what the document
        // holds and not the local reference.
        ChartObject kept = (ChartObject) document.getReportDefController().getReportDefinition().findObjectByName("ShopChart");
        assertEquals("pfjgraphics/bar", kept.getGraphicInstance().getGraphic().getGraphicDescription().getId());
        // A new chart added after the refused modify shows the document still accepts changes.
        ChartObject byItem = chart("ItemChart", new ChartDefinition());
        byItem.getChartDefinition().setChartType(ChartType.detail);
        groupAndSummarize(byItem, field(document, "Item"), SortDirection.descendingOrder, SummaryOperation.maximum, field(document, "Qty"));
        document.getReportDefController().getReportObjectController().add(byItem, header(document));

        for (ReportClientDocument opened : new ReportClientDocument[] { document, reopen(document, dir) })
        {
            assertEquals(Arrays.asList(expected, "ItemChart OnChangeOfGroup {Sales.Item} DescendingOrder Maximum ({Sales.Qty})"),
                         Arrays.asList(describe(opened, "ShopChart"), describe(opened, "ItemChart")));
            // On both the current and reopened documents the stored ShopChart must still have its
            // bar graphic.
            ChartObject chart = (ChartObject) opened.getReportDefController().getReportDefinition().findObjectByName("ShopChart");
            assertEquals("pfjgraphics/bar", chart.getGraphicInstance().getGraphic().getGraphicDescription().getId());
        }
    }

    /**
     * Renames and retypes the formulas through modify and checks that Whole, which refers to Half,
     * follows the rename.
     */
    @Test
    void aFormulaModifiedTakesItsNewNameTextAndType(@TempDir Path dir) throws Exception
    {
        ReportClientDocument document = openSales(dir);
        DataDefController dataDef = document.getDataDefController();
        // Index 0 is Half, because openSales creates Half, Label and Whole in that order.
        IFormulaField half = (IFormulaField) dataDef.getDataDefinition().getFormulaFields().get(0);
        FormulaField quarter = (FormulaField) half.clone(true);
        quarter.setName("Quarter");
        quarter.setText("{Sales.Qty} / 4");
        dataDef.getFormulaFieldController().modify(half, quarter);
        // After modify, Quarter stays at index 0, so Label is still found at index 1.
        IFormulaField label = (IFormulaField) dataDef.getDataDefinition().getFormulaFields().get(1);
        FormulaField doubled = (FormulaField) label.clone(true);
        doubled.setText("{Sales.Qty} * 2");
        // Label was made from a string field, so this also changes its result type from string to
        // number.
        doubled.setType(FieldValueType.numberField);
        dataDef.getFormulaFieldController().modify(label, doubled);

        // Whole, which used Half, uses Quarter
        List<String> expected = Arrays.asList("Quarter {Sales.Qty} / 4 NumberField", "Label {Sales.Qty} * 2 NumberField", "Whole {@Quarter} * 2 NumberField");
        // Each entry is name, text and type as built by formulas, in data definition order.
        assertEquals(expected, formulas(document));
        assertEquals(expected, formulas(reopen(document, dir)));
    }

    @Test
    void aDateGroupKeepsItsDateCondition(@TempDir Path dir) throws Exception
    {
        ReportClientDocument document = openSales(dir);
        Group bySold = new Group();
        // Sold is the date field of the Sales table, so the group can take date options.
        bySold.setConditionField(field(document, "Sold"));
        DateGroupOptions monthly = new DateGroupOptions();
        monthly.setDateCondition(DateCondition.monthly);
        bySold.setOptions(monthly);
        // The report has no groups before this call, so the new group is read back at index 0.
        document.getDataDefController().addGroup(-1, bySold);

        for (ReportClientDocument opened : new ReportClientDocument[] { document, reopen(document, dir) })
        {
            IGroup group = (IGroup) opened.getDataDefController().getDataDefinition().getGroups().get(0);
            assertEquals("{Sales.Sold}", group.getConditionField().getFormulaForm());
            // The options are cast back to DateGroupOptions to read the condition that was stored.
            assertEquals(DateCondition.monthly, ((DateGroupOptions) group.getOptions()).getDateCondition());
        }
    }

    @Test
    void aClearedRecordSelectionUsesNoFields(@TempDir Path dir) throws Exception
    {
        ReportClientDocument document = openSales(dir);
        // The formula uses two fields, Qty and Item.
        document.setRecordSelectionFormula("{Sales.Qty} > 3 and {Sales.Item} <> \"nails\"");
        // The fields in use are copied into an ArrayList so that list equality checks both the
        // names and the order in which the formula uses them.
        assertEquals(Arrays.asList("{Sales.Qty}", "{Sales.Item}"), new ArrayList<Object>(document.getDataDefController().getFieldsInUse()));
        // An empty formula clears the selection, and the fields it used must drop out of the
        // in-use list.
        document.setRecordSelectionFormula("");
        assertTrue(document.getDataDefController().getFieldsInUse().isEmpty());
        ReportClientDocument again = reopen(document, dir);
        // After the save, the reopened report reads back an empty string and not a missing
        // formula.
        assertEquals("", again.getRecordSelectionFormula());
        assertTrue(again.getDataDefController().getFieldsInUse().isEmpty());
    }

    @Test
    void theReportsOptionsAreReadAndChanged(@TempDir Path dir) throws Exception
    {
        ReportClientDocument document = openSales(dir);
        // The cast to ReportOptions gives access to the setters used below.
        ReportOptions options = (ReportOptions) document.getReportOptions();
        assertFalse(options.getEnableSelectDistinctRecords());
        options.setEnableSelectDistinctRecords(true);
        options.setConvertDBNullToDefault(true);
        // The changed options only take effect in the document through modifyReportOptions.
        document.modifyReportOptions(options);

        for (ReportClientDocument opened : new ReportClientDocument[] { document, reopen(document, dir) })
        {
            assertTrue(opened.getReportOptions().getEnableSelectDistinctRecords());
            assertTrue(opened.getReportOptions().getConvertDBNullToDefault());
            // The option that was not set stays false, so the call changes only the options it was
            // given.
            assertFalse(opened.getReportOptions().getConvertOtherNullToDefault());
        }
    }

    private static ReportClientDocument openSales(Path dir) throws Exception
    {
        // The engine creates a bare report that has no table yet.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Sales", "Sales", DocumentProgress.create());
        DataFoundation foundation = (DataFoundation) report.getDataSourceManager().getReportDataFoundation().getDFDesign();
        // The table and fields are declared straight on the data foundation, so no database is
        // needed to build the report.
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE, Locale.ENGLISH);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable sales = foundation.createTable(connection, "Sales", "Sales", "Sales", "", true, -1, false, 1);
        // Shop and Item are strings of length 40; Qty and Sold have length 8.
        sales.addField("Shop", "", ValueType.string, 40, 0, 0);
        sales.addField("Item", "", ValueType.string, 40, 0, 0);
        sales.addField("Qty", "", ValueType.number, 8, 0, 0);
        sales.addField("Sold", "", ValueType.date, 8, 0, 0);
        // The formulas are created in the order Half, Label, Whole, which fixes their indexes in
        // the data definition. Whole's text uses {@Half}, which the rename test relies on.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Half", "{Sales.Qty} / 2", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Label", "{Sales.Shop}", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Whole", "{@Half} * 2", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        // The report is written to sales.rpt, which both openSales and reopen open.
        ReportSaver.save(report, dir.resolve("sales.rpt").toString(), true);
        ReportClientDocument document = new ReportClientDocument();
        // From here on the report is changed only through this client document.
        document.open(dir.resolve("sales.rpt").toString(), 0);
        return document;
    }

    private static ReportClientDocument reopen(ReportClientDocument document, Path dir) throws Exception
    {
        // save takes no path, so reopen relies on it writing back to the file the document was
        // opened from, sales.rpt.
        document.save();
        // The document is closed before a fresh client opens the same file.
        document.close();
        ReportClientDocument again = new ReportClientDocument();
        again.open(dir.resolve("sales.rpt").toString(), 0);
        return again;
    }

    /**
     * Returns the first field of the report's first table whose name matches exactly. The report
     * has only the Sales table, and a name that is not found ends the test with an AssertionError.
     */
    private static IField field(ReportClientDocument document, String name) throws Exception
    {
        for (Object field : document.getDatabaseController().getDatabase().getTables().get(0).getDataFields())
        {
            if (((IField) field).getName().equals(name))
            {
                return (IField) field;
            }
        }
        throw new AssertionError("No field " + name);
    }

    private static ISection header(ReportClientDocument document) throws Exception
    {
        // Charts and objects in these tests go into the first section of the report header.
        return document.getReportDefController().getReportDefinition().getReportHeaderArea().getSections().get(0);
    }

    private static ChartObject chart(String name, ChartDefinition definition)
    {
        // Every chart gets the same size; only its name and definition vary.
        ChartObject chart = new ChartObject();
        chart.setName(name);
        chart.setWidth(4000);
        chart.setHeight(2000);
        chart.setChartDefinition(definition);
        return chart;
    }

    /** The chart groups on the field in the direction, on change of group, and shows the summary of the other field. */
    private static void groupAndSummarize(ChartObject chart, IField groupField, SortDirection direction, SummaryOperation operation, IField summarized)
    {
        // Each group gets exactly one sort, on its own condition field; describe reads only that
        // first sort.
        Sort sort = new Sort();
        sort.setDirection(direction);
        sort.setSortField(groupField);
        Group group = new Group();
        group.setConditionField(groupField);
        // The group is given its own Sorts list before the sort is added to it.
        group.setSorts(new Sorts());
        group.getSorts().add(sort);
        SummaryField summary = new SummaryField();
        summary.setOperation(operation);
        summary.setSummarizedField(summarized);
        // Each call sets the type to onChangeOfGroup, overriding any forAllRecords set before it.
        chart.getChartDefinition().setGroupType(ChartGroupType.onChangeOfGroup);
        // Groups and data fields are appended, so a second call on the same chart would add a
        // second group and summary.
        chart.getChartDefinition().getGroups().add(group);
        chart.getChartDefinition().getDataFields().add(summary);
    }

    /** The chart's name and group type, then each group's field and direction, then each data field. */
    private static String describe(ReportClientDocument document, String name) throws Exception
    {
        // A name the report lacks gives null here, and the next line then throws a
        // NullPointerException.
        ChartObject chart = (ChartObject) document.getReportDefController().getReportDefinition().findObjectByName(name);
        // The group type prints as in the expected strings, for example OnChangeOfGroup or
        // ForAllRecords.
        StringBuilder text = new StringBuilder(name + " " + chart.getChartDefinition().getGroupType());
        for (Object group : chart.getChartDefinition().getGroups())
        {
            text.append(" ").append(((IGroup) group).getConditionField().getFormulaForm()).append(" ").append(((IGroup) group).getSorts().get(0).getDirection());
        }
        for (Object field : chart.getChartDefinition().getDataFields())
        {
            // A summary prints in its formula form, for example Sum ({Sales.Qty}).
            text.append(" ").append(((IField) field).getFormulaForm());
        }
        return text.toString();
    }

    private static List<String> formulas(ReportClientDocument document) throws Exception
    {
        List<String> formulas = new ArrayList<String>();
        for (Object field : document.getDataDefController().getDataDefinition().getFormulaFields())
        {
            IFormulaField formula = (IFormulaField) field;
            // Name, text and type are joined by single spaces, for example Quarter {Sales.Qty} / 4
            // NumberField.
            formulas.add(formula.getName() + " " + formula.getText() + " " + formula.getType());
        }
        return formulas;
    }
}
