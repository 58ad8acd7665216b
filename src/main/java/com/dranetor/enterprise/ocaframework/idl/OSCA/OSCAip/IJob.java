package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL interface IJob: its operations, as a CORBA object reference.
 */
public interface IJob extends IJobOperations, com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJob, IDLEntity
{
}
