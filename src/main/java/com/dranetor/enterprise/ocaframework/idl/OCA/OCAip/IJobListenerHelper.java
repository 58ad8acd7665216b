package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to IJobListener.
 */
public final class IJobListenerHelper
{
    private IJobListenerHelper()
    {
    }

    /**
     * The reference itself when it already is a IJobListener; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static IJobListener narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof IJobListener)
        {
            return (IJobListener) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _IJobListenerStub stub = new _IJobListenerStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static IJobListener read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, IJobListener value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "IJobListener");
    }

    public static String id()
    {
        return "IDL:OCA/OCAip/IJobListener:3.0";
    }
}
