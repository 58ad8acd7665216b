package com.dranetor.enterprise.ocaframework.idl.ImplServ;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface OSCAFactory: its operations, as a CORBA object reference.
 */
public interface OSCAFactory extends OSCAFactoryOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
