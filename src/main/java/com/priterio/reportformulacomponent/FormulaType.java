package com.priterio.reportformulacomponent;

public enum FormulaType
{
    alertConditionFormula, alertMessageFormula, bottomMarginFormula, crosstabEmbeddedSummaryFormula, customFunctionFormula, dictViewRestrictionFormula, formatFormula, gridPlaceholderFormula, groupNameFormula, groupOrderFormula, groupSearchFormula, groupSelectionFormula, groupSortOrderFormula, leftMarginFormula, recordSearchFormula, recordSelectionFormula, reportFormula, rightMarginFormula, runningTotalConditionFormula, savedDataSelectionFormula, topMarginFormula, topNValueFormula, valueGridFormula, viewTimeRecordSelectionFormula;
    public boolean isValid() { }
    public int value() { return ordinal(); }
    public static FormulaType fromInt(int value) { return values()[value]; }
}
