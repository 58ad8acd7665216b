/*
 * Marshals connection_failure, which carries no data besides its repository id, and supplies that
 * id and an exception TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception connection_failure field by field, after its repository id.
 */
public final class connection_failureHelper
{
    private connection_failureHelper()
    {
    }

    public static connection_failure read(InputStream in)
    {
        connection_failure value = new connection_failure();
        // Skips the repository id at the front of the exception body; nothing else follows, so a
        // fresh instance is returned.
        in.read_string();
        return value;
    }

    public static void write(OutputStream out, connection_failure value)
    {
        // The id alone is the whole body, matching what read consumes.
        out.write_string(id());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "connection_failure");
    }

    public static String id()
    {
        return "IDL:ImplServ/OSCAFactory/connection_failure:1.0";
    }
}
