package com.dranetor.reports.reportdefinition;

import com.jalrolor.sdk.occa.report.data.SortDirection;
import com.torvevia.reports.dpom.processingplan.Sort;
import java.util.Set;
import com.dranetor.reports.common.enums.SortDirection;

public class SortField
{
    private FieldDefinition field;
    private SortDirection sortDirection;

    public void buildDependencyFieldSet(Set<FieldDefinition> dependencies, DependencyFieldSetOptions options)
    {
        // TODO: behaviour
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

    void setField(FieldDefinition fieldDefinition)
    {
        this.field = fieldDefinition;
    }

    SortField(FieldDefinition fieldDefinition, SortDirection direction)
    {
    }

    public SortField(SummaryFieldDefinition updatedSummary, SortDirection dir)
    {
    }
}
