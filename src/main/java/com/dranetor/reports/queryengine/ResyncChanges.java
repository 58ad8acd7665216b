package com.dranetor.reports.queryengine;

/**
 * The resync changes of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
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
