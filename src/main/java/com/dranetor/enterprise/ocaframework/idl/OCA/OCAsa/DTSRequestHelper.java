package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to DTSRequest.
 */
public final class DTSRequestHelper
{
    private DTSRequestHelper()
    {
    }

    /**
     * The reference itself when it already is a DTSRequest; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static DTSRequest narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof DTSRequest)
        {
            return (DTSRequest) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _DTSRequestStub stub = new _DTSRequestStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static DTSRequest read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, DTSRequest value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "DTSRequest");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/OCAsa/DTSRequest:2.0";
    }
}
