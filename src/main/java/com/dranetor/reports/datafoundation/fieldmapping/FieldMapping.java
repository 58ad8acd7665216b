package com.dranetor.reports.datafoundation.fieldmapping;

import com.dranetor.reports.queryengine.collections.Fields;
import java.util.List;
import java.util.Map;

/**
 * The field mapping of the report engine.
 */
public class FieldMapping
{
    public List<String> sourceTables()
    {
        return null;
    }

    public Fields sourceFields()
    {
        return null;
    }

    public TargetFieldRef lookup(FieldRef fieldRef)
    {
        return null;
    }

    public void map(FieldRef fieldRef, TargetFieldRef targetFieldRef)
    {
    }

    public Map getMappings()
    {
        return null;
    }
}
