/*
 * Reads and writes a sequence of AuditDetail as a ulong count followed by each element through
 * AuditDetailHelper, and describes it with a sequence TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence AuditDetailSeq (AuditDetail[]).
 */
public final class AuditDetailSeqHelper
{
    private AuditDetailSeqHelper()
    {
    }

    public static AuditDetail[] read(InputStream in)
    {
        AuditDetail[] value;
        value = new AuditDetail[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = AuditDetailHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, AuditDetail[] value)
    {
        // The count is the array length, so a null array throws NullPointerException here before
        // anything is written; an empty array writes just a zero.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            AuditDetailHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "AuditDetailSeq");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditDetailSeq:1.0";
    }
}
