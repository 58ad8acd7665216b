package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;

public class FormulaDescription
{
    FormulaInfo.Syntax formulaSyntax;
    String formulaText;
    String name;
    FormulaInfo.NullTreatment nullTreatmentType;

    public FormulaDescription(String newFormula, Syntax syntax, NullTreatment nullTreatment)
    {
    }

    FormulaDescription(String newFormula, Syntax syntax, attribute.[...]tType ]tType)
    {
    }

    FormulaDescription(String text, String text2, Syntax syntax, NullTreatment nullTreatment)
    {
    }
}
