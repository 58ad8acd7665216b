/*
 * Marshals message_id as two 32-bit signed longs: msgId first, then num_strings. read and write
 * must keep this order, since the stream holds no field names to tell them apart.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct message_id field by field.
 */
public final class message_idHelper
{
    private message_idHelper()
    {
    }

    public static message_id read(InputStream in)
    {
        // The no-argument constructor is used so the fields can be filled one by one in wire
        // order.
        message_id value = new message_id();
        value.msgId = in.read_long();
        value.num_strings = in.read_long();
        return value;
    }

    public static void write(OutputStream out, message_id value)
    {
        // A null value throws NullPointerException here, before anything is written.
        out.write_long(value.msgId);
        out.write_long(value.num_strings);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "message_id");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/message_id:1.0";
    }
}
