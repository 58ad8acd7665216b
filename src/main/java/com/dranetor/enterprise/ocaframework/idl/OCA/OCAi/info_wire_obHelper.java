/*
 * Maps the field-less info_wire_ob struct onto a CORBA stream. read consumes nothing and returns a
 * new empty instance, while write emits nothing. The type method builds a struct TypeCode from the
 * repository id that id returns.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct info_wire_ob field by field.
 */
public final class info_wire_obHelper
{
    private info_wire_obHelper()
    {
    }

    public static info_wire_ob read(InputStream in)
    {
        info_wire_ob value = new info_wire_ob();
        return value;
    }

    public static void write(OutputStream out, info_wire_ob value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "info_wire_ob");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/info_wire_ob:1.0";
    }
}
