/*
 * Builds charts on a simple report through the same definition commands the SDK uses, feeds five
 * fixed records into analysis totallers, then reads totals back from the totallers and from value
 * grids built on them. The formula field objects tie the steps together: each is used both as a
 * chart group, series or summary and as the key that the rows hand values for, matched by
 * identity. Every test makes a new chart and calls total, which pushes all records and then closes
 * each totaller. Only after that does it build or query the grid.
 */
package com.dranetor.reports.valuegrid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.reportdefinition.AddVisualizationGroupCommand;
import com.dranetor.reports.reportdefinition.AddVisualizationSeriesCommand;
import com.dranetor.reports.reportdefinition.AddVisualizationSummaryCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationGridPropertiesCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationGroupCommand;
import com.dranetor.reports.reportdefinition.ChangeVisualizationSortInfoCommand;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.GroupOptionsDescription;
import com.dranetor.reports.reportdefinition.InsertVisualizationObjectCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionCode;
import com.dranetor.reports.reportdefinition.SortField;
import com.dranetor.reports.reportdefinition.ValueGridDefinition;
import com.dranetor.reports.reportdefinition.ValueGridDefinition.GridDimensionGroupingType;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.totaller.IAnalysisTotaller;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.Group;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A chart made as the SDK's chart handler makes one (insert, groups or series on fields, a
 * summary of another) gets its value grid as the report data source computes a detail chart's:
 * analysis totallers take each record, and the grid holds the total of each group.
 */
class ChartValueGridTest
{
    /**
     * Each test instance gets its own report, so charts and formulas added in one test do not
     * reach another.
     */
    private final ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
    /**
     * Field initializers run in order, so the report exists before each formula is added to it.
     */
    private final FieldDefinition region = this.newFormula("Region");
    private final FieldDefinition product = this.newFormula("Product");
    private final FieldDefinition amount = this.newFormula("Amount");
    private final FieldDefinition city = this.newFormula("City");
    /**
     * Columns are region, product and city; amounts come from the record's position, not from this
     * array. Sums: West 1+3+5 = 9 and East 2+4 = 6; product A 1+4+5 = 10 and B 2+3 = 5.
     */
    private final String[][] records = {{"West", "A", "Reno"}, {"East", "B", "Troy"}, {"West", "B", "Napa"}, {"East", "A", "Troy"}, {"West", "A", "Reno"}};

    private FieldDefinition newFormula(String name)
    {
        // Each field is created as a formula so that it can be looked up by its formula form on
        // the next line.
        this.report.performCommand(NewFormulaCommand.CreateCommand(this.report, name, "1", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        // The object returned here is the one that the rows in total compare against.
        return this.report.getReportDefinition().getFieldManager().decodeFieldSpec("{@" + name + "}");
    }

    /**
     * A chart of the sum of the amounts, grouped on the region and then the groups given; on the
     * product too, as a series.
     */
    private VisualizationObject newChart(boolean productSeries, FieldDefinition... groups)
    {
        Section footer = this.report.getReportDefinition().getSection(SectionCode.FIRST_PAGE_FOOTER_SECTION_CODE);
        this.report.performCommand(InsertVisualizationObjectCommand.CreateCommand(this.report, footer, null, "Sales", null, ValueGridType.detail));
        // The chart is taken as the last object of the footer, so it must be read right after the
        // insert command.
        VisualizationObject chart = (VisualizationObject) footer.getReportObjects().get(footer.getReportObjects().size() - 1);
        if (productSeries)
        {
            // When asked for, the product becomes the series before any group is added.
            this.report.performCommand(AddVisualizationSeriesCommand.CreateCommand(chart, this.product, 0));
        }
        this.report.performCommand(AddVisualizationGroupCommand.CreateCommand(chart, this.region, 0, null));
        // Extra groups are added after the region, and the tests treat them as nested under it, as
        // the city is under the region.
        for (FieldDefinition group : groups)
        {
            this.report.performCommand(AddVisualizationGroupCommand.CreateCommand(chart, group, 0, null));
        }
        // Summary 0 of every chart is the sum of the amounts; tests that add summaries read theirs
        // from index 1 on.
        this.report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, this.amount, SummaryOperation.sum, null, 0, HierarchicalSummaryType.none, 0, false, false, null));
        return chart;
    }

