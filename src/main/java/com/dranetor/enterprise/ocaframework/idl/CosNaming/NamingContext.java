package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface NamingContext: its operations, as a CORBA object reference.
 */
public interface NamingContext extends NamingContextOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
