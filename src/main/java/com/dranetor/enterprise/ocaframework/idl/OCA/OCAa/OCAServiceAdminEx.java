package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface OCAServiceAdminEx: its operations, as a CORBA object reference.
 */
public interface OCAServiceAdminEx extends OCAServiceAdminExOperations, OCAServiceAdmin, IDLEntity
{
}
