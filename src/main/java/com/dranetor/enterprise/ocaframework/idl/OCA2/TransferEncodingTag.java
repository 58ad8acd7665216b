package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL enum TransferEncodingTag.
 */
public final class TransferEncodingTag implements IDLEntity
{
    private static final java.util.Map<Integer, TransferEncodingTag> values_ = new java.util.HashMap<Integer, TransferEncodingTag>();

    private final int value_;

    private TransferEncodingTag(int value)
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
    public static synchronized TransferEncodingTag from_int(int value)
    {
        if (value < 0)
        {
            throw new BAD_PARAM("no TransferEncodingTag has the value " + value);
        }
        TransferEncodingTag member = values_.get(value);
        if (member == null)
        {
            member = new TransferEncodingTag(value);
            values_.put(value, member);
        }
        return member;
    }
}
