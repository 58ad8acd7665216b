/*
 * Maps the field-less info_wire_ob_xrl4 struct onto a CORBA stream. read consumes nothing and
 * returns a new empty instance, while write puts nothing on the stream. The type method builds a
 * struct TypeCode from the repository id that id returns.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct info_wire_ob_xrl4 field by field.
 */
public final class info_wire_ob_xrl4Helper
{
    private info_wire_ob_xrl4Helper()
    {
    }

    public static info_wire_ob_xrl4 read(InputStream in)
    {
        info_wire_ob_xrl4 value = new info_wire_ob_xrl4();
        return value;
    }

    public static void write(OutputStream out, info_wire_ob_xrl4 value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "info_wire_ob_xrl4");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/info_wire_ob_xrl4:1.0";
    }
}
