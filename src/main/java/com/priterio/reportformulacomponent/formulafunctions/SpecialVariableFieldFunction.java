package com.priterio.reportformulacomponent.formulafunctions;

import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.formulas.FormulaClient;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;

/**
 * Finds the special variable fields (print date and time, page numbers and the like) that report
 * formula functions read.
 */
public class SpecialVariableFieldFunction
{
    /**
     * The report's field of that special variable, or null where the formula is not evaluated
     * for a report or the report has no such field.
     */
    public static OperandField getSpecialVarFieldDefinition(SpecialVarFieldType specialVarFieldType, FormulaEnvironment formulaEnvironment)
    {
        FormulaClient client = formulaEnvironment.getFormulaClient();
        if (!(client instanceof ReportFormulaClient))
        {
            return null;
        }
        return ((ReportFormulaClient) client).getReportDefinition().getFieldManager().findSpecialVarFieldDef(specialVarFieldType);
    }
}
