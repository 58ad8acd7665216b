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

    public FieldDefinition getConditionField()
    {
        return this.conditionField;
    }

    public FieldDefinition getGroupNameField()
    {
        return this.groupNameField;
    }

    public void getGroupOrderFormulas(Set formulaFields, boolean flag)
    {
        // TODO: behaviour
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
