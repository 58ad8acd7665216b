package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.priterio.reportformulacomponent.FormulaType;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * As the SDK finds the fields that a report's record selection filters on: the selection's text
 * is compiled in a temporary record selection formula, which names the fields it depends on. A
 * new report selects every record: its selection formulas are there, empty, so the copy depends
 * on no field but itself.
 */
class RecordSelectionTest
{
    @Test
    void newReportSelectsOnNoField() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        IReportDefinition definition = report.getReportDefinition();

        FormulaFieldDefinition selection = definition.getFieldManager().makeTemporaryFormulaFieldDef(FormulaType.recordSelectionFormula);
        selection.setText(definition.getRecordSelectionFormula().getText(), definition.getRecordSelectionFormula().getSyntax());
        selection.compile(report.getNullReportFormulaContext());
        Set<FieldDefinition> fields = new HashSet<FieldDefinition>();
        selection.buildDependencyFieldSet(fields, new DependencyFieldSetOptions());

        assertEquals(Collections.singleton(selection), fields);
        assertTrue(definition.getRecordSelectionFormula().isRecordSelectionFormula());
        assertEquals(FormulaType.groupSelectionFormula, definition.getGroupSelectionFormula().getFormulaType());
    }
}
