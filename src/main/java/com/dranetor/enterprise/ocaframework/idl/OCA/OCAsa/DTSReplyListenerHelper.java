/*
 * Converts generic CORBA object references to and from DTSReplyListener. narrow checks a reference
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
 * Marshals and narrows references to DTSReplyListener.
 */
public final class DTSReplyListenerHelper
{
    private DTSReplyListenerHelper()
    {
    }

    /**
     * The reference itself when it already is a DTSReplyListener; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static DTSReplyListener narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof DTSReplyListener)
        {
            return (DTSReplyListener) obj;
        }
        // _is_a may ask the remote object when its type is not known locally, so this line can
        // cost a round trip.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _DTSReplyListenerStub stub = new _DTSReplyListenerStub();
        // The cast throws ClassCastException for a CORBA Object that is not an ObjectImpl, even
        // after _is_a succeeds.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static DTSReplyListener read(InputStream in)
    {
        // A null reference on the stream yields null, since narrow returns null as is.
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, DTSReplyListener value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "DTSReplyListener");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/OCAsa/DTSReplyListener:2.0";
    }
}
