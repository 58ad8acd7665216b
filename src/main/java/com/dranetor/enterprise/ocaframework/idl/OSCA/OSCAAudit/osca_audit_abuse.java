/*
 * An IDL user exception with no fields, which carries only the repository id taken from its
 * helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception osca_audit_abuse.
 */
public final class osca_audit_abuse extends UserException
{

    public osca_audit_abuse()
    {
        super(osca_audit_abuseHelper.id());
    }
}
