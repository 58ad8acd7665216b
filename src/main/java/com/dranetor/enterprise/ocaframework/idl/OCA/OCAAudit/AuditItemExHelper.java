/*
 * Marshals AuditItemEx and supplies its struct TypeCode and repository id; with no fields, read
 * consumes no bytes and write emits none.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct AuditItemEx field by field.
 */
public final class AuditItemExHelper
{
    private AuditItemExHelper()
    {
    }

    public static AuditItemEx read(InputStream in)
    {
        // Each call returns a new instance, so the elements of an array read this way are distinct
        // objects.
        AuditItemEx value = new AuditItemEx();
        return value;
    }

    public static void write(OutputStream out, AuditItemEx value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "AuditItemEx");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditItemEx:1.0";
    }
}
