/*
 * Marshals file_write_mode as a ulong holding its ordinal, and supplies its enum TypeCode and
 * repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the enum file_write_mode as its ordinal.
 */
public final class file_write_modeHelper
{
    private file_write_modeHelper()
    {
    }

    public static file_write_mode read(InputStream in)
    {
        // from_int rejects a negative value with BAD_PARAM, which is how a ulong above the int
        // range arrives. Otherwise it returns the single cached instance for that ordinal, so
        // values read here can be compared with ==.
        return file_write_mode.from_int(in.read_ulong());
    }

    public static void write(OutputStream out, file_write_mode value)
    {
        out.write_ulong(value.value());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_enum, id(), "file_write_mode");
    }

    public static String id()
    {
        return "IDL:OCA/OCAftp/file_write_mode:1.0";
    }
}
