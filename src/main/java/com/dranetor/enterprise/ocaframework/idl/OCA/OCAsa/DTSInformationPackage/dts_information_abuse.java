/*
 * An exception with no fields whose repository id is taken from dts_information_abuseHelper.id(),
 * so the class and its helper name one type.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSInformationPackage;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception dts_information_abuse.
 */
public final class dts_information_abuse extends UserException
{

    public dts_information_abuse()
    {
        super(dts_information_abuseHelper.id());
    }
}
