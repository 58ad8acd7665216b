package com.dranetor.reports.datafoundation.fieldmapping;

/**
 * The field ref of the report engine.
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
