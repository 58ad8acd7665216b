/*
 * Moves ShutdownCallback references across the wire and turns generic references into the typed
 * interface. read decodes a reference and narrows it; write emits the reference unchanged. id is
 * the repository id that narrow checks and type reports.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to ShutdownCallback.
 */
public final class ShutdownCallbackHelper
{
    private ShutdownCallbackHelper()
    {
    }

    /**
     * The reference itself when it already is a ShutdownCallback; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static ShutdownCallback narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        // A null reference stays null, so reading a nil reference returns null.
        if (obj == null || obj instanceof ShutdownCallback)
        {
            return (ShutdownCallback) obj;
        }
        // _is_a can involve asking the remote object. If the object denies the interface,
        // BAD_PARAM is thrown with the expected id in its message.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _ShutdownCallbackStub stub = new _ShutdownCallbackStub();
        // The stub shares obj's delegate and therefore its target. obj must be an ObjectImpl, or
        // the cast throws ClassCastException.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static ShutdownCallback read(InputStream in)
    {
        // Decoded references always pass through narrow, so a wrong-typed reference fails at read
        // time.
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, ShutdownCallback value)
    {
        // Written as given, with no type check on output.
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "ShutdownCallback");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/ShutdownCallback:1.0";
    }
}
