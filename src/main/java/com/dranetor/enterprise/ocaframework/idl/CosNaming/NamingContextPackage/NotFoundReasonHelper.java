/*
 * Marshals NotFoundReason as the ulong returned by value() and reads it back through from_int, so
 * an out-of-range number on the wire becomes BAD_PARAM. type() reports an enum TypeCode under the
 * reason's repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the enum NotFoundReason as its ordinal.
 */
public final class NotFoundReasonHelper
{
    private NotFoundReasonHelper()
    {
    }

    public static NotFoundReason read(InputStream in)
    {
        return NotFoundReason.from_int(in.read_ulong());
    }

    public static void write(OutputStream out, NotFoundReason value)
    {
        // value must not be null; a null reason fails here before anything is written.
        out.write_ulong(value.value());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_enum, id(), "NotFoundReason");
    }

    public static String id()
    {
        return "IDL:CosNaming/NamingContext/NotFoundReason:1.0";
    }
}
