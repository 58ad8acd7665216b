package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL enum abort_reason.
 */
public final class abort_reason implements IDLEntity
{
    private static final java.util.Map<Integer, abort_reason> values_ = new java.util.HashMap<Integer, abort_reason>();

    private final int value_;

    private abort_reason(int value)
    {
        value_ = value;
    }

    public int value()
    {
        return value_;
    }

    /**
     * The members of this enum are known by their ordinals only; each ordinal stands for one
     * instance.
     */
    public static synchronized abort_reason from_int(int value)
    {
        if (value < 0)
        {
            throw new BAD_PARAM("no abort_reason has the value " + value);
        }
        abort_reason member = values_.get(value);
        if (member == null)
        {
            member = new abort_reason(value);
            values_.put(value, member);
        }
        return member;
    }
}
