/*
 * Marshals AuditDetailEx2 and supplies its struct TypeCode and repository id; since the struct has
 * no fields, nothing is read from or written to the stream.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct AuditDetailEx2 field by field.
 */
public final class AuditDetailEx2Helper
{
    private AuditDetailEx2Helper()
    {
    }

    public static AuditDetailEx2 read(InputStream in)
    {
        // No stream bytes are consumed, so a sequence of these occupies only its count on the
        // wire.
        AuditDetailEx2 value = new AuditDetailEx2();
        return value;
    }

    public static void write(OutputStream out, AuditDetailEx2 value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "AuditDetailEx2");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditDetailEx2:1.0";
    }
}
