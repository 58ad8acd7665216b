/*
 * Swaps the summary definition behind an embedded summary field in a text object as an undoable
 * command. create requires both the given formula and the field's current summary to be
 * SummaryField2, and the constructor keeps only their sort bindings. execute and undo each resolve
 * one of those bindings against the report definition's read context and set the result on the
 * field manager.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportCommand;
import com.jalrolor.reports.common.ReportException;

public class ChangeEmbeddedSummaryFieldDefinitionCommand extends FormulaFieldCommand
{
    private SortBinding oldSummary;
    private SortBinding newSummary;
    
    public static ReportCommand create(final ReportDocument2 reportDocument2, final TextObject2 textObject2, final FieldObject2 fieldObject2, final FormulaField3 formulaField3, final boolean b) throws ReportException {
        if (fieldObject2 == null || reportDocument2 == null || textObject2 == null || formulaField3 == null || fieldObject2.getSummaryField() == null) {
            throw new InvalidRangeException();
        }
        if (!(formulaField3 instanceof SummaryField2) || !(fieldObject2.getSummaryField() instanceof SummaryField2)) {
            throw new InvalidRangeException();
        }
        return new ChangeEmbeddedSummaryFieldDefinitionCommand(reportDocument2, textObject2, fieldObject2, formulaField3, b);
    }
    
    private ChangeEmbeddedSummaryFieldDefinitionCommand(final ReportDocument2 reportDocument2, final TextObject2 textObject2, final FieldObject2 fieldObject2, final FormulaField3 formulaField3, final boolean b) {
        super(reportDocument2, "ChangeEmbeddedSummaryFieldDefinitionCommand", textObject2, fieldObject2, b);
        // Taken from the formula passed to create; execute applies this one.
        this.oldSummary = (SortBinding)formulaField3.getSortBinding();
        // Taken from the field's summary at construction; undo applies this one.
        this.newSummary = (SortBinding)fieldObject2.getSummaryField().getSortBinding();
    }
    
    @Override
    protected void execute() throws ReportException {
        this.applySummary(false);
    }
    
    @Override
    protected void undo() throws ReportException {
        this.applySummary(true);
    }
    
    private void applySummary(final boolean b) throws ReportException {
        final ReportDocument2 document = this.getDocument();
        final ReportDocument4 reportDefinition = document.getReportDefinition();
        final ReadContext readContext = reportDefinition.getReadContext();
        FormulaField3 evaluate = null;
        final SortBinding sortBinding = b ? this.newSummary : this.oldSummary;
        // The binding is first looked up among existing fields. Only when none matches is a new
        // field created from it in the report definition.
        evaluate = readContext.resolve((ReportObjectCodec)sortBinding);
        if (evaluate == null) {
            evaluate = sortBinding.create(reportDefinition);
        }
        this.getFieldManager().setFormulaField(evaluate);
        // Flushes the definition and then marks the document as modified.
        reportDefinition.flush();
        document.setModified(true);
    }
}
