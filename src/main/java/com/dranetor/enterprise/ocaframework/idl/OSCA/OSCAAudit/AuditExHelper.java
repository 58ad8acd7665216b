package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to AuditEx.
 */
public final class AuditExHelper
{
    private AuditExHelper()
    {
    }

    /**
     * The reference itself when it already is a AuditEx; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static AuditEx narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof AuditEx)
        {
            return (AuditEx) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _AuditExStub stub = new _AuditExStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static AuditEx read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, AuditEx value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "AuditEx");
    }

    public static String id()
    {
        return "IDL:OSCA/OSCAAudit/AuditEx:3.0";
    }
}
