/*
 * Moves a NameComponent over a CORBA stream as two strings, id first and kind second; read and
 * write keep that order.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct NameComponent field by field.
 */
public final class NameComponentHelper
{
    private NameComponentHelper()
    {
    }

    public static NameComponent read(InputStream in)
    {
        NameComponent value = new NameComponent();
        // Reads id before kind, matching write; swapping the two would exchange the fields of
        // every component read.
        value.id = in.read_string();
        value.kind = in.read_string();
        return value;
    }

    public static void write(OutputStream out, NameComponent value)
    {
        // Writes id and then kind, the order read relies on.
        out.write_string(value.id);
        out.write_string(value.kind);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "NameComponent");
    }

    public static String id()
    {
        return "IDL:omg.org/CosNaming/NameComponent:1.0";
    }
}
