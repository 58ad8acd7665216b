/*
 * Reads and writes a sequence of object references as a ulong count followed by each reference in
 * order, and describes it with a sequence TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence SeqObjects (Object[]).
 */
public final class SeqObjectsHelper
{
    private SeqObjectsHelper()
    {
    }

    public static com.dranetor.thirdparty.org.omg.CORBA.Object[] read(InputStream in)
    {
        com.dranetor.thirdparty.org.omg.CORBA.Object[] value;
        // The count read first sizes the array; an empty sequence yields a zero-length array and
        // no further reads. A count above Integer.MAX_VALUE arrives as a negative int, and the
        // allocation then throws NegativeArraySizeException.
        value = new com.dranetor.thirdparty.org.omg.CORBA.Object[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = in.read_Object();
        }
        return value;
    }

    public static void write(OutputStream out, com.dranetor.thirdparty.org.omg.CORBA.Object[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            out.write_Object(value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "SeqObjects");
    }

    public static String id()
    {
        return "IDL:ImplServ/OSCAFactory/SeqObjects:1.0";
    }
}
