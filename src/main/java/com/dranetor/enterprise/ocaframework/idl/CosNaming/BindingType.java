/*
 * Stands for the two binding kinds as fixed single instances that each carry their ordinal, so
 * values compare by identity and from_int maps an ordinal back to its instance.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL enum BindingType.
 */
public final class BindingType implements IDLEntity
{
    public static final int _nobject = 0;
    public static final int _ncontext = 1;
    public static final BindingType nobject = new BindingType(_nobject);
    public static final BindingType ncontext = new BindingType(_ncontext);
    /**
     * Indexed by ordinal: position 0 holds nobject and position 1 holds ncontext, which from_int
     * relies on.
     */
    private static final BindingType[] values_ = { nobject, ncontext };

    private final int value_;

    private BindingType(int value)
    {
        value_ = value;
    }

    public int value()
    {
        return value_;
    }

    public static BindingType from_int(int value)
    {
        // Any ordinal outside 0 to 1, such as 2 or -1, is rejected with BAD_PARAM.
        if (value < 0 || value >= values_.length)
        {
            throw new BAD_PARAM("no BindingType has the value " + value);
        }
        return values_[value];
    }
}
