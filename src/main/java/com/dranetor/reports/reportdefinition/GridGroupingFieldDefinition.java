/*
 * A field definition for a field that a grid groups on. It refers to the underlying field through
 * gridGroupingField, which only package code can set.
 */
package com.dranetor.reports.reportdefinition;

/**
 * A field that a grid groups on.
 */
public class GridGroupingFieldDefinition extends FieldDefinition
{
    FieldDefinition gridGroupingField;

    public GridGroupingFieldDefinition(FieldManagerBase fieldManagerBase)
    {
        super(fieldManagerBase);
    }

    public FieldDefinition getGridGroupingField()
    {
        return this.gridGroupingField;
    }
}
