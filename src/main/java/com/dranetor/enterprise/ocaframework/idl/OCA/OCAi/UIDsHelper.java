/*
 * Encodes and decodes the UIDs string array as a count followed by wide strings, read and written
 * in the same order. For example, {"a","b"} goes out as 2, "a", "b". type and id describe the
 * sequence.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence UIDs (String[]).
 */
public final class UIDsHelper
{
    private UIDsHelper()
    {
    }

    public static String[] read(InputStream in)
    {
        String[] value;
        value = new String[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = in.read_wstring();
        }
        return value;
    }

    public static void write(OutputStream out, String[] value)
    {
        // A null array throws NullPointerException here, before anything is written.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            out.write_wstring(value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "UIDs");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/UIDs:1.0";
    }
}
