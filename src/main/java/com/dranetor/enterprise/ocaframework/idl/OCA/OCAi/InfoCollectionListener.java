package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface InfoCollectionListener: its operations, as a CORBA object reference.
 */
public interface InfoCollectionListener extends InfoCollectionListenerOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
