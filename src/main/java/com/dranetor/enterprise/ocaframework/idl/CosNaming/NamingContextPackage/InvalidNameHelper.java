/*
 * Marshals the field-less InvalidName exception, which on the wire is only its repository id
 * string. write emits id(), and read consumes that string and returns a new instance, leaving the
 * stream just past the exception. type() builds an exception TypeCode from the same id.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception InvalidName field by field, after its repository id.
 */
public final class InvalidNameHelper
{
    private InvalidNameHelper()
    {
    }

    public static InvalidName read(InputStream in)
    {
        InvalidName value = new InvalidName();
        // The id is read and dropped, not compared: the stubs pick this helper by that id first,
        // and consuming it keeps the stream aligned.
        in.read_string();
        return value;
    }

    public static void write(OutputStream out, InvalidName value)
    {
        out.write_string(id());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "InvalidName");
    }

    public static String id()
    {
        return "IDL:CosNaming/NamingContext/InvalidName:1.0";
    }
}
