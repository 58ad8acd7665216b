package com.dranetor.reports.reportdefinition;

import com.priterio.reportformulacomponent.FormulaType;

/**
 * The fixed names of the formulas that a report holds once: its selection, search and margin
 * formulas.
 */
public class FormulaNameManager
{
    /**
     * The fixed name of a formula of the type, the type's own name; empty for the types whose
     * formulas are named by the user or by their owners.
     */
    public static String GetFormulaName(FormulaType formulaType)
    {
        switch (formulaType)
        {
            case recordSelectionFormula:
            case groupSelectionFormula:
            case recordSearchFormula:
            case groupSearchFormula:
            case viewTimeRecordSelectionFormula:
            case savedDataSelectionFormula:
            case leftMarginFormula:
            case topMarginFormula:
            case rightMarginFormula:
            case bottomMarginFormula:
                return formulaType.name();
            default:
                return "";
        }
    }
}
