/*
 * Reads, writes and narrows ClientSecurity references on CORBA streams. narrow returns null or an
 * already-typed reference as is; otherwise it asks _is_a with the repository id and wraps the
 * reference's delegate in a new stub. read runs read_Object through narrow, and write uses
 * write_Object.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to ClientSecurity.
 */
public final class ClientSecurityHelper
{
    private ClientSecurityHelper()
    {
    }

    /**
     * The reference itself when it already is a ClientSecurity; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static ClientSecurity narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        // No stub is made when obj is null or already a ClientSecurity, so a local object is used
        // directly.
        if (obj == null || obj instanceof ClientSecurity)
        {
            return (ClientSecurity) obj;
        }
        if (!obj._is_a(id()))
        {
            // The message carries the repository id so that a failed narrowing names the interface
            // it expected.
            throw new BAD_PARAM("not a " + id());
        }
        _ClientSecurityStub stub = new _ClientSecurityStub();
        // The cast requires obj to be an ObjectImpl, and the stub then forwards its calls through
        // obj's delegate.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static ClientSecurity read(InputStream in)
    {
        // A reference from the stream is narrowed at once, so callers never see an untyped object.
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, ClientSecurity value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "ClientSecurity");
    }

    public static String id()
    {
        return "IDL:OCCA/OCCAs/ClientSecurity:3.0";
    }
}
