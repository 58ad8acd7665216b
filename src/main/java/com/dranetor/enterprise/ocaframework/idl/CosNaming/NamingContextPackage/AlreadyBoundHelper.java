/*
 * Moves an AlreadyBound over a CORBA stream; having no fields, it is written as its repository id
 * alone.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception AlreadyBound field by field, after its repository id.
 */
public final class AlreadyBoundHelper
{
    private AlreadyBoundHelper()
    {
    }

    public static AlreadyBound read(InputStream in)
    {
        AlreadyBound value = new AlreadyBound();
        // The repository id at the head of the stream is read and thrown away, leaving the stream
        // past the exception; its value is not checked.
        in.read_string();
        return value;
    }

    public static void write(OutputStream out, AlreadyBound value)
    {
        out.write_string(id());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "AlreadyBound");
    }

    public static String id()
    {
        return "IDL:CosNaming/NamingContext/AlreadyBound:1.0";
    }
}
