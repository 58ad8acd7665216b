/*
 * Marshals an info_wire_ob_xrl4 array as an unsigned count followed by each element through
 * info_wire_ob_xrl4Helper, in index order. It has the same single-level layout as
 * InfoWireObjectsHelper, only with the XRL4 element type.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence InfoWireObjects_XRL4 (info_wire_ob_xrl4[]).
 */
public final class InfoWireObjects_XRL4Helper
{
    private InfoWireObjects_XRL4Helper()
    {
    }

    public static info_wire_ob_xrl4[] read(InputStream in)
    {
        info_wire_ob_xrl4[] value;
        // A count of zero gives an empty array; a count read as negative makes the allocation
        // throw NegativeArraySizeException.
        value = new info_wire_ob_xrl4[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = info_wire_ob_xrl4Helper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, info_wire_ob_xrl4[] value)
    {
        // Example: two elements are written as 2, then each element in turn; a null array throws
        // NullPointerException before anything is written.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            info_wire_ob_xrl4Helper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "InfoWireObjects_XRL4");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoWireObjects_XRL4:1.0";
    }
}
