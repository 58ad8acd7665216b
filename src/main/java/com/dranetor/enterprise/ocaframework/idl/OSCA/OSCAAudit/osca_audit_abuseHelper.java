/*
 * Marshals osca_audit_abuse, which has no fields, so its wire form is only its repository id
 * string. write emits that id, and read consumes it and then returns a fresh exception.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the exception osca_audit_abuse field by field, after its repository id.
 */
public final class osca_audit_abuseHelper
{
    private osca_audit_abuseHelper()
    {
    }

    public static osca_audit_abuse read(InputStream in)
    {
        osca_audit_abuse value = new osca_audit_abuse();
        // The id read here is not compared with id(); its value is dropped, and only the stream
        // position moves past it.
        in.read_string();
        return value;
    }

    public static void write(OutputStream out, osca_audit_abuse value)
    {
        out.write_string(id());
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_except, id(), "osca_audit_abuse");
    }

    public static String id()
    {
        return "IDL:OSCA/OSCAAudit/osca_audit_abuse:1.0";
    }
}
