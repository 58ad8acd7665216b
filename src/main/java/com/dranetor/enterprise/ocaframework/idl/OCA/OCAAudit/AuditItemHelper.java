/*
 * Marshals AuditItem and supplies its struct TypeCode and repository id; with no fields, read
 * consumes no bytes and write emits none.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct AuditItem field by field.
 */
public final class AuditItemHelper
{
    private AuditItemHelper()
    {
    }

    public static AuditItem read(InputStream in)
    {
        AuditItem value = new AuditItem();
        return value;
    }

    /**
     * Leaves the stream untouched and never dereferences value, so a null value passes without
     * error.
     */
    public static void write(OutputStream out, AuditItem value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "AuditItem");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditItem:1.0";
    }
}
