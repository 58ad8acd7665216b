package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to SessionBatch.
 */
public final class SessionBatchHelper
{
    private SessionBatchHelper()
    {
    }

    /**
     * The reference itself when it already is a SessionBatch; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static SessionBatch narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof SessionBatch)
        {
            return (SessionBatch) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _SessionBatchStub stub = new _SessionBatchStub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static SessionBatch read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, SessionBatch value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "SessionBatch");
    }

    public static String id()
    {
        return "IDL:OCA/OCAs/SessionBatch:1.0";
    }
}
