package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;

public class FormulaRequestHandler
{
    public static int computeFormulaOptions(FormulaFieldDefinition formulaFieldDefinition) { return 0; }
}
