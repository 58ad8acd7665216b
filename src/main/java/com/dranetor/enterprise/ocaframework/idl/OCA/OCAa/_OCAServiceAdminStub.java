package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;

/**
 * Client proxy for OCAServiceAdmin, an interface with no operations of its own: it carries the
 * reference and reports the interface.
 */
public class _OCAServiceAdminStub extends ObjectImpl implements OCAServiceAdmin
{
    private static final String[] ids = { "IDL:img.seagatesoftware.com/OCA/OCAa/OCAServiceAdmin:1.0" };

    public String[] _ids()
    {
        return ids;
    }
}
