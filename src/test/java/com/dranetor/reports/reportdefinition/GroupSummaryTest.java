package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.datainterface.SummaryOperation;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * As the push report creator totals a group: a summary inserted in the group's footer sums the
 * field for that group, shows in an object of the footer, is the one the group's summary spec
 * names, and is shared by a second insert of the same summary.
 */
class GroupSummaryTest
{
    @Test
    void summaryInGroupFooterTotalsTheGroup()
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        FieldManager fields = (FieldManager) definition.getFieldManager();
        FormulaFieldDefinition region = fields.makeFormulaFieldDef("Region", FormulaType.reportFormula);
        FormulaFieldDefinition amount = fields.makeFormulaFieldDef("Amount", FormulaType.reportFormula);
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, region, 0, -1, SortDirection.ascendingOrder, false, false, false));
        SectionCode footer = new SectionCode(new AreaCode(AreaPairKind.group, 0, false), 0);
        InsertSummaryCommand insert = InsertSummaryCommand.CreateCommand(report, footer, amount, SummaryOperation.sum, null, 0, 0, false, false, null, null);
        report.performCommand(insert);
        InsertSummaryCommand again = InsertSummaryCommand.CreateCommand(report, footer, amount, SummaryOperation.sum, null, 0, 0, false, false, null, null);
        report.performCommand(again);

        SummaryFieldDefinition sum = (SummaryFieldDefinition) insert.getFieldObject().getFieldDefinition();
        assertSame(definition.getNthGroupAreaPair(0), sum.getAreaPair());
        assertSame(amount, sum.getSummarizedField());
        assertSame(definition.getSection(footer), insert.getFieldObject().getSection());
        assertSame(sum, fields.decodeFieldSpecEx("Sum ({@Amount}, {@Region})"));
        assertSame(sum, again.getFieldObject().getFieldDefinition());
        assertEquals(2, definition.getSection(footer).getReportObjects().size());
    }
}
