/*
 * Converts between generic CORBA object references and IInfoProcessing. narrow checks a reference
 * against the repository id and wraps it in a stub, read and write move references through a
 * stream, and type and id describe the interface. read passes whatever the stream yields through
 * narrow, so a reference from the wire gets the same check as one handed in directly.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to IInfoProcessing.
 */
public final class IInfoProcessingHelper
{
    private IInfoProcessingHelper()
    {
    }

    /**
     * The reference itself when it already is a IInfoProcessing; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static IInfoProcessing narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof IInfoProcessing)
        {
            return (IInfoProcessing) obj;
        }
        // _is_a asks the reference itself whether it supports this id, which may take a call to
        // the remote object.
        if (!obj._is_a(id()))
        {
            // BAD_PARAM is an unchecked CORBA system exception, so callers are not forced to catch
            // it.
            throw new BAD_PARAM("not a " + id());
        }
        _IInfoProcessingStub stub = new _IInfoProcessingStub();
        // The cast relies on the reference being an ObjectImpl; the stub is new, but calls made on
        // it go through the delegate the reference already had.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static IInfoProcessing read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, IInfoProcessing value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "IInfoProcessing");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OSCA/OSCAip/IInfoProcessing:3.0";
    }
}
