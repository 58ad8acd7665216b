/*
 * Reads and writes a sequence of Bindings as an unsigned-long count followed by each Binding in
 * turn, handing every element to BindingHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence BindingList (Binding[]).
 */
public final class BindingListHelper
{
    private BindingListHelper()
    {
    }

    public static Binding[] read(InputStream in)
    {
        Binding[] value;
        // The count sizes the array; a count of 0 gives an empty array and nothing more is read.
        value = new Binding[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = BindingHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, Binding[] value)
    {
        // value must not be null; elements are written in array order, so read returns them in
        // that same order.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            BindingHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "BindingList");
    }

    public static String id()
    {
        return "IDL:omg.org/CosNaming/BindingList:1.0";
    }
}
