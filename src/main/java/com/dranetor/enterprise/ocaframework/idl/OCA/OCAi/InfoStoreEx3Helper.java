package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to InfoStoreEx3.
 */
public final class InfoStoreEx3Helper
{
    private InfoStoreEx3Helper()
    {
    }

    /**
     * The reference itself when it already is a InfoStoreEx3; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static InfoStoreEx3 narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        if (obj == null || obj instanceof InfoStoreEx3)
        {
            return (InfoStoreEx3) obj;
        }
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _InfoStoreEx3Stub stub = new _InfoStoreEx3Stub();
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static InfoStoreEx3 read(InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, InfoStoreEx3 value)
    {
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "InfoStoreEx3");
    }

    public static String id()
    {
        return "IDL:OCA/OCAi/InfoStoreEx3:1.0";
    }
}
