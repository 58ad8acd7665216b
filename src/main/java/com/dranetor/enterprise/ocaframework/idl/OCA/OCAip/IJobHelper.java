package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to IJob.
 */
public final class IJobHelper
{
    private IJobHelper()
    {
    }

    /**
     * The reference itself when it already is a IJob; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static IJob narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof IJob)
        {
            return (IJob) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _IJobStub stub = new _IJobStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static IJob read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, IJob value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "IJob");
    }

    public static String id()
    {
        return "IDL:OCA/OCAip/IJob:3.0";
    }
}
