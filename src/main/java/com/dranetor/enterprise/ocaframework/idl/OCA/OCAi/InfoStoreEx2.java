package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface InfoStoreEx2: its operations, as a CORBA object reference.
 */
public interface InfoStoreEx2 extends InfoStoreEx2Operations, InfoStoreEx, IDLEntity
{
}
