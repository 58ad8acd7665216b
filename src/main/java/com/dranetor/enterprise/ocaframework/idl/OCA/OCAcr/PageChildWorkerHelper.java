/*
 * Converts between generic CORBA references and PageChildWorker. read takes a reference from a
 * stream and narrows it, write puts one on a stream, and type and id describe it by repository ID.
 * narrow returns a matching reference as is. Any other reference must pass _is_a, and it is then
 * wrapped in a stub sharing its delegate.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to PageChildWorker.
 */
public final class PageChildWorkerHelper
{
    /**
     * Only static members, never instantiated.
     */
    private PageChildWorkerHelper()
    {
    }

    /**
     * The reference itself when it already is a PageChildWorker; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static PageChildWorker narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        // A nil reference passes through as null.
        if (obj == null || obj instanceof PageChildWorker)
        {
            return (PageChildWorker) obj;
        }
        // This check may ask the remote object; a mismatch gives BAD_PARAM.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _PageChildWorkerStub stub = new _PageChildWorkerStub();
        // The cast requires obj to be an ObjectImpl.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static PageChildWorker read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, PageChildWorker value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "PageChildWorker");
    }

    public static String id()
    {
        return "IDL:OCA/OCAcr/PageChildWorker:1.0";
    }
}
