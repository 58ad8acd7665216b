/*
 * Converts info_wire_ob3 to and from a CORBA stream as three fields in fixed order: uid as a long,
 * then name and propBag as wide strings. read builds a fresh struct, and write emits the same
 * layout.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct info_wire_ob3 field by field.
 */
public final class info_wire_ob3Helper
{
    private info_wire_ob3Helper()
    {
    }

    public static info_wire_ob3 read(InputStream in)
    {
        info_wire_ob3 value = new info_wire_ob3();
        // This order must match write exactly; swapping any step shifts every later read.
        value.uid = in.read_long();
        value.name = in.read_wstring();
        value.propBag = in.read_wstring();
        return value;
    }

    public static void write(OutputStream out, info_wire_ob3 value)
    {
        out.write_long(value.uid);
        out.write_wstring(value.name);
        out.write_wstring(value.propBag);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "info_wire_ob3");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/info_wire_ob3:1.0";
    }
}
