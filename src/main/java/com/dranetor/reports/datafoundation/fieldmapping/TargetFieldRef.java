package com.dranetor.reports.datafoundation.fieldmapping;

/**
 * The target field ref of the data foundation.
 * A plain stand-in for this part of the data foundation, which is not here: it keeps what it is given
 * and makes up no results.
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
        super(text);
    }
}
