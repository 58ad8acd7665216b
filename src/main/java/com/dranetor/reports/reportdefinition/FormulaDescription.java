package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.FormulaInfo;

/**
 * The description of a formula that is to be created: its name, text, syntax and null treatment.
 */
public class FormulaDescription
{
    final String name;
    final String formulaText;
    final FormulaInfo.Syntax formulaSyntax;
    final FormulaInfo.NullTreatment nullTreatmentType;

    public FormulaDescription(String formulaText, FormulaInfo.Syntax formulaSyntax, FormulaInfo.NullTreatment nullTreatmentType)
    {
        this(null, formulaText, formulaSyntax, nullTreatmentType);
    }

    public FormulaDescription(String name, String formulaText, FormulaInfo.Syntax formulaSyntax, FormulaInfo.NullTreatment nullTreatmentType)
    {
        this.name = name;
        this.formulaText = formulaText;
        this.formulaSyntax = formulaSyntax;
        this.nullTreatmentType = nullTreatmentType;
    }
}
