/*
 * Marshals severity as a ulong ordinal and supplies its enum TypeCode and repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the enum severity as its ordinal.
 */
public final class severityHelper
{
    private severityHelper()
    {
    }

    public static severity read(InputStream in)
    {
        // from_int throws BAD_PARAM for a negative value; otherwise it returns the instance cached
        // for that ordinal, creating it on first use.
        return severity.from_int(in.read_ulong());
    }

    public static void write(OutputStream out, severity value)
    {
        out.write_ulong(value.value());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_enum, id(), "severity");
    }

    public static String id()
    {
        return "IDL:OCA/OCAftp/severity:1.0";
    }
}
