package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface BindingIterator: its operations, as a CORBA object reference.
 */
public interface BindingIterator extends BindingIteratorOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
