package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to Audit.
 */
public final class AuditHelper
{
    private AuditHelper()
    {
    }

    /**
     * The reference itself when it already is a Audit; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static Audit narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof Audit)
        {
            return (Audit) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _AuditStub stub = new _AuditStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static Audit read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, Audit value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "Audit");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/Audit:3.0";
    }
}
