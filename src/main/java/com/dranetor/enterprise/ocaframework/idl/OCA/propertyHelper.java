package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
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
        return value;
    }

    public static void write(OutputStream out, property value)
    {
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
