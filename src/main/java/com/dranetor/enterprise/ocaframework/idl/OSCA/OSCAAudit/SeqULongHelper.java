/*
 * Reads and writes the IDL sequence SeqULong as a Java int array, with a count first and then each
 * element in order. read and write must stay mirror images of each other, or the stream falls out
 * of step.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence SeqULong (int[]).
 */
public final class SeqULongHelper
{
    private SeqULongHelper()
    {
    }

    public static int[] read(InputStream in)
    {
        int[] value;
        // The count sizes the array; a count of zero gives an empty array, and the loop below
        // reads nothing.
        value = new int[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = in.read_long();
        }
        return value;
    }

    public static void write(OutputStream out, int[] value)
    {
        // The count goes first so that read can size its array before any element arrives.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            out.write_long(value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "SeqULong");
    }

    public static String id()
    {
        return "IDL:OSCA/OSCAAudit/SeqULong:1.0";
    }
}
