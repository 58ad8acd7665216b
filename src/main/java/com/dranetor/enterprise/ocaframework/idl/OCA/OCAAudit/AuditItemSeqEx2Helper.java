/*
 * Converts AuditItemEx2 arrays to and from the wire form of an IDL sequence. The form is a ulong
 * element count followed by each element as AuditItemEx2Helper encodes it. read and write must
 * stay mirror images of each other, and type and id describe the same sequence for typed use.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence AuditItemSeqEx2 (AuditItemEx2[]).
 */
public final class AuditItemSeqEx2Helper
{
    private AuditItemSeqEx2Helper()
    {
    }

    public static AuditItemEx2[] read(InputStream in)
    {
        AuditItemEx2[] value;
        // The count sizes the array before any element is read, so a zero count gives an empty
        // array. A count above Integer.MAX_VALUE arrives as a negative int, and the allocation
        // then throws NegativeArraySizeException.
        value = new AuditItemEx2[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = AuditItemEx2Helper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, AuditItemEx2[] value)
    {
        // The length goes first so that read knows how many elements follow.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            AuditItemEx2Helper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "AuditItemSeqEx2");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditItemSeqEx2:1.0";
    }
}
