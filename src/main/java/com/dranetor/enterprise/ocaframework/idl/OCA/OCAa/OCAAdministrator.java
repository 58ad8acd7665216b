package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface OCAAdministrator: its operations, as a CORBA object reference.
 */
public interface OCAAdministrator extends OCAAdministratorOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
