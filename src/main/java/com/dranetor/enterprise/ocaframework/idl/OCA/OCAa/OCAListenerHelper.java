package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to OCAListener.
 */
public final class OCAListenerHelper
{
    private OCAListenerHelper()
    {
    }

    /**
     * The reference itself when it already is a OCAListener; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static OCAListener narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof OCAListener)
        {
            return (OCAListener) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _OCAListenerStub stub = new _OCAListenerStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static OCAListener read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, OCAListener value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "OCAListener");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/OCAa/OCAListener:3.0";
    }
}
