package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface InfoStore: its operations, as a CORBA object reference.
 */
public interface InfoStore extends InfoStoreOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
