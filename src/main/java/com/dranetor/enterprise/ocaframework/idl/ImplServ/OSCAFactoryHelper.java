package com.dranetor.enterprise.ocaframework.idl.ImplServ;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to OSCAFactory.
 */
public final class OSCAFactoryHelper
{
    private OSCAFactoryHelper()
    {
    }

    /**
     * The reference itself when it already is a OSCAFactory; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static OSCAFactory narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof OSCAFactory)
        {
            return (OSCAFactory) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _OSCAFactoryStub stub = new _OSCAFactoryStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static OSCAFactory read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, OSCAFactory value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "OSCAFactory");
    }

    public static String id()
    {
        return "IDL:ImplServ/OSCAFactory:1.0";
    }
}
