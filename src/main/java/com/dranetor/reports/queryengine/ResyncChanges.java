package com.dranetor.reports.queryengine;

/**
 * The resync changes of the report engine.
 */
public class ResyncChanges
{
    public int connectionChanges;

    public int propertyChanges;

    public Object fieldChanges;

    public Object tableChanges;

    public Object parameterChanges;

    public Object indexChanges;

    public boolean hasChanges()
    {
        return false;
    }

    public boolean isTableRemoved()
    {
        return false;
    }
}
