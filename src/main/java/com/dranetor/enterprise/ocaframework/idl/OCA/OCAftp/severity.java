package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL enum severity.
 */
public final class severity implements IDLEntity
{
    private static final java.util.Map<Integer, severity> values_ = new java.util.HashMap<Integer, severity>();

    private final int value_;

    private severity(int value)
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
    public static synchronized severity from_int(int value)
    {
        if (value < 0)
        {
            throw new BAD_PARAM("no severity has the value " + value);
        }
        severity member = values_.get(value);
        if (member == null)
        {
            member = new severity(value);
            values_.put(value, member);
        }
        return member;
    }
}
