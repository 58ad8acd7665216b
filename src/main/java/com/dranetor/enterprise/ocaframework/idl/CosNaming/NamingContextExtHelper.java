/*
 * Converts generic CORBA references to NamingContextExt and moves them over streams. narrow passes
 * null through, returns the reference itself when it already has the type, and otherwise checks
 * the repository id before wrapping the reference in a stub; read narrows whatever the stream
 * holds, and write puts the reference on the stream unchanged.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to NamingContextExt.
 */
public final class NamingContextExtHelper
{
    private NamingContextExtHelper()
    {
    }

    /**
     * The reference itself when it already is a NamingContextExt; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static NamingContextExt narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof NamingContextExt)
        {
            return (NamingContextExt) obj;
        }
        // A reference that does not support this repository id fails with BAD_PARAM before any
        // stub is built.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _NamingContextExtStub stub = new _NamingContextExtStub();
        // The stub reuses the original delegate, so its calls reach the same object; obj must be
        // an ObjectImpl for this cast.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static NamingContextExt read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, NamingContextExt value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "NamingContextExt");
    }

    public static String id()
    {
        return "IDL:omg.org/CosNaming/NamingContextExt:1.0";
    }
}
