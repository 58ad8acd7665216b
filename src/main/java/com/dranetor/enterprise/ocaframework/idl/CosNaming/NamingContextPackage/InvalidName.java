/*
 * A user exception with no fields; the superclass gets the repository id InvalidNameHelper
 * supplies.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception InvalidName.
 */
public final class InvalidName extends UserException
{

    public InvalidName()
    {
        super(InvalidNameHelper.id());
    }
}
