package com.dranetor.reports.datafoundation.fieldmapping;

/**
 * The field that a field is mapped to; or one of the marks: INVALID (the field cannot be mapped
 * to what was asked), DROP (the field is removed from the report), NULL (the field is left with
 * no target). The marks are told apart by identity.
 */
public class TargetFieldRef extends FieldRef
{
    public TargetFieldRef()
    {
    }

    public static final TargetFieldRef INVALID = new TargetFieldRef();

    public static final TargetFieldRef DROP = new TargetFieldRef();

    public static final TargetFieldRef NULL = new TargetFieldRef();

    public String getFullName()
    {
        return super.getFullName();
    }

    public TargetFieldRef(String text)
    {
        super(text);
    }
}
