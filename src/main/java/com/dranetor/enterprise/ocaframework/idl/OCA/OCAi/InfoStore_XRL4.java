package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface InfoStore_XRL4: its operations, as a CORBA object reference.
 */
public interface InfoStore_XRL4 extends InfoStore_XRL4Operations, InfoStoreEx4, IDLEntity
{
}
