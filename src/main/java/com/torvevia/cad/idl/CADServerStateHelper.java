/*
 * Gives the CORBA read, write, type code and repository id of CADServerState; since the struct
 * carries no fields, reading takes no bytes from the stream and writing puts none on it.
 */
package com.torvevia.cad.idl;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL struct CADServerState, which has no members.
 */
public final class CADServerStateHelper
{
    private CADServerStateHelper()
    {
    }

    public static CADServerState read(InputStream in)
    {
        return new CADServerState();
    }

    public static void write(OutputStream out, CADServerState value)
    {
    }

    public static TypeCode type()
    {
        // The type code is built from the same id() string, so the type code and the repository id
        // always agree.
        return new TypeCode(TCKind.tk_struct, id(), "CADServerState");
    }

    public static String id()
    {
        return "IDL:CAD/CADServerState:1.0";
    }
}
