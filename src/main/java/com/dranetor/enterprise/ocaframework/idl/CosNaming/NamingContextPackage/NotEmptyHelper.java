/*
 * Marshals the NotEmpty exception, whose wire form is its repository id and nothing more. write
 * and read handle only that string, and type() reports an exception TypeCode under the same id.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception NotEmpty field by field, after its repository id.
 */
public final class NotEmptyHelper
{
    private NotEmptyHelper()
    {
    }

    public static NotEmpty read(InputStream in)
    {
        NotEmpty value = new NotEmpty();
        // Consuming the id string is all a read takes, since NotEmpty has no fields; write never
        // reads its value argument for the same reason.
        in.read_string();
        return value;
    }

    public static void write(OutputStream out, NotEmpty value)
    {
        out.write_string(id());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "NotEmpty");
    }

    public static String id()
    {
        return "IDL:CosNaming/NamingContext/NotEmpty:1.0";
    }
}
