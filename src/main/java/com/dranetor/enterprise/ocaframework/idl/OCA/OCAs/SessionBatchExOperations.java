/*
 * Adds the serialized batch operation to the SessionBatch operations.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface SessionBatchEx.
 */
public interface SessionBatchExOperations extends SessionBatchOperations
{
    /**
     * The result comes back only through param2's value, because the method returns void.
     */
    void processSerializedBatch(byte[] param1, SeqOctetHolder param2) throws oca_abuse;
}
