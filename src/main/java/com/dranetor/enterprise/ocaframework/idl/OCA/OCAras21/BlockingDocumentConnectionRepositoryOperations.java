/*
 * Hands out a BlockingDocumentConnection for a destination and image, returned through the holder
 * argument rather than as a result.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface BlockingDocumentConnectionRepository.
 */
public interface BlockingDocumentConnectionRepositoryOperations
{
    void getBlockingDocumentConnection(String destWireObject, byte[] image, BlockingDocumentConnectionHolder returnValue) throws oca_abuse;

    void free();
}
