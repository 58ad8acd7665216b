/*
 * Marshals an info_wire_ob array as an unsigned count followed by each element through
 * info_wire_obHelper. InfoStoreEx3POA uses read for commit's incoming objects and write for the
 * lists returned by commit, query and queryEx.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence InfoWireObjects (info_wire_ob[]).
 */
public final class InfoWireObjectsHelper
{
    private InfoWireObjectsHelper()
    {
    }

    public static info_wire_ob[] read(InputStream in)
    {
        info_wire_ob[] value;
        // A count of zero gives an empty array; a count read as negative makes the allocation
        // throw NegativeArraySizeException.
        value = new info_wire_ob[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = info_wire_obHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, info_wire_ob[] value)
    {
        // value must be non-null, since a holder the servant never filled reaches here with null
        // and fails on length.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            info_wire_obHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "InfoWireObjects");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoWireObjects:1.0";
    }
}
