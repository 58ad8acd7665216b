package com.dranetor.reports.reportdefinition;

/**
 * A field that a grid groups on.
 */
public class GridGroupingFieldDefinition extends FieldDefinition
{
    private FieldDefinition gridGroupingField;

    public GridGroupingFieldDefinition(FieldManagerBase fieldManagerBase)
    {
        super(fieldManagerBase);
    }

    FieldDefinition getGridGroupingField()
    {
        return this.gridGroupingField;
    }
}
