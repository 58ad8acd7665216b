/*
 * Sorts a detail chart's group by one of its summaries with the change-sort command and checks
 * execute, undo and redo. Setup adds a Region group and then two summaries of Amount, SUM followed
 * by MAXIMUM, so item 1 of the group section is the MAXIMUM summary. The sort names that item in
 * descending order. Undo must leave no summary sort but keep both summaries, and redo must sort on
 * the MAXIMUM summary again.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.objects.ReportChartObject;
import com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2;

import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A detail chart's group sorted by one of its summaries, as the version 12 chart converters sort
 * it: the group section keeps the sort; undo gives the chart back its data unsorted, and redo sorts
 * it again by the same summary. A sort on a summary that the chart does not hold is refused.
 */
class ChangeChartSortInfoCommandTest
{
    @Test
    void chartsGroupIsSortedByItsSummaryAndUndone() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        AbstractSection section = new PageHeaderSection(0,
                new AreaPair2(new SectionKey(SectionKind.PAGE_HEADER, 0), definition).getPrimaryAreaSet());
        ReportChartObject chart = ChartObjectFactory.create(report, section, new Rectangle2(0, 0, 1440, 720), "Chart1", null, ObjectState.TYPE_DETAIL);
        report.addReportPart(chart);
        FieldManager fields = definition.getFieldManager();
        FormulaField3 region = fields.getOrCreateFormulaField("Region", FormulaFieldBase.Message2.FORMULA);
        FormulaField3 amount = fields.getOrCreateFormulaField("Amount", FormulaFieldBase.Message2.FORMULA);
        report.execute(AddChartGroupCommand.create(chart, region, 0, false));
        report.execute(AddChartSummaryCommand.create(chart, amount, SummaryOperation2.SUM, null, 0, 0, false, true, HierarchicalSummaryType2.NONE));
        // A second summary of the same field with another operation, so the sort singles out one
        // summary by its position, not by its field.
        report.execute(AddChartSummaryCommand.create(chart, amount, SummaryOperation2.MAXIMUM, null, 0, 0, false, true, HierarchicalSummaryType2.NONE));
        GroupSection data = (GroupSection) chart.getSectionObject();

        // The sort is built from item 1 of the section as it stands now, the MAXIMUM summary.
        ChangeChartSortInfoCommand sort = ChangeChartSortInfoCommand.create(chart, Arrays.asList(new SortField2(data.getItem(1), SortDirection2.DESCENDING)), false);
        report.execute(sort);

        GroupSection sorted = (GroupSection) chart.getSectionObject();
        assertEquals(1, sorted.getSummaryFieldCount());
        // The sort refers to the very summary object held at item 1, not to a copy.
        assertSame(sorted.getItem(1), sorted.getSummaryField(0).getField());
        assertEquals(SortDirection2.DESCENDING, sorted.getSummaryField(0).getDirection());

        sort.runUndo();
        assertEquals(0, ((GroupSection) chart.getSectionObject()).getSummaryFieldCount());
        // Both summaries remain, so undo drops only the sort.
        assertEquals(2, ((GroupSection) chart.getSectionObject()).getFieldCount());

        sort.runRedo();
        GroupSection redone = (GroupSection) chart.getSectionObject();
        // After redo the section is fetched again; the sorted summary is still the MAXIMUM one and
        // still item 1.
        assertEquals(SummaryOperation2.MAXIMUM, ((SummaryField2) redone.getSummaryField(0).getField()).getOperation());
        assertSame(redone.getItem(1), redone.getSummaryField(0).getField());
        // A MINIMUM summary built directly on the redone section but never added to the chart.
        SummaryField2 other = new SummaryField2(fields, redone, amount, SummaryOperation2.MINIMUM, null, 0, Scope.DEFAULT, 0, Mode.NORMAL);
        // create refuses a sort on that summary with InvalidRangeException.
        assertThrows(InvalidRangeException.class,
                () -> ChangeChartSortInfoCommand.create(chart, Arrays.asList(new SortField2(other, SortDirection2.ASCENDING)), false));
    }
}
