/*
 * Converts generic CORBA object references to InfoCollectionListener and moves them across
 * streams. read takes a reference from the stream and narrows it, and write puts it back as a
 * plain object reference. narrow is the shared checking step, and id supplies the repository id
 * used both by that check and by the objref TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to InfoCollectionListener.
 */
public final class InfoCollectionListenerHelper
{
    private InfoCollectionListenerHelper()
    {
    }

    /**
     * The reference itself when it already is a InfoCollectionListener; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static InfoCollectionListener narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof InfoCollectionListener)
        {
            return (InfoCollectionListener) obj;
        }
        // The reference is asked through _is_a whether it supports this interface's id; one that
        // says no gets BAD_PARAM naming that id.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _InfoCollectionListenerStub stub = new _InfoCollectionListenerStub();
        // obj must be an ObjectImpl at this point, or the cast throws ClassCastException.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static InfoCollectionListener read(InputStream in)
    {
        // A null reference from the stream comes back as null, because narrow passes null through
        // unchanged.
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, InfoCollectionListener value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "InfoCollectionListener");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoCollectionListener:3.0";
    }
}
