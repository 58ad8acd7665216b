package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

/**
 * The operations of the IDL interface IJob.
 */
public interface IJobOperations
{
    void run(IJobListener listener, String targetLocale);

    void stop();

    void kill();

    void free();
}
