package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface InfoStoreEx3: its operations, as a CORBA object reference.
 */
public interface InfoStoreEx3 extends InfoStoreEx3Operations, InfoStoreEx2, IDLEntity
{
}
