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
        value.id = in.read_wstring();
        value.kind = in.read_wstring();
        return value;
    }

    public static void write(OutputStream out, NameComponent value)
    {
        out.write_wstring(value.id);
        out.write_wstring(value.kind);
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
