/*
 * An enum written as a class with three shared instances, each holding an int equal to its index
 * in values_. from_int maps a wire number back to the shared instance. The constructor is private,
 * so instances can be compared with ==.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL enum NotFoundReason.
 */
public final class NotFoundReason implements IDLEntity
{
    public static final int _missing_node = 0;
    public static final int _not_context = 1;
    public static final int _not_object = 2;
    public static final NotFoundReason missing_node = new NotFoundReason(_missing_node);
    public static final NotFoundReason not_context = new NotFoundReason(_not_context);
    public static final NotFoundReason not_object = new NotFoundReason(_not_object);
    private static final NotFoundReason[] values_ = { missing_node, not_context, not_object };

    private final int value_;

    private NotFoundReason(int value)
    {
        value_ = value;
    }

    public int value()
    {
        return value_;
    }

    public static NotFoundReason from_int(int value)
    {
        // Range check against values_: from_int(1) returns not_context, while -1 or 3 raise
        // BAD_PARAM instead of an array index error.
        if (value < 0 || value >= values_.length)
        {
            throw new BAD_PARAM("no NotFoundReason has the value " + value);
        }
        return values_[value];
    }
}