    /** Record i has the amount i + 1. */
    private void total(IAnalysisTotaller... totallers) throws Exception
    {
        for (int i = 0; i < this.records.length; i++)
        {
            CrystalValue regionValue = StringValue.fromString(this.records[i][0]);
            CrystalValue productValue = StringValue.fromString(this.records[i][1]);
            CrystalValue cityValue = StringValue.fromString(this.records[i][2]);
            CrystalValue amountValue = NumberValue.fromLong(i + 1);
            // Fields are matched by identity, so any other field, such as a formula added later,
            // reads as null in every record.
            IRow row = field -> field == this.region ? regionValue : field == this.product ? productValue : field == this.city ? cityValue
                                : field == this.amount ? amountValue : null;
            for (IAnalysisTotaller totaller : totallers)
            {
                // Each record goes to every totaller before the next record, so row and column
                // totallers see the same sequence.
                totaller.oneMoreRecord(row);
            }
        }
        for (IAnalysisTotaller totaller : totallers)
        {
            // Closed only after the last record; grids and lookups are read after this.
            totaller.noMoreRecords();
        }
    }

    @Test
    void chartGridHoldsTheTotalOfEachGroup() throws Exception
    {
        VisualizationObject chart = this.newChart(false);
        // A single totaller over the chart's groups, with the remaining factory arguments left
        // null or false.
        IAnalysisTotaller totaller = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectTotallerInfo(chart, null), false, null, null, null, null);
        this.total(totaller);
        // No extra values are given to the grid builder, so the grid holds the chart's groups
        // alone.
        IValueGrid grid = AnalysisObjectValueGridBuilder.CreateRegularDetailAnalysisValueGrid(chart, null, totaller, new CrystalValue[0]);

