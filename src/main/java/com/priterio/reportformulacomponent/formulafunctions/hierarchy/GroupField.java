package com.priterio.reportformulacomponent.formulafunctions.hierarchy;

import com.dranetor.reports.common.value.FormulaValueType;

public class GroupField
{
    public String getGroupIdentifier() { return null; }
    public GroupField(String name, FormulaValueType formulaValueType) {
        this.name = name;
        this.formulaValueType = formulaValueType;
    }
    private String name;
    private FormulaValueType formulaValueType;
}
