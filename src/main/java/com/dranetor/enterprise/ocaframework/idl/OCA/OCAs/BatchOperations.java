/*
 * Process takes an array of chunks and gives its output bytes back through the holder's value
 * field; oca_abuse reports failure.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunk;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface Batch.
 */
public interface BatchOperations
{
    void Process(BatchInChunk[] chunks, BatchOutStreamHolder outStream) throws oca_abuse;

    void free();
}
