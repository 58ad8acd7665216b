package com.dranetor.reports.reportdefinition;

import java.util.Set;

/**
 * How a grid groups the values of a field.
 */
public class GridGroupCondition
{
    FieldDefinition conditionField;
    FieldDefinition groupNameField;
    boolean specifiedValueGroup;
    final java.util.List<FormulaFieldDefinition> groupOrderFormulas = new java.util.ArrayList<FormulaFieldDefinition>();

    public FieldDefinition getConditionField()
    {
        return this.conditionField;
    }

    public FieldDefinition getGroupNameField()
    {
        return this.groupNameField;
    }

    @SuppressWarnings("unchecked")
    public void getGroupOrderFormulas(Set formulaFields, boolean flag)
    {
        // The named groups of a specified-value grouping are each picked out by a formula; the
        // formulas are given in the groups' order.
        if (this.specifiedValueGroup)
        {
            formulaFields.addAll(this.groupOrderFormulas);
        }
    }

    public boolean isSpecifiedValueGroup()
    {
        return this.specifiedValueGroup;
    }

    String groupIdentifier;
    boolean suppressRowColumnLabels;
    boolean suppressRowColumnTotals;
    boolean hierarchicalGroup;

    public String getGroupIdentifier()
    {
        return this.groupIdentifier;
    }

    public boolean getSuppressRowColumnLabels()
    {
        return this.suppressRowColumnLabels;
    }

    public boolean getSuppressRowColumnTotals()
    {
        return this.suppressRowColumnTotals;
    }

    public boolean isHierarchicalGroup()
    {
        return this.hierarchicalGroup;
    }
}
