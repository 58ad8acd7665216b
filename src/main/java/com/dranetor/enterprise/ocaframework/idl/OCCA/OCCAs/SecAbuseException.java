/*
 * Declares a CORBA user exception with no fields, identified only by its repository id.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception SecAbuseException.
 */
public final class SecAbuseException extends UserException
{

    public SecAbuseException()
    {
        super(SecAbuseExceptionHelper.id());
    }
}
