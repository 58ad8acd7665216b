/*
 * Encodes and decodes AuditeeInfo, and describes it with a struct TypeCode built from id. Because
 * the struct declares no fields, both directions move zero bytes.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the struct AuditeeInfo field by field.
 */
public final class AuditeeInfoHelper
{
    private AuditeeInfoHelper()
    {
    }

    public static AuditeeInfo read(InputStream in)
    {
        // With no fields to decode, the stream position is left where it was and a fresh empty
        // instance is returned.
        AuditeeInfo value = new AuditeeInfo();
        return value;
    }

    /**
     * Writes nothing, mirroring read. value is never dereferenced, so null passes through without
     * error.
     */
    public static void write(OutputStream out, AuditeeInfo value)
    {
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_struct, id(), "AuditeeInfo");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditeeInfo:1.0";
    }
}
