/*
 * Reads and writes AuditItemEx arrays as an IDL sequence: a ulong count, then every element in
 * order through AuditItemExHelper. Any change to one direction has to be matched in the other, and
 * id supplies the repository id used by type.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IDL sequence AuditItemSeqEx (AuditItemEx[]).
 */
public final class AuditItemSeqExHelper
{
    private AuditItemSeqExHelper()
    {
    }

    public static AuditItemEx[] read(InputStream in)
    {
        AuditItemEx[] value;
        // The count read here fixes the array size, so an empty sequence yields a zero-length
        // array. A count past Integer.MAX_VALUE reads as negative and makes the allocation throw.
        value = new AuditItemEx[in.read_ulong()];
        for (int i0 = 0; i0 < value.length; i0++) {
            value[i0] = AuditItemExHelper.read(in);
        }
        return value;
    }

    public static void write(OutputStream out, AuditItemEx[] value)
    {
        // The length must precede the elements, because read allocates from it before decoding any
        // item.
        out.write_ulong(value.length);
        for (int i0 = 0; i0 < value.length; i0++) {
            AuditItemExHelper.write(out, value[i0]);
        }
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_sequence, id(), "AuditItemSeqEx");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditItemSeqEx:1.0";
    }
}
