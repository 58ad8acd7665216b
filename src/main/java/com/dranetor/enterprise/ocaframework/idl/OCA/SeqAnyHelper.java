/*
 * Encodes an Any array as a ulong count followed by each Any in turn; read rebuilds the array to
 * that count. An empty array encodes as just a zero count.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence SeqAny (Any[]).
 */
public final class SeqAnyHelper
{
    private SeqAnyHelper()
    {
    }

    public static Any[] read(InputStream in)
    {
        Any[] value;
        // A count above 2^31-1 comes back from read_ulong as a negative int, making this
        // allocation throw NegativeArraySizeException.
        value = new Any[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = in.read_any();
        }
        return value;
    }

    public static void write(OutputStream out, Any[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            // Each Any is written with its own TypeCode, so elements of one sequence may hold
            // different types.
            out.write_any(value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "SeqAny");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/SeqAny:1.0";
    }
}
