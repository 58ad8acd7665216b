package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface PageChildWorker: its operations, as a CORBA object reference.
 */
public interface PageChildWorker extends PageChildWorkerOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
