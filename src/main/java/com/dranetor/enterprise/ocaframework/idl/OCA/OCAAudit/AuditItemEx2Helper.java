/*
 * Marshals AuditItemEx2 and supplies its struct TypeCode and repository id; the struct has no
 * fields, so read consumes no bytes and returns a new instance.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct AuditItemEx2 field by field.
 */
public final class AuditItemEx2Helper
{
    private AuditItemEx2Helper()
    {
    }

    public static AuditItemEx2 read(InputStream in)
    {
        AuditItemEx2 value = new AuditItemEx2();
        return value;
    }

    /**
     * Writes nothing, matching read, which consumes nothing; a sequence of this struct therefore
     * carries only its count.
     */
    public static void write(OutputStream out, AuditItemEx2 value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "AuditItemEx2");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditItemEx2:1.0";
    }
}
