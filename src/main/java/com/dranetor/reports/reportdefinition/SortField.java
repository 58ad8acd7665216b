/*
 * Pairs a field definition with a sort direction. It adds the field and what the field depends on
 * to a caller's set, and turns itself into a processing-plan Sort that carries the field's plan
 * object and the same direction.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.Sort;
import java.util.Set;
import com.dranetor.reports.common.enums.SortDirection;

public class SortField
{
    /**
     * May be null; getDPOMObject then builds a Sort with a null field instead of failing.
     */
    FieldDefinition field;
    SortDirection sortDirection;

    /**
     * Adds the sorted field and what it depends on.
     */
    public void buildDependencyFieldSet(Set<FieldDefinition> dependencies, DependencyFieldSetOptions options)
    {
        // Delegates to the static helper, which also receives a null field if none has been set.
        FieldDefinition.BuildDependencyFieldSet(this.field, dependencies, options);
    }

    public Sort getDPOMObject(DPOMCollection dpom) throws DataProcessingException
    {
        // The processing plan sorts on the plan's field of the sorted field, in the same direction.
        Field dpomField = this.field == null ? null : this.field.getDPOMObject();
        return new Sort(dpomField, this.sortDirection);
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
        // Replaces only the field; the direction stays as it was.
        this.field = fieldDefinition;
    }

    public SortField(FieldDefinition fieldDefinition, SortDirection direction)
    {
        this.field = fieldDefinition;
        this.sortDirection = direction;
    }

    /**
     * Summary fields sort like any other field: this constructor only widens the summary to
     * FieldDefinition and calls the general one.
     */
    public SortField(SummaryFieldDefinition updatedSummary, SortDirection dir)
    {
        this((FieldDefinition) updatedSummary, dir);
    }
}
