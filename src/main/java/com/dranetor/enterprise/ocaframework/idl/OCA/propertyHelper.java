/*
 * Marshals property as two wide strings, name first and value second, with no length prefix or tag
 * for the struct itself. read and write must keep the same order, or the receiving side would
 * silently swap name and value. type() reports the struct under its repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct property field by field.
 */
public final class propertyHelper
{
    private propertyHelper()
    {
    }

    public static property read(InputStream in)
    {
        property value = new property();
        value.name = in.read_wstring();
        value.value = in.read_wstring();
        return value;
    }

    public static void write(OutputStream out, property value)
    {
        out.write_wstring(value.name);
        out.write_wstring(value.value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "property");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/property:1.0";
    }
}
