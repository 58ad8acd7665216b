/*
 * Holds a calculated member of a cross-tab, exposed only through getters: its group level, whether
 * it is a row, whether it is inserted after, and its insert condition formula.
 */
package com.dranetor.reports.reportdefinition;

public class CalculatedMemberDefinition
{
    CrossTabObject crossTab;
    int groupLevel;
    Boolean insertAfter;
    FormulaFieldDefinition insertConditionFormula;
    Boolean row;

    public CrossTabObject getCrossTab()
    {
        return this.crossTab;
    }

    public int getGroupLevel()
    {
        return this.groupLevel;
    }

    public Boolean getInsertAfter()
    {
        return this.insertAfter;
    }

    public FormulaFieldDefinition getInsertConditionFormula()
    {
        return this.insertConditionFormula;
    }

    public Boolean isRow()
    {
        // Returns the Boolean object, which can be null; unboxing a null into a boolean throws
        // NullPointerException.
        return this.row;
    }
}
