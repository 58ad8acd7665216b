/*
 * Marshals OCAServiceAdminEx references and narrows generic ones to that interface. read decodes a
 * reference and narrows it; write emits it unchanged. id is the repository id that narrow tests
 * and type reports, so a plain OCAServiceAdmin that does not claim this id fails to narrow.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;
import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;

/**
 * Marshals and narrows references to OCAServiceAdminEx.
 */
public final class OCAServiceAdminExHelper
{
    private OCAServiceAdminExHelper()
    {
    }

    /**
     * The reference itself when it already is a OCAServiceAdminEx; otherwise a stub that shares its delegate,
     * once the reference says it supports the interface.
     */
    public static OCAServiceAdminEx narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj)
    {
        // Null is returned as null, so a nil reference read from the stream yields null.
        if (obj == null || obj instanceof OCAServiceAdminEx)
        {
            return (OCAServiceAdminEx) obj;
        }
        // The _is_a check may go to the remote object. It has to confirm the extended id in
        // particular; if it does not, BAD_PARAM is thrown with that id.
        if (!obj._is_a(id()))
        {
            throw new BAD_PARAM("not a " + id());
        }
        _OCAServiceAdminExStub stub = new _OCAServiceAdminExStub();
        // The stub adopts obj's delegate, so both references reach the same target. obj has to be
        // an ObjectImpl for the cast to work.
        stub._set_delegate(((ObjectImpl) obj)._get_delegate());
        return stub;
    }

    public static OCAServiceAdminEx read(InputStream in)
    {
        // Each decoded reference is narrowed, so a mismatch shows up at read time as BAD_PARAM.
        return narrow(in.read_Object());
    }

    public static void write(OutputStream out, OCAServiceAdminEx value)
    {
        // Written as given. Because OCAServiceAdminEx extends OCAServiceAdmin, this same reference
        // could also be written through OCAServiceAdminHelper.
        out.write_Object(value);
    }

    public static TypeCode type()
    {
        return new TypeCode(TCKind.tk_objref, id(), "OCAServiceAdminEx");
    }

    public static String id()
    {
        return "IDL:img.seagatesoftware.com/OCA/OCAa/OCAServiceAdminEx:1.0";
    }
}
