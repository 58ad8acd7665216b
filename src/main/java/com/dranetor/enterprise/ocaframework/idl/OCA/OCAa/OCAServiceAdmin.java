package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface OCAServiceAdmin: its operations, as a CORBA object reference.
 */
public interface OCAServiceAdmin extends OCAServiceAdminOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
