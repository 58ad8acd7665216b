package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface InfoStoreEx4: its operations, as a CORBA object reference.
 */
public interface InfoStoreEx4 extends InfoStoreEx4Operations, InfoStoreEx3, IDLEntity
{
}
