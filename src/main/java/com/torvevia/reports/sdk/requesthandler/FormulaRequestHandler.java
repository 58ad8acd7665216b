package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;

public class FormulaRequestHandler
{
    public static Object computeFormulaOptions(FormulaFieldDefinition formulaFieldDefinition) { return null; }
}
