package com.dranetor.reports.datafoundation.fieldmapping;

/**
 * The target field ref of the report engine.
 */
public class TargetFieldRef extends FieldRef
{
    public TargetFieldRef()
    {
    }

    public static final TargetFieldRef INVALID = null;

    public static final TargetFieldRef DROP = null;

    public static final TargetFieldRef NULL = null;

    public String getFullName()
    {
        return null;
    }

    public TargetFieldRef(String text)
    {
    }
}
