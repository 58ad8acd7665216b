package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface ClientSecurity: its operations, as a CORBA object reference.
 */
public interface ClientSecurity extends ClientSecurityOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