        assertEquals(5, totaller.getNTotalRecords());
        // One column per region, in ascending order: East is 0 with 2+4 = 6, and West is 1 with
        // 1+3+5 = 9.
        assertEquals(2, grid.getNColumns());
        assertEquals(StringValue.fromString("East"), grid.fetchColumnAssociatedValue(new GroupPath(new int[] {0})));
        assertEquals(NumberValue.fromLong(6), grid.fetchCellValue(0, 0, 0));
        assertEquals(StringValue.fromString("West"), grid.fetchColumnAssociatedValue(new GroupPath(new int[] {1})));
        assertEquals(NumberValue.fromLong(9), grid.fetchCellValue(0, 1, 0));
    }

    /**
     * The chart handler sorts a chart's group by a group options description and gives it its sort
     * fields; the totaller then puts each new group where the direction places it.
     */
    @Test
    void chartGroupsFollowTheirSortDirection() throws Exception
    {
        VisualizationObject chart = this.newChart(false);
        GroupOptionsDescription descending = new GroupOptionsDescription();
        descending.setDefaultDirection(SortDirection.descendingOrder);
        // Descending order on the region puts West (9) at index 0 and East at index 1.
        this.report.performCommand(ChangeVisualizationGroupCommand.CreateCommand(chart, descending, 0, false));
        // The sort on the sum is stored as the group's sort fields, which the next assertion reads
        // back.
        SortField byAmount = new SortField(chart.getGridDefinition().getNthSummaryField(0), SortDirection.ascendingOrder);
        this.report.performCommand(ChangeVisualizationSortInfoCommand.CreateCommand(chart, Arrays.asList(byAmount), 0, 0, false));
        assertEquals(Arrays.asList(byAmount), ((DetailValueGridDefinition) chart.getGridDefinition()).getNthGroupSortFields(0));
        IAnalysisTotaller totaller = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectTotallerInfo(chart, null), false, null, null, null, null);
        this.total(totaller);
        IValueGrid grid = AnalysisObjectValueGridBuilder.CreateRegularDetailAnalysisValueGrid(chart, null, totaller, new CrystalValue[0]);

        assertEquals(StringValue.fromString("West"), grid.fetchColumnAssociatedValue(new GroupPath(new int[] {0})));
        assertEquals(NumberValue.fromLong(9), grid.fetchCellValue(0, 0, 0));
        assertEquals(StringValue.fromString("East"), grid.fetchColumnAssociatedValue(new GroupPath(new int[] {1})));
    }

    /**
     * The totaller finds the group of a record by its print-time number (records ordered by
     * group), as the engine translates record numbers; a record past the last has none.
     */
    @Test
    void totallerFindsTheGroupOfARecord() throws Exception
    {
        VisualizationObject chart = this.newChart(false);
        IAnalysisTotaller totaller = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectTotallerInfo(chart, null), false, null, null, null, null);
        this.total(totaller);

        // The second argument numbers records from zero in group order: East holds 0 and 1 and
        // West 2 to 4, so 5 lies past the last of the five records and gives null.
        assertEquals(new GroupPath(new int[] {0}), totaller.fetchGroupPath(1, 1));
        assertEquals(new GroupPath(new int[] {1}), totaller.fetchGroupPath(1, 2));
        assertEquals(StringValue.fromString("West"), totaller.fetchTotallerNode(1, 4).fetchGroupConditionValue());
        assertEquals(new GroupPath(new int[] {1}), totaller.fetchTotallerNode(1, 4).fetchGroupPath());
        assertEquals(null, totaller.fetchTotallerNode(1, 5));
    }

    /**
     * A context given by the path of a group that is neither the first nor the innermost gives,
     * at the innermost level, the group of its own first record: West's is Napa.
     */
    @Test
    void innermostContextOfAGroupIsTheGroupOfItsFirstRecord() throws Exception
    {
        VisualizationObject chart = this.newChart(false, this.city);
        IAnalysisTotaller totaller = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectTotallerInfo(chart, null), false, null, null, null, null);
        this.total(totaller);
        // Two group entries, one for the region level and one for the city level, with no other
        // context settings.
        ContextDefinition definition = new ContextDefinition(0, null, null, null, Arrays.asList(new Group(null, 1), new Group(null, 2)), null, null, null, null, null, null, null);

        // West is path {1}, and its cities sort as Napa then Reno, so its first record sits under
        // {1, 0}.
        GroupPath first = definition.getContext(new GroupPath(new int[] {1})).getInnermostGroupContext().getGroupPath(totaller);
        assertEquals(StringValue.fromString("Napa"), totaller.fetchTotallerNode(first).fetchGroupConditionValue());
        assertEquals(StringValue.fromString("West"), totaller.fetchTotallerNode(first.getParentGroupPath()).fetchGroupConditionValue());
    }

    /** A chart of all the records (a grid property the chart handler sets) has one cell, the total. */
    @Test
    void chartOfAllRecordsHasOneCell() throws Exception
    {
        VisualizationObject chart = this.newChart(false);
        // Grouping for all records leaves no region columns, so the grid has a single cell holding
        // 1+2+3+4+5 = 15.
        this.report.performCommand(ChangeVisualizationGridPropertiesCommand.CreateCommand(chart, null, GridDimensionGroupingType.FOR_ALL_RECORDS, null));
        IAnalysisTotaller totaller = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectTotallerInfo(chart, null), false, null, null, null, null);
        this.total(totaller);
        IValueGrid grid = AnalysisObjectValueGridBuilder.CreateRegularDetailAnalysisValueGrid(chart, null, totaller, new CrystalValue[0]);

        assertEquals(1, grid.getNColumns());
        assertEquals(1, grid.getNRows());
        assertEquals(NumberValue.fromLong(15), grid.fetchCellValue(0, 0, 0));
    }

    /**
     * As the data source builds a chart that is computed like a cross-tab: a row totaller and a
     * column totaller give a row for each region and a column for each product, each group's
     * total last.
     */
    @Test
    void crossTabGridHoldsCellRowAndColumnTotals() throws Exception
    {
        VisualizationObject chart = this.newChart(true);
        // Row and column totallers are built from the same chart: the rows take the region and the
        // columns take the product series.
        IAnalysisTotaller rows = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectRowTotallerInfo(chart, null), false, null, null, null, null);
        IAnalysisTotaller columns = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectColTotallerInfo(chart, null), false, null, null, null, null);
        this.total(rows, columns);
        // The grid has three rows (East, West, total) and three columns (A, B, total).
        IValueGrid grid = AnalysisObjectValueGridBuilder.CreateBGDetailAnalysisValueGrid(chart, rows, columns);

        assertEquals(3, grid.getNRows());
        assertEquals(3, grid.getNColumns());
        assertEquals(StringValue.fromString("West"), grid.fetchRowAssociatedValue(grid.getRowGroupPath(1)));
        assertEquals(StringValue.fromString("B"), grid.fetchColumnAssociatedValue(grid.getColumnGroupPath(1)));
        assertEquals(1, grid.getRowIndex(new GroupPath(new int[] {1})));
        // East row: A 4, B 2, total 6. West row: A 1+5 = 6, B 3, total 9. Total row: 10, 5, 15.
        Object[][] expected = {{NumberValue.fromLong(4), NumberValue.fromLong(2), NumberValue.fromLong(6)},
                               {NumberValue.fromLong(6), NumberValue.fromLong(3), NumberValue.fromLong(9)},
                               {NumberValue.fromLong(10), NumberValue.fromLong(5), NumberValue.fromLong(15)}};
        for (int row = 0; row < 3; row++)
        {
            for (int column = 0; column < 3; column++)
            {
                // The message names the failing cell.
                assertEquals(expected[row][column], grid.fetchCellValue(row, column, 0), row + ", " + column);
            }
        }
    }

    /**
     * A percentage summary of a grid computed like a cross-tab gives each cell's share of its
     * row's total, the total itself being 100.
     */
    @Test
    void percentageSummaryIsTheShareOfTheRowTotal() throws Exception
    {
        VisualizationObject chart = this.newChart(true);
        // The second summary repeats the sum with the percentage flag set, so it sits at summary
        // index 1.
        this.report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, this.amount, SummaryOperation.sum, null, 0, HierarchicalSummaryType.none, 0, true, false, null));
        IAnalysisTotaller rows = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectRowTotallerInfo(chart, null), false, null, null, null, null);
        IAnalysisTotaller columns = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectColTotallerInfo(chart, null), false, null, null, null, null);
        this.total(rows, columns);
        IValueGrid grid = AnalysisObjectValueGridBuilder.CreateBGDetailAnalysisValueGrid(chart, rows, columns);

        assertEquals(NumberValue.fromLong(4), grid.fetchCellValue(0, 0, 0));
        // East's A is 4 of East's 6, giving 400/6 percent; the total row's B is 5 of 15, giving
        // 100/3.
        assertEquals(400.0 / 6, ((NumericValue) grid.fetchCellValue(0, 0, 1)).getDouble(), 1e-9);
        assertEquals(200.0 / 6, ((NumericValue) grid.fetchCellValue(0, 1, 1)).getDouble(), 1e-9);
        assertEquals(100.0, ((NumericValue) grid.fetchCellValue(0, 2, 1)).getDouble(), 1e-9);
        assertEquals(100.0 / 3, ((NumericValue) grid.fetchCellValue(2, 1, 1)).getDouble(), 1e-9);
    }

    /**
     * With two row groups the row totaller's cells hold summaries, which give their values and
     * are merged into the rows of their outer group: West's row totals its two cities' cells.
     */
    @Test
    void innerRowGroupsAreTotalledIntoTheirOuterGroup() throws Exception
    {
        VisualizationObject chart = this.newChart(true, this.city);
        // The row totaller now has two levels, region and then city, while the columns still hold
        // the product.
        IAnalysisTotaller rows = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectRowTotallerInfo(chart, null), false, null, null, null, null);
        IAnalysisTotaller columns = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectColTotallerInfo(chart, null), false, null, null, null, null);
        this.total(rows, columns);
        IValueGrid grid = AnalysisObjectValueGridBuilder.CreateBGDetailAnalysisValueGrid(chart, rows, columns);

        // East: Troy; West: Napa, Reno; rows in post-order: Troy, East, Napa, Reno, West, total.
        assertEquals(6, grid.getNRows());
        int west = grid.getRowIndex(new GroupPath(new int[] {1}));
        // Path {1, 1} is West's second city, Reno, with records 0 and 4, both product A: 1+5 = 6.
        int reno = grid.getRowIndex(new GroupPath(new int[] {1, 1}));
        assertEquals(StringValue.fromString("Reno"), grid.fetchRowAssociatedValue(grid.getRowGroupPath(reno)));
        assertEquals(NumberValue.fromLong(6), grid.fetchCellValue(reno, 0, 0));
        assertEquals(NumberValue.fromLong(6), grid.fetchCellValue(west, 0, 0));
        // West's B cell is Napa's single record with amount 3, and its total is 6+3 = 9.
        assertEquals(NumberValue.fromLong(3), grid.fetchCellValue(west, 1, 0));
        assertEquals(NumberValue.fromLong(9), grid.fetchCellValue(west, 2, 0));
    }

    /**
     * The operations that a chart's summaries total the records of a group by; records without
     * a value are left out, and an operation that has no result for the values gives none.
     */
    @Test
    void summaryOperationsOfTheReportGroup() throws Exception
    {
        VisualizationObject chart = this.newChart(false);
        // The rows never give a value for this new field, so it is empty in every record.
        FieldDefinition missing = this.newFormula("Missing");
        // Each case holds the operation, the field, the extra parameter and the expected value,
        // with null where no value is given. Over the amounts 1 to 5, the sample variance is 10/4
        // = 2.5 and the population variance is 10/5 = 2. nthLargest with 9 asks past the five
        // values.
        Object[][] cases = {{SummaryOperation.count, this.amount, 0, 5.0}, {SummaryOperation.average, this.amount, 0, 3.0},
                            {SummaryOperation.maximum, this.amount, 0, 5.0}, {SummaryOperation.minimum, this.amount, 0, 1.0},
                            {SummaryOperation.nthLargest, this.amount, 2, 4.0}, {SummaryOperation.nthSmallest, this.amount, 2, 2.0},
                            {SummaryOperation.median, this.amount, 0, 3.0}, {SummaryOperation.percentile, this.amount, 25, 2.0},
                            {SummaryOperation.variance, this.amount, 0, 2.5}, {SummaryOperation.popVariance, this.amount, 0, 2.0},
                            {SummaryOperation.popStandardDeviation, this.amount, 0, Math.sqrt(2.0)}, {SummaryOperation.distinctCount, this.region, 0, 2.0},
                            {SummaryOperation.count, missing, 0, 0.0}, {SummaryOperation.average, missing, 0, null},
                            {SummaryOperation.nthLargest, this.amount, 9, null}, {SummaryOperation.standardDeviation, missing, 0, null}};
        for (Object[] c : cases)
        {
            // The cases are added in order after the sum, so case i is summary i + 1.
            this.report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, (FieldDefinition) c[1], (SummaryOperation) c[0], null, (int) (Integer) c[2], HierarchicalSummaryType.none, 0, false, false, null));
        }
        // The mode of the regions is West, with three records against two, and the second most
        // frequent region is East.
        this.report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, this.region, SummaryOperation.mode, null, 0, HierarchicalSummaryType.none, 0, false, false, null));
        this.report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, this.region, SummaryOperation.nthMostFrequent, null, 2, HierarchicalSummaryType.none, 0, false, false, null));
        // The amount weighted by itself gives (1+4+9+16+25)/15 = 55/15, and its correlation with
        // itself is 1.
        this.report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, this.amount, SummaryOperation.weightedAvg, this.amount, 0, HierarchicalSummaryType.none, 0, false, false, null));
        this.report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, this.amount, SummaryOperation.correlation, this.amount, 0, HierarchicalSummaryType.none, 0, false, false, null));
        IAnalysisTotaller totaller = AnalysisTotallerFactory.NewTotaller(AnalysisObjectTotallerInfo.NewAnalysisObjectTotallerInfo(chart, null), false, null, null, null, null);
        this.total(totaller);

        ValueGridDefinition grid = chart.getGridDefinition();
        for (int i = 0; i < cases.length; i++)
        {
            // The root path holds the totals over all five records.
            CrystalValue value = totaller.fetchSummarizedValue(GroupPath.ROOT_GROUP_PATH, grid.getNthSummaryField(i + 1));
            Double expected = (Double) cases[i][3];
            // A missing value and an expected null both map to NaN, which assertEquals with a
            // delta counts as equal.
            assertEquals(expected == null ? Double.NaN : expected, value == null ? Double.NaN : ((NumericValue) value).getDouble(), 1e-9, cases[i][0] + " " + cases[i][2]);
        }
        assertEquals(StringValue.fromString("West"), totaller.fetchSummarizedValue(GroupPath.ROOT_GROUP_PATH, grid.getNthSummaryField(cases.length + 1)));
        assertEquals(StringValue.fromString("East"), totaller.fetchSummarizedValue(GroupPath.ROOT_GROUP_PATH, grid.getNthSummaryField(cases.length + 2)));
        assertEquals(55.0 / 15, ((NumericValue) totaller.fetchSummarizedValue(GroupPath.ROOT_GROUP_PATH, grid.getNthSummaryField(cases.length + 3))).getDouble(), 1e-9);
        assertEquals(1.0, ((NumericValue) totaller.fetchSummarizedValue(GroupPath.ROOT_GROUP_PATH, grid.getNthSummaryField(cases.length + 4))).getDouble(), 1e-9);
        // Summary 0 for West, path {1}, is 1+3+5 = 9.
        assertEquals(NumberValue.fromLong(9), totaller.fetchSummarizedValue(new GroupPath(new int[] {1}), grid.getNthSummaryField(0)));
    }
}
