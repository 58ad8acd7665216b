package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface InfoCollectionListener.
 */
public interface InfoCollectionListenerOperations
{
    void push(int qHandle, info_wire_ob[] collection_set) throws oca_abuse;

    void free();
}
