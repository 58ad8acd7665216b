package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsts;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface SecurityTokenService: its operations, as a CORBA object reference.
 */
public interface SecurityTokenService extends SecurityTokenServiceOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
