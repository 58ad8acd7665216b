package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;

public class NewFormulaCommand extends ReportCommand
{
    NewFormulaCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static NewFormulaCommand CreateCommand(ReportDocument reportDoc, String mappingFormulaName, String mappingFormulaText, Syntax syntax, NullTreatment nullTreatment, FormulaValueType targetFvt)
    {
        return new NewFormulaCommand(reportDoc, reportDoc, mappingFormulaName, mappingFormulaText, syntax, nullTreatment, targetFvt);
    }
}
