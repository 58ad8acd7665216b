/*
 * Marshals abort_reason as a ulong holding value(). read maps that number back through
 * abort_reason.from_int, which hands out one shared instance per number, so equal numbers read
 * twice give the same object.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the enum abort_reason as its ordinal.
 */
public final class abort_reasonHelper
{
    private abort_reasonHelper()
    {
    }

    public static abort_reason read(InputStream in)
    {
        // A number above 2^31-1 arrives as a negative int, which from_int rejects with BAD_PARAM;
        // every non-negative number is accepted.
        return abort_reason.from_int(in.read_ulong());
    }

    public static void write(OutputStream out, abort_reason value)
    {
        out.write_ulong(value.value());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_enum, id(), "abort_reason");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/abort_reason:1.0";
    }
}
