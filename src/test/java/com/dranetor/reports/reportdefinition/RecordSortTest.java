/*
 * Makes a new report, checks that it starts with no record sorts, then adds three sorts on bare
 * formula fields through commands that the report performs, and checks the resulting order and the
 * processing-plan Sort built from one of them. The sort list is state shared by the commands: each
 * one sees the list left by the one before, so the order of the three commands decides the result.
 */
package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.dpom.processingplan.Sort;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The record sorts that the push report creator adds (AddRecordSortCommand: at an index, or last)
 * are the report's, in order, and the processing plan sorts on each sorted field's plan field in
 * its direction. A new report sorts on nothing.
 */
class RecordSortTest
{
    @Test
    void addedSortsAreKeptInOrderForTheProcessingPlan() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        IReportDefinition definition = report.getReportDefinition();
        assertEquals(0, definition.getRecordSortFields().size());
        FieldManager fields = (FieldManager) definition.getFieldManager();
        SortField byRegion = new SortField(fields.makeFormulaFieldDef("Region", FormulaType.reportFormula), SortDirection.ascendingOrder);
        SortField byAmount = new SortField(fields.makeFormulaFieldDef("Amount", FormulaType.reportFormula), SortDirection.descendingOrder);
        SortField byCity = new SortField(fields.makeFormulaFieldDef("City", FormulaType.reportFormula), SortDirection.ascendingOrder);

        // Index -1 on the empty list gives [Region]; index 0 on the next line then puts Amount in
        // front, giving [Amount, Region].
        report.performCommand(ChangeSortFieldsCommand.AddRecordSortCommand(report, byRegion, -1));
        report.performCommand(ChangeSortFieldsCommand.AddRecordSortCommand(report, byAmount, 0));
        // Index 7 is past the two entries, and the assertion below shows the sort is appended:
        // [Amount, Region, City].
        report.performCommand(ChangeSortFieldsCommand.AddRecordSortCommand(report, byCity, 7));

        assertEquals(Arrays.asList(byAmount, byRegion, byCity), definition.getRecordSortFields());
        // The plan Sort points at the very plan field object of the sorted formula field, as
        // assertSame checks, and carries its descending direction.
        Sort sort = byAmount.getDPOMObject(null);
        assertSame(byAmount.getField().getDPOMObject(), sort.getField());
        assertEquals(SortDirection.descendingOrder, sort.getSortDirection());
    }
}
