/*
 * Converts generic CORBA object references to InfoObjectWireIterator_XRL4 and carries them over
 * streams. read pulls a reference and narrows it, and write sends it as a plain object reference.
 * The id value is used by the narrow check and by the objref TypeCode, and the XRL4 batch helper
 * calls read and write once per element.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to InfoObjectWireIterator_XRL4.
 */
public final class InfoObjectWireIterator_XRL4Helper
{
    private InfoObjectWireIterator_XRL4Helper()
    {
    }

    /**
     * The reference itself when it already is a InfoObjectWireIterator_XRL4; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static InfoObjectWireIterator_XRL4 narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        // Only an object that already implements the XRL4 interface is returned as is; an Ex3 or
        // base iterator reference goes on to the remote _is_a check.
        if (obj == null || obj instanceof InfoObjectWireIterator_XRL4)
        {
            return (InfoObjectWireIterator_XRL4) obj;
        }
        if (!obj._is_a(id()))
        {
            // Raised when the reference denies this id, so no XRL4 stub is built for an object
            // that lacks the interface.
            throw new BAD_PARAM("not a " + id());
        }
        _InfoObjectWireIterator_XRL4Stub stub = new _InfoObjectWireIterator_XRL4Stub();
        // The cast needs obj to be an ObjectImpl or it throws ClassCastException; the stub then
        // reuses obj's delegate.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static InfoObjectWireIterator_XRL4 read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, InfoObjectWireIterator_XRL4 value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "InfoObjectWireIterator_XRL4");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoObjectWireIterator_XRL4:1.0";
    }
}
