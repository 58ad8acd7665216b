/*
 * Marshals message_type as a ulong holding its ordinal. read maps the number back through
 * from_int, which returns the shared singletons, so results can be compared with ==.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the enum message_type as its ordinal.
 */
public final class message_typeHelper
{
    private message_typeHelper()
    {
    }

    public static message_type read(InputStream in)
    {
        // A number above 2^31-1 arrives negative, and every number outside 0..1 gets BAD_PARAM
        // from from_int.
        return message_type.from_int(in.read_ulong());
    }

    public static void write(OutputStream out, message_type value)
    {
        out.write_ulong(value.value());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_enum, id(), "message_type");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/message_type:1.0";
    }
}
