package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

/**
 * The operations of the IDL interface IJob.
 */
public interface IJobOperations extends com.dranetor.enterprise.ocaframework.idl.OCA.OCAip.IJobOperations
{
    void sync();
}
