/*
 * A user exception with no fields; the superclass gets the repository id NotEmptyHelper supplies,
 * and nothing else is carried.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception NotEmpty.
 */
public final class NotEmpty extends UserException
{

    public NotEmpty()
    {
        super(NotEmptyHelper.id());
    }
}
