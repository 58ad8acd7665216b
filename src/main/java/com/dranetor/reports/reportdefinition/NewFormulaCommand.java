/*
 * A command that creates a report formula in the document's field manager when applied, then sets
 * its text, syntax, null treatment and, if one is given, its value type. The constructor passes
 * the document and all five values to the base command as its arguments and also keeps them in
 * final fields, which apply reads.
 */
package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;

/**
 * Adds a report formula of the name, text, syntax and null treatment to the report's fields, as
 * a field of the target value type until it is compiled.
 */
public class NewFormulaCommand extends ReportCommand
{
    final String formulaName;
    final String formulaText;
    final Syntax syntax;
    final NullTreatment nullTreatment;
    final FormulaValueType formulaValueType;

    NewFormulaCommand(ReportDocument document, String formulaName, String formulaText, Syntax syntax, NullTreatment nullTreatment, FormulaValueType formulaValueType)
    {
        // The document is passed twice: once as the command's document and once as its first
        // argument, ahead of the five values.
        super(document, document, formulaName, formulaText, syntax, nullTreatment, formulaValueType);
        this.formulaName = formulaName;
        this.formulaText = formulaText;
        this.syntax = syntax;
        this.nullTreatment = nullTreatment;
        this.formulaValueType = formulaValueType;
    }

    public static NewFormulaCommand CreateCommand(ReportDocument reportDoc, String mappingFormulaName, String mappingFormulaText, Syntax syntax, NullTreatment nullTreatment, FormulaValueType targetFvt)
    {
        return new NewFormulaCommand(reportDoc, mappingFormulaName, mappingFormulaText, syntax, nullTreatment, targetFvt);
    }

    protected void apply()
    {
        // The cast assumes the definition's field manager is a FieldManager; any other
        // IFieldManager makes apply throw ClassCastException.
        FieldManager fieldManager = (FieldManager) this.document.getReportDefinition().getFieldManager();
        FormulaFieldDefinition formula = fieldManager.makeFormulaFieldDef(this.formulaName, FormulaType.reportFormula);
        formula.setText(this.formulaText, this.syntax);
        formula.setNullTreatment(this.nullTreatment);
        // A null value type leaves whatever value type makeFormulaFieldDef gave the new formula.
        if (this.formulaValueType != null)
        {
            formula.setFormulaValueType(this.formulaValueType);
        }
    }
}
