package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;

/**
 * Narrows references to LogonEx6.
 */
public final class LogonEx6Helper
{
    private LogonEx6Helper()
    {
    }

    /**
     * The reference itself when it already is a LogonEx6; otherwise a stub that shares its
     * delegate, once the reference says it supports the interface.
     */
    public static LogonEx6 narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof LogonEx6)
        {
            return (LogonEx6) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _LogonEx6Stub stub = new _LogonEx6Stub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static String id()
    {
        return "IDL:OCA/OCAs/LogonEx6:3.0";
    }
}
