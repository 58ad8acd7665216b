package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface InfoStoreEx: its operations, as a CORBA object reference.
 */
public interface InfoStoreEx extends InfoStoreExOperations, InfoStore, IDLEntity
{
}
