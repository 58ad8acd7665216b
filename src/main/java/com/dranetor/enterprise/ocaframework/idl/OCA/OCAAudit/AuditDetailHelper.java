/*
 * Marshals AuditDetail with its struct TypeCode and repository id; the struct has no fields, so
 * read returns a new empty instance and write emits nothing.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct AuditDetail field by field.
 */
public final class AuditDetailHelper
{
    private AuditDetailHelper()
    {
    }

    public static AuditDetail read(InputStream in)
    {
        AuditDetail value = new AuditDetail();
        return value;
    }

    /**
     * Writes nothing, so read on the other end consumes nothing and the stream stays aligned.
     */
    public static void write(OutputStream out, AuditDetail value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "AuditDetail");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditDetail:1.0";
    }
}
