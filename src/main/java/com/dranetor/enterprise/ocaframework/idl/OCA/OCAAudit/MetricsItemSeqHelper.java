/*
 * Converts MetricsItem arrays to and from an IDL sequence: a ulong count followed by every element
 * through MetricsItemHelper. read depends on write emitting the count first, and type combines the
 * sequence kind with id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence MetricsItemSeq (MetricsItem[]).
 */
public final class MetricsItemSeqHelper
{
    private MetricsItemSeqHelper()
    {
    }

    public static MetricsItem[] read(InputStream in)
    {
        MetricsItem[] value;
        // The received count sizes the array, so zero yields an empty array. A count above
        // Integer.MAX_VALUE arrives negative and the allocation throws NegativeArraySizeException.
        value = new MetricsItem[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = MetricsItemHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, MetricsItem[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            // Each element goes through MetricsItemHelper, which is also what read uses, so the
            // two directions stay symmetric.
            MetricsItemHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "MetricsItemSeq");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/MetricsItemSeq:1.0";
    }
}
