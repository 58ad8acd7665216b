/*
 * Adds batch processing to the SessionEx operations.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunk;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface SessionBatch.
 */
public interface SessionBatchOperations extends SessionExOperations
{
    /**
     * Void: the batch output arrives in param2's value, and failure arrives as oca_abuse.
     */
    void Process(BatchInChunk[] param1, BatchOutStreamHolder param2) throws oca_abuse;
}
