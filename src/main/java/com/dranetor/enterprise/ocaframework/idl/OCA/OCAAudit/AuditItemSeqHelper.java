/*
 * Marshals AuditItem arrays as an IDL sequence: a ulong length followed by each element through
 * AuditItemHelper. read rebuilds the array in the order write emitted it, and type pairs the
 * sequence kind with the id below.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence AuditItemSeq (AuditItem[]).
 */
public final class AuditItemSeqHelper
{
    private AuditItemSeqHelper()
    {
    }

    public static AuditItem[] read(InputStream in)
    {
        AuditItem[] value;
        // The array is sized straight from the received count. Zero gives an empty array, and a
        // count above Integer.MAX_VALUE becomes negative and throws on allocation.
        value = new AuditItem[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = AuditItemHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, AuditItem[] value)
    {
        // The count comes first so the reader can allocate before decoding elements.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            AuditItemHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "AuditItemSeq");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditItemSeq:1.0";
    }
}
