/*
 * An exception without fields whose repository id comes from dts_request_abuseHelper.id(), keeping
 * the class and helper on one name.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception dts_request_abuse.
 */
public final class dts_request_abuse extends UserException
{

    public dts_request_abuse()
    {
        super(dts_request_abuseHelper.id());
    }
}
