package com.torvevia.reports.datainterface.fields;

import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;

/**
 * Decides which formulas need evaluating: a formula without text has nothing to evaluate.
 */
public class FormulaUtils
{
    private static boolean isEmpty(String text)
    {
        return text == null || text.trim().length() == 0;
    }

    public static boolean skipEvaluation(FormulaFieldDefinition formulaFieldDefinition)
    {
        return formulaFieldDefinition == null || isEmpty(formulaFieldDefinition.getText());
    }

    public static boolean skipEvaluation(FormulaFieldBase formulaFieldBase)
    {
        return formulaFieldBase == null || isEmpty(formulaFieldBase.getText());
    }

    /**
     * The formula if it is to be evaluated, else null.
     */
    public static IFormulaField getFormulaToEvaluate(FormulaFieldBase formula)
    {
        return skipEvaluation(formula) ? null : formula;
    }
}
