/*
 * Drives the add-summary command on a chart made with ObjectState.TYPE_DETAIL through execute,
 * undo and redo. A Region group is added first, so the chart's section object is a GroupSection
 * with one group. The summary on Amount must then sit in that section, vanish on undo while the
 * group stays, and come back on redo. Both formula fields come from the same field manager.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.objects.ReportChartObject;
import com.jalrolor.reports.reportdefinition.SummaryTypes2.HierarchicalSummaryType2;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A summary added to a detail chart, as the version 12 chart converters add them, is made in the
 * chart's group section with its evaluate-once-per-group flag; undo gives the chart back the data
 * it had (its group) without the summary, and redo adds it again. A summary of no field is refused.
 */
class AddChartSummaryCommandTest
{
    @Test
    void summaryAddedToAChartIsTakenAwayOnUndo() throws Exception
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
        // The group is added before the summary, so undoing the summary alone has a group to leave
        // behind.
        report.execute(AddChartGroupCommand.create(chart, region, 0, false));

        AddChartSummaryCommand add = AddChartSummaryCommand.create(chart, amount, SummaryOperation2.SUM, null, 0, 0, false, true, HierarchicalSummaryType2.NONE);
        report.execute(add);

        // The section object is read again after each step rather than kept, so each check sees
        // what the chart holds at that moment.
        GroupSection data = (GroupSection) chart.getSectionObject();
        assertEquals(1, data.getFieldCount());
        assertSame(amount, data.getItem(0).getField());
        assertEquals(SummaryOperation2.SUM, data.getItem(0).getOperation());
        // Item 0 is the only summary, and its record flag is set.
        assertTrue(data.isRecordFlagSet(0));

        // runUndo is called on the command itself, not through the report.
        add.runUndo();

        GroupSection restored = (GroupSection) chart.getSectionObject();
        assertEquals(0, restored.getFieldCount());
        assertEquals(1, restored.getGroupOptionCount());
        // The surviving group is still conditioned on the very Region field added before the
        // summary.
        assertSame(region, restored.getGroupField(0).getConditionField());

        // Redo must restore both the summary and the group it sat beside.
        add.runRedo();
        GroupSection redone = (GroupSection) chart.getSectionObject();
        assertSame(amount, redone.getItem(0).getField());
        assertSame(region, redone.getGroupField(0).getConditionField());
        // A null field makes create itself throw InvalidRangeException, before any command exists.
        assertThrows(InvalidRangeException.class,
                () -> AddChartSummaryCommand.create(chart, null, SummaryOperation2.SUM, null, 0, 0, false, false, HierarchicalSummaryType2.NONE));
    }
}
