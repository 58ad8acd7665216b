package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to NamingContext.
 */
public final class NamingContextHelper
{
    private NamingContextHelper()
    {
    }

    /**
     * The reference itself when it already is a NamingContext; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static NamingContext narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof NamingContext)
        {
            return (NamingContext) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _NamingContextStub stub = new _NamingContextStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static NamingContext read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, NamingContext value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "NamingContext");
    }

    public static String id()
    {
        return "IDL:omg.org/CosNaming/NamingContext:1.0";
    }
}
