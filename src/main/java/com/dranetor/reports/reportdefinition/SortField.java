package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.Sort;
import java.util.Set;
import com.dranetor.reports.common.enums.SortDirection;

public class SortField
{
    FieldDefinition field;
    SortDirection sortDirection;

    /**
     * Adds the sorted field and what it depends on.
     */
    public void buildDependencyFieldSet(Set<FieldDefinition> dependencies, DependencyFieldSetOptions options)
    {
        FieldDefinition.BuildDependencyFieldSet(this.field, dependencies, options);
    }

    public Sort getDPOMObject(DPOMCollection dpom)
    {
        // TODO: behaviour
        return null;
    }

    public FieldDefinition getField()
    {
        return this.field;
    }

    public SortDirection getSortDirection()
    {
        return this.sortDirection;
    }

    public void setField(FieldDefinition fieldDefinition)
    {
        this.field = fieldDefinition;
    }

    SortField(FieldDefinition fieldDefinition, SortDirection direction)
    {
        this.field = fieldDefinition;
        this.sortDirection = direction;
    }

    public SortField(SummaryFieldDefinition updatedSummary, SortDirection dir)
    {
        this((FieldDefinition) updatedSummary, dir);
    }
}
