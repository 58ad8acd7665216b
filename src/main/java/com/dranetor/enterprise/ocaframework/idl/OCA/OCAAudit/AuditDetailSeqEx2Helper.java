/*
 * Reads and writes a sequence of AuditDetailEx2 as a ulong count followed by each element through
 * AuditDetailEx2Helper, and describes it with a sequence TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence AuditDetailSeqEx2 (AuditDetailEx2[]).
 */
public final class AuditDetailSeqEx2Helper
{
    private AuditDetailSeqEx2Helper()
    {
    }

    public static AuditDetailEx2[] read(InputStream in)
    {
        AuditDetailEx2[] value;
        // The count sizes the array, and reading an element takes no bytes, so only the count is
        // consumed; a count of 3 yields three fresh empty instances.
        value = new AuditDetailEx2[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = AuditDetailEx2Helper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, AuditDetailEx2[] value)
    {
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            AuditDetailEx2Helper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "AuditDetailSeqEx2");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditDetailSeqEx2:1.0";
    }
}
