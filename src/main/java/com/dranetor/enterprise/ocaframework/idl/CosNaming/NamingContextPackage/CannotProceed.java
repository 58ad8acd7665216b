/*
 * Holds a naming context, cxt, and the name components rest_of_name; both constructors pass
 * CannotProceedHelper's repository id to the base exception.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage;

import com.dranetor.enterprise.ocaframework.idl.CosNaming.NameComponent;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContext;
import com.dranetor.thirdparty.org.omg.CORBA.UserException;

/**
 * The IDL exception CannotProceed.
 */
public final class CannotProceed extends UserException
{
    public NamingContext cxt;
    public NameComponent[] rest_of_name;

    /**
     * Leaves cxt and rest_of_name null; CannotProceedHelper.read fills them afterwards.
     */
    public CannotProceed()
    {
        super(CannotProceedHelper.id());
    }

    public CannotProceed(NamingContext cxt, NameComponent[] rest_of_name)
    {
        super(CannotProceedHelper.id());
        this.cxt = cxt;
        this.rest_of_name = rest_of_name;
    }
}
