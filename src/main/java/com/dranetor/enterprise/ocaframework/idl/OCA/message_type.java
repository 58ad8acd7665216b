/*
 * A two-member enum kept as fixed singletons: mt_id with ordinal 0 and mt_string with ordinal 1.
 * from_int indexes values_ by ordinal, so values_ must list members in the order of the _mt_
 * constants.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL enum message_type.
 */
public final class message_type implements IDLEntity
{
    public static final int _mt_id = 0;
    public static final int _mt_string = 1;
    public static final message_type mt_id = new message_type(_mt_id);
    public static final message_type mt_string = new message_type(_mt_string);
    private static final message_type[] values_ = { mt_id, mt_string };

    private final int value_;

    private message_type(int value)
    {
        value_ = value;
    }

    public int value()
    {
        return value_;
    }

    public static message_type from_int(int value)
    {
        // For example, from_int(1) returns mt_string, while 2 or -1 throws BAD_PARAM.
        if (value < 0 || value >= values_.length)
        {
            throw new BAD_PARAM("no message_type has the value " + value);
        }
        return values_[value];
    }
}
