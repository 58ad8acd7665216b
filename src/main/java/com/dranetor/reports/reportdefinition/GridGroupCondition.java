package com.dranetor.reports.reportdefinition;

import java.util.Set;

/**
 * How a grid groups the values of a field.
 */
public class GridGroupCondition
{
    private FieldDefinition conditionField;
    private FieldDefinition groupNameField;
    private boolean specifiedValueGroup;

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

    private String groupIdentifier;
    private boolean suppressRowColumnLabels;
    private boolean suppressRowColumnTotals;
    private boolean hierarchicalGroup;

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
