/*
 * Converts ChunkedInputStream references to and from CORBA streams and turns a generic object
 * reference into a typed one. read takes a reference with read_Object and passes it through
 * narrow, so the caller gets a typed reference, null, or a BAD_PARAM. write hands the reference to
 * write_Object unchanged.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to ChunkedInputStream.
 */
public final class ChunkedInputStreamHelper
{
    private ChunkedInputStreamHelper()
    {
    }

    /**
     * The reference itself when it already is a ChunkedInputStream; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static ChunkedInputStream narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        // A null reference passes through as null. A local object that already implements the
        // interface needs neither a stub nor the _is_a check.
        if (obj == null || obj instanceof ChunkedInputStream)
        {
            return (ChunkedInputStream) obj;
        }
        // The check runs only for references that are not already typed, and a false answer ends
        // the narrowing with BAD_PARAM.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _ChunkedInputStreamStub stub = new _ChunkedInputStreamStub();
        // The cast requires obj to be an ObjectImpl. The new stub then forwards its calls through
        // the same delegate as obj.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static ChunkedInputStream read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, ChunkedInputStream value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "ChunkedInputStream");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA2/ChunkedInputStream:1.0";
    }
}
