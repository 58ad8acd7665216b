package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to OCAEvent.
 */
public final class OCAEventHelper
{
    private OCAEventHelper()
    {
    }

    /**
     * The reference itself when it already is a OCAEvent; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static OCAEvent narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof OCAEvent)
        {
            return (OCAEvent) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _OCAEventStub stub = new _OCAEventStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static OCAEvent read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, OCAEvent value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "OCAEvent");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/OCAEvent:3.2";
    }
}
