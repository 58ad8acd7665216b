package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface ShutdownCallback.
 */
public interface ShutdownCallbackOperations
{
    void hasItemsRemaining(boolean sync) throws oca_abuse;
}
