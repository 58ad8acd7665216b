package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface IJobListener: its operations, as a CORBA object reference.
 */
public interface IJobListener extends IJobListenerOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
}
