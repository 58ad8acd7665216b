package com.dranetor.reports.datafoundation.fieldmapping;

import java.util.List;
import java.util.Map;

/**
 * The field mapping of the data foundation.
 * A plain stand-in for this part of the data foundation, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class FieldMapping
{
    public List<String> sourceTables()
    {
        return null;
    }

    public List sourceFields()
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
