package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;

public class NewFormulaCommand extends ReportCommand
{
    public static ReportCommand CreateCommand(ReportDocument reportDoc, String mappingFormulaName, String mappingFormulaText, Syntax syntax, NullTreatment nullTreatment, FormulaValueType targetFvt)
    {
        // TODO: behaviour
        return null;
    }
}
