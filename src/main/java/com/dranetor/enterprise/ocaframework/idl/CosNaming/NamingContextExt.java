package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface NamingContextExt: its operations, as a CORBA object reference.
 */
public interface NamingContextExt extends NamingContextExtOperations, NamingContext, IDLEntity
{
}
