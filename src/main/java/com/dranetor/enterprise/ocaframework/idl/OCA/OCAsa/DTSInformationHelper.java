/*
 * Converts generic CORBA object references to and from DTSInformation. narrow checks a reference
 * and wraps it in a stub, and read takes a reference off a stream and passes it through narrow, so
 * every reference read is checked against id(). write puts a reference on a stream unchecked, and
 * type describes the interface by its repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to DTSInformation.
 */
public final class DTSInformationHelper
{
    private DTSInformationHelper()
    {
    }

    /**
     * The reference itself when it already is a DTSInformation; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static DTSInformation narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof DTSInformation)
        {
            return (DTSInformation) obj;
        }
        // _is_a may ask the remote object when the type is not known locally, so this check can
        // cost a round trip.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _DTSInformationStub stub = new _DTSInformationStub();
        // The cast throws ClassCastException for a CORBA Object that is not an ObjectImpl, after
        // _is_a has already passed.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static DTSInformation read(InputStream in)
    {
        // A null reference on the stream comes back as null, because narrow returns null
        // unchanged.
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, DTSInformation value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "DTSInformation");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/OCAsa/DTSInformation:2.0";
    }
}
