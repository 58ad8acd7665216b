package com.torvevia.cad.idl;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to ICADController.
 */
public final class ICADControllerHelper
{
    private ICADControllerHelper()
    {
    }

    /**
     * The reference itself when it already is an ICADController; otherwise a stub that shares its
     * delegate, once the reference says it supports the interface.
     */
    public static ICADController narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof ICADController)
        {
            return (ICADController) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _ICADControllerStub stub = new _ICADControllerStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static ICADController read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, ICADController value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "ICADController");
    }

    public static String id()
    {
        return "IDL:CAD/ICADController:1.0";
    }
}
