/*
 * Defines a user exception with no fields, identified only by the repository id the helper
 * supplies.
 */
package com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception connection_failure.
 */
public final class connection_failure extends UserException
{

    public connection_failure()
    {
        super(connection_failureHelper.id());
    }
}
