/*
 * Places a chart made with ObjectState.GROUP in a page header section of a new report. It then
 * runs the add-group command on a formula field through the report's execute. Afterwards the
 * chart's group context must hold one group option and report its grid options as sorted.
 */
package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.objects.ReportChartObject;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A new chart gets its data container from its grid type, and a group added to it, as the
 * version 12 chart converters add them, lands in that group section.
 */
class AddChartGroupCommandTest
{
    @Test
    void groupAddedToANewChartLandsInItsGroupSection() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        // The section is built from the primary area set of a page header area pair of this
        // definition, at index 0.
        AbstractSection section = new PageHeaderSection(0,
                new AreaPair2(new SectionKey(SectionKind.PAGE_HEADER, 0), definition).getPrimaryAreaSet());
        ReportChartObject chart = ChartObjectFactory.create(report, section, new Rectangle2(0, 0, 1440, 720), "Chart1", null, ObjectState.GROUP);
        report.addReportPart(chart);
        FormulaField3 amount = definition.getFieldManager().getOrCreateFormulaField("Amount", FormulaFieldBase.Message2.FORMULA);

        // The last argument is true here, and the grid options are then reported as sorted.
        report.execute(AddChartGroupCommand.create(chart, amount, 0, true));

        // The group section is reached through the chart's group context rather than its section
        // object.
        GroupSection groups = (GroupSection) chart.getGroupContext().getGroupSection();
        assertEquals(1, groups.getGroupOptionCount());
        assertTrue(chart.getGroupContext().getGridOptionsHolder().isSorted());
    }
}
