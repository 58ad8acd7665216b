/*
 * Moves a full naming path over a CORBA stream as an unsigned-long count followed by that many
 * NameComponents, each handled by NameComponentHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence Name (NameComponent[]).
 */
public final class NameHelper
{
    private NameHelper()
    {
    }

    public static NameComponent[] read(InputStream in)
    {
        NameComponent[] value;
        // A path of three components reads the count 3 and then three id and kind string pairs; a
        // count of 0 yields an empty path.
        value = new NameComponent[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = NameComponentHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, NameComponent[] value)
    {
        // The count is written before the components so that read can size its array first.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            NameComponentHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "Name");
    }

    public static String id()
    {
        return "IDL:omg.org/CosNaming/Name:1.0";
    }
}
