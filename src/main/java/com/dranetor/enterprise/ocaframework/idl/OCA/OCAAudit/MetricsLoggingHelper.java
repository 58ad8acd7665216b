/*
 * Moves MetricsLogging references across the wire and converts generic references into the typed
 * interface. read decodes an object reference and passes it through narrow, and write emits the
 * reference as is. id is the repository id that narrow checks against and that type reports.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to MetricsLogging.
 */
public final class MetricsLoggingHelper
{
    private MetricsLoggingHelper()
    {
    }

    /**
     * The reference itself when it already is a MetricsLogging; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static MetricsLogging narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        // A null reference is returned as null, so reading a nil reference yields null rather than
        // an exception.
        if (obj == null || obj instanceof MetricsLogging)
        {
            return (MetricsLogging) obj;
        }
        // _is_a may have to ask the remote object, so narrowing can cost a round trip. A negative
        // answer raises BAD_PARAM naming the expected id.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _MetricsLoggingStub stub = new _MetricsLoggingStub();
        // The new stub reuses the same delegate, so both references reach the same target. obj has
        // to be an ObjectImpl for this cast to succeed.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static MetricsLogging read(InputStream in)
    {
        // Every decoded reference is narrowed, so a reference that does not support the interface
        // fails here with BAD_PARAM.
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, MetricsLogging value)
    {
        // The reference is written unchanged; no narrowing or type check happens on the way out.
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "MetricsLogging");
    }

    public static String id()
    {
        return "IDL:OCA/OCAAudit/MetricsLogging:3.0";
    }
}
