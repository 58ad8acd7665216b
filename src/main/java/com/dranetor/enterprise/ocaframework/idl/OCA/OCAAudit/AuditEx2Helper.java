package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to AuditEx2.
 */
public final class AuditEx2Helper
{
    private AuditEx2Helper()
    {
    }

    /**
     * The reference itself when it already is a AuditEx2; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static AuditEx2 narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof AuditEx2)
        {
            return (AuditEx2) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _AuditEx2Stub stub = new _AuditEx2Stub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static AuditEx2 read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, AuditEx2 value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "AuditEx2");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/AuditEx2:1.0";
    }
}
