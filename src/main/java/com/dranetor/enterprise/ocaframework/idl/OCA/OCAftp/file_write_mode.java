package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL enum file_write_mode.
 */
public final class file_write_mode implements IDLEntity
{
    private static final java.util.Map<Integer, file_write_mode> values_ = new java.util.HashMap<Integer, file_write_mode>();

    private final int value_;

    private file_write_mode(int value)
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
    public static synchronized file_write_mode from_int(int value)
    {
        if (value < 0)
        {
            throw new BAD_PARAM("no file_write_mode has the value " + value);
        }
        file_write_mode member = values_.get(value);
        if (member == null)
        {
            member = new file_write_mode(value);
            values_.put(value, member);
        }
        return member;
    }
}
