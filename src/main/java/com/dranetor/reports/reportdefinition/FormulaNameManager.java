package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;

public class FormulaNameManager
{
    public static String GetFormulaName(FormulaType formulaType)
    {
        // TODO: behaviour
        return null;
    }
}
