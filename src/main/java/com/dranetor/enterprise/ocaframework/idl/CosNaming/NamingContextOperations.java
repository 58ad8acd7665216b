/*
 * Lists the operations of a naming context: binding objects and contexts to names, rebinding,
 * resolving, unbinding, listing bindings, creating contexts and destroying this one. Names are
 * paths of NameComponents, and the checked exceptions tell why a path could not be followed.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.AlreadyBound;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.CannotProceed;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.InvalidName;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.NotEmpty;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.NotFound;

/**
 * The operations of the IDL interface NamingContext.
 */
public interface NamingContextOperations
{
    void bind(NameComponent[] name, com.dranetor.thirdparty.org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName, AlreadyBound;

    void bind_context(NameComponent[] name, NamingContext context) throws NotFound, CannotProceed, InvalidName, AlreadyBound;

    NamingContext bind_new_context(NameComponent[] name) throws NotFound, AlreadyBound, CannotProceed, InvalidName;

    void destroy() throws NotEmpty;

    /**
     * By the naming standard, up to howMany bindings arrive in bindingList and any remaining ones
     * through the iterator placed in bindingIterator.
     */
    void list(int howMany, BindingListHolder bindingList, BindingIteratorHolder bindingIterator);

    NamingContext new_context();

    /**
     * Unlike bind, rebind does not declare AlreadyBound, since it replaces an existing binding of
     * the name instead of failing.
     */
    void rebind(NameComponent[] name, com.dranetor.thirdparty.org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName;

    void rebind_context(NameComponent[] name, NamingContext context) throws NotFound, CannotProceed, InvalidName;

    com.dranetor.thirdparty.org.omg.CORBA.Object resolve(NameComponent[] name) throws NotFound, CannotProceed, InvalidName;

    void unbind(NameComponent[] name) throws NotFound, CannotProceed, InvalidName;
}
