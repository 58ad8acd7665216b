/*
 * Writes a BindingType as its ordinal in an unsigned long and reads it back through
 * BindingType.from_int.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the enum BindingType as its ordinal.
 */
public final class BindingTypeHelper
{
    private BindingTypeHelper()
    {
    }

    public static BindingType read(InputStream in)
    {
        // An ordinal from the stream other than 0 or 1 fails here with BAD_PARAM from from_int.
        return BindingType.from_int(in.read_ulong());
    }

    public static void write(OutputStream out, BindingType value)
    {
        // nobject is written as 0 and ncontext as 1.
        out.write_ulong(value.value());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_enum, id(), "BindingType");
    }

    public static String id()
    {
        return "IDL:omg.org/CosNaming/BindingType:1.0";
    }
}
