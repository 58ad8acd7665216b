/*
 * A user exception carrying a NotFoundReason and an array of NameComponent. The no-argument
 * constructor leaves both null for NotFoundHelper.read to fill. Both constructors pass
 * NotFoundHelper's repository id to the superclass.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.enterprise.ocaframework.idl.CosNaming.NameComponent;
import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception NotFound.
 */
public final class NotFound extends UserException
{
    public NotFoundReason why;
    public NameComponent[] rest_of_name;

    public NotFound()
    {
        super(NotFoundHelper.id());
    }

    public NotFound(NotFoundReason why, NameComponent[] rest_of_name)
    {
        super(NotFoundHelper.id());
        this.why = why;
        this.rest_of_name = rest_of_name;
    }
}
