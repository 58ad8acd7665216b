/*
 * Converts generic CORBA object references to InfoObjectWireIterator and carries them over
 * streams. read pulls a reference and narrows it, and write sends it as a plain object reference.
 * The repository id from id drives both the narrow check and the objref TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to InfoObjectWireIterator.
 */
public final class InfoObjectWireIteratorHelper
{
    private InfoObjectWireIteratorHelper()
    {
    }

    /**
     * The reference itself when it already is a InfoObjectWireIterator; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static InfoObjectWireIterator narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        // InfoObjectWireIteratorEx3 and InfoObjectWireIterator_XRL4 both extend this interface, so
        // references of those kinds pass this test and come back unchanged.
        if (obj == null || obj instanceof InfoObjectWireIterator)
        {
            return (InfoObjectWireIterator) obj;
        }
        if (!obj._is_a(id()))
        {
            // Thrown when _is_a reports that the reference does not support this id.
            throw new BAD_PARAM("not a " + id());
        }
        _InfoObjectWireIteratorStub stub = new _InfoObjectWireIteratorStub();
        // obj must be an ObjectImpl for this cast; the returned stub then shares obj's delegate.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static InfoObjectWireIterator read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, InfoObjectWireIterator value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "InfoObjectWireIterator");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoObjectWireIterator:1.0";
    }
}
