/*
 * Tests how a freshly created report's field manager resolves field spec strings to the
 * definitions it holds. Formula fields made by name are found again by their braced form. Summary
 * specs resolve to a summary whose operand and area pair come from the spec, and group specs
 * resolve through the condition field of an inserted group. Anything that names an unknown field
 * or operation yields null.
 */
package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.datainterface.SummaryOperation;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A new report's field manager finds its fields by the form that formulas and the SDK name them
 * in: {@Formula}, and summaries such as Count ({@Formula}).
 */
class FieldManagerTest
{
    /**
     * Built with no data source manager and no page formatting manager, since only the definition
     * and its field manager are used here.
     */
    private final ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
    private final FieldManager fields = (FieldManager) report.getReportDefinition().getFieldManager();

    @Test
    void fieldsAreFoundByTheirFormulaForm()
    {
        FormulaFieldDefinition margin = fields.makeFormulaFieldDef("Margin", FormulaType.reportFormula);

        assertSame(margin, fields.decodeFieldSpecEx2("{@Margin}"));
        // Making a formula with a name that already exists hands back the held definition rather
        // than a second one.
        assertSame(margin, fields.makeFormulaFieldDef("Margin", FormulaType.reportFormula));
        assertNull(fields.decodeFieldSpecEx2("{@Missing}"));
        // An empty spec resolves to null rather than throwing.
        assertNull(fields.decodeFieldSpecEx2(""));
    }

    @Test
    void summarySpecsNameAnOperationAndAnExistingOperand()
    {
        FormulaFieldDefinition region = fields.makeFormulaFieldDef("Region", FormulaType.reportFormula);

        SummaryFieldDefinition count = (SummaryFieldDefinition) fields.decodeFieldSpecEx("Count ({@Region})");
        assertSame(region, count.getSummarizedField());
        assertSame(SummaryOperation.count, count.getSummaryOperation());
        // With no group named in the spec, the summary belongs to the whole-report area pair.
        assertSame(report.getReportDefinition().getReportPair(), count.getAreaPair());

        // Both an unknown operation name and an operand that does not exist give null.
        assertNull(fields.decodeFieldSpecEx("Tally ({@Region})"));
        assertNull(fields.decodeFieldSpecEx("Count ({@Missing})"));
    }

    /**
     * As the push report creator does: a group inserted on a field (InsertGroupAreaPairCommand)
     * and its group name field; specs that name the group's condition field find them.
     */
    @Test
    void groupSpecsNameTheGroupByItsConditionField()
    {
        FormulaFieldDefinition region = fields.makeFormulaFieldDef("Region", FormulaType.reportFormula);
        fields.makeFormulaFieldDef("Amount", FormulaType.reportFormula);
        // Groups on Region at index 0, so group 0 below has Region as its condition field and the
        // group name field made next refers to it.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, region, 0, -1, SortDirection.ascendingOrder, false, false, false));
        GroupNameFieldDefinition groupName = fields.makeGroupNameFieldDef(GroupType.groupSection, 0);
        AreaPair.GroupAreaPair group = report.getReportDefinition().getNthGroupAreaPair(0);

        assertSame(groupName, fields.decodeFieldSpecEx("GroupName ({@Region})"));
        // The second operand names the group's condition field, which puts the summary in that
        // group instead of the report pair checked in the previous test.
        assertSame(group, ((SummaryFieldDefinition) fields.decodeFieldSpecEx("Count ({@Amount}, {@Region})")).getAreaPair());
        // Amount is not the condition field of any group, so no group name field matches.
        assertNull(fields.decodeFieldSpecEx("GroupName ({@Amount})"));
        assertNull(fields.decodeFieldSpecEx("Count ({@Amount}, {@Missing})"));
    }
}
