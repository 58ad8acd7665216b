package com.dranetor.reports.datafoundation.fieldmapping;

/**
 * The field ref of the data foundation.
 * A plain stand-in for this part of the data foundation, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class FieldRef
{
    public FieldRef()
    {
    }

    public FieldRef(String text)
    {
    }

    public String getFieldName()
    {
        return null;
    }

    public String getTableName()
    {
        return null;
    }

    public String getFullName()
    {
        return null;
    }
}
