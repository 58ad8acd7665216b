package com.torvevia.reports.dpom.processingplan.changes;

import com.dranetor.reports.common.enums.SortDirection;
import com.torvevia.reports.datainterface.fields.IField;

/**
 * A field that records are sorted on, and the direction. Two infos are equal when they sort on
 * the same field in the same direction.
 */
public class SortFieldInfo
{
    private final IField field;
    private final SortDirection sortDirection;

    public SortFieldInfo(IField field, SortDirection sortDirection)
    {
        this.field = field;
        this.sortDirection = sortDirection;
    }

    public IField getField()
    {
        return field;
    }

    public SortDirection getSortDirection()
    {
        return sortDirection;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof SortFieldInfo && ((SortFieldInfo) other).field.getFieldKey().equals(this.field.getFieldKey())
               && ((SortFieldInfo) other).sortDirection == this.sortDirection;
    }

    @Override
    public int hashCode()
    {
        return this.field.getFieldKey().hashCode() * 31 + (this.sortDirection == null ? 0 : this.sortDirection.hashCode());
    }
}
