package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface IJobListener.
 */
public interface IJobListenerOperations
{
    void push(String message) throws oca_abuse;

    void free();
}
