package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.priterio.reportformulacomponent.FormulaType;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The SDK finds the section that an object goes in by its name (findSectionByName): the sections
 * of a new report, of an inserted group and an inserted section are named by their kind and the
 * first number that no section of the report has.
 */
class SectionNamesTest
{
    @Test
    void sectionsAreNamedByKindAndNumber()
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        FieldManager fields = (FieldManager) definition.getFieldManager();
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, fields.makeFormulaFieldDef("Region", FormulaType.reportFormula), 0, -1, SortDirection.ascendingOrder, false, false, false));
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, fields.makeFormulaFieldDef("City", FormulaType.reportFormula), 1, -1, SortDirection.ascendingOrder, false, false, false));
        Area detail = definition.getSection(SectionCode.FIRST_DETAIL_SECTION_CODE).getArea();
        report.performCommand(InsertSectionCommand.CreateCommand(report, detail, -1));

        assertSame(definition.getSection(SectionCode.FIRST_REPORT_HEADER_SECTION_CODE), definition.findSectionByName("ReportHeaderSection1"));
        assertSame(definition.getSection(SectionCode.FIRST_PAGE_FOOTER_SECTION_CODE), definition.findSectionByName("pagefootersection1"));
        assertSame(definition.getNthGroupAreaPair(1).getHeader().getSections().get(0), definition.findSectionByName("GroupHeaderSection2"));
        assertSame(detail.getSections().get(1), definition.findSectionByName("DetailSection2"));
        assertEquals("GroupFooterSection1", ((Section) definition.getNthGroupAreaPair(0).getFooter().getSections().get(0)).getName());
    }
}
