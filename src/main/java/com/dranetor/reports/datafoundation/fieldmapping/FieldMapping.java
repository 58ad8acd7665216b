package com.dranetor.reports.datafoundation.fieldmapping;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Which field each field of the report is mapped to, when the report's tables are mapped to
 * others: a target field, or one of the marks of TargetFieldRef. The fields keep the order they
 * were mapped in.
 */
public class FieldMapping
{
    private final Map<FieldRef, TargetFieldRef> mappings = new LinkedHashMap<FieldRef, TargetFieldRef>();

    /** The aliases of the tables of the mapped fields, each once. */
    public List<String> sourceTables()
    {
        Set<String> tables = new LinkedHashSet<String>();
        for (FieldRef fieldRef : this.mappings.keySet())
        {
            if (fieldRef.getTableName() != null)
            {
                tables.add(fieldRef.getTableName());
            }
        }
        return new ArrayList<String>(tables);
    }

    public List sourceFields()
    {
        return new ArrayList<FieldRef>(this.mappings.keySet());
    }

    /** The target of the field; null when the field is not mapped. */
    public TargetFieldRef lookup(FieldRef fieldRef)
    {
        return this.mappings.get(fieldRef);
    }

    /** Maps the field to the target, in place of any target it had. */
    public void map(FieldRef fieldRef, TargetFieldRef targetFieldRef)
    {
        this.mappings.put(fieldRef, targetFieldRef);
    }

    public Map getMappings()
    {
        return this.mappings;
    }
}
