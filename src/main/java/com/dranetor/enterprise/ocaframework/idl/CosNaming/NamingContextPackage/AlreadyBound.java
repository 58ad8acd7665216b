/*
 * An exception with no fields of its own; it is created with the repository id from
 * AlreadyBoundHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception AlreadyBound.
 */
public final class AlreadyBound extends UserException
{

    public AlreadyBound()
    {
        super(AlreadyBoundHelper.id());
    }
}
