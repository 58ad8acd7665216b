package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to LogonEx.
 */
public final class LogonExHelper
{
    private LogonExHelper()
    {
    }

    /**
     * The reference itself when it already is a LogonEx; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static LogonEx narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof LogonEx)
        {
            return (LogonEx) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _LogonExStub stub = new _LogonExStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static LogonEx read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, LogonEx value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "LogonEx");
    }

    public static String id()
    {
        return "IDL:OCA/OCAs/LogonEx:3.0";
    }
}
