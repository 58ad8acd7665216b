/*
 * Marshals a two-level info_wire_ob3 array as a sequence of sequences: an outer count, then for
 * each row its own count and its elements through info_wire_ob3Helper. Rows may differ in length,
 * because each one carries its own count.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence InfoWireObjectsBatch3 (info_wire_ob3[][]).
 */
public final class InfoWireObjectsBatch3Helper
{
    private InfoWireObjectsBatch3Helper()
    {
    }

    public static info_wire_ob3[][] read(InputStream in)
    {
        info_wire_ob3[][] value;
        value = new info_wire_ob3[in.read_ulong()][];
        for (int i0 = 0; i0 < value.length; i0++) {
            // Each row is sized from the count read just before its elements, so reading must
            // follow the exact row-by-row layout that write produces.
            value[i0] = new info_wire_ob3[in.read_ulong()];
            for (int i1 = 0; i1 < value[i0].length; i1++) {
                value[i0][i1] = info_wire_ob3Helper.read(in);
            }
        }
        return value;
    }

    public static void write(OutputStream out, info_wire_ob3[][] value)
    {
        // Example: rows of length 2 and 0 are written as 2, then 2 and both elements, then 0. A
        // null outer array or null row throws NullPointerException.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            out.write_ulong(value[i0].length);
            for (int i1 = 0; i1 < value[i0].length; i1++) {
                info_wire_ob3Helper.write(out, value[i0][i1]);
            }
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "InfoWireObjectsBatch3");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoWireObjectsBatch3:1.0";
    }
}
