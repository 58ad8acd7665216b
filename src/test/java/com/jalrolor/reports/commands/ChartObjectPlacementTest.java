package com.jalrolor.reports.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.enums.SectionKind;
import com.jalrolor.reports.objects.ReportChartObject;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A chart converted back to a version 12 report is made for a section and added to the report;
 * the converter then finds it in that section by its name.
 */
class ChartObjectPlacementTest
{
    @Test
    void chartMadeForASectionIsListedThereUnderItsName() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        AbstractSection section = new PageHeaderSection(0,
                new AreaPair2(new SectionKey(SectionKind.PAGE_HEADER, 0), report.getReportDefinition()).getPrimaryAreaSet());

        ReportChartObject chart = ChartObjectFactory.create(report, section, new Rectangle2(0, 0, 1440, 720), "Chart1", null, ObjectState.GROUP);
        report.addReportPart(chart);

        assertTrue(section.getObjectsView().contains(chart));
        assertEquals("Chart1", chart.getName());
    }
}
